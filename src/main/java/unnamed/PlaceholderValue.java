/*
 * Forbids equality and hashing: both methods throw NullPointerException via throw null.
 */
package unnamed;

import androidx.annotation.Nullable;

/**
 * 不支持相等比较与哈希计算。
 */
public final class PlaceholderValue {

    @Override
    public final boolean equals(@Nullable Object that) {
        throw null;
    }

    @Override
    public final int hashCode() {
        throw null;
    }
}
