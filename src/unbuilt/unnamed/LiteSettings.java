/*
 * Message type holding numeric and flag settings, each field starting at its default value. A
 * single default instance is created in the static block and registered with LiteMessage under
 * LiteSettings.class. dynamicMethod returns the objects the message runtime asks for, selected by
 * an integer code.
 */
package unnamed;

public final class LiteSettings extends LiteMessage implements LiteMessageOrBuilder {
    private static final LiteSettings DEFAULT_INSTANCE;
    private int maxCount = -1;
    private float threshold = 0.3f;
    private float scale;
    private int minCount = 5;
    private float ratio = 0.5f;
    private int type;
    private int level = 1;
    private boolean enabled = true;
    private float confidence = 0.85f;
    private boolean useFlag = true;

    static {
        LiteSettings liteSettings = new LiteSettings();
        DEFAULT_INSTANCE = liteSettings;
        LiteMessage.registerDefaultInstance(LiteSettings.class, liteSettings);
    }

    public static LiteSettings getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    @Override
    public final Object dynamicMethod(int methodToInvoke, Object arg1, Object arg2) {
        // Codes are shifted down by one before matching. So methodToInvoke 4 reaches case 3 and
        // returns a fresh LiteSettings, 5 returns a builder, and 6 returns the shared default. A
        // value of 2 lands on the missing case 1 and returns null.
        switch (methodToInvoke-1) {
            case 0:
                return (byte) 1;
            case 2:
                return LiteMessage.newMessageInfo(DEFAULT_INSTANCE, "", new Object[]{"", "", "", "", "", "", Defaults.DEFAULT, "", "", "", "",});
            case 3:
                return new LiteSettings();
            case 4:
                return new LiteSettingsBuilder(null);
            case 5:
                return DEFAULT_INSTANCE;
            default:
                return null;
        }
    }
}
