/*
 * Plays a full-screen reward video and decides whether the viewer earns the reward or gives it up.
 * launch() packs a VideoBean and the playback options into Intent extras, and initView() reads
 * them back to set up the player, the close button, the bottom image and back handling. The
 * countdown state lives in CountDownViewModel. Player state changes pause and resume that
 * countdown, and two collectors in onCreate draw its ticks and its finish. Every exit goes through
 * one of two helpers, which first report reward or invalid to RewardReporter and then finish.
 */
package com.caldario.android.ad.activity

import android.annotation.SuppressLint
import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.ImageView
import android.widget.TextView
import androidx.activity.OnBackPressedCallback
import androidx.activity.viewModels
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import com.bumptech.glide.Glide
import com.caldario.android.ad.core.R
import com.caldario.android.ad.core.reward.CountDownViewModel
import com.caldario.android.ad.repository.model.VideoBean
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import unnamed.AdLogger
import unnamed.JumpRouter
import unnamed.PlayerFactoryProvider
import unnamed.RewardReporter
import unnamed.StatusBarHelper
import xyz.doikki.videoplayer.player.BaseVideoView
import xyz.doikki.videoplayer.player.VideoView

/**
 * 全屏视频页 Activity。
 *
 *  1. 启动参数从 [VideoBean] 传入。
 *  2. 奖励/失败事件通过 [RewardReporter] 上报。
 *  3. 倒计时从 [CountDownViewModel] 收集。
 */
class LocalRewardActivity : FragmentActivity() {

    /**
     * The viewModels() delegate scopes the ViewModel to this activity, so the countdown state
     * survives configuration changes.
     */
    private val viewModel: CountDownViewModel by viewModels()

    /**
     * All views are assigned at the start of initView(), before its early return. onPause,
     * onResume and onDestroy can therefore touch videoView even when the URL is missing.
     */
    private lateinit var videoView: VideoView
    private lateinit var countDownContainer: ViewGroup
    private lateinit var countDownTextView: TextView
    private lateinit var bottomImageView: ImageView
    private lateinit var imageClose: ImageView

    companion object {
        /** Intent extra key */
        private const val LOOP_PLAYER = "loop_player"
        private const val IS_MUTE = "is_mute"
        private const val COUNTDOWN_TIME = "countdown_time"
        /**
         * This is the default countdown in seconds, used both by launch() and when reading the
         * extra back, so both sides agree on 10.
         */
        private const val MAX_TIME = 10
        private const val ExtraVideoUrl = "videoUrl"
        private const val ExtraJumpType = "jumpType"
        private const val ExtraJumpUrl = "jumpUrl"
        private const val ExtraImageUrl = "imageUrl"

        /**
         * 启动激励视频页。
         */
        fun launch(
            context: Context,
            adBean: VideoBean,
            loopPlay: Boolean = true,
            mute: Boolean = false,
            countDownTimeInSeconds: Int = MAX_TIME
        ) {
            // Only the VideoBean's URL and jump fields travel in the extras, as plain values, so
            // the activity never needs the bean itself.
            val intent = Intent(context, LocalRewardActivity::class.java).apply {
                putExtra(LOOP_PLAYER, loopPlay)
                putExtra(IS_MUTE, mute)
                putExtra(COUNTDOWN_TIME, countDownTimeInSeconds)
                putExtra(ExtraVideoUrl, adBean.videoUrl)
                putExtra(ExtraJumpType, adBean.jumpType)
                putExtra(ExtraJumpUrl, adBean.jumpUrl)
                putExtra(ExtraImageUrl, adBean.imgUrl)
            }
            context.startActivity(intent)
        }
    }

    override fun finish() {
        super.finish()
        // Calling this after super.finish() replaces the exit transition with no animation at all.
        overridePendingTransition(0, 0)
    }

    @SuppressLint("SetTextI18n")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        StatusBarHelper.setTransparent(this)
        setContentView(R.layout.ad_local_reward)

        initView()

