/*
 * Makes the activity's status bar transparent and lets content lay out beneath it. The system-bar
 * flag lets the window paint the bar itself, so the transparent colour takes effect. The
 * stable-layout flag keeps insets fixed while the bars change.
 */
package unnamed

import android.app.Activity
import android.graphics.Color
import android.view.View
import android.view.WindowManager

/**
 * 状态栏透明，内容延伸到状态栏下。
 */
object StatusBarHelper {

    fun setTransparent(activity: Activity) {
        activity.window.apply {
            addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
            statusBarColor = Color.TRANSPARENT
            decorView.systemUiVisibility =
                View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_LAYOUT_STABLE
        }
    }
}
