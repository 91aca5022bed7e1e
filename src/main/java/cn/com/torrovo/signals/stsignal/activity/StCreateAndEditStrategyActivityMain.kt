/*
 * Drives a screen for creating a strategy, editing an open one, or editing a draft, keeping a
 * working StrategyBean in the view model and mirroring it into the views. initParam and initData
 * must run before initView: they fill oldStrategy, a copy named strategy, and the type, and
 * initView plus every later handler read those. Pickers for the name, description and offers
 * return through activity-result launchers, and list choices go through one shared bottom dialog,
 * both writing into strategy and then calling refreshUi. Network replies arrive as tagged
 * DataEvents on the view model's event flow. The screen closes with RESULT_OK and an Int under
 * KEY_TYPE: 1 after publish, 0 after update, 2 after saving a draft.
 */
package cn.com.torrovo.signals.stsignal.activity

import android.Manifest
import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.activity.OnBackPressedCallback
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import cn.com.torrovo.R
import cn.com.torrovo.common.base.DataEvent
import cn.com.torrovo.common.mvvm.base.BaseMvvmActivity
import cn.com.torrovo.common.storage.SpManager
import cn.com.torrovo.common.view.popup.CenterAvatarSelectDialog
import cn.com.torrovo.common.view.popup.bean.HintLocalData
import cn.com.torrovo.data.account.AccountBean
import cn.com.torrovo.data.strategy.SelectAllPicBean
import cn.com.torrovo.data.strategy.StrategyBean
import cn.com.torrovo.page.user.openAccoGuide.same.OpenAccoSameNameActivity
import cn.com.torrovo.profile.adapter.SelectBean
import cn.com.torrovo.signals.stsignal.viewmodel.StCreateAndEditStrategyViewModel
import cn.com.torrovo.util.KeyboardUtil
import cn.com.torrovo.util.KycVerifyHelper
import cn.com.torrovo.widget.dialog.BottomSelectListDialog
import cn.com.torrovo.widget.dialog.CenterActionDialog
import cn.com.torrovo.widget.dialog.CenterActionWithIconDialog
import cn.com.torrovo.widget.dialog.CenterAgreeRejectDialog
import cn.com.torrovo.widget.dialog.base.BottomListDialog
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import unnamed.AccountSelectAdapter
import unnamed.ActivityStCreateAndEditStrategyBinding
import unnamed.AnalyticsHelper
import unnamed.AttrResourceUtil
import unnamed.BaseDialog
import com.chad.library.adapter.base.BaseQuickAdapter
import unnamed.ClipboardUtil
import unnamed.HintAdapter
import unnamed.ImageLoader2
import unnamed.ImagePickerHelper
import unnamed.PermissionCallbacks
import unnamed.SelectAdapter
import unnamed.ToastUtils
import unnamed.StorageConfig
import unnamed.UriStreamOpener
import unnamed.UserSession
import unnamed.clickNoRepeat
import unnamed.ifNull
import unnamed.runNoRepeat

/**
 * Suppression covers the notifyDataSetChanged calls made after an account or review type is
 * picked.
 */
@SuppressLint("NotifyDataSetChanged")
open class StCreateAndEditStrategyActivityMain<VB : ActivityStCreateAndEditStrategyBinding, VM : StCreateAndEditStrategyViewModel> : BaseMvvmActivity<VB, VM>() {

    /**
     * Set only when the offers screen reports an in-place update; handleBackPress then still
     * returns RESULT_OK with type 0 even though nothing on this screen changed.
     */
    private var isOffersUpdated = false//是否更新了策略
    /**
     * Pending-request flags: each is set just before a forced reload and is consumed by the
     * matching event in onEventSuccess, which then opens the dialog the user asked for.
     */
    private var needShowAvatarDialog = false
    private var needShowSourceAccountDialog = false
    private var needShowPaymentAccountDialog = false

    /**
     * Resolved lazily because the theme attribute can only be read once the activity has a
     * context.
     */
    val disabledTextColor by lazy {
        resolveDisabledTextColor()
    }
    val enabledTextColor by lazy {
        resolveEnabledTextColor()
    }
    /**
     * Background used for the publish and update buttons while dataCheck fails.
     */
    open val btnDisabledBg: Int = R.drawable.draw_shape_c1f1e1e1e_c1fffffff_r100

    private fun resolveEnabledTextColor(): Int {
        return AttrResourceUtil.getColor(this, R.attr.color_cebffffff_c1e1e1e)
    }

    private fun resolveDisabledTextColor(): Int {
        return AttrResourceUtil.getColor(this, R.attr.color_c731e1e1e_c61ffffff)
    }

