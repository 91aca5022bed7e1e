/*
 * Shows the current user's verification status, splits it into two tabbed pages, and re-fetches
 * that status every time the screen resumes. onResume shows a loading dialog and asks the view
 * model for audit status, and the observer set in initListeners hides the dialog and passes the
 * result to updateVerificationStatus. That method sets the status labels through setStatusText and
 * colours the title rows through applyTabStyle. The companion helpers style any TextView, so other
 * screens can call them too. initViews builds the two tab pages; the name and avatar come from
 * intent extras and fall back to the logged-in user's data.
 */
package cn.com.obmerel.profile.activity.authentication

import android.content.Context
import android.content.Intent
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.activity.viewModels
import androidx.core.content.ContextCompat
import androidx.core.view.isGone
import androidx.lifecycle.Observer
import cn.com.obmerel.R
import cn.com.obmerel.common.base.activity.BaseActivity
import cn.com.obmerel.data.account.AuditStatusData
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import unnamed.AuthViewModel
import unnamed.AuthenticationBinding
import unnamed.DrawableUtils
import unnamed.FontUtils
import unnamed.ImageLoader2
import unnamed.TabFragment
import unnamed.TabPagerAdapter
import unnamed.ThemeManager
import unnamed.UserManager

class AuthenticationActivity : BaseActivity() {

    /**
     * Inflated lazily on first access; onCreate touches it first through setContentView, so every
     * later use works on the same view tree that is on screen.
     */
    private val binding by lazy { AuthenticationBinding.inflate(layoutInflater) }
    private val viewModel : AuthViewModel by viewModels()
    /**
     * start always puts both extras, even as null, so a null argument makes getStringExtra return
     * null and the UserManager value is used instead.
     */
    private val name by lazy { intent.getStringExtra("name") ?: UserManager.getInstance().getUserData().getUserName() }
    private val icon by lazy { intent.getStringExtra("icon") ?: UserManager.getInstance().getUserData().getUserIcon() }

