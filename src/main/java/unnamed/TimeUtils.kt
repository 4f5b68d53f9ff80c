package unnamed

/**
 * 时间工具。
 */
object TimeUtils {

    /** Wall-clock time in milliseconds. */
    @JvmStatic
    fun currentTime(): Long = System.currentTimeMillis()
}
