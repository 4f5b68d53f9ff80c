/*
 * Message type with one shared DEFAULT_INSTANCE, registered with tr5 when the class initializes.
 * Its p method answers numbered requests, returning a marker byte, a tr5.i result, a fresh
 * instance, an i35 or the shared default, depending on the number passed.
 */
package unnamed;

public final class DefaultMessage extends tr5 implements ht5 {
    private static final DefaultMessage DEFAULT_INSTANCE = new DefaultMessage();
    private int bitField;
    private u95 timing;
    private o95 pageInfo;
    private aa5 trackingInfo;

    /**
     * 根据请求的操作返回初始化标记、消息描述、新实例、构建者或默认实例。
     */
    @Override
    public final Object p(int method, Object arg0, Object arg1) {
        // Shifts method down by one and tests the index in turn. Method 1 gives byte 1, 3 the
        // tr5.i result, 4 a new DefaultMessage, 5 a new i35 and 6 DEFAULT_INSTANCE. Method 2 and
        // any other value give null. For example, method 4 becomes index 3, passes the 0 and 2
        // checks and builds a new instance.
        int index = method - 1;
        if (index != 0) {
            if (index != 2) {
                if (index != 3) {
                    if (index != 4) {
                        if (index != 5) {
                            return null;
                        } else {
                            return DEFAULT_INSTANCE;
                        }
                    } else {
                        return new i35(null);
                    }
                } else {
                    return new DefaultMessage();
                }
            } else {
                Object[] objects = new Object[]{"", "", "", ""};
                return tr5.i(DEFAULT_INSTANCE, "", objects);
            }
        } else {
            return (byte) 1;
        }
    }

    public static DefaultMessage getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    static {
        // Runs after the static field initializer above, because static initialization follows
        // textual order, so DEFAULT_INSTANCE is already non-null when passed to tr5.l.
        tr5.l(DefaultMessage.class, DEFAULT_INSTANCE);
    }
}
