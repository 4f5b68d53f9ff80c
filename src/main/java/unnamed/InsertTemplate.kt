/*
 * Same two-step text template as FeedLayoutFactory, for an InsertBean: inflate remembers the view,
 * and bind fills it through bindAdTemplate.
 */
package unnamed

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import com.caldario.android.ad.repository.model.InsertBean

/**
 * 本地插屏广告的文字模板：创建模板视图，填入标题、描述，点击按 jumpType / jumpUrl 跳转。
 */
class InsertTemplate {

    private var templateView: View? = null

    fun inflate(inflater: LayoutInflater, layoutRes: Int): View =
        inflater.inflate(layoutRes, null).also { templateView = it }

    /**
     * Fills the view made by the last [inflate].
     */
    fun bind(context: Context, bean: InsertBean) {
        // Does nothing if inflate has not run yet.
        bindAdTemplate(templateView ?: return, context, bean.title, bean.desc, bean.jumpType, bean.jumpUrl)
    }
}