    companion object {
        /**
         * Both extras are optional; leaving one out makes the activity fall back to the stored
         * user name or icon.
         */
        fun start(
            context: Context,
            name: String? = null,
            icon: String? = null
        ) {
            val intent = Intent(context, AuthenticationActivity::class.java).apply {
                putExtra("name", name)
                putExtra("icon", icon)
            }
            context.startActivity(intent)
        }

        /**
         * Turns the label into a clipped pill with localized text, a text colour, a background and
         * an optional leading icon, and returns the TextView's resulting text. Only "Verified" and
         * "Semi-Verified" get an icon. For example, "Verified" gives green text on a
         * theme-dependent background with a green check drawable at the start.
         */
        fun setStatusText(tv: TextView, type: String): CharSequence {
            tv.outlineProvider = StatusOutlineProvider()
            tv.clipToOutline = true
            // A branch that yields null still runs the drawable call below, which removes an icon
            // left from an earlier status, such as a check mark when the status goes from Verified
            // to Rejected.
            val drawable = when (type) {
                "Get Verified" -> {
                    tv.text = tv.context.getString(R.string.get_verified)
                    tv.setTextColor(ThemeManager.getInstance().getAttrColor(tv.context, R.attr.color_ca63d3d3d_c61ffffff))
                    tv.setBackgroundColor(ThemeManager.getInstance().getAttrColor(tv.context, R.attr.color_c1f3d3d3d_c393e50))
                    null
                }
                "Verified" -> {
                    tv.text = tv.context.getString(R.string.verified)
                    tv.setTextColor(ContextCompat.getColor(tv.context, R.color.c07cca4))
                    tv.setBackgroundColor(ThemeManager.getInstance().getAttrColor(tv.context, R.attr.color_ceefaf8_c203140))
                    ContextCompat.getDrawable(tv.context, R.drawable.bitmap_right_bold_8x6_c07cca4)
                }
                "Unverified" -> {
                    tv.text = tv.context.getString(R.string.unverified)
                    tv.setTextColor(ThemeManager.getInstance().getAttrColor(tv.context, R.attr.color_ca63d3d3d_c61ffffff))
                    tv.setBackgroundColor(ThemeManager.getInstance().getAttrColor(tv.context, R.attr.color_c1f3d3d3d_c393e50))
                    null
                }
                "Under Review" -> {
                    tv.text = tv.context.getString(R.string.under_review)
                    tv.setTextColor(ContextCompat.getColor(tv.context, R.color.c3eadff))
                    tv.setBackgroundColor(ContextCompat.getColor(tv.context, R.color.c1f3eadff))
                    null
                }
                "Semi-Verified" -> {
                    tv.text = tv.context.getString(R.string.semi_verified)
                    tv.setTextColor(ContextCompat.getColor(tv.context, R.color.cffae00))
                    tv.setBackgroundColor(ThemeManager.getInstance().getAttrColor(tv.context, R.attr.color_cfef9ec_c2f2f34))
                    ContextCompat.getDrawable(tv.context, R.drawable.bitmap_right_bold_8x6_cffae00)
                }
                "Rejected" -> {
                    tv.text = tv.context.getString(R.string.rejected)
                    tv.setTextColor(ContextCompat.getColor(tv.context, R.color.cf21852))
                    tv.setBackgroundColor(ThemeManager.getInstance().getAttrColor(tv.context, R.attr.color_cfbebeb_c2c243a))
                    null
                }
                else -> {
                    // An unknown type skips the drawable reset, so the text, colours and icon stay
                    // as they were; only the outline clipping has been applied.
                    return tv.text
                }
            }

            drawable?.setBounds(0, 0, drawable.intrinsicWidth, drawable.intrinsicHeight)
            tv.setCompoundDrawablesRelativeWithIntrinsicBounds(drawable,null, null, null)

            return tv.text
        }

        /**
         * Picks a leading icon from either a status word or a colour keyword; null or any other
         * value gets the same grey icon as "grey". The top, end and bottom drawables are cleared.
         */
        fun setStatusIcon(tv: TextView, s: String?) {
            val drawable = when (s) {
                "Rejected" -> {
                    ContextCompat.getDrawable(tv.context, R.drawable.x_icons_verified_reject)
                }

                "green" -> {
                    ContextCompat.getDrawable(tv.context, R.drawable.right_icon_checkbox_agree_selected)
                }

                "grey" -> {
                    ContextCompat.getDrawable(tv.context, R.drawable.draw_bitmap_circle_right_c733d3d3d_c61ffffff)
                }

                "orange" -> {
                    ContextCompat.getDrawable(tv.context, R.drawable.bitmap_circle_right_c3eadff)
                }

                else -> {
                    ContextCompat.getDrawable(tv.context, R.drawable.draw_bitmap_circle_right_c733d3d3d_c61ffffff)
                }
            }

            drawable?.setBounds(0, 0, drawable.intrinsicWidth, drawable.intrinsicHeight)
            tv.setCompoundDrawablesRelativeWithIntrinsicBounds(drawable, null, null, null)
        }
    }

    private fun applyTabStyle(view: TextView, isSelected: Boolean) {
        // Index 0 of the relative drawables is the start drawable; the tint is applied to that
        // instance directly, and a view without one only gets its text restyled.
        val d: Drawable? = view.compoundDrawablesRelative[0]
        if (isSelected) {
            d?.setTint(ContextCompat.getColor(this, R.color.c3eadff))
            view.setTextColor(ContextCompat.getColor(this, R.color.c3eadff))
            view.setTextAppearance(R.style.medium_font)
        } else {
            d?.setTint(ThemeManager.getInstance().getAttrColor(this, R.attr.color_c733d3d3d_c61ffffff))
            view.setTextColor(ThemeManager.getInstance().getAttrColor(this, R.attr.color_c733d3d3d_c61ffffff))
            view.setTextAppearance(R.style.regular_font)
        }
    }

