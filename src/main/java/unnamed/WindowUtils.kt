/*
 * Puts the splash screen's window into full-screen mode through the display helper.
 */
package unnamed

import android.app.Activity

/**
 * 开屏页窗口设置：全屏显示。
 */
fun prepareWindow(activity: Activity) {
    DisplayHelper.INSTANCE.setFullScreen(activity)
}
