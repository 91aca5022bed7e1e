/*
 * Restyles the delete-account popup by overriding the base's open style properties. The base's
 * text watcher reads these overrides whenever the input goes blank, and onCreate also applies them
 * to the confirm button at once, along with a stroked background for the input field.
 */
package cn.com.torrovo.common.view.popup

import android.content.Context
import cn.com.torrovo.R
import unnamed.ContextColorUtils

class DeleteAccountPpw(context: Context) :
    DeleteAccountPpwMain(context) {
    /**
     * Read by the base's text watcher each time the input becomes blank, so this drawable is the
     * disabled look.
     */
    override val draw_shape_c0a1e1e1e_c0affffff_r100: Int by lazy {
        R.drawable.draw_shape_c1f1e1e1e_c1fffffff_r100
    }

    override val color_c1e1e1e_cebffffff: Int by lazy {
        ContextColorUtils.getAttrColor(context, R.attr.color_c731e1e1e_c61ffffff)
    }

    private val draw_shape_stroke_c1e1e1e_cebffffff_solid_c0a1e1e1e_c262930_r10: Int by lazy {
        R.drawable.draw_shape_stroke_c1e1e1e_cebffffff_solid_c0a1e1e1e_c262930_r10
    }

    /**
     * Runs after super.onCreate(), so these styles override what the base applied.
     */
    override fun onCreate() {
        super.onCreate()
        mViewBind?.run {
            tvConfirm.setTextColor(color_c1e1e1e_cebffffff)
            tvConfirm.setBackgroundResource(draw_shape_c0a1e1e1e_c0affffff_r100)
            etContent.setBackgroundResource(draw_shape_stroke_c1e1e1e_cebffffff_solid_c0a1e1e1e_c262930_r10)
        }
    }
}