    /**
     * Launchers are registered as property initializers so registration happens during
     * construction, before the activity reaches STARTED, as the AndroidX result API requires.
     */
    private val nicknameLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result: ActivityResult ->
        onNicknameResult(result)
    }

    private val descriptionLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result: ActivityResult ->
        onDescriptionResult(result)
    }

    val avatarSourceOptions: ArrayList<String> by lazy {
        createAvatarSourceOptions()
    }

    private val avatarPicker = ImagePickerHelper.registerGalleryLauncher(this) { uri ->
        onAvatarPicked(uri)
    }

    /**
     * Created once on first use, so every camera capture in this activity instance writes to the
     * same Uri; null when ImagePickerHelper cannot create one, in which case onCameraResult
     * uploads nothing.
     */
    private val cameraUri: Uri? by lazy {
        createCameraUri()
    }

    private val cameraLauncher = ImagePickerHelper.registerCameraLauncher(this) { success ->
        onCameraResult(success)
    }

    val avatarSelectDialog by lazy {
        createAvatarSelectDialog()
    }

    /**
     * Hint adapters hold a single fixed explanatory entry and are only shown in the shared list
     * dialog when the user taps a hint row.
     */
    val sourceAccountHintAdapter by lazy {
        createSourceAccountHint()
    }

    val sourceAccountAdapter by lazy {
        createSourceAccountAdapter()
    }

    val paymentAccountAdapter by lazy {
        createPaymentAccountAdapter()
    }

    val strategyOffersHintAdapter by lazy {
        createStrategyOffersHint()
    }

    /**
     * One bottom dialog instance is shared by every list; showListDialog swaps its title and
     * adapter before each show, and item handlers dismiss it.
     */
    val bottomListDialog by lazy {
        createBottomListDialog()
    }

    val copierReviewHintAdapter by lazy {
        createCopierReviewHint()
    }

    val reviewTypeAdapter by lazy {
        createReviewTypeAdapter()
    }

    val autoRejectDialog by lazy {
        createAutoRejectDialog()
    }

    private val strategyOffersLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result: ActivityResult ->
        onOffersResult(result)
    }

    private fun createSourceAccountHint(): HintAdapter {
        return HintAdapter().apply {
            setList(arrayListOf(HintLocalData(getString(R.string.create_strategy_source_account_prompt))))
        }
    }

    private fun createCopierReviewHint(): HintAdapter {
        return HintAdapter().apply {
            setList(arrayListOf(HintLocalData(getString(R.string.create_strategy_copier_review_prompt))))
        }
    }

    private fun createStrategyOffersHint(): HintAdapter {
        return HintAdapter().apply {
            setList(arrayListOf(HintLocalData(getString(R.string.each_strategy_can_copy_user_groups))))
        }
    }

    private fun onNicknameResult(result: ActivityResult) {
        // The editor signals a saved name with result code 1 rather than RESULT_OK; other codes
        // leave the name unchanged.
        if (result.resultCode == 1) {
            // A result carrying no nickname extra sets the name to null, which refreshUi then
            // shows as an empty field.
            mViewModel.strategy.strategyName =
                result.data?.getStringExtra("nickname")
            refreshUi()
        }
    }

    private fun onDescriptionResult(result: ActivityResult) {
        // The description editor answers with result code 5; only that code is accepted.
        if (result.resultCode == 5) {
            mViewModel.strategy.description =
                result.data?.getStringExtra("description")
            refreshUi()
        }
    }

    private fun onOffersResult(result: ActivityResult) {
        if (result.resultCode == Activity.RESULT_OK) {
            // An in-place update on the offers screen only marks isOffersUpdated and returns
            // early, so offersList keeps its previous value.
            if (result.data
                    ?.getBooleanExtra("isUpdateOffer", false) == true
            ) {
                isOffersUpdated = true
                return
            }
            // Otherwise the returned list replaces offersList outright and may be null; the UI is
            // refreshed only when the new list has items, so the button style is not recomputed
            // for a null or empty result.
            mViewModel.offersList =
                result.data?.getParcelableArrayListExtra(KEY_OFFER_LIST)
            if (mViewModel.offersList?.isEmpty() == false) {
                refreshUi()
            }
        }
    }

    override fun initData() {
        super.initData()
        // Accounts and avatar pictures are fetched up front so later taps can usually open their
        // dialogs at once instead of waiting for a reload.
        mViewModel.getLiveAccountApi(false)
        mViewModel.getAllPicApi(false)
        // Only an open strategy loads its server detail; create and draft modes rely on the bean
        // passed through the intent.
        if (mViewModel.isEditOpenStrategy()) {
            mViewModel.strategyDetailApi(true)
        }
        // Marks the strategy offer session as started in shared preferences.
        SpManager.setStrategyOfferSession(true)
    }

    override fun initListener() {
        // Bound to this activity's lifecycle, so system back and the title bar icon both go
        // through handleBackPress and its unsaved-changes check.
        onBackPressedDispatcher.addCallback(this, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                handleBackPress()
            }
        })

        mBinding.titleBar.setStartBackIconClickListener { onBackIconClick() }

        // clickNoRepeat wraps each tap so that quick repeated taps do not launch the same screen
        // or dialog twice.
        clickNoRepeat(mBinding.ivAvatar) { onAvatarClick(it) }
        avatarSelectDialog.confirmCallback { onAvatarSelected(it) }

        clickNoRepeat(mBinding.tvStrategyNo) { onStrategyNoClick(it) }
        clickNoRepeat(mBinding.tvStrategyName) { onNicknameClick(it) }
        clickNoRepeat(mBinding.tvDescription) { onDescriptionClick(it) }

        clickNoRepeat(mBinding.sourceAccountHint) { onSourceAccountRowClick(it) }
        // The source account of an open strategy cannot be changed, so the picker is wired only in
        // the other modes; initView also removes the row's arrow drawable to match.
        if (!mViewModel.isEditOpenStrategy()) clickNoRepeat(mBinding.tvSourceAccount) { onSourceAccountSelectClick(it) }
        clickNoRepeat(mBinding.tvPaymentAccount) { onPaymentAccountClick(it) }
        clickNoRepeat(mBinding.strategyOffersHint) { onOffersClick(it) }
        clickNoRepeat(mBinding.strategyOffersLayout) { openStrategyOffers(it) }
        clickNoRepeat(mBinding.copierReviewHint) { onCopierReviewClick(it) }
        mBinding.sbCopierReview.setStateChangeListener {
            onCopierReviewSwitched(it)
        }
        clickNoRepeat(mBinding.tvAutoReview) {
            onAutoReviewClick(it)
        }

        clickNoRepeat(mBinding.saveDraftButton) { onSaveDraftClick(it) }
        clickNoRepeat(mBinding.tvPublish) { onPublishClick(it) }
        clickNoRepeat(mBinding.tvUpdate) { onUpdateClick(it) }
    }

    private fun onBackIconClick() {
        handleBackPress()
    }

    private fun onAvatarClick(view: View) {
        showAvatarOptions()
    }

    private fun onAvatarSelected(avatar: String?) {
        mViewModel.strategy.avatar = avatar
        loadAvatar(avatar)
    }

    private fun onStrategyNoClick(view: View) {
        // Copies the displayed strategy number to the clipboard, with the success string as the
        // confirmation text.
        ClipboardUtil.copyText(mBinding.tvStrategyNo.text, getString(R.string.success))
    }

    private fun onNicknameClick(view: View) {
        nicknameLauncher.launch(
            EditNicknameActivityMain.newIntent(
                this, nickname = mViewModel.strategy.strategyName, maxCount = "20", isFromStrategy = true
            )
        )
    }

    private fun onDescriptionClick(view: View) {
        descriptionLauncher.launch(
            EditPersonalInfoActivity.newIntent(
                this,
                getString(R.string.edit_description),
                getString(R.string.introduce_your_strategy_to_copiers),
                false,
                mViewModel.strategy.description
            )
        )
    }

    private fun onSourceAccountRowClick(v: View) {
        showListDialog(getString(R.string.source_account), sourceAccountHintAdapter)
    }

    private fun onSourceAccountSelectClick(v: View) {
        // An empty adapter means the initial account load has not delivered, so a forced reload is
        // started and the dialog opens later from the event_get_live_account_list handler.
        if (sourceAccountAdapter.data.isEmpty()) {
            needShowSourceAccountDialog = true
            mViewModel.getLiveAccountApi(true)
        } else {
            // The current row text is used as the selected account id so the checked item matches
            // what is shown.
            sourceAccountAdapter.setSelectAccountId(mBinding.tvSourceAccount.text.toString())
            showListDialog(getString(R.string.source_account), sourceAccountAdapter)
        }
    }

    private fun onPaymentAccountClick(v: View) {
        // Both adapters are filled together from the same list in onEventSuccess, so the source
        // adapter's emptiness also stands for the payment adapter.
        if (sourceAccountAdapter.data.isEmpty()) {
            needShowPaymentAccountDialog = true
            mViewModel.getLiveAccountApi(true)
        } else {
            paymentAccountAdapter.setSelectAccountId(mBinding.tvPaymentAccount.text.toString())
            showListDialog(getString(R.string.payment_account), paymentAccountAdapter)
        }
    }

    private fun onOffersClick(v: View) {
        showListDialog(getString(R.string.strategy_offers), strategyOffersHintAdapter)
    }

    private fun openStrategyOffers(v: View) {
        // The offers screen receives the mode, the working strategy and the current offers list,
        // and answers through onOffersResult.
        strategyOffersLauncher.launch(
            StStrategyOffersActivity.createIntent(
                this, mViewModel.type, mViewModel.strategy, mViewModel.offersList
            )
        )
    }

    private fun onCopierReviewClick(v: View) {
        showListDialog(getString(R.string.copier_review), copierReviewHintAdapter)
    }

    private fun onCopierReviewSwitched(isOn: Boolean) {
        // Toggling on defaults the review type to "1" when none is set; toggling off clears it, so
        // a later refresh hides the auto-review row.
        mBinding.autoReviewLayout.visibility = if (isOn) View.VISIBLE else View.GONE
        mViewModel.strategy.copierReview = isOn
        if (isOn) {
            if (mViewModel.strategy.reviewType == null) {
                mViewModel.strategy.reviewType = "1"
            }
            // The stored reviewType must equal one of the adapter ids "1" or "2", because first
            // throws when no item matches.
            reviewTypeAdapter.setSelectTitle(reviewTypeAdapter.data.first { it.id == mViewModel.strategy.reviewType }.showItemValue)
        } else {
            mViewModel.strategy.reviewType = null
        }
        refreshUi()
    }

    private fun onAutoReviewClick(v: View) {
        showListDialog(getString(R.string.auto_review), reviewTypeAdapter)
    }

    private fun onSaveDraftClick(v: View) {
        saveDraft()
        AnalyticsHelper.logEvent("ct_sp_center_save_btn_click")
    }

    private fun onPublishClick(v: View) {
        // dataCheck is given true so a missing field shows a toast instead of failing silently;
        // nothing is sent unless every required field is present.
        if (dataCheck(mViewModel.strategy, true)) {
            mViewModel.createStrategyApi()
            AnalyticsHelper.logEvent("ct_sp_center_publish_btn_click")
        }
    }

    private fun onUpdateClick(view: View) {
        updateStrategy()
    }

    override fun initParam(savedInstanceState: Bundle?) {
        // Without a bean in the intent, editing starts from an empty StrategyBean.
        mViewModel.oldStrategy = intent.getParcelableExtra(KEY_DATA) ?: StrategyBean()
        mViewModel.type = intent.getStringExtra(KEY_TYPE).ifNull(TYPE_CREATE)
        // A missing or blank user id is filled from the current session before strategy is copied,
        // so both beans carry the same id and that id alone does not count as an unsaved change.
        if (mViewModel.oldStrategy.stUserId.isNullOrBlank())
            mViewModel.oldStrategy.stUserId = UserSession.getStUserId()
        // All edits go to strategy while oldStrategy keeps the starting values that
        // handleBackPress and updateStrategy compare against.
        mViewModel.strategy = mViewModel.oldStrategy.copy()
        // A draft already carries its offers, so they seed offersList; other modes start without a
        // list until the offers screen returns one.
        if (mViewModel.type == TYPE_EDIT_DRAFT) mViewModel.offersList = mViewModel.strategy.offers
    }

    override fun initView() {
        // Only create mode gets the create title; both edit modes share the edit title.
        mBinding.titleBar.setTitleText(if (mViewModel.type == TYPE_CREATE) getString(R.string.create_new_strategy) else getString(
            R.string.edit_strategy
        ))
        // Create and draft modes show save-draft and publish; open-strategy mode shows only update
        // and hides the draft-only layout. An unknown type leaves every view as the layout
        // declares it.
        when (mViewModel.type) {
            TYPE_CREATE -> {
                mBinding.openStrategyLayout.visibility = View.GONE
                mBinding.tvUpdate.visibility = View.GONE
                mBinding.saveDraftButton.visibility = View.VISIBLE
                mBinding.tvPublish.visibility = View.VISIBLE
                mBinding.draftStrategyLayout.visibility = View.VISIBLE
            }

            TYPE_EDIT_OPEN -> {
                mBinding.openStrategyLayout.visibility = View.VISIBLE
                mBinding.tvUpdate.visibility = View.VISIBLE
                mBinding.saveDraftButton.visibility = View.GONE
                mBinding.tvPublish.visibility = View.GONE
                mBinding.tvSourceAccount.setCompoundDrawables(null, null, null, null)
                mBinding.draftStrategyLayout.visibility = View.GONE
            }

            TYPE_EDIT_DRAFT -> {
                mBinding.openStrategyLayout.visibility = View.GONE
                mBinding.tvUpdate.visibility = View.GONE
                mBinding.saveDraftButton.visibility = View.VISIBLE
                mBinding.tvPublish.visibility = View.VISIBLE
                mBinding.draftStrategyLayout.visibility = View.VISIBLE
            }
        }
        refreshUi()
    }

    override fun createObserver() {
        lifecycleScope.launch {
            // Events are collected only while the activity is at least STARTED, and collection
            // restarts after returning to the foreground.
            mViewModel.eventFlow
                .flowWithLifecycle(lifecycle, Lifecycle.State.STARTED)
                .collectLatest { event ->
                    when (event) {
                        is DataEvent -> onEventSuccess(event)
                        else -> {}
                    }
                }
        }
    }

    private fun onEventSuccess(event: DataEvent) {
        when (event.tag) {
            "event_config_strategy_fail_10583" -> {
                CenterActionDialog.Builder(this)
                    .setContent(getString(R.string.the_upper_limit_private_you_the_limit))
                    .setSingleButton(true)
                    .setSingleButtonText(getString(R.string.ok))
                    .build()
                    .showDialog()
            }

            "event_config_strategy_fail_10585" -> {
                CenterActionDialog.Builder(this)
                    .setContent(getString(R.string.you_have_a_strategies_you_as_draft))
                    .setSingleButton(true)
                    .setSingleButtonText(getString(R.string.ok))
                    .build()
                    .showDialog()
            }

            "event_config_strategy_fail_11026" -> {
                CenterActionDialog.Builder(this)
                    .setContent(getString(R.string.at_least_one_offer_this_strategy))
                    .setSingleButton(true)
                    .setSingleButtonText(getString(R.string.ok))
                    .build()
                    .showDialog()
            }

            "event_get_live_account_list" -> {
                // The unchecked cast yields null when the payload is not a list, and that case is
                // handled the same as an empty list.
                val data = event.data as? MutableList<AccountBean>
                if (data.isNullOrEmpty()) {
                    // With no live accounts the prompt appears only if the user tapped a picker;
                    // the silent initial load shows nothing. Both flags are cleared so a later
                    // empty reply does not show it again.
                    if (needShowSourceAccountDialog || needShowPaymentAccountDialog) {
                        needShowSourceAccountDialog = false
                        needShowPaymentAccountDialog = false
                        CenterActionDialog.Builder(this)
                            .setContent(getString(R.string.no_available_live_open_live_account))
                            .setStartText(getString(R.string.cancel))
                            .setEndText(getString(R.string.proceed))
                            .setOnEndListener { postKycClose(it) }
                            .build()
                            .showDialog()
                    }
                } else {
                    // Both pickers share the same account list; either pending dialog is then
                    // opened once and its flag cleared.
                    sourceAccountAdapter.setList(data)
                    paymentAccountAdapter.setList(data)
                    if (needShowSourceAccountDialog) {
                        needShowSourceAccountDialog = false
                        showListDialog(getString(R.string.source_account), sourceAccountAdapter)
                    }
                    if (needShowPaymentAccountDialog) {
                        needShowPaymentAccountDialog = false
                        showListDialog(getString(R.string.payment_account), paymentAccountAdapter)
                    }
                }
            }

            "event_get_avatar_list" -> {
                // After the picture list arrives the current avatar is marked in the dialog and
                // loaded into the view; a pending request from selectAvatarSource opens the dialog
                // now.
                avatarSelectDialog.setData(event.data as? List<SelectAllPicBean.Obj>)
                avatarSelectDialog.setSelectItem(mViewModel.strategy.avatar)
                loadAvatar(mViewModel.strategy.avatar)
                if (needShowAvatarDialog) {
                    needShowAvatarDialog = false
                    avatarSelectDialog.showDialog()
                }
            }

            "event_create_strategy_success" -> {
                CenterActionWithIconDialog.Builder(this)
                    .setLottieIcon(R.raw.lottie_dialog_ok)
                    .setTitle(getString(R.string.publish_successful))
                    .setContent(getString(R.string.strategy_published_successfully_the_be_copied))
                    .setSingleButton(true)
                    .setSingleButtonText(getString(R.string.ok))
                    .setOnSingleButtonListener { finishWithCreateType(it) }
                    .build()
                    .showDialog()
            }

            "event_update_strategy_success" -> {
                CenterActionWithIconDialog.Builder(this)
                    .setLottieIcon(R.raw.lottie_dialog_ok)
                    .setTitle(getString(R.string.update_successful))
                    .setSingleButton(true)
                    .setSingleButtonText(getString(R.string.ok))
                    .setOnSingleButtonListener { finishWithUpdateType(it) }
                    .build()
                    .showDialog()
            }

            "event_upload_avatar_success" -> {
                // The payload is turned into text with toString and loaded as the avatar image;
                // whether strategy.avatar is updated happens in the view model.
                loadAvatar(event.data.toString())
            }

            "event_refresh_strategy_ui" -> {
                // 刷新页面数据
                refreshUi()
            }
        }
    }

    /**
     * KYC认证界面跳转
     */
    private fun postKycClose(view: TextView) {
        // Special accounts get the KYC dialog with code "2"; every other account goes straight to
        // the account-opening screen.
        if (SpManager.isSpecialAccount()) {
            KycVerifyHelper.showKycDialog(this, mapOf("code" to "2"))
        } else {
            startActivity(Intent(this, OpenAccoSameNameActivity::class.java))
        }
    }

    /**
     * 发布成功后返回结果并关闭页面
     */
    private fun finishWithCreateType(view: TextView) {
        // runNoRepeat keeps a double tap on the dialog button from finishing twice; the caller's
        // Intent is reused as the result with type 1.
        runNoRepeat {
            intent.putExtra(KEY_TYPE, 1)
            setResult(Activity.RESULT_OK, intent)
            finish()
        }
    }

    /**
     * 更新成功后返回结果并关闭页面
     */
    private fun finishWithUpdateType(view: TextView) {
        runNoRepeat {
            postShowSetupDialog(view)
        }
    }

    /**
     * 返回更新结果并关闭页面
     */
    private fun postShowSetupDialog(view: TextView) {
        // Type 0 tells the caller the strategy was updated.
        intent.putExtra(KEY_TYPE, 0)
        setResult(Activity.RESULT_OK, intent)
        finish()
    }

    /**
     * 保存草稿后返回结果并关闭页面
     */
    private fun finishWithDraftType(view: TextView) {
        // Type 2 tells the caller a draft was saved.
        intent.putExtra(KEY_TYPE, 2)
        setResult(Activity.RESULT_OK, intent)
        finish()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Hides any keyboard left open by this window when the activity is destroyed.
        KeyboardUtil.hideSoftInput(window)
    }

    /**
     * 点击叉号返回键
     */
    fun handleBackPress() {
        // The prompt appears only in edit modes when the working copy no longer equals the
        // original; create mode and unchanged edits close directly.
        if (mViewModel.isEditStrategy() && mViewModel.oldStrategy != mViewModel.strategy) {
            CenterActionDialog.Builder(this)
                .setTitle("${getString(R.string.leave_this_page)}?")
                .setContent(getString(R.string.do_you_want_to_update_the_strategy))
                .setStartText(getString(R.string.discard))
                .setEndText(getString(R.string.update__now))
                .setOnStartListener { onDiscardClick(it) }
                .setOnEndListener { onUpdateOrSaveClick(it) }
                .build()
                .showDialog()
        } else {
            if (isOffersUpdated) { // 策略offers界面已更新时返回成功结果
                intent.putExtra(KEY_TYPE, 0)
                setResult(Activity.RESULT_OK, intent)
            }
            finish()
        }
    }

    private fun showAvatarOptions() {
        // Item positions map to selectAvatarSource: 0 camera, 1 photo library, any other index the
        // recommended pictures, matching the order in createAvatarSourceOptions.
        BottomSelectListDialog.Builder(this)
            .setTitle5(getString(R.string.add_picture_from))
            .setItems(avatarSourceOptions)
            .setSelectIndex2(1)
            .setClickListener { position -> onAvatarSourceSelected(position) }
            .build()
            .showDialog()
    }

    /**
     * 退出编辑
     */
    private fun onDiscardClick(view: TextView) {
        finish()
    }

    private fun onAvatarSourceSelected(position: Int) {
        selectAvatarSource(position)
    }

    /**
     * 保存编辑并更新
     */
    private fun onUpdateOrSaveClick(view: TextView) {
        // The dialog's update button saves a draft when the strategy is not an open one, since
        // drafts have no update call here.
        if (mViewModel.isEditOpenStrategy())
            updateStrategy()
        else
            saveDraft()
    }

    private fun createSourceAccountAdapter(): AccountSelectAdapter {
        // Only the source picker is built with isShowChecked = true; the payment picker uses the
        // adapter's default.
        return AccountSelectAdapter(isShowChecked = true).apply {
            setOnItemClickListener { _, _, position ->
                onSourceAccountItemClick(position)
            }
        }
    }

    private fun createPaymentAccountAdapter(): AccountSelectAdapter {
        return AccountSelectAdapter().apply {
            setOnItemClickListener { _, _, position ->
                onPaymentAccountItemClick(position)
            }
        }
    }

    private fun createReviewTypeAdapter(): SelectAdapter {
        return SelectAdapter().apply {
            // Item ids "1" and "2" are the review type values stored in strategy.reviewType and
            // matched by refreshUi and onCopierReviewSwitched.
            setList(arrayListOf(SelectBean(getString(R.string.auto_approve), "1"), SelectBean(getString(R.string.auto_reject), "2")))
            setOnItemClickListener { _, _, position ->
                onReviewTypeItemClick(position)
            }
        }
    }

    private fun createAutoRejectDialog(): CenterAgreeRejectDialog {
        return CenterAgreeRejectDialog.Builder(this)
            .setContent6(getString(R.string.selecting_auto_reject_are_auto_reject))
            .setHint(getString(R.string.don_t_show_this_again))
            .setOnSelectListener2 { dialog, isSelect ->
                onAutoRejectConfirmed(dialog, isSelect)
            }
            .build()
    }

    private fun onSourceAccountItemClick(position: Int) {
        // getOrNull ignores a position that no longer exists in the list, so a stale click changes
        // nothing.
        val bean = sourceAccountAdapter.data.getOrNull(position)
        bean?.let { bean ->
            sourceAccountAdapter.setSelectAccountId(bean.accountId)
            // The account id, currency, platform and server id are copied together so the strategy
            // always names one coherent account.
            mViewModel.strategy.sourceAccount = bean.accountId
            mViewModel.strategy.sourceAccountCurrency = bean.currency
            mViewModel.strategy.sourceAccountPlatform = bean.platform
            mViewModel.strategy.sourceAccountServerId = bean.serverId
            refreshUi()
            sourceAccountAdapter.notifyDataSetChanged()
            bottomListDialog.dismissDialog()
        }
    }

    private fun onPaymentAccountItemClick(position: Int) {
        val bean = paymentAccountAdapter.data.getOrNull(position)
        bean?.let { bean ->
            paymentAccountAdapter.setSelectAccountId(bean.accountId)
            mViewModel.strategy.paymentAccount = bean.accountId
            mViewModel.strategy.paymentAccountCurrency = bean.currency
            mViewModel.strategy.paymentAccountPlatform = bean.platform
            mViewModel.strategy.paymentAccountServerId = bean.serverId
            refreshUi()
            paymentAccountAdapter.notifyDataSetChanged()
            bottomListDialog.dismissDialog()
        }
    }

    private fun onReviewTypeItemClick(position: Int) {
        val item = reviewTypeAdapter.data.getOrNull(position)
        // Choosing auto-reject by its display text asks for confirmation first unless the user has
        // opted out; in that branch the selection is applied later by onAutoRejectConfirmed.
        if (!SpManager.isStrategyAutoReject() && getString(R.string.auto_reject) == item?.showItemValue) {
            autoRejectDialog.showDialog()
        } else {
            reviewTypeAdapter.setSelectTitle(item?.showItemValue)
            // A missing item sets reviewType to null, after which refreshUi leaves the review
            // texts as they were.
            mViewModel.strategy.reviewType = item?.id
            refreshUi()
            reviewTypeAdapter.notifyDataSetChanged()
            bottomListDialog.dismissDialog()
        }
    }

    private fun onAvatarPicked(uri: Uri) {
        // Reading and uploading run in lifecycleScope, so an upload in progress is cancelled if
        // the activity is destroyed.
        lifecycleScope.launch {
            uploadPickedAvatar(uri)
        }
    }

    private fun onCameraPermissionResult(allGranted: Boolean) {
        // A denied permission does nothing, with no message to the user.
        if (allGranted) {
            launchCamera()
        }
    }

    private fun onStoragePermissionResult(allGranted: Boolean) {
        if (allGranted) {
            launchAvatarPicker()
        }
    }

    private fun onCameraResult(success: Boolean) {
        // The camera contract reports success only; the image is read back from cameraUri, which
        // must exist for the upload to start.
        if (success && cameraUri != null) {
            lifecycleScope.launch {
                uploadCapturedAvatar(cameraUri!!)
            }
        }
    }

    private fun onAutoRejectConfirmed(dialog: BaseDialog, isSelect: Boolean) {
        // Confirming stores the "don't show again" choice, so once it is ticked later selections
        // of auto-reject skip this dialog.
        SpManager.setStrategyAutoReject(isSelect)
        // "2" is the auto-reject id; refreshUi then updates the selected title and description,
        // and both dialogs are closed.
        mViewModel.strategy.reviewType = "2"
        refreshUi()
        dialog.dismissDialog()
        bottomListDialog.dismissDialog()
    }

    private fun launchCamera() {
        cameraLauncher.launch(cameraUri)
    }

    private fun launchAvatarPicker() {
        ImagePickerHelper.launchPickImage(avatarPicker)
    }

    private suspend fun uploadPickedAvatar(uri: Uri) {
        // A Uri that cannot be opened yields null and the upload is skipped silently.
        val inputStream = UriStreamOpener.open(uri)
        if (inputStream != null) {
            mViewModel.uploadAvatarApi(inputStream)
        }
    }

    private suspend fun uploadCapturedAvatar(uri: Uri) {
        val inputStream = UriStreamOpener.open(uri)
        if (inputStream != null) {
            mViewModel.uploadAvatarApi(inputStream)
        }
    }

    /**
     * 创建的时候检查是否完善数据
     */
    fun dataCheck(mData: StrategyBean, isShowToast: Boolean = false): Boolean {
        // Because && binds tighter than ||, the offers rule applies only in create and draft
        // modes; there a null or empty offersList fails the check, while an open strategy needs
        // just avatar, name, source account and payment account. Example: a draft with all four
        // set but offersList null returns false.
        if (mData.avatar.isNullOrBlank() || mData.strategyName.isNullOrBlank() || mData.sourceAccount.isNullOrBlank()
            || mData.paymentAccount.isNullOrBlank() || (mViewModel.type == TYPE_CREATE || mViewModel.type == TYPE_EDIT_DRAFT) && mViewModel.offersList?.isEmpty() != false
        ) {
            if (isShowToast) {
                ToastUtils.show(getString(R.string.please_complete_all_required_information))
            }
            return false
        }

        return true
    }

    /**
     * 更新
     */
    fun updateStrategy() {
        // The copy allows fields to be cleared for the request without touching the working
        // strategy shown on screen.
        val mData = mViewModel.strategy.copy()
        //是否完善数据
        if (dataCheck(mData, true)) {
            // An unchanged name is sent as null. mData is a copy of mViewModel.strategy, so only
            // the request loses the name, not the screen state.
            mViewModel.oldStrategy.let {
                if (it.strategyName == mData.strategyName)
                    mData.strategyName = null
            }
            mViewModel.updateStrategyApi(mData)
        }
    }

    fun updateButtonStyle(mData: StrategyBean) {
        // Called with the toast off, this check only restyles both buttons; only one of them is
        // visible in any mode, so styling both is harmless.
        if (dataCheck(mData)) {
            mBinding.tvPublish.setBackgroundResource(R.drawable.draw_shape_c1e1e1e_cebffffff_r100)
            mBinding.tvUpdate.setBackgroundResource(R.drawable.draw_shape_c1e1e1e_cebffffff_r100)
            mBinding.tvPublish.setTextColor(enabledTextColor)
            mBinding.tvUpdate.setTextColor(enabledTextColor)
        } else {
            mBinding.tvPublish.setBackgroundResource(btnDisabledBg)
            mBinding.tvUpdate.setBackgroundResource(btnDisabledBg)
            mBinding.tvPublish.setTextColor(disabledTextColor)
            mBinding.tvUpdate.setTextColor(disabledTextColor)
        }
    }

    /**
     * 刷新界面显示
     */
    fun refreshUi() {
        // Most fields are written only when non-null, so a cleared value keeps its old text; the
        // name is assigned directly, so a null name empties its field.
        val mData = mViewModel.strategy

        mData.avatar?.let { loadAvatar(it) }
        mData.strategyNo?.let { mBinding.tvStrategyNo.text = it }
        mBinding.tvStrategyName.text = mData.strategyName
        mData.description?.let { mBinding.tvDescription.text = it }
        mData.sourceAccount?.let { mBinding.tvSourceAccount.text = it }
        mData.paymentAccount?.let { mBinding.tvPaymentAccount.text = it }
        // The switch and the auto-review row are always driven from copierReview, keeping them
        // consistent after any edit.
        mData.copierReview.let {
            mBinding.sbCopierReview.setState(it)
            mBinding.autoReviewLayout.visibility = if (it) View.VISIBLE else View.GONE
        }
        mData.reviewType?.let {
            // Any reviewType other than "1" is displayed as auto-reject, both in the title and the
            // description.
            reviewTypeAdapter.setSelectTitle(getString(if (it == "1") R.string.auto_approve else R.string.auto_reject))
            mBinding.tvAutoReview.text = reviewTypeAdapter.getSelectTitle()
            mBinding.tvAutoReviewDesc.text =
                if (it == "1") getString(R.string.copiers_will_be_approved_of_application) else getString(R.string.copiers_will_be_rejected_of_application)
        }

        // Runs last so the button state reflects every field just written.
        updateButtonStyle(mData)
    }

    fun showListDialog(title: String, adapter: BaseQuickAdapter<*, *>) {
        // Title and adapter are replaced on each call, so the shared dialog shows whichever list
        // was requested last.
        bottomListDialog.setTitle(title)
        bottomListDialog.setAdapter(adapter)
        bottomListDialog.showDialog()
    }

    fun selectAvatarSource(position: Int) {
        when (position) {
            0 -> {
                // Camera and gallery both start only after the permission callback reports every
                // requested permission granted.
                PermissionCallbacks.request(this, Manifest.permission.CAMERA) {
                    onCameraPermissionResult(it)
                }
            }

            1 -> {
                // The storage permission set comes from StorageConfig, since it can differ between
                // Android versions.
                PermissionCallbacks.request(this, *StorageConfig.getPermissions()) {
                    onStoragePermissionResult(it)
                }
            }

            else -> {
                // If the recommended pictures have not arrived yet, a forced reload is started and
                // needShowAvatarDialog makes the avatar event open the dialog once it arrives.
                if (!avatarSelectDialog.isHasData) {
                    mViewModel.getAllPicApi(true)
                    needShowAvatarDialog = true
                } else {
                    avatarSelectDialog.setSelectItem(mViewModel.strategy.avatar)
                    avatarSelectDialog.showDialog()
                }
            }
        }
    }

    /**
     * 保存草稿
     */
    fun saveDraft() {
        // A false return from save shows the same upper-limit message as the
        // event_config_strategy_fail_10583 reply, and the screen stays open.
        if (mViewModel.save()) {
            CenterActionWithIconDialog.Builder(this)
                .setLottieIcon(R.raw.lottie_dialog_ok)
                .setTitle(getString(R.string.saved_as_draft))
                .setSingleButton(true)
                .setSingleButtonText(getString(R.string.ok))
                .setOnSingleButtonListener { finishWithDraftType(it) }
                .build()
                .showDialog()
        } else {
            CenterActionDialog.Builder(this)
                .setContent(getString(R.string.the_upper_limit_private_you_the_limit))
                .setSingleButton(true)
                .setSingleButtonText(getString(R.string.ok))
                .build()
                .showDialog()
        }
    }

    fun loadAvatar(url: String?) {
        // Any URL, including null, is handed straight to ImageLoader2 for the avatar view.
        ImageLoader2.load(this, url, mBinding.ivAvatar)
    }

    private fun createAvatarSelectDialog(): CenterAvatarSelectDialog {
        return CenterAvatarSelectDialog.Builder(this).build()
    }

    private fun createCameraUri(): Uri? {
        return ImagePickerHelper.createImageUri(this)
    }

    private fun createAvatarSourceOptions(): ArrayList<String> {
        return arrayListOf(
            getString(R.string.camera),
            getString(R.string.photo_library),
            getString(R.string.recommendation)
        )
    }

    private fun createBottomListDialog(): BottomListDialog {
        return BottomListDialog.BottomListDialogBuilder(this).build()
    }

    companion object {

        /**
         * KEY_TYPE carries the mode string on the way in and is overwritten with an Int result
         * type (0, 1 or 2) on the returned Intent.
         */
        const val KEY_DATA = "data"

        const val KEY_TYPE = "type"

        const val KEY_OFFER_LIST = "offerList"

        const val TYPE_CREATE = "create"

        const val TYPE_EDIT_OPEN = "edit_open"

        const val TYPE_EDIT_DRAFT = "edit_draft"

        /**
         * strategyBean may be null; initParam then falls back to an empty StrategyBean, which
         * suits create mode.
         */
        fun newIntent(context: Context, type: String, strategyBean: StrategyBean?): Intent {
            // The Intent targets StCreateAndEditStrategyActivity rather than this class directly.
            val moveIt = Intent(context , StCreateAndEditStrategyActivity::class.java)
            moveIt.putExtra(KEY_TYPE, type)
            moveIt.putExtra(KEY_DATA, strategyBean)
            return moveIt
        }
    }
}
