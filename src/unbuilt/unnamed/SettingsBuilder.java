/*
 * Message builder whose two constructors both start from the default instance held by
 * SettingsDefaults.
 */
package unnamed;

public final class SettingsBuilder extends LiteMessageBuilder implements LiteMessageOrBuilder {
    public SettingsBuilder() {
        super(SettingsDefaults.getDefaultInstance());
    }

    public SettingsBuilder(SettingsOptions options) {
        super(SettingsDefaults.getDefaultInstance());
    }
}
