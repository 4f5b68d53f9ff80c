/*
 * Lite message type whose default instance is created and registered with LiteMessage during class
 * initialization. dispatchMethod hands out that instance, new instances, builders and message info
 * by method number.
 */
package unnamed;

public final class ProtoPayload extends LiteMessage implements LiteMessageView {
    /**
     * 按方法编号返回初始化标记、结构信息、新实例、构建器或默认实例。
     */
    @Override
    public final Object dispatchMethod(int method, Object arg1, Object arg2) {
        // Subtracting one maps method numbers 1 to 6 onto cases 0 to 5; for example, 5 reaches
        // case 4 and yields a new builder.
        switch (method - 1) {
            case 0:
                return (byte) 1;
            case 1:
                return null;
            case 2:
                Object[] objArr = {"", ""};
                return LiteMessage.newInfo(DEFAULT_INSTANCE, "", objArr);
            case 3:
                return new ProtoPayload();
            case 4:
                return new ProtoPayloadBuilder(null);
            case 5:
                return DEFAULT_INSTANCE;
            default:
                return null;
        }
    }

    private int bitField0;
    private BinaryData payload;

    private static final ProtoPayload DEFAULT_INSTANCE;

    static {
        ProtoPayload protoPayload = new ProtoPayload();
        DEFAULT_INSTANCE = protoPayload;
        LiteMessage.registerDefault(ProtoPayload.class, protoPayload);
    }

    public static ProtoPayload getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }
}
