/*
 * Builder that starts from EmptyPayloadMessage's default instance; both constructors behave
 * identically and the tag is ignored.
 */
package unnamed;

public final class EmptyProtoPayload extends LiteMessageBuilder implements LiteMessageView {
    public EmptyProtoPayload() {
        super(EmptyPayloadMessage.getDefaultInstance());
    }

    public EmptyProtoPayload(BuilderAccessTag tag) {
        super(EmptyPayloadMessage.getDefaultInstance());
    }
}
