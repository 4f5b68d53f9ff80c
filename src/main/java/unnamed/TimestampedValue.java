/*
 * Pairs a string with the wall-clock milliseconds at which it was wrapped.
 */
package unnamed;

/**
 * 表示一个值和添加的时间。
 */
public class TimestampedValue {

    /**
     * 值。
     */
    public String value;

    /**
     * 创建时的时间戳（毫秒）。
     */
    public long timestampMillis;


    /**
     * Stamps System.currentTimeMillis at the moment of this call.
     */
    public static TimestampedValue of(String value) {
        TimestampedValue instance = new TimestampedValue();
        instance.value = value;
        instance.timestampMillis = System.currentTimeMillis();
        return instance;
    }
}
