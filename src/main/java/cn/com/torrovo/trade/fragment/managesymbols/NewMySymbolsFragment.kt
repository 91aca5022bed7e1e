/*
 * Supplies the binding and view model types to NewMySymbolsFragmentMain. After the base view
 * setup, it colors the text and tints the icon with the same theme attribute color.
 */
package cn.com.torrovo.trade.fragment.managesymbols

import android.content.res.ColorStateList
import cn.com.torrovo.R
import cn.com.torrovo.trade.model.MySymbolsViewModel
import unnamed.ContextColorUtils
import unnamed.FragmentNewMySymbolsBinding

class NewMySymbolsFragment: NewMySymbolsFragmentMain<FragmentNewMySymbolsBinding,MySymbolsViewModel>(){
    /**
     * Lazy, so requireContext is called only when initView first uses the value.
     */
    private val iconTint by lazy {
        ColorStateList.valueOf(
            ContextColorUtils.getAttrColor(
                requireContext(),
                R.attr.color_c731e1e1e_c61ffffff
            )
        )
    }

    override fun initView() {
        super.initView()
        binding.tvText.setTextColor(ContextColorUtils.getAttrColor(requireContext(), R.attr.color_c731e1e1e_c61ffffff))
        binding.ivIcon.imageTintList = iconTint
    }

}
