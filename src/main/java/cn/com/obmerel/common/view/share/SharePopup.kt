/*
 * Shows a full-screen share sheet that pages through share cards, offers save, more and optional
 * copy-link buttons, and logs analytics for each choice. The companion's showShare logs an open
 * event and builds the popup. The override E binds the layout, registers the share callback and
 * calls initView, which uses shareType to pick the card list, step texts and event name;
 * refreshStepViews then fills the step rows and the button row. A button click first captures
 * shareBitmap, then checks storage permission and passes the bitmap and the first item's link to
 * ShareUtils. Picking an account fetches invitation data and rewrites every card's fields.
 */
package cn.com.obmerel.common.view.share

import android.content.Context
import android.graphics.Bitmap
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.r
import cn.com.obmerel.R
import cn.com.obmerel.common.view.dialog.GenericDialog
import cn.com.obmerel.common.view.popup.BottomSelectPopup
import cn.com.obmerel.common.view.popup.bean.ShareButton
import cn.com.obmerel.data.account.AccountTradeBean
import com.blankj.utilcode.util.PermissionUtils
import com.blankj.utilcode.util.c
import com.lxj.xpopup.core.BasePopupView
import com.lxj.xpopup.impl.FullScreenPopupView
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.launch
import org.json.JSONObject
import unnamed.AccountSelectAdapter
import unnamed.AnalyticsHelper
import unnamed.EmailEventManager
import unnamed.PermissionHelper
import unnamed.PopupAnimation
import unnamed.PopupBuilder
import unnamed.PopupCallback
import unnamed.RequestUtils
import unnamed.ScreenUtil2
import unnamed.ShareAdapter
import unnamed.ShareBinding
import unnamed.ShareButtonAdapter
import unnamed.ShareCallbackManager
import unnamed.ShareError
import unnamed.ShareHandler
import unnamed.ShareItem
import unnamed.ShareListener
import unnamed.ShareResult
import unnamed.ShareTypeItem
import unnamed.ShareUtils
import unnamed.SpUtils
import unnamed.ThemeManager
import unnamed.ToastUtils
import unnamed.ViewBitmapUtils
import unnamed.clickNoRepeat

