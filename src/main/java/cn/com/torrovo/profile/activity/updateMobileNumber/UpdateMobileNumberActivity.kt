/*
 * Replaces the base screen's disabled send-button background and reformats the area-code label.
 * Each override calls the base version first and then overwrites what it set, so this class
 * decides the final label and background.
 */
package cn.com.torrovo.profile.activity.updateMobileNumber

import android.content.Intent
import androidx.core.content.ContextCompat
import cn.com.torrovo.R
import cn.com.torrovo.data.account.SelectCountryNumberObjDetail
import unnamed.formatWithSeparator

class UpdateMobileNumberActivity : UpdateMobileNumberActivityMain<UpdateMobileNumberPresenter, UpdateMobileNumberModel>() {

    private val backgroundResLazy: Lazy<Int> = lazy { resolveSecondaryBackgroundRes() }

    override val backgroundRes: Int
        get() = backgroundResLazy.value

    override fun initData() {
        super.initData()
        // Whitespace is filtered out after formatting, so the space after the plus sign never
        // shows.
        binding.tvAreaCode.text = "+ ${mPresenter.telCode}".formatWithSeparator(" ")?.filterNot { it.isWhitespace() }
    }

    override fun initView() {
        super.initView()
        // Runs after the base initView, so this drawable is the starting background.
        // updateBtnStatus replaces it once either field changes.
        binding.tvSendCode.background = ContextCompat.getDrawable(mContext, backgroundRes)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (data != null && resultCode == 10000) {
            data.extras?.let {
                val countryAreaCodeObj = it.getSerializable("select_area_code") as? SelectCountryNumberObjDetail ?: return@let
                mPresenter.telCode = countryAreaCodeObj.countryNum
                mPresenter.countryCode = countryAreaCodeObj.countryCode

                // The trailing space in this template is removed by the same whitespace filter.
                binding.tvAreaCode.text = "+ ${mPresenter.telCode} ".formatWithSeparator(" ")?.filterNot { it.isWhitespace() }
            }
        }
    }

    private fun resolveSecondaryBackgroundRes(): Int {
        return R.drawable.draw_shape_c1f1e1e1e_c1fffffff_r100
    }
}
