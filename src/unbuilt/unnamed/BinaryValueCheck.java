/*
 * Shared stateless check that accepts exactly the integers 0 and 1.
 */
package unnamed;

public final class BinaryValueCheck implements IntValueCheck {
    public static final IntValueCheck INSTANCE = new BinaryValueCheck();
    @Override
    public final boolean accepts(int n) {
        return n == 0 || n == 1;
    }
}