    /**
     * A null obj leaves every view unchanged; the loading dialog has already been hidden by then.
     * The overall label is Verified when account is "1" and POI is "2", Semi-Verified when exactly
     * one of these holds, and Get Verified otherwise. For example, account "1" with POI "4" gives
     * Semi-Verified, with level 1 shown as Verified and level 2 as Under Review.
     */
    private fun updateVerificationStatus(obj: AuditStatusData.Obj?) {
        if (obj != null) {
            updateAccountStatus(obj)
            updatePoiStatus(obj)
            if (obj.accountAuditStatus == "1" && obj.poiAuditStatus == "2") {
                setStatusText(binding.tvVerifiedState, "Verified")
            } else if (obj.accountAuditStatus == "1" || obj.poiAuditStatus == "2") {
                setStatusText(binding.tvVerifiedState, "Semi-Verified")
            } else {
                setStatusText(binding.tvVerifiedState, "Get Verified")
            }

            // The account and deposit rows both depend on the account status; trade depends on the
            // POI status and withdrawal on the POA status.
            applyTabStyle(binding.tvTitleAcount, obj.accountAuditStatus == "1")
            applyTabStyle(binding.tvTitleDeposit, obj.accountAuditStatus == "1")

            applyTabStyle(binding.tvTitleTrade, obj.poiAuditStatus == "2")
            applyTabStyle(binding.tvTitleWithdrawal, obj.poaAuditStatus == "2")

            // The bank row is hidden only when both IBT fields are null or blank. It is
            // highlighted only when both are "2". If just one is "2" and the other is blank, the
            // row is shown without the highlight.
            if (obj.ibtPoaAuditStatus.isNullOrBlank() && obj.ibtPoiAuditStatus.isNullOrBlank()) {
                applyTabStyle(binding.tvTitleBank, false)
                binding.tvTitleBank.isGone = true
            } else if (obj.ibtPoaAuditStatus == "2" && obj.ibtPoiAuditStatus == "2") {
                applyTabStyle(binding.tvTitleBank, true)
                binding.tvTitleBank.isGone = false
            } else {
                applyTabStyle(binding.tvTitleBank, false)
                binding.tvTitleBank.isGone = false
            }
        }
    }

    private fun updatePoiStatus(obj: AuditStatusData.Obj) {
        // In the POI codes, "2" means verified and "3" means rejected; null and unknown codes show
        // Unverified.
        when (obj.poiAuditStatus) {
            "4", "0" -> {
                setStatusText(binding.tvVerifiedLv2State, "Under Review")
            }

            "3" -> {
                setStatusText(binding.tvVerifiedLv2State, "Rejected")
            }

            "2" -> {
                setStatusText(binding.tvVerifiedLv2State, "Verified")
            }

            else -> {
                setStatusText(binding.tvVerifiedLv2State, "Unverified")
            }
        }
    }

    private fun updateAccountStatus(obj: AuditStatusData.Obj) {
        // The account codes differ from the POI ones: "2" means rejected here, not verified, and
        // "1" means verified. Keep the two mappings separate.
        when (obj.accountAuditStatus) {
            "9", "2" -> {
                setStatusText(binding.tvVerifiedLv1State, "Rejected")
            }

            "1" -> {
                setStatusText(binding.tvVerifiedLv1State, "Verified")
            }

            "4", "0" -> {
                setStatusText(binding.tvVerifiedLv1State, "Under Review")
            }

            else -> {
                setStatusText(binding.tvVerifiedLv1State, "Unverified")
            }
        }
    }

