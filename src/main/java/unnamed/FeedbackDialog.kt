/*
 * Shows a list of three reasons; picking any of them dismisses the dialog and calls onDone, and
 * which item was picked is ignored.
 */
package unnamed

import android.app.Activity
import android.app.AlertDialog

/**
 * 广告反馈弹窗：选择任一原因后回调 onDone。
 */
object FeedbackDialog {

    fun show(activity: Activity, onDone: () -> Unit) {
        AlertDialog.Builder(activity)
            .setTitle("反馈")
            .setItems(arrayOf("不感兴趣", "内容不适", "其他")) { dialog, _ ->
                dialog.dismiss()
                onDone()
            }
            .show()
    }
}
