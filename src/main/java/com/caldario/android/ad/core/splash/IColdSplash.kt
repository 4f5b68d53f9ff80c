package com.caldario.android.ad.core.splash

/**
 * 冷启动开屏页的标记。
 */
interface IColdSplash
