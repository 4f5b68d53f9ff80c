/*
 * Value object built from a RangeConfigBuilder that exposes a policy and a minimum through getters
 * ordered by FieldOrder. Equality and hash code derive from policy and minValue compared through
 * ObjectChecks, so configs with an equal policy and minimum are equal and hash alike.
 */
package unnamed;

import androidx.annotation.Nullable;

public final class RangeConfig {
    public final RangePolicy policy;
    public final Integer minValue;
    public final Integer maxValue;
    public final Boolean enabled;
    @Override
    public final boolean equals(@Nullable Object obj) {
        // Identity short-circuit; a null or non-RangeConfig argument fails instanceof and returns
        // false.
        if (obj == this) return true;
        if (!(obj instanceof RangeConfig)) return false;
        RangeConfig other = (RangeConfig) obj;
        return ObjectChecks.equal(this.policy, other.policy) &&
                ObjectChecks.equal(this.minValue, other.minValue) &&
                ObjectChecks.equal(null, null) &&
                ObjectChecks.equal(null, null);
    }

    @Override
    public final int hashCode() {
        return ObjectChecks.hash(policy, minValue, null, null);
    }
    @Nullable
    @FieldOrder(position = 1)
    public final RangePolicy getPolicy() {
        return policy;
    }
    @Nullable
    @FieldOrder(position = 2)
    public final Integer getMinValue() {
        return minValue;
    }

    public RangeConfig(RangeConfigBuilder builder, ConfigAccessTag tag) {
        this.policy = RangeConfigBuilder.getPolicy(builder);
        this.minValue = RangeConfigBuilder.getMinValue(builder);
        this.maxValue = null;
        this.enabled = null;
    }
}
