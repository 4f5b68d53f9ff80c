/*
 * Local feed ad that holds its FeedBean; bindView records the rendered view as the Ad's adView.
 */
package unnamed

import android.view.View
import com.caldario.android.ad.repository.model.FeedBean

/**
 * 本地信息流广告：持有后台下发的 [FeedBean]，渲染时绑定广告视图。
 */
class LocalFeedAd(val bean: FeedBean) : Ad() {

    fun bindView(view: View) {
        adView = view
    }
}
