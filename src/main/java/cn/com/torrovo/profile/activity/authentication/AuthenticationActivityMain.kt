/*
 * Shows a verification screen with a header (image from ivIcon's source, user name), two tab pages
 * in a ViewPager2, level badges and a checklist of rows. initView builds the pages and draws every
 * checklist row except the bank row in its not-passed look. Each onResume calls getAuditStatusApi
 * on the view model, and the observer registered in initListener hands every emitted
 * AuditStatusData.Obj to updateAuditStatus. updateAuditStatus restyles the badges and rows from
 * the status codes. Companion helpers turn an English keyword into a label, colours, background
 * and start icon on any TextView, and startActivity builds the launching intent.
 */
package cn.com.torrovo.profile.activity.authentication

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.content.res.ColorStateList
import android.graphics.drawable.Drawable
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.widget.TextViewCompat
import androidx.fragment.app.Fragment
import cn.com.torrovo.R
import cn.com.torrovo.common.mvvm.base.BaseMvvmActivity
import cn.com.torrovo.data.account.AuditStatusData
import unnamed.ActivityAuthenticationBinding
import unnamed.CollectionUtils
import unnamed.ContextColorUtils
import unnamed.ImageLoader2
import unnamed.IndicatorType
import unnamed.LazyFactory
import unnamed.StringUtils3
import unnamed.TabLayoutPagerBinder
import unnamed.UserSession

/**
 * The type parameters let a subclass bring a binding extending ActivityAuthenticationBinding and a
 * view model extending AuthViewModel; the companion startActivity targets AuthenticationActivity,
 * not this class.
 */