        lifecycleScope.launch {
            // The collectors run only while the activity is RESUMED and are cancelled on pause.
            // Countdown text therefore changes only when the page is in the foreground.
            repeatOnLifecycle(Lifecycle.State.RESUMED) {
                launch {
                    viewModel.countDownFlow.collectLatest { time ->
                        countDownContainer.visibility = View.VISIBLE
                        countDownTextView.text = getString(R.string.ad_count_down, time)
                    }
                }
                launch {
                    viewModel.countDownFinish.collectLatest {
                        // Once the finish signal arrives, the seconds text is hidden and the close
                        // button appears, so the user can leave and collect the reward.
                        countDownTextView.visibility = View.GONE
                        imageClose.visibility = View.VISIBLE
                    }
                }
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Releases the player when the page is destroyed.
        videoView.release()
    }

    override fun onPause() {
        super.onPause()
        videoView.pause()
    }

    override fun onResume() {
        super.onResume()
        videoView.resume()
    }

    private fun initView() {
        videoView = findViewById(R.id.ad_video_view)
        countDownContainer = findViewById(R.id.ad_count_down_container)
        countDownTextView = findViewById(R.id.ad_count_down_text)
        bottomImageView = findViewById(R.id.ad_bottom_image)
        imageClose = findViewById(R.id.ad_close)

        val videoUrl = intent.getStringExtra(ExtraVideoUrl)
        // If no URL is given, the page reports -2 and closes before any player setup. In that case
        // the countdown is never started.
        if (videoUrl.isNullOrEmpty()) {
            dispatchInvalidAndFinish(-2)
            return
        }
        val isLoop = intent.getBooleanExtra(LOOP_PLAYER, true)
        val isMute = intent.getBooleanExtra(IS_MUTE, false)
        // These defaults match launch()'s defaults: loop on, sound on, 10 seconds.
        val countDownTime = intent.getIntExtra(COUNTDOWN_TIME, MAX_TIME)
        val jumpType = intent.getStringExtra(ExtraJumpType)
        val jumpUrl = intent.getStringExtra(ExtraJumpUrl)
        val imageUrl = intent.getStringExtra(ExtraImageUrl)

        // Play Video
        try {
            // A failure here is only logged. Setup goes on, so the countdown still starts; pauses
            // on error come only from the STATE_ERROR callback.
            videoView.setPlayerFactory(PlayerFactoryProvider.create())
            videoView.setUrl(videoUrl)
            videoView.setLooping(isLoop)
            videoView.setMute(isMute)
            videoView.start()
        } catch (e: Exception) {
            AdLogger.error("CJAdSdk.AdLoad.Reward", e, "Local Reward Play error.")
        }

        // close button
        countDownContainer.visibility = View.GONE
        imageClose.visibility = View.GONE
        imageClose.setOnClickListener {
            // Before completion, video and countdown are both frozen while the dialog asks. Giving
            // up reports 0, and continuing resumes both.
            if (!viewModel.isCountDownCompleted) {
                videoView.pause()
                viewModel.pauseCountDown()
                showLeaveDialog(
                    time = viewModel.getRemaining(),
                    giveUpBack = { dispatchInvalidAndFinish(0) },
                    continueBack = {
                        viewModel.resumeCountDown()
                        videoView.resume()
                    }
                )
            } else {
                // Once the countdown has completed, a tap grants the reward.
                dispatchRewardAndFinish()
            }
        }

        // play callback
        videoView.setOnStateChangeListener(object : BaseVideoView.OnStateChangeListener {
            override fun onPlayStateChanged(playState: Int) {
                // The countdown follows playback: it stops while the player is idle or failed and
                // runs again when playing. Time spent not playing therefore does not count toward
                // the reward.
                when (playState) {
                    // 播放出错
                    VideoView.STATE_ERROR -> {
                        viewModel.pauseCountDown()
                        // Reports code -2, the same code as a missing URL, but does not finish the
                        // page.
                        RewardReporter.reportInvalid(-2)
                    }

                    // State values other than error, idle and playing leave the countdown unchanged.
                    VideoView.STATE_IDLE -> {
                        viewModel.pauseCountDown()
                    }
                    VideoView.STATE_PLAYING -> {
                        viewModel.resumeCountDown()
                    }
                }
            }

            override fun onPlayerStateChanged(playerState: Int) {}
        })

        // bottom image，点击按 jumpType / jumpUrl 跳转
        if (!imageUrl.isNullOrEmpty()) {
            // The image loads 1000 ms later, but the click listener is set right away, so a tap
            // before the image shows still jumps. A page destroyed by then loads nothing.
            bottomImageView.postDelayed({
                if (!isDestroyed) Glide.with(bottomImageView).load(imageUrl).into(bottomImageView)
            }, 1000)

            bottomImageView.setOnClickListener {
                // Missing jump extras are passed as empty strings.
                JumpRouter.jump(this, jumpType.orEmpty(), jumpUrl.orEmpty())
            }
        }

        // 拦截物理返回键，走关闭逻辑
        val backCallback = object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                if (!viewModel.isCountDownCompleted) {
                    dispatchInvalidAndFinish(0)
                } else {
                    dispatchRewardAndFinish()
                }
            }
        }
        onBackPressedDispatcher.addCallback(backCallback)

        // This is called last, after the player, listeners and back handling are in place. With
        // default extras it counts from 10.
        viewModel.startCountDown(countDownTime)
    }

    private fun dispatchInvalidAndFinish(code: Int) {
        // The report is sent before finish() so the result is recorded ahead of the page closing.
        RewardReporter.reportInvalid(code)
        finish()
    }

    private fun dispatchRewardAndFinish() {
        RewardReporter.reportReward()
        finish()
    }

    @SuppressLint("InflateParams")
    private fun showLeaveDialog(time: Int, giveUpBack: () -> Unit, continueBack: () -> Unit): Dialog {
        // The dialog is built fresh on each close tap, with the activity as its context.
        val dialog = Dialog(this, R.style.AdRewardLeaveDialog)
        val dialogView = LayoutInflater.from(this).inflate(R.layout.ad_reward_leave_dialog, null)
        val textViewInfo = dialogView.findViewById<TextView>(R.id.ad_leave_info)
        val giveUpText = dialogView.findViewById<View>(R.id.ad_give_up)
        val continueText = dialogView.findViewById<View>(R.id.ad_continue)

        // The remaining seconds come from getRemaining(), read after the countdown was paused.
        textViewInfo.text = "观看视频${time}s后即可获得奖励"

        giveUpText.setOnClickListener {
            dialog.dismiss()
            giveUpBack.invoke()
        }
        continueText.setOnClickListener {
            dialog.dismiss()
            continueBack.invoke()
        }

        dialog.setContentView(dialogView)

        dialog.window?.apply {
            val params = attributes
            // Sets the window width after setContentView, so the dialog spans the screen width and
            // is only as tall as its content.
            params.width = WindowManager.LayoutParams.MATCH_PARENT
            params.height = WindowManager.LayoutParams.WRAP_CONTENT
            attributes = params
        }

        // Back and outside taps dismiss the dialog without calling either callback.
        dialog.setCanceledOnTouchOutside(true)
        dialog.setCancelable(true)
        dialog.show()
        return dialog
    }
}
