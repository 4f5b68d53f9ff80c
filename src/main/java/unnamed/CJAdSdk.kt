/*
 * Exposes global ad state as static calls: init counts as done only while the SDK's init flow
 * holds AdInitSuccess, and normal mode is simply not black per the config cache.
 */
package unnamed

import com.caldario.android.ad.core.AdSdk
import com.caldario.android.ad.repository.localcache.AdConfigCache

/**
 * 广告 SDK 状态：是否初始化、是否会员、是否为正常（非黑名单）模式。
 */
object CJAdSdk {
    /**
     * 会员不加载广告。
     */
    @JvmStatic
    var vip: Boolean = false

    @JvmStatic
    fun isInit(): Boolean = AdSdk.initStateFlow.value is AdSdk.AdInitState.AdInitSuccess

    @JvmStatic
    fun isVip(): Boolean = vip

    @JvmStatic
    fun isBlack(): Boolean = AdConfigCache.INSTANCE.isBlack

    @JvmStatic
    fun isNormalMode(): Boolean = !isBlack()
}
