/*
 * Message builder whose two constructors both start from the default instance held by
 * LiteBuilderDefaults.
 */
package unnamed;

public final class LiteBuilder extends LiteMessageBuilder implements LiteMessageOrBuilder {
    public LiteBuilder() {
        super(LiteBuilderDefaults.getDefaultInstance());
    }

    public LiteBuilder(LiteBuilderOptions options) {
        super(LiteBuilderDefaults.getDefaultInstance());
    }
}
