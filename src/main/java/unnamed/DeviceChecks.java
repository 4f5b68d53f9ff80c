/*
 * Static-only check that tells the ROM from the build manufacturer string, compared without regard
 * to case.
 */
package unnamed;

import android.os.Build;

/**
 * 设备 ROM 判断。
 */
public final class DeviceChecks {

    private DeviceChecks() {
    }

    /**
     * 是否小米 ROM（状态栏高度与全面屏手势按小米的系统设置读取）。
     */
    public static boolean isSupportedRom() {
        return "Xiaomi".equalsIgnoreCase(Build.MANUFACTURER);
    }
}
