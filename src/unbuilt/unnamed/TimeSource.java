/*
 * Abstract clock whose shared default instance reports the time from w92.k().
 */
package unnamed;

/**
 * 时间来源。
 */
@qp0
public abstract class TimeSource {
    public static final TimeSource SYSTEM_INSTANCE = new TimeSource() {
        @Override
        public long nowMillis() {
            return w92.k();
        }
    };

    /**
     * Returns the same instance on every call. Another clock means passing a different TimeSource
     * subclass.
     */
    public static TimeSource getDefault() {
        return SYSTEM_INSTANCE;
    }

    /**
     * 现在
     */
    public abstract long nowMillis();
}