open class AuthenticationActivityMain<VB : ActivityAuthenticationBinding, VM : AuthViewModel> :
    BaseMvvmActivity<VB, VM>(),
    View.OnClickListener {
    /**
     * The readers touch intent, which an Activity only has once it is attached, so they cannot run
     * while fields are initialised; the wrappers are read through value, first from initView.
     */
    private val nameLazy = LazyFactory.create { this.readNameExtra() }
    private val iconLazy = LazyFactory.create { this.readIconExtra() }
    private val indexLazy = LazyFactory.create { this.readIndexExtra() }

    /**
     * startActivity always puts an "icon" extra, possibly null; getStringExtra then returns null,
     * so a caller passing icon = null gets UserSession.getPic() here.
     */
    private fun readIconExtra(): String? {
        val icon = intent.getStringExtra("icon")
        return if (icon != null) icon else UserSession.getPic()
    }

    /**
     * A missing extra gives 0, the first page (Standard) in initView's fragment order.
     */
    private fun readIndexExtra(): Int {
        return intent.getIntExtra("index", 0)
    }

    /**
     * Same fallback as the icon: a null or absent "name" extra gives UserSession.getUserName().
     */
    private fun readNameExtra(): String? {
        val name = intent.getStringExtra("name")
        return if (name != null) name else UserSession.getUserName()
    }

    private fun getIndex(): Int {
        return indexLazy.value
    }

    private fun getName(): String? {
        return nameLazy.value
    }

    fun getIcon(): String? {
        return iconLazy.value
    }

    /**
     * isPass chooses between the pass colour attribute and the muted one, used for both the left
     * drawable and the text. Index 0 of getCompoundDrawables is the left slot, not the start slot.
     * With no left drawable, only the text colour changes. The withdrawal title is the exception:
     * its left image is replaced rather than tinted.
     */
    open fun changeTextViewLeftDrawAndColor(textView: TextView, isPass: Boolean) {
        val compoundDrawables = textView.getCompoundDrawables()
        val drawable = compoundDrawables[0]
        if (isPass) {
            if (drawable != null && drawable.mutate() != null) {
                // The colour attribute is resolved against the current theme at each call, so
                // restyling after a theme change picks up the new value.
                if (textView.getId() != R.id.tvTitleWithdrawal) {
                    // 获取值的时候，根据当前不同的主题，里面的值会发生变化
                    TextViewCompat.setCompoundDrawableTintList(
                        textView,
                        ColorStateList.valueOf(
                            ContextColorUtils.getAttrColor(
                                this,
                                R.attr.color_c1e1e1e_cebffffff
                            )
                        )
                    )
                } else {
                    // Passing null for the other three slots clears any top, right or bottom
                    // drawable on this view.
                    textView.setCompoundDrawablesWithIntrinsicBounds(
                        ContextCompat.getDrawable(
                            this, ContextColorUtils.getAttrResId(
                                this,
                                R.attr.imgPermissionWithdrawal
                            )
                        ), null, null, null
                    )
                }
            }
            // Runs whether or not a left drawable exists, so every row gets at least the text
            // colour for its state.
            textView.setTextColor(
                ContextColorUtils.getAttrColor(
                    this,
                    R.attr.color_c1e1e1e_cebffffff
                )
            )
        } else {
            // Mirror of the pass branch, with the muted colour attribute and the failed withdrawal
            // image.
            if (drawable != null && drawable.mutate() != null) {
                if (textView.getId() != R.id.tvTitleWithdrawal) {
                    TextViewCompat.setCompoundDrawableTintList(
                        textView,
                        ColorStateList.valueOf(
                            ContextColorUtils.getAttrColor(
                                this,
                                R.attr.color_c731e1e1e_c61ffffff
                            )
                        )
                    )
                } else {
                    textView.setCompoundDrawablesWithIntrinsicBounds(
                        ContextCompat.getDrawable(
                            this, ContextColorUtils.getAttrResId(
                                this,
                                R.attr.imgPermissionWithdrawalFailed
                            )
                        ), null, null, null
                    )
                }
            }
            textView.setTextColor(
                ContextColorUtils.getAttrColor(
                    this,
                    R.attr.color_c731e1e1e_c61ffffff
                )
            )
        }
    }

    /**
     * The observer is tied to this activity's lifecycle, so LiveData only delivers while it is
     * started and drops the observer on destroy.
     */
    override fun initListener() {
        super.initListener()
        mViewModel.accountStatusLiveData.observe(
            this
        ) { onAuditStatusChanged(it) }
    }

    /**
     * Fills the header from the lazy values, falling back to an empty string, and sets up the
     * pager before any status has arrived.
     */
    @SuppressLint("SetTextI18n")
    override fun initView() {
        // 显示 头像
        ImageLoader2.load(this, getIcon() ?: "", mBinding.ivIcon)
        // 显示 用户名
        mBinding.userName.text = getName() ?: ""

        // title 缓存
        val titles: MutableList<String> =
            CollectionUtils.mutableListOf(getString(R.string.standard), getString(R.string.plus))
        // Fragment order must match titles order: position 0 is Standard and 1 is Plus, which is
        // what the "index" extra selects.
        val fragments: MutableList<Fragment> =
            CollectionUtils.mutableListOf(AuthStandardFragment(), AuthPlusFragment())

        // The pager is filled first, then the tab layout is bound to that pager with the same
        // titles and a line indicator.
        val viewPager2 = mBinding.viewPager
        TabLayoutPagerBinder.bindPager(
            viewPager2, fragments, titles, supportFragmentManager, this
        )
        TabLayoutPagerBinder.bindTabLayout(
            mBinding.tabLayout,
            viewPager2,
            titles,
            IndicatorType.LINE_INDICATOR
        )

        // A limit equal to the page count (2) keeps both fragments alive when the user switches
        // tabs.
        mBinding.viewPager.setOffscreenPageLimit(fragments.size)
        // Blocks the pages' children from taking focus.
        mBinding.viewPager.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS)
        // Swiping is turned off, so only setCurrentItem and the bound tabs change the page.
        mBinding.viewPager.setUserInputEnabled(false)
        // If bindPager has set an adapter, ViewPager2 clamps the index to its range, so an index
        // of 5 opens the last page and -1 the first.
        mBinding.viewPager.setCurrentItem(getIndex())

        // Grey starting look for four rows; titleBank keeps its layout state until the first
        // status arrives.
        changeTextViewLeftDrawAndColor(mBinding.titleAccount, false)
        changeTextViewLeftDrawAndColor(mBinding.titleDeposit, false)
        changeTextViewLeftDrawAndColor(mBinding.titleTrade, false)
        changeTextViewLeftDrawAndColor(mBinding.titleWithdrawal, false)
    }

    /**
     * A null status passes through; updateAuditStatus then does nothing and the previous look
     * stays.
     */
    private fun onAuditStatusChanged(obj: AuditStatusData.Obj?) {
        this.updateAuditStatus(obj)
    }

    /**
     * Branches on the string's hash, then confirms with equals. A one-character code hashes to its
     * char value ("0" is 48, "9" is 57), and "-1" hashes to 45*31+49 = 1444. Mapping: "0" and "4"
     * give Under Review, "1" gives Verified, "2" and "9" give Rejected, "3" and "-1" give
     * Unverified. Null or any other code falls out of the when and reaches the Unverified call at
     * the end.
     */
    fun updateAccountStatus(obj: AuditStatusData.Obj) {
        val accountAuditStatus = obj.accountAuditStatus
        if (accountAuditStatus != null) {
            when (accountAuditStatus.hashCode()) {
                48 -> if (accountAuditStatus == "0") {
                    applyStatusStyle(mBinding.verifiedLv1State, "Under Review")
                    return
                }

                49 -> if (accountAuditStatus == "1") {
                    applyStatusStyle(mBinding.verifiedLv1State, "Verified")
                    return
                }

                50 -> if (accountAuditStatus == "2") {
                    applyStatusStyle(mBinding.verifiedLv1State, "Rejected")
                    return
                }

                51 -> if (accountAuditStatus == "3") {
                    applyStatusStyle(mBinding.verifiedLv1State, "Unverified")
                    return
                }

                52 -> if (accountAuditStatus == "4") {
                    applyStatusStyle(mBinding.verifiedLv1State, "Under Review")
                    return
                }

                57 -> if (accountAuditStatus == "9") {
                    applyStatusStyle(mBinding.verifiedLv1State, "Rejected")
                    return
                }

                1444 -> if (accountAuditStatus == "-1") {
                    applyStatusStyle(mBinding.verifiedLv1State, "Unverified")
                    return
                }
            }
        }
        applyStatusStyle(mBinding.verifiedLv1State, "Unverified")
    }

    /**
     * Level-two badge: "0" and "4" give Under Review, "2" gives Verified, "3" gives Rejected.
     * Null, "1" or anything else gives Unverified. The passing code here is "2", while the
     * account's passing code is "1".
     */
    fun updatePoiStatus(obj: AuditStatusData.Obj) {
        when (obj.poiAuditStatus) {
            "0" -> applyStatusStyle(mBinding.verifiedLv2State, "Under Review")
            "2" -> applyStatusStyle(mBinding.verifiedLv2State, "Verified")
            "3" -> applyStatusStyle(mBinding.verifiedLv2State, "Rejected")
            "4" -> applyStatusStyle(mBinding.verifiedLv2State, "Under Review")
            else -> applyStatusStyle(mBinding.verifiedLv2State, "Unverified")
        }
    }

    /**
     * Overall badge: account "1" with poi "2" gives Verified; exactly one of them passing gives
     * Semi-Verified (for example account "1", poi "0"); neither gives Get Verified.
     */
    fun updateAuditStatus(obj: AuditStatusData.Obj?) {
        if (obj != null) {
            updateAccountStatus(obj)
            updatePoiStatus(obj)
            if ("1" == obj.accountAuditStatus && "2" == obj.poiAuditStatus) {
                applyStatusStyle(
                    mBinding.verifiedState,
                    "Verified"
                )
            } else if ("1" == obj.accountAuditStatus || "2" == obj.poiAuditStatus) {
                applyStatusStyle(
                    mBinding.verifiedState,
                    "Semi-Verified"
                )
            } else {
                applyStatusStyle(
                    mBinding.verifiedState,
                    "Get Verified"
                )
            }

            // Account and deposit rows follow the account code, trade follows poi, and withdrawal
            // follows poaAuditStatus, which has no badge of its own.
            changeTextViewLeftDrawAndColor(mBinding.titleAccount, "1" == obj.accountAuditStatus)
            changeTextViewLeftDrawAndColor(mBinding.titleDeposit, "1" == obj.accountAuditStatus)
            changeTextViewLeftDrawAndColor(mBinding.titleTrade, "2" == obj.poiAuditStatus)
            changeTextViewLeftDrawAndColor(mBinding.titleWithdrawal, "2" == obj.poaAuditStatus)
            val ibtPoaAuditStatus = obj.ibtPoaAuditStatus
            val ibtPoiAuditStatus = obj.ibtPoiAuditStatus
            // Null and blank are treated alike. The bank row is hidden only when both ibt codes
            // are null or blank. It is shown in pass style only when both are "2", and otherwise
            // shown muted: poa "2" with poi "" gives a visible grey row.
            if ((ibtPoaAuditStatus == null || StringUtils3.isBlank(ibtPoaAuditStatus)) &&
                (ibtPoiAuditStatus == null || StringUtils3.isBlank(ibtPoiAuditStatus))
            ) {
                changeTextViewLeftDrawAndColor(mBinding.titleBank, false)
                mBinding.titleBank.setVisibility(View.GONE)
            } else if ("2" == obj.ibtPoaAuditStatus && "2" == obj.ibtPoiAuditStatus) {
                changeTextViewLeftDrawAndColor(mBinding.titleBank, true)
                mBinding.titleBank.setVisibility(View.VISIBLE)
            } else {
                changeTextViewLeftDrawAndColor(mBinding.titleBank, false)
                mBinding.titleBank.setVisibility(View.VISIBLE)
            }
        }
    }

    /**
     * Runs on every resume, so the status is asked for again each time the user comes back to this
     * screen.
     */
    public override fun onResume() {
        super.onResume()
        mViewModel.getAuditStatusApi()
    }

    /**
     * The numeric codes are those returned by the server; several names share a value ("0" and "4"
     * each appear twice). The English keywords below are lookup keys: the text actually shown
     * comes from string resources in getStatusLabel.
     */
    companion object {
        const val TYPE_SUBMITTED = "0"

        // lv2
        const val TYPE_PENDING = "1"

        // 通过
        const val TYPE_COMPLETED = "2"

        const val TYPE_REAUDIT = "4"
        const val TYPE_REJECTED = "3"

        // lv1 待提交
        const val TYPE_LV1_NOTSUBMITTED = "-1"

        // lv1 已提交
        const val TYPE_LV1_SUBMITTED = "0"

        // lv1 待审核
        const val TYPE_LV1_REAUDIT = "4"
        const val TYPE_LV1_PENDING = "3"

        // lv1 拒绝
        const val TYPE_LV1_REJECTED9 = "9"
        const val TYPE_LV1_REJECTED2 = "2"
        /**
         * Keys accepted by setStatusIcon.
         */
        const val PASS_STATUS_GREY = "grey"
        const val PASS_STATUS_GREEN = "green"
        const val PASS_STATUS_ORANGE: String = "orange"

        // type
        const val TEXTVIEW_TYPE_REJECTED: String = "Rejected"
        const val TEXTVIEW_TYPE_VERIFIED: String = "Verified"
        const val TEXTVIEW_TYPE_UNDER_REVIEW: String = "Under Review"
        const val TEXTVIEW_TYPE_SEMI_VERIFIED: String = "Semi-Verified"
        const val TEXTVIEW_TYPE_GET_VERIFIED: String = "Get Verified"
        const val TEXTVIEW_TYPE_UN_VERIFIED: String = "Unverified"
        const val PASS_STATUS_REJECTED: String = "Rejected"

        /**
         * Puts the icon in the start slot, which is the right side in right-to-left layouts.
         * "Rejected" matches PASS_STATUS_REJECTED, whose value equals TEXTVIEW_TYPE_REJECTED. Null
         * and unknown keys get the same grey circle as "grey".
         */
        fun setStatusIcon(textView: TextView, statusType: String?) {
            val drawable: Drawable?
            drawable = when (statusType) {
                "green" -> ContextCompat.getDrawable(
                    textView.getContext(),
                    R.drawable.icon2_cb_tick_circle_c15b374
                )

                PASS_STATUS_ORANGE -> ContextCompat.getDrawable(
                    textView.getContext(),
                    R.drawable.icon2_cb_tick_circle_ce35728
                )

                "grey" -> ContextCompat.getDrawable(
                    textView.getContext(),
                    R.drawable.draw_bitmap_circle_right_c731e1e1e_c61ffffff
                )

                PASS_STATUS_REJECTED -> ContextCompat.getDrawable(
                    textView.getContext(),
                    R.drawable.icon2_close_circle_cb
                )

                else -> ContextCompat.getDrawable(
                    textView.getContext(),
                    R.drawable.draw_bitmap_circle_right_c731e1e1e_c61ffffff
                )
            }
            if (drawable != null) {
                drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight())
            }
            textView.setCompoundDrawablesRelativeWithIntrinsicBounds(drawable, null, null, null)
        }

        /**
         * The keyword is only a key: "Semi-Verified" shows R.string.partially_verified. Any
         * unmatched key, including "Unverified", shows R.string.unverified.
         */
        fun getStatusLabel(context: Context, statusType: String): String {
            when (statusType) {
                "Rejected" -> return context.getString(R.string.rejected)
                "Under Review" -> return context.getString(R.string.under_review)
                TEXTVIEW_TYPE_SEMI_VERIFIED -> return context.getString(R.string.partially_verified)
                TEXTVIEW_TYPE_VERIFIED -> return context.getString(R.string.verified)
                TEXTVIEW_TYPE_GET_VERIFIED -> return context.getString(R.string.get_verified)
                else -> return context.getString(R.string.unverified)
            }
        }

        /**
         * Sets label, text colour, pill background and start icon for one keyword, then returns
         * the view's current text. A keyword that matches no branch leaves the view unchanged, and
         * its old text is returned.
         */
        fun applyStatusStyle(textView: TextView, statusType: String): CharSequence {
            when (statusType) {
                TEXTVIEW_TYPE_VERIFIED -> {
                    textView.setText(getStatusLabel(textView.getContext(), statusType))
                    textView.setTextColor(
                        ContextCompat.getColor(
                            textView.getContext(),
                            R.color.c00c79c
                        )
                    )
                    textView.setBackground(
                        ContextCompat.getDrawable(
                            textView.getContext(),
                            R.drawable.draw_shape_ce5f7f3_c283b3d_r100
                        )
                    )
                    // Bounds are set to the intrinsic size before the drawable goes into the start
                    // slot; a null resource leaves the slot empty.
                    val tickIcon = ContextCompat.getDrawable(
                        textView.getContext(),
                        R.drawable.bitmap_img_source_tick11x8_c00c79c
                    )
                    if (tickIcon != null) {
                        tickIcon.setBounds(
                            0,
                            0,
                            tickIcon.getIntrinsicWidth(),
                            tickIcon.getIntrinsicHeight()
                        )
                    }
                    textView.setCompoundDrawablesRelativeWithIntrinsicBounds(
                        tickIcon,
                        null,
                        null,
                        null
                    )
                }

                // Same layout as Verified, but with the orange colour, background and tick
                // resources.
                TEXTVIEW_TYPE_SEMI_VERIFIED -> {
                    textView.setText(getStatusLabel(textView.getContext(), statusType))
                    textView.setTextColor(
                        ContextCompat.getColor(
                            textView.getContext(),
                            R.color.cff8e5c
                        )
                    )
                    textView.setBackground(
                        ContextCompat.getDrawable(
                            textView.getContext(),
                            R.drawable.draw_shape_cfcebe5_c3e3535_r100
                        )
                    )
                    val tickIcon = ContextCompat.getDrawable(
                        textView.getContext(),
                        R.drawable.bitmap_img_source_tick11x8_ce35728
                    )
                    if (tickIcon != null) {
                        tickIcon.setBounds(
                            0,
                            0,
                            tickIcon.getIntrinsicWidth(),
                            tickIcon.getIntrinsicHeight()
                        )
                    }
                    textView.setCompoundDrawablesRelativeWithIntrinsicBounds(
                        tickIcon,
                        null,
                        null,
                        null
                    )
                }

                "Unverified", TEXTVIEW_TYPE_GET_VERIFIED -> {
                    textView.setText(getStatusLabel(textView.getContext(), statusType))
                    // The only branch whose text colour comes from a theme attribute instead of a
                    // fixed colour resource. "Unverified" and "Get Verified" share this styling
                    // but differ in label.
                    textView.setTextColor(
                        ContextColorUtils.getAttrColor(
                            textView.getContext(),
                            R.attr.color_ca61e1e1e_c99ffffff
                        )
                    )
                    textView.setBackground(
                        ContextCompat.getDrawable(
                            textView.getContext(),
                            R.drawable.draw_shape_ce8e8e8_c414348_r100
                        )
                    )
                    textView.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, null, null)
                }

                TEXTVIEW_TYPE_REJECTED -> {
                    textView.setText(getStatusLabel(textView.getContext(), statusType))
                    textView.setTextColor(
                        ContextCompat.getColor(
                            textView.getContext(),
                            R.color.cf44040
                        )
                    )
                    textView.setBackground(
                        ContextCompat.getDrawable(
                            textView.getContext(),
                            R.drawable.draw_shape_cfae9e8_c3c2d32_r100
                        )
                    )
                    // Rejected and Under Review clear all four compound drawables, removing any
                    // tick left from an earlier Verified style.
                    textView.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, null, null)
                }

                "Under Review" -> {
                    textView.setText(getStatusLabel(textView.getContext(), statusType))
                    textView.setTextColor(
                        ContextCompat.getColor(
                            textView.getContext(),
                            R.color.common_down_color
                        )
                    )
                    textView.setBackground(
                        ContextCompat.getDrawable(
                            textView.getContext(),
                            R.drawable.draw_shape_cf9ebe6_c3b2f2f_r100
                        )
                    )
                    textView.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, null, null)
                }
            }
            return textView.getText()
        }

        /**
         * 公共跳转入口
         */
        fun startActivity(
            context: Context,
            name: String? = null,
            icon: String? = null,
            index: Int = 0
        ) {
            // Every extra is written even when null or the default 0, so the readers above fall
            // back to the session for a null name or icon and open the first page for index 0.
            val intent = Intent(
                context,
                AuthenticationActivity::class.java
            )
            intent.putExtra("name", name)
            intent.putExtra("icon", icon)
            intent.putExtra("index", index)
            context.startActivity(intent)
        }
    }
}
