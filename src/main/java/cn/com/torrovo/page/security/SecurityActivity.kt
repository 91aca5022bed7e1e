/*
 * Shows a security rating and per-item status derived from SecurityStatusData.Obj. The rating
 * comes from how many of the passkey and two-factor flags are true: two gives strong, one gives
 * fair and none gives weak, each with its own text color. Null data is rated weak, hides c and
 * marks both h and p unavailable. When the view model's needShowLock returns true, p's status icon
 * is hidden in either case.
 */
package cn.com.torrovo.page.security

import android.view.View
import cn.com.torrovo.R
import cn.com.torrovo.data.account.SecurityStatusData
import unnamed.CollectionUtils
import unnamed.SecurityActivityBinding

class SecurityActivity : SecurityActivityMain<SecurityActivityBinding, SecurityViewModel>() {


    override fun initView() {
        super.initView()
        mBinding.q.visibility = View.GONE
    }

    override fun showSecurityStatus(data: SecurityStatusData.Obj?) {
        if (data != null){
            // `== true` turns a null flag into false, and the number of true entries in levels
            // picks the rating. For example, passkey true and two-factor null gives 1, which is
            // fair.
            val levels = CollectionUtils.q(
                data.passKeyStatus == true,
                data.twoFactorUser == true,
            )
            val count = levels.count { it }
            when(count) {
                1 -> {
                    mBinding.t.text = getString(R.string.fair)
                    mBinding.t.setTextColor(getColor(R.color.cff8e5c))
                }
                2 -> {
                    mBinding.t.text = getString(R.string.strong)
                    mBinding.t.setTextColor(getColor(R.color.c00c79c))
                }
                else -> {
                    mBinding.t.text = getString(R.string.weak)
                    mBinding.t.setTextColor(getColor(R.color.cf44040))
                }
            }

            mBinding.c.visibility = View.VISIBLE
            mBinding.h.setRightStatusResource(if (data.twoFactorUser == true) availableRes else unavailableRes)
            mBinding.p.setRightStatusResource(if (data.passKeyStatus == true) availableRes else unavailableRes)
        } else {
            mBinding.t.text = getString(R.string.weak)
            mBinding.t.setTextColor(getColor(R.color.cf44040))
            mBinding.c.visibility = View.GONE
            mBinding.h.setRightStatusResource(unavailableRes)
            mBinding.p.setRightStatusResource(unavailableRes)
        }

        mBinding.p.showRightStatusIcon(!mViewModel.needShowLock())
    }
}
