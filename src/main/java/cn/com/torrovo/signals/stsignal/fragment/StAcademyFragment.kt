/*
 * Tints the compound drawables of the three academy rows with a theme attribute colour, after the
 * parent's initView has set their backgrounds.
 */
package cn.com.torrovo.signals.stsignal.fragment

import android.widget.TextView
import androidx.annotation.ColorInt
import cn.com.torrovo.R
import unnamed.getAttrColor

class StAcademyFragment : StAcademyFragmentMain() {

    /**
     * mutate() gives each drawable its own state, so the tint does not spread to other views that
     * share the same drawable resource; empty drawable slots are skipped.
     */
    fun TextView.setDrawableTint(@ColorInt colorInt: Int) {
        compoundDrawablesRelative.forEach {
            it?.mutate()?.setTint(colorInt)
        }
    }

    override fun initView() {
        super.initView()
        binding.run {
            glossaryView.setDrawableTint(requireContext().getAttrColor(R.attr.color_c1e1e1e_ce35728))
            generalView.setDrawableTint(requireContext().getAttrColor(R.attr.color_c1e1e1e_ce35728))
            generalLinkView.setDrawableTint(requireContext().getAttrColor(R.attr.color_c1e1e1e_ce35728))
        }
    }
}
