/*
 * Shows a full-screen local interstitial ad described by an InsertBean that the launcher passes as
 * a parcelable intent extra. onCreate reads the bean, blocks the back key and builds the views: a
 * top image loaded off the main thread, a template view bound to the bean, and either a looping
 * video with skip, mute and feedback controls or a plain close button. Every way out goes through
 * finish, which reports the close to the ad and callback held in the shared companion fields.
 * Video playback follows the pause, resume and destroy callbacks.
 */
package com.caldario.android.ad.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.activity.addCallback
import androidx.core.content.IntentCompat
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.lifecycleScope
import com.caldario.android.ad.core.AdSdk
import com.caldario.android.ad.core.R
import com.caldario.android.ad.repository.model.InsertBean
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.launch
import unnamed.Ad
import unnamed.AdRenderCallback
import unnamed.FeedbackDialog
import unnamed.InsertTemplate
import unnamed.PlayerFactoryProvider
import unnamed.SdkExecutors
import xyz.doikki.videoplayer.player.VideoView

/**
 * 本地插屏广告
 */
class LocalInsertAdActivity : FragmentActivity() {

    companion object Launcher {
        private const val EXTRA_INSERT_BEAN = "insertBean"

        fun launch(context: Context, data: InsertBean) {
            Intent(context, LocalInsertAdActivity::class.java).apply {
                putExtra(EXTRA_INSERT_BEAN, data)
                context.startActivity(this)
            }
        }

        /**
         * These companion fields are shared by all instances; the first finish reads and clears them.
         */
        var cacheAd: Ad? = null

        var cacheAdRenderCallback: AdRenderCallback? = null
    }

    override fun finish() {
        super.finish()
        //关闭时不使用过渡动画
        overridePendingTransition(0, 0)
        // The first call reports a close on the shared callback and clears it; nothing is
        // reported while cacheAd is null.
        cacheAd?.let {
            cacheAdRenderCallback?.onAdClosed(it)
        }
        cacheAd = null
        cacheAdRenderCallback = null
    }

    private lateinit var insertBean: InsertBean

    private lateinit var topImageView: ImageView
    private lateinit var videoContainer: ViewGroup
    private lateinit var videoView: VideoView
    private lateinit var btnMute: ImageView
    private lateinit var btnFeedback: TextView
    private lateinit var btnSkip: TextView
    private lateinit var templateLayout: FrameLayout
    private lateinit var btnClose: ImageView

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.ad_local_insert)
        // When the extra is missing the activity finishes and returns before initView, so
        // insertBean and the view fields stay uninitialized; onDestroy checks isInitialized for
        // this case.
        insertBean = IntentCompat.getParcelableExtra(intent, EXTRA_INSERT_BEAN, InsertBean::class.java) ?: run {
            finish()
            return
        }
        // The callback consumes back presses and does nothing, so the ad can only be left through
        // its own buttons.
        onBackPressedDispatcher.addCallback {
            //禁用返回键
        }
        initView()
    }

    override fun onDestroy() {
        super.onDestroy()
        if (::insertBean.isInitialized && insertBean.isVideo) {
            videoView.release()
        }
    }

    override fun onPause() {
        super.onPause()
        if (insertBean.isVideo) {
            videoView.pause()
        }
    }

    override fun onResume() {
        super.onResume()
        if (insertBean.isVideo) {
            videoView.resume()
        }
    }

    private fun initVideoView() {
        // A null videoUrl configures and starts nothing, although the video container is still
        // shown.
        insertBean.videoUrl?.let {
            videoView.setPlayerFactory(PlayerFactoryProvider.create())
            videoView.setUrl(it)
            // With no controller the player shows no built-in controls; the activity's own mute,
            // skip and feedback buttons stand in for them.
            videoView.setVideoController(null)
            videoView.setLooping(true)
            videoView.start()
        }
    }

    private fun loadImages() {
        lifecycleScope.launch {
            // The bitmap is decoded on the SDK's default dispatcher while the outer coroutine runs
            // in lifecycleScope, so display happens on the main thread and stops when the activity
            // is destroyed.
            val topImageJob = async(SdkExecutors.defaultDispatcher) {
                AdSdk.getImageLoader().loadBitmap(this@LocalInsertAdActivity, insertBean.topUrl)
            }
            try {
                // awaitAll over one job gives a one-element list, so getOrNull(0) is that bitmap;
                // a null bitmap skips display. The GIF flag is true only when topUrl contains
                // ".gif", and a null topUrl gives false.
                awaitAll(topImageJob).getOrNull(0)?.let { bitmap ->
                    AdSdk.getImageLoader().display(bitmap, topImageView, insertBean.topUrl?.contains(".gif") == true)
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    private fun initView() {
        topImageView = findViewById(R.id.ad_top_image)
        videoContainer = findViewById(R.id.ad_video_container)
        videoView = findViewById(R.id.ad_video_view)
        btnMute = findViewById(R.id.ad_mute)
        btnFeedback = findViewById(R.id.ad_feedback)
        btnSkip = findViewById(R.id.ad_skip)
        templateLayout = findViewById(R.id.ad_template_container)
        btnClose = findViewById(R.id.ad_close)
        loadImages()
        // The template inflates layoutRes and then binds the bean, and the inflated view is
        // returned to be placed in templateLayout.
        val view = insertBean.layoutRes.let { layoutRes ->
            InsertTemplate().run {
                val templateView = inflate(LayoutInflater.from(this@LocalInsertAdActivity), layoutRes)
                bind(this@LocalInsertAdActivity, insertBean)
                templateView
            }
        }
        templateLayout.addView(view)

        if (insertBean.isVideo) {
            videoContainer.visibility = View.VISIBLE
            // In video mode the close button is hidden, so skip and feedback are the only exits.
            btnClose.visibility = View.GONE
            initVideoView()
            btnSkip.setOnClickListener { finish() }
            btnFeedback.setOnClickListener {
                // Finishing from the dialog's callback means a feedback submission also closes the
                // ad and reports the close.
                FeedbackDialog.show(this@LocalInsertAdActivity) {
                    finish()
                }
            }
            btnMute.setOnClickListener {
                // The selected state mirrors the mute state: an unselected button mutes on click
                // and becomes selected, and a selected one unmutes and clears.
                val selected = it.isSelected
                videoView.setMute(!selected)
                it.isSelected = !selected
            }
        } else {
            // Static mode hides the video container, and the close button becomes the only exit.
            videoContainer.visibility = View.GONE
            btnClose.visibility = View.VISIBLE
            btnClose.setOnClickListener { finish() }
        }
    }
}
