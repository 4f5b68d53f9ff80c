/*
 * Static table of seven ints filled once at class load, giving branch numbers 1 to 7 at fixed
 * indices.
 */
package unnamed;

/**
 * switch 分支编号的查找表。
 */
public final class SwitchMapping {
    public static final int[] MAPPING;

    static {
        // MappedKind.values() runs first, so MappedKind is initialized before the table is filled.
        MappedKind.values();
        MAPPING = new int[7];
        // Each slot is assigned separately inside its own try block.
        try {
            MAPPING[3] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            MAPPING[4] = 2;
        } catch (NoSuchFieldError e) {
        }
        try {
            MAPPING[2] = 3;
        } catch (NoSuchFieldError e) {
        }
        try {
            MAPPING[5] = 4;
        } catch (NoSuchFieldError e) {
        }
        try {
            MAPPING[6] = 5;
        } catch (NoSuchFieldError e) {
        }
        try {
            MAPPING[0] = 6;
        } catch (NoSuchFieldError e) {
        }
        try {
            MAPPING[1] = 7;
        } catch (NoSuchFieldError e) {
        }
    }
}
