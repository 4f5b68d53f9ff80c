/*
 * Writes each tracked event, with the calling context's class name, to the workflow log.
 */
package unnamed

import android.content.Context

/**
 * 流程埋点：记录到工作流日志。
 */
object AdTracker {
    fun track(context: Context, event: String) {
        AdLogger.info("CJAdSdk.WorkFlow", "track $event from ${context.javaClass.name}")
    }
}
