/*
 * Cold-start screen built on SplashAdLauncherActivity, which calls back here to open MainActivity
 * and to ask for privacy consent.
 */
package unnamed

import android.app.AlertDialog
import android.content.Intent
import com.caldario.android.ad.core.PrivacyDialogBlockChain
import com.caldario.android.ad.core.splash.SplashAdLauncherActivity
import com.example.untitled2.MainActivity

/**
 * 冷启动开屏页（启动页）：开屏结束后进入主界面。
 */
class CodeSplashActivity : SplashAdLauncherActivity() {

    override fun launchMain() {
        startActivity(Intent(this, MainActivity::class.java))
    }

    override fun showPrivacyDialog(chain: PrivacyDialogBlockChain, strictMode: Boolean) {
        // The dialog cannot be cancelled, so back presses and outside taps do not close it;
        // agreeing hands chain.onAccept a callback that dismisses the dialog, and refusing calls
        // chain.onDenied.
        AlertDialog.Builder(this)
            .setTitle("隐私政策")
            .setMessage("请阅读并同意隐私政策后使用。")
            .setCancelable(false)
            .setPositiveButton("同意") { dialog, _ -> chain.onAccept { dialog.dismiss() } }
            .setNegativeButton("不同意") { _, _ -> chain.onDenied() }
            .show()
    }
}
