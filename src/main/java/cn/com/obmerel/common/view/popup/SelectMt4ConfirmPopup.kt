/*
 * A bottom popup offering two platform options. Tapping either option runs the callback set
 * through its setter, which is a no-op until set. Neither tap dismisses the popup. create builds
 * the popup through PopupBuilder with a theme-dependent background colour.
 */
package cn.com.obmerel.common.view.popup

import android.content.Context
import android.graphics.Paint
import android.view.View

import cn.com.obmerel.R

import com.lxj.xpopup.core.BottomPopupView

import unnamed.PopupBuilder
import unnamed.PopupSelectMt4ConfirmBinding
import unnamed.ThemeManager
import unnamed.clickNoRepeat

class SelectMt4ConfirmPopup(context: Context) : BottomPopupView(context) {

    companion object {
        /**
         * Returns null for a null context. The cast throws ClassCastException if build returns
         * anything other than a SelectMt4ConfirmPopup.
         */
        fun create(context: Context?): SelectMt4ConfirmPopup? {
            context ?: return null
            return PopupBuilder.Builder(context).backgroundColor(
                ThemeManager.instant
                    .getAttrColor(context, cn.com.obmerel.R.attr.color_cffffff_c1d243a)
            ).build(SelectMt4ConfirmPopup(context)) as SelectMt4ConfirmPopup
        }
    }

    private var onPlatform5Click: () -> Unit = {}
    private var onPlatform4Click: () -> Unit = {}

    /**
     * Lazy, so the binding is created on first use in onCreate, after popupImplView exists.
     */
    private val binding: PopupSelectMt4ConfirmBinding by lazy { PopupSelectMt4ConfirmBinding.bind(popupImplView) }

    override fun getImplLayoutId(): Int {
        return R.layout.popup_select_mt4_confirm
    }

    override fun onCreate() {
        super.onCreate()
        binding.apply {
            // Assigning the flags replaces every other paint flag, such as anti-aliasing, leaving
            // only the underline.
            tvPlatform4.paint.flags = Paint.UNDERLINE_TEXT_FLAG
            tvPlatform5.clickNoRepeat {
                onPlatform5Clicked(it)
            }
            tvPlatform4.clickNoRepeat {
                onPlatform4Clicked(it)
            }
        }
    }

    private fun onPlatform5Clicked(view: View) {
        onPlatform5Click.invoke()
    }

    private fun onPlatform4Clicked(view: View) {
        onPlatform4Click.invoke()
    }

    fun setOnPlatform4Click(e: () -> Unit) {
        onPlatform4Click = e
    }

    fun setOnPlatform5Click(e: () -> Unit) {
        onPlatform5Click = e
    }
}
