/*
 * Builds a text template for a local feed ad in two steps: createFeedLayoutView inflates the
 * layout and remembers the view, then bind fills that view from a FeedBean. bindAdTemplate does
 * the filling and is shared with InsertTemplate.
 */
package unnamed

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import com.caldario.android.ad.core.R
import com.caldario.android.ad.repository.model.FeedBean

/**
 * 本地信息流广告的文字模板：创建模板视图，填入标题、描述，点击按 jumpType / jumpUrl 跳转。
 */
class FeedLayoutFactory {

    private var layoutView: View? = null

    /**
     * Inflated with no parent, so the view has no layout params until the caller adds it to a
     * container.
     */
    fun createFeedLayoutView(inflater: LayoutInflater, layoutRes: Int): View =
        inflater.inflate(layoutRes, null).also { layoutView = it }

    /**
     * Fills the view made by the last [createFeedLayoutView].
     */
    fun bind(context: Context, bean: FeedBean) {
        // Calling bind before createFeedLayoutView does nothing.
        bindAdTemplate(layoutView ?: return, context, bean.title, bean.desc, bean.jumpType, bean.jumpUrl)
    }
}

/**
 * 模板共用：填入标题、描述，点击按 jumpType / jumpUrl 跳转。
 */
internal fun bindAdTemplate(view: View, context: Context, title: String?, desc: String?, jumpType: String?, jumpUrl: String?) {
    view.findViewById<TextView>(R.id.ad_title).text = title
    view.findViewById<TextView>(R.id.ad_desc).text = desc
    view.setOnClickListener {
        // A null jumpType or jumpUrl becomes an empty string, which JumpRouter treats as no jump.
        JumpRouter.jump(context, jumpType.orEmpty(), jumpUrl.orEmpty())
    }
}
