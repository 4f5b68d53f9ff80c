package unnamed

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import com.caldario.android.ad.core.R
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
        val view = templateView ?: return
        view.findViewById<TextView>(R.id.ad_title).text = bean.title
        view.findViewById<TextView>(R.id.ad_desc).text = bean.desc
        view.setOnClickListener {
            JumpRouter.jump(context, bean.jumpType.orEmpty(), bean.jumpUrl.orEmpty())
        }
    }
}
