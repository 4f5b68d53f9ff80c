/*
 * Works out a CPU name once, from /proc/cpuinfo or else Build.HARDWARE, behind a single lazily
 * built instance.
 */
package com.caldario.android.sysinfo

import android.os.Build
import java.io.File

/**
 * CPU 信息：从 /proc/cpuinfo 读取 CPU 名称，读不到时用 Build.HARDWARE。
 */
class CpuDataNativeProvider private constructor() {

    /**
     * The "Hardware" line on ARM kernels, the "model name" line on x86, else Build.HARDWARE.
     */
    val cpuName: String by lazy {
        // A missing or unreadable file gives an empty list, which leads to the fallback.
        val lines = runCatching { File("/proc/cpuinfo").readLines() }.getOrDefault(emptyList())
        // The first matching line wins: "model name : X" gives "X" once the text up to the colon
        // is cut and the spaces are trimmed.
        val name = lines.firstOrNull { it.startsWith("Hardware") || it.startsWith("model name") }
            ?.substringAfter(':')?.trim()
        if (name.isNullOrEmpty()) Build.HARDWARE.orEmpty() else name
    }

    companion object {
        @JvmStatic
        val instance: CpuDataNativeProvider by lazy { CpuDataNativeProvider() }
    }
}