class SharePopup(
    val activity: FragmentActivity,
    private val shareType: Int,
    private val shareDataList: MutableList<ShareItem>,
    private val hasAccountSelector: Boolean,
    private val accountList: MutableList<AccountTradeBean>?
) : FullScreenPopupView(activity) {
    /**
     * Null until E binds popupImplView, so every view access goes through binding?.
     */
    private var binding: ShareBinding? = null
    /**
     * Filled in onShareButtonClick before any save or share action runs, and read by saveImage,
     * shareToFacebook and shareMore.
     */
    private var shareBitmap: Bitmap? = null
    /**
     * Also serves as the "already initialised" flag in initShareHandler.
     */
    private var callbackManager: ShareCallbackManager? = null
    private var shareHandler: ShareHandler? = null
    /**
     * When true, refreshStepViews shows the copyable code row instead of the account selector
     * rows; only types 4101 and 4102 set it.
     */
    private var showCode = false
    /**
     * Set by each action just before trackShareEvent, which sends it as Media_source.
     */
    private var mediaSource = ""
    /**
     * Reset to the general event in initView and overridden for types 4101 and 4102.
     */
    private var eventName = ""
    /**
     * Kept as a field because onShareButtonClick asks this same manager for the first visible
     * card; rvShareButton gets its own separate manager.
     */
    private val layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
    private val requestUtils by lazy { RequestUtils(activity) }
    private val shareAdapter by lazy { ShareAdapter(hasAccountSelector) }
    /**
     * Bounds are set to the intrinsic size so the checkbox icons draw at full size beside the
     * text.
     */
    private val selectShowAccountDrawable by lazy {
        ContextCompat.getDrawable(context, R.drawable.right_icon_checkbox_agree_selected)?.apply {
            setBounds(0, 0, intrinsicWidth, intrinsicHeight)
        }
    }
    private val unSelectShowAccountDrawable by lazy {
        ContextCompat.getDrawable(context, R.drawable.draw_shape_oval_stroke_c733d3d3d_c61ffffff_s14)?.apply {
            setBounds(0, 0, intrinsicWidth, intrinsicHeight)
        }
    }
    /**
     * Starts with the account number stored under the same preference key that E shows in
     * tvSelectAccount, so list and label agree when the popup opens.
     */
    private val accountAdapter by lazy {
        AccountSelectAdapter(showSelectIcon = false).apply {
            setList(accountList)
            selectedAccount = SpUtils.getString("invitation_last_select_account")
            setOnItemClickListener { _, _, position -> onAccountItemClick(this, position) }
        }
    }
    /**
     * Built on first use; both onSelectAccountClick and onAccountItemClick call into this same
     * instance.
     */
    private val selectAccountDialog by lazy {
        BottomSelectPopup.build(context, context.getString(R.string.select_an_account), accountAdapter)
    }
    /**
     * Defaults to [save, more]; it is mutable so addCopyLinkButton can put copy_link in front,
     * e.g. type 4101 ends with [copy_link, save, more].
     */
    private val shareButtonList by lazy {
        arrayOf(
            ShareButton(
                type = "save",
                drawable = ThemeManager.getCurrentTheme().getAttrResId(context, R.attr.iconShareSave),
                text = context.getString(R.string.save)
            ),
            ShareButton(
                type = "more",
                drawable = ThemeManager.getCurrentTheme().getAttrResId(context, R.attr.iconShareMore),
                text = context.getString(R.string.more)
            )
        ).toMutableList()
    }
    private val adapter by lazy { ShareButtonAdapter() }

    public override fun E() {
        super.E()
        // Must come first: initShareHandler's callbacks and everything inside initView read
        // binding.
        binding = ShareBinding.bind(popupImplView)
        initShareHandler()
        binding?.run {
            val layoutParams = viewBottom.layoutParams
            // Shrinks the bottom spacer by half the navigation bar, e.g. 50dp at 3x density is
            // 150px, and a 144px bar gives 150 - 72 = 78px.
            layoutParams.height = ScreenUtil2.dp2px(context, 50) - getNavigationBarHeight(context) / 2
            viewBottom.layoutParams = layoutParams

            // Runs before the button adapter is wired below; initView ends in refreshStepViews,
            // which already calls adapter.setList.
            initView()

            tvSelectAccount.text = SpUtils.getString("invitation_last_select_account")
            tvCodeCopy.setOnClickListener { onCopyClick(this, it) }

            rvShareButton.layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
            rvShareButton.adapter = adapter
            adapter.setOnItemClickListener { _, _, position -> onShareButtonClick(this, position) }
            ivClose.setOnClickListener { onCloseClick(it) }
        }
    }

    /**
     * Reads showCode and hasAccountSelector, so it must run after initView has set them for the
     * current shareType.
     */
    fun refreshStepViews() {
        binding?.run {
            if (showCode) {
                tvStep1Title.visibility = View.VISIBLE
                tvCodeCopy.visibility = View.VISIBLE
                tvStep2Title.visibility = View.VISIBLE

                // The code shown and copied is always taken from the first share item; an empty
                // list leaves the text null.
                tvCodeCopy.text = shareDataList.getOrNull(0)?.code
            } else {
                if (hasAccountSelector) {
                    tvStep1Title.visibility = View.VISIBLE
                    tvSelectAccount.visibility = View.VISIBLE
                    tvShowAccount.visibility = View.VISIBLE
                    tvStep2Title.visibility = View.VISIBLE

                    tvStep1Title.text = context.getString(R.string.step_1_select_an_account)
                    tvStep2Title.text = context.getString(R.string.step_2_share)

                    tvSelectAccount.clickNoRepeat { onSelectAccountClick(it) }
                    // The show-account flag is stored across popups and defaults to true when
                    // never saved; the adapter is redrawn so every card picks it up.
                    shareAdapter.isShowAccount = SpUtils.getBoolean("ib_share_show_account", true)
                    shareAdapter.notifyDataSetChanged()
                    if (shareAdapter.isShowAccount) {
                        tvShowAccount.setCompoundDrawablesRelativeWithIntrinsicBounds(selectShowAccountDrawable, null, null, null)
                    } else {
                        tvShowAccount.setCompoundDrawablesRelativeWithIntrinsicBounds(unSelectShowAccountDrawable, null, null, null)
                    }
                    tvShowAccount.clickNoRepeat { onShowAccountClick(this, it) }
                } else {
                    tvStep1Title.visibility = View.GONE
                    tvCodeCopy.visibility = View.GONE
                    tvStep2Title.visibility = View.GONE
                }
            }
        }
        // Rebinds the button row from shareButtonList, which already holds any copy_link entry
        // that initView added.
        adapter.setList(shareButtonList)
    }

    fun initView() {
        // Reset here so that each call starts from the default code-hidden state and the general
        // event name.
        showCode = false
        eventName = "general_share_media_source_button_click"
        when (shareType) {
            // These types only load the given cards. Types not listed in this when load no cards
            // at all and go straight to refreshStepViews.
            4113, 65552 -> {
                refreshShareList(shareDataList)
            }
            4097 -> {
                val list = mutableListOf(ShareTypeItem(4097))
                binding?.clShareContent?.setBackgroundColor(
                    ThemeManager.getCurrentTheme().getAttrColor(context, R.attr.color_ce8e8e8_c212a47)
                )
                refreshShareList(shareDataList)
            }
            4098 -> {
                // Added before refreshStepViews, which pushes shareButtonList to the button row,
                // so the copy link button shows up first.
                addCopyLinkButton()
                refreshShareList(shareDataList)
            }
            4099,
            4100,
            4103,
            4104,
            4105 -> {
                refreshShareList(shareDataList)
            }
            // referral code share
            4101 -> {
                showCode = true
                refreshShareList(shareDataList)
                binding?.tvStep1Title?.text = context.getString(R.string.share_referral_code)
                binding?.tvStep2Title?.text = context.getString(R.string.share_referral_link_or_qr_code)
                eventName = "promo_referral_bonus_share_media_source_button_click"
                addCopyLinkButton()
            }
            // IB account share
            4102 -> {
                showCode = true
                binding?.run {
                    viewTop.visibility = View.GONE
                    tvStep1Title.text = context.getString(R.string.share_account_no)
                    tvStep2Title.text = context.getString(R.string.share_referral_link_or_qr_code)
                }
                // Type 4102 drops the card background and lets the content area wrap its height,
                // and it hides viewTop above.
                binding?.clShareContent?.setBackgroundColor(ContextCompat.getColor(context, R.color.transparent))
                val layoutParams = binding?.clShareContent?.layoutParams
                layoutParams?.height = ViewGroup.LayoutParams.WRAP_CONTENT
                binding?.clShareContent?.layoutParams = layoutParams
                eventName = "general_ib_share_media_source_button_click"
                addCopyLinkButton()
            }
        }
        refreshStepViews()
    }

    fun addCopyLinkButton() {
        // Index 0 puts copy_link ahead of save and more.
        shareButtonList.add(
            0, ShareButton(
                type = "copy_link",
                drawable = ThemeManager.getCurrentTheme().getAttrResId(context, R.attr.iconShareLink),
                text = context.getString(R.string.copy_link)
            )
        )
    }

    /**
     * When the save permissions are already granted, the action runs at once. Otherwise it runs
     * only from onGranted after the request; on denial a dialog offers the app settings screen and
     * the action is skipped.
     */
    fun checkStoragePermission(grantedAction: () -> Unit) {
        val permissions = PermissionHelper.getSavePermissions()
        if (PermissionUtils.isGranted(*permissions)) {
            grantedAction.invoke()
        } else {
            val requestPermissions = PermissionHelper.getSavePermissions()
            PermissionUtils.permission(*requestPermissions).callback(object : PermissionUtils.SimpleCallback {
                override fun onDenied() {
                    GenericDialog.Builder()
                        .setTitle(context.getString(R.string.save_failed))
                        .setDetail(context.getString(R.string.to_save_images))
                        .setRightText(context.getString(R.string.go_settings))
                        .setRightClick {
                            PermissionUtils.launchAppDetailsSettings()
                        }.show(context)
                }

                override fun onGranted() {
                    grantedAction()
                }
            }).request()
        }
    }

    /**
     * Shows the card list paged horizontally with the shared layoutManager and syncs the page
     * indicator with the snapped card.
     */
    fun refreshShareList(list: MutableList<ShareItem>) {
        binding?.run {
            rvShareContent.visibility = View.VISIBLE
            rvShareContent.layoutManager = layoutManager
            rvShareContent.adapter = shareAdapter
            // 创建SnapHelper实例
            val snapHelper = r()
            snapHelper.b(rvShareContent)
            shareAdapter.setList(list)
            // The indicator appears only for two or more cards; INVISIBLE keeps its space in the
            // layout, so the sheet height does not change for a single card.
            if (list.size > 1) {
                indicator.visibility = View.VISIBLE
                indicator.setPageCount(list.size)
            } else {
                indicator.visibility = View.INVISIBLE
            }
            // Each call attaches snapHelper and a new listener to rvShareContent.
            val listener = ScrollPageListener(snapHelper, this)
            rvShareContent.addOnScrollListener(listener)
        }
    }

    class ScrollPageListener(
        private val snapHelper: r, private val binding: ShareBinding
    ) : RecyclerView.OnScrollListener() {
        /**
         * Updates the indicator only once scrolling has stopped, so it changes once per settled
         * page rather than on every frame.
         */
        override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
            super.onScrollStateChanged(recyclerView, newState)
            if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                // 获取当前对齐的View
                val layoutManager = recyclerView.layoutManager
                val currentView = snapHelper.h(layoutManager)

                // 计算当前对齐的position
                val position = currentView?.let { layoutManager?.getPosition(it) }
                // With no snapped view or no layout manager, position stays null and the indicator
                // keeps its current page.
                position?.let { binding.indicator.setCurrentPage(it) }
            }
        }
    }

    /**
     * Returns 0 when the system dimen cannot be found, since getIdentifier reports a missing
     * resource as 0.
     */
    fun getNavigationBarHeight(context: Context): Int {
        val resources = context.resources
        val resourceId = resources.getIdentifier("navigation_bar_height", "dimen", "android")
        return if (resourceId > 0) {
            resources.getDimensionPixelSize(resourceId)
        } else 0
    }

    fun initShareHandler() {
        // The null check makes registration happen once per popup, even if this is called again.
        if (callbackManager == null) {
            callbackManager = ShareCallbackManager.create()
            shareHandler = ShareHandler(activity)
            callbackManager?.let { manager ->
                shareHandler?.registerCallback(manager, object : ShareListener<ShareResult> {
                    // Only success reaches the user as a toast; error and cancel below are just
                    // logged.
                    override fun onSuccess(result: ShareResult) {
                        c.G("share------onSuccess")
                        ToastUtils.show(context.getString(R.string.success))
                    }

                    override fun onError(error: ShareError) {
                        error.printStackTrace()
                        c.G("share------onError---->${error.message}")
                    }

                    override fun onCancel() {
                        c.G("share------onCancel")
                    }
                })
            }
        }
    }

    private fun onAccountItemClick(adapter: AccountSelectAdapter, position: Int) {
        val accountNo = adapter.data.getOrNull(position)?.acountCd
        // The choice is saved before the request, so a failed request still changes the stored
        // account, while tvSelectAccount is only updated on success.
        SpUtils.putString("invitation_last_select_account", accountNo)
        // If the request throws, this handler clears the loading state that was shown inside the
        // coroutine.
        val handler = CoroutineExceptionHandler { _, _ ->
            requestUtils.hideLoading()
        }
        activity.lifecycleScope.launch(handler) {
            requestUtils.showLoading()
            val bean = requestUtils.getInvitations(adapter.data.getOrNull(position)?.acountCd)
            if (bean != null) {
                // Every card gets the new account number and invite data, then the whole range is
                // redrawn so the visible card shows it.
                shareAdapter.data.forEach {
                    it.accountNo = adapter.data.getOrNull(position)?.acountCd
                    it.inviteCode = bean.data?.obj?.inviteCode
                    it.qrcodeUrl = bean.data?.obj?.qrcodeUrl
                    it.refereeUrl = bean.data?.obj?.refereeUrl
                }
                shareAdapter.notifyItemRangeChanged(0, shareAdapter.itemCount)
                requestUtils.hideLoading()
                accountAdapter.selectedAccount = adapter.data.getOrNull(position)?.acountCd
                accountAdapter.notifyItemRangeChanged(0, accountAdapter.itemCount)
                selectAccountDialog?.p()
                // The label takes the adapter's selection; onShareButtonClick relies on this text
                // not being blank when an account selector is present.
                binding?.tvSelectAccount?.text = accountAdapter.selectedAccount
            } else {
                requestUtils.hideLoading()
            }
        }
    }

    private fun onSelectAccountClick(view: View) {
        selectAccountDialog?.K()
    }

    private fun onShowAccountClick(binding: ShareBinding, view: View) {
        // Flips the flag and saves it under the key that refreshStepViews reads, then redraws the
        // cards and swaps the checkbox icon to match.
        shareAdapter.isShowAccount = !shareAdapter.isShowAccount
        SpUtils.putBoolean("ib_share_show_account", shareAdapter.isShowAccount)
        shareAdapter.notifyDataSetChanged()
        if (shareAdapter.isShowAccount) {
            binding.tvShowAccount.setCompoundDrawablesRelativeWithIntrinsicBounds(selectShowAccountDrawable, null, null, null)
        } else {
            binding.tvShowAccount.setCompoundDrawablesRelativeWithIntrinsicBounds(unSelectShowAccountDrawable, null, null, null)
        }
    }

    private fun onCopyClick(binding: ShareBinding, view: View) {
        // Only types 4101 and 4102 copy anything; any other type copies nothing but still logs the
        // event with an empty media source.
        mediaSource = when (shareType) {
            4101 -> {
                ShareUtils.copyCode(activity, binding.tvCodeCopy.text.toString(), context.getString(R.string.referral_code_copied))
                "Referral_code"
            }

            4102 -> {
                ShareUtils.copyCode(activity, binding.tvCodeCopy.text.toString(), context.getString(R.string.account_no_copied))
                "Share_account"
            }

            else -> ""
        }
        trackShareEvent()
        SensorsDataAutoTrackHelper.trackViewOnClick(view)
    }

    private fun onShareButtonClick(binding: ShareBinding, position: Int) {
        // A selector with no chosen account blocks every button, copy link included.
        if (hasAccountSelector && binding.tvSelectAccount.text.isNullOrBlank()) {
            ToastUtils.show(context.getString(R.string.please_select_an_account_to_share))
            return
        }
        // Type 4102 shares the bitmap supplied in the first item; every other type renders the
        // first visible card, so what is on screen is what is shared.
        if (shareType == 4102) {
            shareBitmap = shareDataList.getOrNull(0)?.bitmap
        } else {
            val firstPosition = layoutManager.findFirstVisibleItemPosition()
            val viewHolder = binding.rvShareContent.findViewHolderForAdapterPosition(firstPosition)
            shareBitmap = ViewBitmapUtils.createBitmap(viewHolder?.itemView)
        }
        // The clicked entry's type picks the action. Image actions go through
        // checkStoragePermission, while copy_link runs at once because it writes no file.
        when ((adapter.data[position] as ShareButton).type) {
            "facebook" -> {
                checkStoragePermission { shareToFacebook() }
            }

            "more" -> {
                checkStoragePermission { shareMore() }
            }

            "save" -> {
                checkStoragePermission { saveImage() }
            }

            "copy_link" -> {
                // Both branches read the first item's link, so copy link uses that link for every
                // type.
                val web = if (shareType == 4102) {
                    shareDataList.getOrNull(0)?.link
                } else {
                    shareDataList.getOrNull(0)?.link
                }
                ShareUtils.copyLink(activity, web, context.getString(R.string.link_copied))
                mediaSource = "Copy_link"
                trackShareEvent()
                sendTrackEvent(shareType, true, "Copy Link")
            }
        }
    }

    /**
     * mediaSource is set before trackShareEvent because that call reads the field; the same order
     * holds in the other actions.
     */
    private fun saveImage() {
        ShareUtils.saveImage(activity, shareBitmap)
        mediaSource = "Save_image"
        trackShareEvent()
        sendTrackEvent(shareType, true, "Save")
    }

    private fun shareToFacebook() {
        // The flag is true only for type 4102, and the link comes from the first share item.
        ShareUtils.shareToFacebook(
            activity,
            shareType == 4102,
            shareDataList.getOrNull(0)?.link,
            shareBitmap
        )
        mediaSource = "FB"
        trackShareEvent()
        sendTrackEvent(shareType, true, "Facebook")
    }

    private fun shareMore() {
        // Type 4101 wraps the link in a fixed promotional sentence, type 4102 sends the bare link,
        // and other types send an empty text beside the bitmap.
        val web = when (shareType) {
            4101 -> {
                "GET USD 50 NOW when you download and trade on Northwind Trading App, an award-winning, multi-asset broker with over 13 years of experience! " + shareDataList.getOrNull(
                    0
                )?.link + " T&Cs apply"
            }

            4102 -> {
                shareDataList.getOrNull(0)?.link
            }

            else -> ""
        }
        ShareUtils.shareToSystem(activity, web, shareBitmap)
        mediaSource = "More"
        trackShareEvent()
        sendTrackEvent(shareType, true, "More")
    }


    private fun onCloseClick(view: View) {
        p()
        SensorsDataAutoTrackHelper.trackViewOnClick(view)
    }

    fun trackShareEvent() {
        // Sends whatever eventName initView chose and the mediaSource the caller last set.
        AnalyticsHelper.getInstance().logEvent(eventName, Bundle().apply {
            putString("Media_source", mediaSource)
        })
    }

    public override fun getImplLayoutId(): Int {
        return R.layout.popup_share
    }

    companion object {
        /**
         * current_page_name carries the numeric shareType as text. With isTap false it records
         * ShareBtn_Click, which showShare sends once on open; with isTap true it records
         * ShareMethod_Click plus the chosen share_type.
         */
        private fun sendTrackEvent(
            type: Int, isTap: Boolean = false, tapType: String? = null
        ) {
            val jo = JSONObject()
            with(jo) {
                put("current_page_name", type.toString())
                put("is_activity_share", "")
                put("activity_id", "")
                put("activity_name", "")
            }
            if (isTap) {
                jo.put("share_type", tapType)
                EmailEventManager.track("ShareMethod_Click", jo)
            } else {
                EmailEventManager.track("ShareBtn_Click", jo)
            }
        }

        /**
         * Logs the open event first, then builds a popup that is destroyed on dismiss and calls
         * dismissAction after each dismissal. The return is the builder's final result cast to
         * SharePopup, or null when that cast fails.
         */
        fun showShare(
            activity: FragmentActivity,
            shareType: Int,
            shareDataList: MutableList<ShareItem>,
            hasAccountSelector: Boolean,
            accountList: MutableList<AccountTradeBean>?,
            dismissAction: (() -> Unit)?
        ): SharePopup? {
            sendTrackEvent(shareType)
            return PopupBuilder.PopupBuilderOptions(activity)
                .isDestroyOnDismiss(true)
                .navigationBarColor(ThemeManager.getCurrentTheme().getAttrColor(activity, R.attr.color_cffffff_c1d243a))
                .customAnimator(PopupAnimation.create())
                .hasShadowBg(false)
                .setPopupCallback(object : PopupCallback() {
                    override fun onDismiss(view: BasePopupView?) {
                        super.onDismiss(view)
                        dismissAction?.invoke()
                    }
                })
                .asCustom(
                    SharePopup(
                        activity, shareType, shareDataList, hasAccountSelector, accountList
                    )
                )
                .K() as? SharePopup
        }
    }
}
