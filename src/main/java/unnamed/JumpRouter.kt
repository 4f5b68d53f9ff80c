/*
 * Routes an ad click to a VIEW intent. The type only decides whether to jump, since both accepted
 * types open the URL the same way, and a missing handler app is logged instead of thrown.
 */
package unnamed

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri

/**
 * 广告跳转：jumpType "1" 网页、"2" deeplink，都交给 ACTION_VIEW；其他类型不跳转。
 */
object JumpRouter {

    fun jump(context: Context, jumpType: String, jumpUrl: String) {
        // For example, type "3" with a valid URL and type "1" with an empty URL both return here.
        if (jumpUrl.isEmpty() || (jumpType != "1" && jumpType != "2")) {
            AdLogger.log("CJAdSdk.AdJump", "skip jump, type $jumpType, url $jumpUrl")
            return
        }
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse(jumpUrl))
        // 非 Activity 的 context 需要新任务栈
        if (context !is Activity) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        }
        try {
            context.startActivity(intent)
        } catch (e: ActivityNotFoundException) {
            AdLogger.error("CJAdSdk.AdJump", e, "no app handles $jumpUrl")
        }
    }
}
