/*
 * Renders a local splash ad into a container. It inflates the splash layout, loads up to three
 * images, and ends the ad by countdown, skip button, image tap or an optional shake. Every end
 * path runs one close lambda, which stops the timer, unregisters the shake listener and reports
 * onAdClosed; image taps and shakes also follow the bean's jump target. The renderer keeps the
 * current timer so that render can start it after setupView builds it.
 */
package unnamed

import android.app.Activity
import android.content.Context
import android.hardware.Sensor
import android.hardware.SensorEvent
import android.hardware.SensorEventListener
import android.hardware.SensorManager
import android.os.CountDownTimer
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.annotation.RestrictTo
import com.bumptech.glide.Glide
import com.caldario.android.ad.core.R
import kotlin.math.abs
import kotlin.math.atan2
import kotlin.math.sqrt

@RestrictTo(RestrictTo.Scope.LIBRARY)
internal class LocalSplashAdRenderer(
    private val activity: Activity,
    private val adContainer: ViewGroup,
) : AdRenderer<LocalSplashAd, AdRenderCallback> {

    /**
     * Looked up only on first use, which happens only when shake is enabled, because close touches
     * it only if a listener was registered.
     */
    private val sensorManager: SensorManager by lazy {
        activity.getSystemService(Context.SENSOR_SERVICE) as SensorManager
    }
    /**
     * Built in setupView, started in render and nulled by close, so a later close finds nothing to
     * cancel.
     */
    private var countDownTimer: AdCountDownTimer? = null

    override fun render(ad: LocalSplashAd, renderCallback: AdRenderCallback) {
        // The container is passed only for layout params and the view is not attached yet; addView
        // attaches it below.
        val view =
            LayoutInflater.from(activity).inflate(R.layout.ad_local_splash, adContainer, false)
        // The timer is built in setupView but started only after the view is attached, so the 5
        // seconds count from when the ad is shown.
        setupView(view, ad, renderCallback)
        // onAdShow is reported before the view is added, with size 0 x 0.
        renderCallback.onAdShow(ad, 0, 0)
        adContainer.addView(view)
        countDownTimer?.start()
    }

    private fun setupView(
        view: View,
        ad: LocalSplashAd,
        renderCallback: AdRenderCallback
    ) {
        val adBean = ad.splashBean
        val img1 = view.findViewById<ImageView>(R.id.ad_image_1)
        val img2 = view.findViewById<ImageView>(R.id.ad_image_2)
        val img3 = view.findViewById<ImageView>(R.id.ad_image_3)
        val btClose = view.findViewById<View>(R.id.ad_skip)
        // Kept as a var captured by close, so close can unregister a listener that is assigned
        // only after close is defined.
        var sensorEventTrigger: AdSensorTrigger? = null
        // Stops the timer and the shake listener, closes the ad and optionally follows its jump target
        val close: (Boolean) -> Unit = { jump ->
            countDownTimer?.cancel()
            countDownTimer = null
            sensorEventTrigger?.let {
                // Each end path nulls the timer and trigger it stopped, so a later close finds
                // nothing left to cancel or unregister.
                sensorManager.unregisterListener(it)
            }
            sensorEventTrigger = null
            renderCallback.onAdClosed(ad)
            if (jump) {
                // Follows the jump only when a URL is present; a missing jump_type is passed as an
                // empty string.
                if (!adBean.jump_url.isNullOrEmpty()){
                    JumpRouter.jump(
                        activity,
                        adBean.jump_type.orEmpty(),
                        adBean.jump_url.orEmpty()
                    )
                }
            }
        }
        // Runs 5 seconds and ticks every 1000 ms; the log shows whole seconds, so 4300 ms left
        // prints 4 s.
        countDownTimer = AdCountDownTimer(5, { millisUntilFinished ->
            AdLogger.log("CJAdSdk.AdLoad.Splash", "Splash tick left ${millisUntilFinished / 1000} s.")
        }){
            // Reaching the end of the countdown closes the ad without following its jump target.
            close(false)
        }
        // The shake listener is registered during setup, before the view is attached, and stays
        // registered until close runs.
        if (adBean.isShakeEnabled) {
            // adBean.trigger is the acceleration threshold and adBean.angle is the angle
            // threshold; a shake closes the ad and follows its jump target.
            sensorEventTrigger = AdSensorTrigger(adBean.trigger, adBean.angle) {
                close(true)
            }.also {
                sensorManager.registerListener(
                    it,
                    sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER),
                    SensorManager.SENSOR_DELAY_NORMAL
                )
            }
        }
        // A null URL leaves the view untouched; only img2 and img3 get click handlers, and only
        // when their URL is non-null.
        adBean.img1_url?.let {
            loadImage(it, img1)
        }
        adBean.img2_url?.let {
            loadImage(it, img2)
            // Tapping image 2 or image 3 reports a click first, then closes the ad and follows its
            // jump target.
            img2.setOnClickListener {
                renderCallback.onAdClick(ad)
                close(true)
            }
        }
        adBean.img3_url?.let {
            loadImage(it, img3)
            img3.setOnClickListener {
                renderCallback.onAdClick(ad)
                close(true)
            }
        }
        // The skip button is always shown and closes the ad without a jump, so the user can leave
        // before the countdown ends.
        btClose.visibility = View.VISIBLE
        btClose.setOnClickListener {
            close(false)
        }
    }

    private fun loadImage(url: String, imageView: ImageView) {
        // An empty URL loads nothing and leaves the image as it was inflated.
        if (url.isEmpty()) {
            return
        }
        // Any URL containing .gif anywhere, including its query, is loaded as an animated GIF.
        if (url.contains(".gif")) {
            // Glide.with(imageView) scopes the request to the view's host, so loading stops when
            // that page is destroyed.
            Glide.with(imageView).asGif().load(url).into(imageView)
        } else {
            Glide.with(imageView).load(url).into(imageView)
        }
    }


    /**
     * Wraps CountDownTimer so the total is given in whole seconds with a fixed 1000 ms tick; for
     * example, 5 gives 5000 ms. Each tick passes the remaining milliseconds to tick, and
     * onCompleted runs at the end.
     */
    class AdCountDownTimer(
        countInSeconds: Int,
        private val tick: ((Long) -> Unit),
        private val onCompleted: (() -> Unit)
    ) : CountDownTimer(countInSeconds * 1000L, 1000L) {
        override fun onFinish() {
            onCompleted.invoke()
        }

        override fun onTick(millisUntilFinished: Long) {
            tick.invoke(millisUntilFinished)
        }
    }

    /**
     * Calls onSensorEventTrigger when both the acceleration magnitude and the angle of the x/y
     * vector exceed their thresholds.
     */
    class AdSensorTrigger(
        private val accelerationThreshold: Int, // 加速度阈值
        private val angleThreshold: Int, // 角度阈值
        private val onSensorEventTrigger: () -> Unit
    ) : SensorEventListener {

        /**
         * Makes the callback fire at most once per instance, even though sensor events keep
         * arriving until the listener is unregistered.
         */
        private var eventFired = false // 标志是否已触发事件

        /**
         * Accuracy changes play no part in the decision.
         */
        override fun onAccuracyChanged(sensor: Sensor?, accuracy: Int) {
        }

        override fun onSensorChanged(event: SensorEvent) {
            // Accelerometer values include gravity, so the magnitude is about 9.8 at rest and a
            // threshold below that passes without shaking.
            val x = event.values[0]
            val y = event.values[1]
            val z = event.values[2]

            // 计算加速度
            val acceleration = sqrt((x * x + y * y + z * z).toDouble())

            // 计算旋转角度
            val angle = getRotationAngle(x, y)

            // 判断是否超过加速度和角度阈值
            if (acceleration > accelerationThreshold && abs(angle) > angleThreshold && !eventFired) {
                // Both comparisons are strict, and the angle is taken as an absolute value. For
                // example, with thresholds 15 and 30, x = 6, y = 14, z = 5 gives a magnitude of
                // about 16.03 and an angle of about 66.8, so the callback fires; y = -14 also
                // fires, with an angle of about -66.8.
                onSensorEventTrigger.invoke()
                eventFired = true
            }
        }

        /**
         * atan2 gives -180 to 180 degrees; e.g. x = 0 and y = 9.8 gives 90, and x = 9.8 and y = 0
         * gives 0.
         */
        private fun getRotationAngle(x: Float, y: Float): Float {
            // 计算旋转角度（弧度转角度）
            return Math.toDegrees(atan2(y.toDouble(), x.toDouble())).toFloat()
        }
    }
}
