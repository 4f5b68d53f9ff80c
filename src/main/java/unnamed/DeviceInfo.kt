/*
 * Probes the device environment for root, ADB debugging, a ready SIM card, a VPN transport and an
 * HTTP proxy. Each check reads current system state on every call and stores nothing, and callers
 * share one lazily created instance.
 */
package unnamed

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Build
import android.provider.Settings
import android.telephony.TelephonyManager
import java.io.File

/**
 * 设备环境检测：root、ADB、SIM 卡、VPN、代理。
 */
class DeviceInfo private constructor() {

    /** Test-keys builds or an su binary in a usual place count as rooted. */
    val isRooted: Boolean
        get() = Build.TAGS?.contains("test-keys") == true ||
            SU_PATHS.any { File(it).exists() }

    /**
     * Reads the global ADB setting; when the setting is missing it defaults to 0, which counts as
     * off.
     */
    fun isAdbEnabled(context: Context): Boolean =
        Settings.Global.getInt(context.contentResolver, Settings.Global.ADB_ENABLED, 0) == 1

    fun hasSimCard(context: Context): Boolean {
        // A missing telephony service gives false, and so does any SIM state other than READY,
        // such as absent or locked.
        val telephony = context.getSystemService(Context.TELEPHONY_SERVICE) as? TelephonyManager ?: return false
        return telephony.simState == TelephonyManager.SIM_STATE_READY
    }

    /** Reads the active network's transports; needs ACCESS_NETWORK_STATE. */
    fun hasVpn(context: Context): Boolean {
        val connectivity = context.getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager ?: return false
        // No active network, or no capabilities for it, counts as no VPN.
        val capabilities = connectivity.getNetworkCapabilities(connectivity.activeNetwork) ?: return false
        return capabilities.hasTransport(NetworkCapabilities.TRANSPORT_VPN)
    }

    /** A proxy is set when the JVM's http.proxyHost system property is non-empty. */
    fun hasProxy(context: Context): Boolean = !System.getProperty("http.proxyHost").isNullOrEmpty()

    companion object {
        private val SU_PATHS = listOf("/system/bin/su", "/system/xbin/su", "/sbin/su", "/system/sbin/su", "/vendor/bin/su")

        @JvmStatic
        val instance: DeviceInfo by lazy { DeviceInfo() }
    }
}
