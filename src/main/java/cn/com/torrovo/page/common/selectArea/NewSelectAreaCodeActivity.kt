/*
 * Narrows the area-code screen to read a preselected country code from the launching intent. It
 * also tints the highlight text with the same colour resource the row adapter uses for its
 * letters.
 */
package cn.com.torrovo.page.common.selectArea

import android.os.Bundle
import androidx.core.content.ContextCompat
import cn.com.torrovo.R
import cn.com.torrovo.page.common.selectArea.viewmodel.SelectAreaCodeViewModel
import unnamed.ActivitySelectAreaCodeBinding
import unnamed.StorageConfig
import unnamed.ifNull

/**
 * 选择区号
 */
class NewSelectAreaCodeActivity : NewSelectAreaCodeActivityMain<ActivitySelectAreaCodeBinding, SelectAreaCodeViewModel>() {

    var selectCountryCode = ""

    override fun initParam(savedInstanceState: Bundle?) {
        super.initParam(savedInstanceState)
        // When the extra is absent, the code stored by StorageConfig is used. The value is kept in
        // this activity's field, not on the view model.
        selectCountryCode = intent?.extras?.getString("selectCountryCode", StorageConfig.getCountryCode()).ifNull()
    }

    override fun initView() {
        super.initView()
        mBinding.tvHighlight.setTextColor(ContextCompat.getColor(this, R.color.c034854))
    }
}
