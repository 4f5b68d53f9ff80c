/*
 * Reports whether the device is charging and through which power source, read from the system's
 * last battery-changed broadcast; all callers share one lazily created instance.
 */
package unnamed

import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.BatteryManager

/**
 * 电池状态：读取系统粘性广播 ACTION_BATTERY_CHANGED。
 */
class BatteryInfo private constructor() {

    /**
     * chargingType is BatteryManager's EXTRA_PLUGGED value: 0 unplugged, 1 AC, 2 USB, 4 wireless.
     */
    class BatteryStatus(val isCharging: Boolean, val chargingType: Int)

    fun batteryStatus(context: Context): BatteryStatus {
        /**
         * A null receiver registers nothing and only returns the sticky intent; if that intent is
         * null, status becomes -1 and plugged becomes 0, so the result is not charging and
         * unplugged.
         */
        val intent: Intent? = context.registerReceiver(null, IntentFilter(Intent.ACTION_BATTERY_CHANGED))
        val status = intent?.getIntExtra(BatteryManager.EXTRA_STATUS, -1) ?: -1
        val plugged = intent?.getIntExtra(BatteryManager.EXTRA_PLUGGED, 0) ?: 0
        val isCharging = status == BatteryManager.BATTERY_STATUS_CHARGING || status == BatteryManager.BATTERY_STATUS_FULL
        return BatteryStatus(isCharging, plugged)
    }

    companion object {
        @JvmStatic
        val instance: BatteryInfo by lazy { BatteryInfo() }
    }
}