    override fun onClick(v: View?) {
        super.onClick(v)
        // Only the back arrow in the title bar is handled; other clicks go to the base class only.
        when (v?.id) {
            R.id.ivLeft -> finish()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
    }

    override fun onResume() {
        super.onResume()
        // The dialog is shown before every request and is hidden by the LiveData observer, so each
        // resume pulls the status again.
        showLoadDialog()
        viewModel.requestAuditStatus()
    }

    override fun initListeners() {
        super.initListeners()
        binding.layoutTitle.ivLeft.setOnClickListener(this)

        // With the activity as lifecycle owner, updates are only delivered while it is started.
        // The dialog is hidden before the null checks, so a response with no data still dismisses
        // it.
        viewModel.auditStatusLiveData().observe(this, Observer { auditStatusData ->
            hideLoadDialog()
            val objData = auditStatusData?.data?.obj
            updateVerificationStatus(objData)
        })

        binding.tabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            // The styling here matches the index-0 branch in initViews; change both together.
            override fun onTabSelected(tab: TabLayout.Tab) {
                // 获取当前选中的Tab视图
                val tabView = binding.tabLayout.getTabAt(tab.position)
                val customView = tabView?.customView
                val tvTab = customView?.findViewById<TextView>(R.id.tvTab)
                tvTab?.setTextColor(getColor(R.color.cdeffffff))
                tvTab?.background = DrawableUtils.getDrawable(this@AuthenticationActivity, R.drawable.draw_shape_c3eadff_r6)
                tvTab?.typeface = FontUtils.getFont(this@AuthenticationActivity, R.font.centurygothic_medium)
            }

            // Puts the tab back to the theme text colour, clears its background and uses the
            // regular font.
            override fun onTabUnselected(tab: TabLayout.Tab) {
                // 获取取消选中的Tab视图
                val customView = tab.customView
                val tvTab = customView?.findViewById<TextView>(R.id.tvTab)
                tvTab?.setTextColor(ThemeManager.getInstance().getAttrColor(this@AuthenticationActivity, R.attr.color_ca63d3d3d_c99ffffff))
                tvTab?.background = null
                tvTab?.typeface = FontUtils.getFont(this@AuthenticationActivity, R.font.centurygothic_regular)
            }

            override fun onTabReselected(tab: TabLayout.Tab) {

            }
        })
    }

    override fun initViews() {
        super.initViews()
        // The avatar gets an empty string when no icon is available from either the extra or the
        // user data.
        binding.layoutTitle.tvTitle.setText(getString(R.string.authentication_center))
        ImageLoader2.load(this, icon ?: "", binding.ivAvatar)
        binding.tvName.setText(name ?: "")
        // Tab titles and fragments are paired by index, so both lists must stay the same length
        // and in the same order.
        val spolicy = arrayOf(getString(R.string.standard), getString(R.string.plus))
        val listTab = spolicy.asList()
        val listFragment = arrayOf<TabFragment>(
            StandardTabProvider.newInstance(), PlusTabProvider.newInstance()
        ).asList()
        binding.tabLayout.setTabRippleColorResource(android.R.color.transparent)
        listTab.forEach {
            binding.tabLayout.addTab(binding.tabLayout.newTab().setText(it))
        }

        binding.viewPager2.apply {
            // Blocks focus from moving into the pages' child views.
            descendantFocusability = ViewGroup.FOCUS_BLOCK_DESCENDANTS
            adapter = TabPagerAdapter(this@AuthenticationActivity, listFragment)
        }
        // Swiping is turned off, so pages change only when a tab is tapped.
        binding.viewPager2.isUserInputEnabled = false
        // With a limit equal to the page count, both fragments stay created while the user moves
        // between tabs.
        binding.viewPager2.offscreenPageLimit = listFragment.size

        // 关联tabLayout和viewPager
        TabLayoutMediator(binding.tabLayout, binding.viewPager2) { _, _ ->
        }.attach()

        // 设置Tab自定义视图及初始选中样式
        listTab.forEachIndexed { index, tabName ->
            binding.tabLayout.getTabAt(index)?.setCustomView(R.layout.item_deposit_tab)
            // Each custom view is looked up after the mediator has attached, and it takes its text
            // from listTab at the same index.
            val customView = binding.tabLayout.getTabAt(index)?.customView
            val tvTab = customView?.findViewById<TextView>(R.id.tvTab)
            tvTab?.text = tabName

            // Index 0 is styled as selected because ViewPager2 opens on page 0, and no select
            // callback runs for that first state.
            if (index == 0) {
                tvTab?.setTextColor(getColor(R.color.cdeffffff))
                tvTab?.background = DrawableUtils.getDrawable(this@AuthenticationActivity, R.drawable.draw_shape_c3eadff_r6)
                tvTab?.typeface = FontUtils.getFont(this@AuthenticationActivity, R.font.centurygothic_medium)
            } else {
                tvTab?.setTextColor(ThemeManager.getInstance().getAttrColor(this@AuthenticationActivity, R.attr.color_ca63d3d3d_c99ffffff))
                tvTab?.background = null
                tvTab?.typeface = FontUtils.getFont(this@AuthenticationActivity, R.font.centurygothic_regular)
            }
        }
    }
}
