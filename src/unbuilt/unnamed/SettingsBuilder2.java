/*
 * Both constructors hand SettingsBuilder1's shared default instance to the nr5 superclass
 * constructor.
 */
package unnamed;

public final class SettingsBuilder2 extends nr5 implements ht5 {

    public SettingsBuilder2() {
        super(SettingsBuilder1.getDefaultInstance());
    }

    public SettingsBuilder2(i45 token) {
        super(SettingsBuilder1.getDefaultInstance());
    }
}
