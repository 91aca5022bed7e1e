/*
 * Attach-style guide popup for symbol search that closes when its confirm text is tapped. The
 * guide flag is written through SpManager in onDismiss, so it is recorded on every close path and
 * not only after confirm.
 */
package cn.com.torrovo.common.view.popup

import android.annotation.SuppressLint
import android.content.Context
import cn.com.torrovo.R
import cn.com.torrovo.common.storage.SpManager
import com.lxj.xpopup.core.AttachPopupView
import unnamed.AttchKLineSymbolBinding
import unnamed.click

@SuppressLint("ViewConstructor")
class AttchKLineSymbolPopup(context: Context) : AttachPopupView(context) {
    private var binding: AttchKLineSymbolBinding? = null

    override fun getImplLayoutId(): Int {
        return R.layout.popup_kline_symbol_search_guide
    }

    override fun onCreate() {
        super.onCreate()

        binding = AttchKLineSymbolBinding.bind(popupImplView)

        binding?.tvConfirm?.click {
            dismiss()
        }
    }

    override fun onDismiss() {
        super.onDismiss()

        SpManager.setKlineGuideSymbol()
    }
}
