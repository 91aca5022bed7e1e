/*
 * Edits one StrategyBean held in the view model's strategyBeanLiveData, for creating, editing or
 * updating a strategy that copiers follow. Pickers, text watchers and activity results change that
 * object in place and post it back. A single observer then redraws every field and the button
 * state from it. The intent's page type (create, edit or open_edit) decides which controls show,
 * whether the thresholds are typed inline or edited on StEditStrategyMinActivity, and whether
 * Update or Save and Publish is offered. Server replies arrive through the detail, submit, import,
 * save and list LiveData. originalStrategy keeps a separate snapshot that the leave check compares
 * against.
 */
package cn.com.obmerel.signals.stSignal.activity

import android.annotation.SuppressLint
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.text.Editable
import android.text.TextWatcher
import androidx.activity.viewModels
import androidx.appcompat.widget.AppCompatEditText
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import cn.com.obmerel.R
import cn.com.obmerel.common.base.mvvm.BaseMvvmActivity
import cn.com.obmerel.common.view.dialog.AutoRejectDialog
import cn.com.obmerel.common.view.dialog.GenericDialog
import cn.com.obmerel.common.view.popup.AvatarSelectPopup
import cn.com.obmerel.common.view.popup.BottomSelectPopup
import cn.com.obmerel.common.view.popup.bean.HintLocalData
import cn.com.obmerel.data.strategy.StrategyBean
import cn.com.obmerel.page.user.openSameNameAccount.OpenSameNameAccountActivity
import cn.com.obmerel.signals.activity.EditNicknameActivity
import cn.com.obmerel.signals.stSignal.viewmodel.StCreateAndEditStrategyViewModel
import cn.com.obmerel.util.GsonUtil
import com.blankj.utilcode.util.KeyboardUtils
import com.blankj.utilcode.util.c
import com.luck.picture.lib.entity.LocalMedia
import com.luck.picture.lib.interfaces.OnResultCallbackListener
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import unnamed.AccountSelectAdapter
import unnamed.ActivityStCreateAndEditStrategyBinding
import unnamed.ActivityStackManager
import unnamed.AdapterItem
import unnamed.AnalyticsHelper
import unnamed.DrawableUtils
import unnamed.HintAdapter
import unnamed.ImageLoader2
import unnamed.PictureFromAdapter
import unnamed.PictureSelectHelper
import unnamed.PopupBuilder
import unnamed.DimensionUtils
import unnamed.SelectItemBean
import unnamed.SpUtils
import unnamed.StartActivityForResultContract
import unnamed.StrategyAccountAdapter
import unnamed.ThemeManager
import unnamed.ToastUtils
import unnamed.UserManager
import unnamed.clickNoRepeat
import unnamed.ifNull
import unnamed.mathDiv
import unnamed.mathMul
import unnamed.numFormat
import unnamed.setNumberRange
import unnamed.toDoubleCatching
import unnamed.toIntCatching

/**
 * Suppressed because the picker adapters redraw their selection marks with notifyDataSetChanged
 * after each choice.
 */
@SuppressLint("NotifyDataSetChanged")
internal class StCreateAndEditStrategyActivity :
    BaseMvvmActivity<ActivityStCreateAndEditStrategyBinding, StCreateAndEditStrategyViewModel>() {

    /**
     * Snapshot used as the "unchanged" baseline. confirmLeave compares it with the live value, and
     * submitUpdate compares the strategy name with it. It must stay a different object from the
     * live value, because the live value is mutated in place everywhere.
     */
    private var originalStrategy: StrategyBean? = null
    /**
     * Scratch reference. Each handler sets it to the live value, edits that same object, then
     * posts it, so it points at the live bean rather than a copy.
     */
    private var currentStrategy: StrategyBean? = null
    /**
     * Set when the recommended-avatar list is empty at tap time; the list observer clears it and
     * opens avatarPopup once a non-empty list arrives.
     */
    private var avatarPickPending = false
    /**
     * Set when the source account is tapped before any accounts are loaded; the saveLiveData
     * observer clears it and then opens the source picker or the no-account dialog.
     */
    private var sourceAccountPending = false
    /**
     * Same as sourceAccountPending, but reopens the payment account picker instead.
     */
    private var paymentAccountPending = false

    private val strategyViewModel: StCreateAndEditStrategyViewModel by viewModels()

    /**
     * Page type from the intent, defaulting to TYPE_CREATE when the extra is missing.
     */
    private val type: String by lazy {
        intent.getStringExtra(EXTRA_TYPE) ?: TYPE_CREATE
    }

    override fun getLayoutId(): Int = R.layout.activity_st_create_and_edit_strategy

    override fun initViewModel(): StCreateAndEditStrategyViewModel {
        return strategyViewModel
    }

    /**
     * Builds the starting bean before any observer runs. A missing data extra becomes a new
     * StrategyBean, then a blank minimum investment gets the default amount, a blank stUserId gets
     * the signed-in user's id, and create mode forces settlement frequency 2.
     */
    override fun initIntentData() {
        super.initIntentData()
        originalStrategy = intent.getParcelableExtra<StrategyBean>(EXTRA_DATA) ?: StrategyBean()
        getViewModel().pageType = type
        if (originalStrategy?.minInvestmentPerCopy.isNullOrBlank()) {
            originalStrategy?.minInvestmentPerCopy = getViewModel().getDefaultAmount().toString()
        }
        if (originalStrategy?.stUserId.isNullOrBlank()) {
            originalStrategy?.stUserId = UserManager.getInstance().getUserInfo().getStUserId()
        }
        if (type == TYPE_CREATE) {
            originalStrategy?.settlementFrequency = 2
        }
        // Posts a copy, so later in-place edits to the live value do not leak into
        // originalStrategy.
        getViewModel().strategyBeanLiveData.value = originalStrategy?.copy()
    }

    override fun initData() {
        super.initData()
        // Both lists are requested up front so the account and avatar pickers usually have data on
        // first tap; the pending flags cover the case where they do not.
        getViewModel().loadStrategyOptions(false)
        getViewModel().loadStrategyList(false)
        if (type == TYPE_OPEN_EDIT) {
            // Only open_edit fetches the stored strategy; create and edit rely on the intent's
            // bean.
            getViewModel().loadStrategyDetail(true)
        }
        getViewModel().detailLiveData.observe(this) { strategy ->
            strategy?.let {
                // On "200" the numbers are normalised to 2, 0 and 0 decimals before posting. The
                // snapshot is taken from the same mutated object afterwards, so original and live
                // values start out equal.
                if (it.code == "200") {
                    val data = it.data
                    data.minLotsPerOrder = data.minLotsPerOrder.numFormat(2)
                    data.minInvestmentPerCopy = data.minInvestmentPerCopy.numFormat(0)
                    data.minLotsMultiplePerOrder = data.minLotsMultiplePerOrder.numFormat(0)
                    getViewModel().strategyBeanLiveData.value = data
                    originalStrategy = it.data.copy()
                } else {
                    it.msg?.let { ToastUtils.show(it) }
                }
            }
        }
        // Central redraw. Every write to strategyBeanLiveData lands here, so a field shown on
        // screen always reflects the bean, and the publish/update button style is recomputed at
        // the end.
        getViewModel().strategyBeanLiveData.observe(this) { strategy ->
            strategy.avatar?.let { imageUrl -> ImageLoader2.load(this, imageUrl, binding.ivAvatar) }
            strategy.strategyNo?.let { binding.tvID.text = it }
            binding.tvName.text = strategy.strategyName
            strategy.description?.let { binding.tvDescription.text = it }
            strategy.sourceAccount?.let { binding.tvSourceAccount.text = it }
            strategy.paymentAccount?.let { binding.tvPaymentAccount.text = it }
            // The stored ratio is a fraction, shown as a percent. For example, "0.15" times 100
            // formatted with 0 decimals gives "15%", and that label also becomes the ratio
            // picker's selected value.
            binding.tvProfitSharingRatio.text =
                "${strategy.profitShareRatio.mathMul("100").numFormat(0)}%"
            profitRatioAdapter.selectValue = binding.tvProfitSharingRatio.text.toString()
            val isModify = getViewModel().pageType == TYPE_OPEN_EDIT
            if (isModify) {
                // Frequencies are 1-based positions in settlementAdapter (daily, weekly, monthly).
                // A value of 2 maps to index 1, weekly. A missing or out-of-range value leaves the
                // label null.
                binding.tvCurrentSettlementFrequency.text =
                    settlementAdapter.data.getOrNull((strategy.currentSettlementFrequency ?: 1) - 1)?.showItemValue
                binding.tvSettlementFrequency.text =
                    settlementAdapter.data.getOrNull((strategy.currentSettlementFrequency ?: 1) - 1)?.showItemValue
                // The next frequency falls back to the current one, then to 1, so with no pending
                // change both labels match.
                binding.tvNextSettlementFrequency.text =
                    settlementAdapter.data.getOrNull(
                        (strategy.nextSettlementFrequency ?: strategy.currentSettlementFrequency ?: 1) - 1
                    )?.showItemValue
                // Equal labels mean no change is scheduled, so the selectable row shows; different
                // labels show the scheduled new-frequency row instead.
                if (binding.tvCurrentSettlementFrequency.text == binding.tvNextSettlementFrequency.text) {
                    binding.groupNewFrequency.isVisible = false
                    binding.groupSelectFrequency.isVisible = true
                } else {
                    binding.groupNewFrequency.isVisible = true
                    binding.groupSelectFrequency.isVisible = false
                }
            } else {
                // Create and edit use settlementFrequency, defaulting to 2 (weekly), and sync the
                // picker's selection to the shown label.
                binding.tvSettlementFrequency.text =
                    settlementAdapter.data.getOrNull((strategy.settlementFrequency ?: 2) - 1)?.showItemValue
                settlementAdapter.selectValue = binding.tvSettlementFrequency.text.toString()
            }
            strategy.nextSettlementTime?.let {
                binding.tvNewFrequencyTip.text = getString(R.string.new_frequency_will_take_effect_x, it)
            }
            val copierReview = strategy.copierReview
            // CompoundButton fires its change listener only when the checked state actually
            // changes, so re-applying the same value here does not post the bean again.
            binding.switchCopierReview.isChecked = copierReview
            binding.groupAuto.isVisible = copierReview
            strategy.reviewType?.let { reviewType ->
                val reviewTypeValue = reviewType.toInt()
                binding.tvAutoReview.text = reviewTypeAdapter.data.getOrNull(reviewTypeValue - 1)?.showItemValue
                // Review type 1 shows the approve tip; any other value shows the reject tip.
                binding.tvAutoReviewTip.text = if (reviewTypeValue == 1) {
                    getString(R.string.copiers_will_be_approved_of_application)
                } else {
                    getString(R.string.copiers_will_be_rejected_of_application)
                }
            }
            strategy.minInvestmentPerCopy?.let {
                // open_edit shows the minimum investment as read-only text with the currency. The
                // other modes write into the edit field, and only when the text differs, because
                // setText would trigger the field's watcher, which posts the bean and re-enters
                // this observer.
                if (type == TYPE_OPEN_EDIT) {
                    binding.tvMinInvestment.text =
                        it.toIntCatching().toString() + " " + UserManager.getInstance().getUserInfo().getCurrencyType()
                } else {
                    if (it != binding.layoutThreshold.etMinInvestment.text.toString()) {
                        binding.layoutThreshold.etMinInvestment.setText(it)
                    }
                }
            }
            val minLotsPerOrder = strategy.minLotsPerOrder
            if (type == TYPE_OPEN_EDIT) {
                // The same split applies to lots and multiples: read-only text in open_edit, and a
                // guarded setText elsewhere to avoid a watcher loop.
                binding.tvMinLots.text = minLotsPerOrder.toDoubleCatching().toString()
            } else {
                if (minLotsPerOrder != binding.layoutThreshold.etLots.text.toString()) {
                    binding.layoutThreshold.etLots.setText(minLotsPerOrder)
                }
            }
            val minLotsMultiplePerOrder = strategy.minLotsMultiplePerOrder
            if (type == TYPE_OPEN_EDIT) {
                binding.tvMinMultiples.text = minLotsMultiplePerOrder.toIntCatching().toString()
            } else {
                if (minLotsMultiplePerOrder != binding.layoutThreshold.etMultiples.text.toString()) {
                    binding.layoutThreshold.etMultiples.setText(minLotsMultiplePerOrder)
                }
            }
            updatePublishButtons(strategy)
        }
        getViewModel().submitLiveData.observe(this) {
            it?.let {
                // "200" is success, and the next two codes each show a fixed one-button dialog.
                // Any other code toasts msg when one is present.
                when (it.code) {
                    "200" -> {
                        if (type == TYPE_OPEN_EDIT) {
                            GenericDialog.Builder()
                                .setIconRes(ThemeManager.getInstance().getAttrResId(this, R.attr.icon2FASuccessful))
                                .setTitle(getString(R.string.update_successful))
                                .setButtonOnly(true)
                                .setDismissOnTouchOutside(false)
                                .setHasShadowBg(false)
                                .setButtonText(getString(R.string.ok))
                                .setButtonClick {
                                    // The result reuses the activity's own launch intent, so its
                                    // extras go back with "type" replaced by 0 for an update; the
                                    // publish path uses 1 and the draft path uses 2.
                                    intent.putExtra("type", 0)
                                    setResult(RESULT_OK, intent)
                                    finish()
                                }.show(this)
                        } else {
                            // clearCurrentStrategy is called only on the publish-success path,
                            // before the dialog is shown.
                            getViewModel().clearCurrentStrategy()
                            GenericDialog.Builder()
                                .setIconRes(ThemeManager.getInstance().getAttrResId(this, R.attr.icon2FASuccessful))
                                .setTitle(getString(R.string.publish_successful))
                                .setDetail(getString(R.string.your_strategy_is_by_others))
                                .setButtonOnly(true)
                                .setDismissOnTouchOutside(false)
                                .setHasShadowBg(false)
                                .setButtonText(getString(R.string.ok))
                                .setButtonClick {
                                    intent.putExtra("type", 1)
                                    setResult(RESULT_OK, intent)
                                    finish()
                                }.show(this)
                        }
                    }

                    "10585" -> {
                        GenericDialog.Builder()
                            .setDetail(getString(R.string.you_have_a_strategies_you_as_draft))
                            .setButtonOnly(true)
                            .setButtonText(getString(R.string.ok))
                            .show(this)
                    }

                    "10583" -> {
                        GenericDialog.Builder()
                            .setDetail(getString(R.string.the_upper_limit_private_you_the_limit))
                            .setButtonOnly(true)
                            .setButtonText(getString(R.string.ok))
                            .show(this)
                    }

                    else -> {
                        it.msg?.let { ToastUtils.show(it) }
                    }
                }
            }
        }
        getViewModel().importLiveData.observe(this) {
            it?.let {
                // A successful upload writes the returned imgFileoos into the live bean's avatar,
                // replacing any earlier pick.
                if (it.resultCode == "V00000") {
                    currentStrategy =
                        getViewModel().strategyBeanLiveData.value?.apply {
                            avatar = it.data?.obj?.imgFileoos
                        }
                    getViewModel().strategyBeanLiveData.value = currentStrategy
                } else {
                    it.msg?.let { ToastUtils.show(it) }
                }
            }
        }
        // Despite its name, this stream carries the account list. Both account adapters are filled
        // from the same list, and a pending tap reopens its picker.
        getViewModel().saveLiveData.observe(this) {
            it?.let {
                if (it.resultCode == "V00000") {
                    if (!it.data?.obj.isNullOrEmpty()) {
                        sourceAccountAdapter.setList(it.data?.obj)
                        paymentAccountAdapter.setList(it.data?.obj)
                        if (sourceAccountPending) {
                            sourceAccountPending = false
                            showSelectPopup(getString(R.string.source_account), sourceAccountAdapter, true)
                        }
                        if (paymentAccountPending) {
                            paymentAccountPending = false
                            showSelectPopup(getString(R.string.payment_account), paymentAccountAdapter, true)
                        }
                    } else if (sourceAccountPending || paymentAccountPending) {
                        // An empty list after a tap clears both flags and offers to open
                        // OpenSameNameAccountActivity instead of showing an empty picker.
                        sourceAccountPending = false
                        paymentAccountPending = false
                        GenericDialog.Builder()
                            .setDetail(getString(R.string.no_available_live_open_live_account))
                            .setLeftText(getString(R.string.cancel))
                            .setRightText(getString(R.string.proceed))
                            .setRightClick {
                                startActivity(Intent(this, OpenSameNameAccountActivity::class.java))
                            }
                            .show(this)
                    }
                } else {
                    // On failure both msg and msgInfo are toasted when present, so two toasts can
                    // appear.
                    it.msg?.let { ToastUtils.show(it) }
                    it.msgInfo?.let { ToastUtils.show(it) }
                }
            }
        }
        getViewModel().listLiveData.observe(this) {
            it?.let {
                if (it.resultCode == "V00000") {
                    if (!it.data?.obj.isNullOrEmpty()) {
                        // The recommended avatars are loaded into avatarPopup with the current
                        // avatar marked, then the popup opens only if the user was waiting for it.
                        avatarPopup.setData(it.data?.obj)
                        avatarPopup.setSelectItem(getViewModel().strategyBeanLiveData.value?.avatar)
                        if (avatarPickPending) {
                            avatarPickPending = false
                            avatarPopup.show()
                        } else {
                            // 默认随机选择一个头像
                            if (getViewModel().strategyBeanLiveData.value?.avatar.isNullOrBlank()) {
                                // With no pending tap and no avatar yet, a random recommended
                                // avatar is chosen. It is also copied into originalStrategy so
                                // this automatic default does not count as an unsaved change in
                                // confirmLeave.
                                currentStrategy =
                                    getViewModel().strategyBeanLiveData.value?.apply {
                                        avatar = it.data?.obj?.randomOrNull()?.url
                                    }
                                originalStrategy?.apply {
                                    avatar = currentStrategy?.avatar
                                }
                                getViewModel().strategyBeanLiveData.value = currentStrategy
                            }
                        }
                    }
                } else {
                    it.msg?.let { ToastUtils.show(it) }
                }
            }
        }
        // A chosen recommended URL becomes the avatar and is posted so the image reloads.
        avatarPopup.setOnSelectListener {
            currentStrategy =
                getViewModel().strategyBeanLiveData.value?.apply {
                    avatar = it
                }
            getViewModel().strategyBeanLiveData.value = currentStrategy
        }
    }

    override fun initParams() {
        super.initParams()
        // The title-bar back button goes through confirmLeave rather than finishing directly.
        binding.layoutTitle.ivLeft.clickNoRepeat {
            confirmLeave()
        }
        binding.layoutTitle.tvTitle.text = if (type == TYPE_CREATE) {
            getString(R.string.create_new_strategy)
        } else {
            getString(R.string.edit_strategy)
        }
        // Create and edit show the same controls: inline threshold fields plus Save and Publish.
        // open_edit shows the ID, the read-only threshold summary and the Update button.
        when (getViewModel().pageType) {
            TYPE_CREATE -> {
                binding.groupId.isVisible = false
                binding.layoutThreshold.root.isVisible = true
                binding.clThresholdInfo.isVisible = false
                binding.tvUpdate.isVisible = false
                binding.tvSave.isVisible = true
                binding.tvPublish.isVisible = true
            }

            TYPE_EDIT -> {
                binding.groupId.isVisible = false
                binding.layoutThreshold.root.isVisible = true
                binding.clThresholdInfo.isVisible = false
                binding.tvUpdate.isVisible = false
                binding.tvSave.isVisible = true
                binding.tvPublish.isVisible = true
            }

            TYPE_OPEN_EDIT -> {
                binding.groupId.isVisible = true
                binding.layoutThreshold.root.isVisible = false
                binding.clThresholdInfo.isVisible = true
                binding.tvUpdate.isVisible = true
                binding.tvSave.isVisible = false
                binding.tvPublish.isVisible = false
                // Drops the source account's compound drawables, matching the tap handler below,
                // which is attached only outside open_edit.
                binding.tvSourceAccount.setCompoundDrawables(null, null, null, null)
            }
        }
        binding.ivAvatar.clickNoRepeat {
            showSelectPopup(getString(R.string.add_picture_from), photoPopup, true)
        }
        binding.tvID.clickNoRepeat {
            // Copies the strategy ID to the clipboard only when one is shown.
            if (binding.tvID.text.isNotBlank()) {
                val cm = getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
                cm.setPrimaryClip(ClipData.newPlainText("label", binding.tvID.text))
                ToastUtils.show(getString(R.string.success))
            }
        }
        binding.tvName.clickNoRepeat {
            // The result comes back through nicknameLauncher with the current name prefilled.
            nicknameLauncher.launch(
                EditNicknameActivity.createIntent(
                    this,
                    nickname = getViewModel().strategyBeanLiveData.value?.strategyName
                )
            )
        }
        binding.tvDescription.clickNoRepeat {
            // isNeedCheck is false, so an empty description can be returned.
            // EditPersonalInfoActivity answers with code 5, which descriptionLauncher expects.
            descriptionLauncher.launch(
                EditPersonalInfoActivity.createIntent(
                    this,
                    getString(R.string.edit_description),
                    getString(R.string.introduce_your_strategy_to_copiers),
                    false,
                    getViewModel().strategyBeanLiveData.value?.description
                )
            )
        }
        binding.tvSourceAccountTitle.clickNoRepeat {
            showSelectPopup(getString(R.string.source_account), sourceAccountHints)
        }
        if (type != TYPE_OPEN_EDIT) {
            binding.tvSourceAccount.clickNoRepeat {
                // With no accounts loaded yet, the tap sets the pending flag and requests the
                // list; the saveLiveData observer opens the picker later.
                if (sourceAccountAdapter.data.isEmpty()) {
                    sourceAccountPending = true
                    getViewModel().loadStrategyOptions(true)
                    return@clickNoRepeat
                }
                sourceAccountAdapter.setSelectAccountId(binding.tvSourceAccount.text.toString())
                showSelectPopup(getString(R.string.source_account), sourceAccountAdapter, true)
            }
        }
        binding.tvPaymentAccount.clickNoRepeat {
            // Both account adapters are filled together from one list, so checking the source
            // adapter's emptiness also covers the payment picker.
            if (sourceAccountAdapter.data.isEmpty()) {
                paymentAccountPending = true
                getViewModel().loadStrategyOptions(true)
                return@clickNoRepeat
            }
            paymentAccountAdapter.setSelectAccountId(binding.tvPaymentAccount.text.toString())
            showSelectPopup(getString(R.string.payment_account), paymentAccountAdapter, true)
        }
        binding.tvProfitSharingRatioTitle.clickNoRepeat {
            showSelectPopup(getString(R.string.profit_sharing_ratio), profitRatioHints)
        }
        binding.tvProfitSharingRatio.clickNoRepeat {
            showSelectPopup(getString(R.string.profit_sharing_ratio), profitRatioAdapter, true)
        }
        binding.tvSettlementFrequencyTitle.clickNoRepeat {
            showSelectPopup(getString(R.string.settlement_frequency), settlementHints)
        }
        binding.tvCurrentSettlementFrequencyTitle.clickNoRepeat {
            showSelectPopup(getString(R.string.settlement_frequency), settlementHints)
        }
        binding.tvSettlementFrequency.clickNoRepeat {
            // In open_edit the frequency can be changed only while
            // allowToUpdateSettlementFrequency is not false; otherwise a toast explains why.
            if (type == TYPE_OPEN_EDIT
                && getViewModel().strategyBeanLiveData.value?.allowToUpdateSettlementFrequency == false
            ) {
                ToastUtils.show(getString(R.string.the_settlement_frequency_available_progressively))
                return@clickNoRepeat
            }
            settlementAdapter.selectValue = binding.tvSettlementFrequency.text.toString()
            settlementAdapter.notifyDataSetChanged()
            showSelectPopup(getString(R.string.settlement_frequency), settlementAdapter, true)
        }
        // Picks the scheduled next frequency; the picker's selection is synced from the label
        // first, so the current choice is marked.
        binding.tvNextSettlementFrequency.clickNoRepeat {
            settlementAdapter.selectValue = binding.tvNextSettlementFrequency.text.toString()
            settlementAdapter.notifyDataSetChanged()
            showSelectPopup(getString(R.string.settlement_frequency), settlementAdapter)
        }
        binding.tvCopierReviewTitle.clickNoRepeat {
            showSelectPopup(getString(R.string.copier_review), copierReviewHints)
        }
        binding.switchCopierReview.setOnCheckedChangeListener { buttonView, isChecked ->
            binding.groupAuto.isVisible = isChecked
            currentStrategy =
                getViewModel().strategyBeanLiveData.value?.apply {
                    copierReview = isChecked
                }
            // Turning review on defaults the review type to 1 (auto approve) when none is set.
            // Turning it off clears the type, so validation and submission see null.
            if (isChecked) {
                if (currentStrategy?.reviewType == null) {
                    currentStrategy?.reviewType = 1
                }
                reviewTypeAdapter.selectValue =
                    reviewTypeAdapter.data.getOrNull((currentStrategy?.reviewType ?: 1) - 1)?.showItemValue
            } else {
                currentStrategy?.reviewType = null
            }
            getViewModel().strategyBeanLiveData.value = currentStrategy
            SensorsDataAutoTrackHelper.trackViewOnClick(buttonView)
        }
        binding.tvAutoReview.clickNoRepeat {
            showSelectPopup(getString(R.string.auto_review), reviewTypeAdapter, true)
        }
        autoRejectDialog.setCallback {
            // The dialog's Boolean result is stored under "strategy_auto_reject", which the review
            // picker checks before showing this dialog again. Auto reject (type 2) is then applied
            // and the shared popup closes.
            it as Boolean
            SpUtils.putBoolean("strategy_auto_reject", it)
            reviewTypeAdapter.selectValue = getString(R.string.auto_reject)
            currentStrategy =
                getViewModel().strategyBeanLiveData.value?.apply {
                    reviewType = 2
                }
            getViewModel().strategyBeanLiveData.value = currentStrategy
            reviewTypeAdapter.notifyDataSetChanged()
            bottomPopup?.dismiss()
        }
        binding.layoutThreshold.tvThresholdTitle.clickNoRepeat {
            showSelectPopup(getString(R.string.threshold_for_copiers), thresholdHints)
        }
        binding.tvUpdateThresholdTitle.clickNoRepeat {
            showSelectPopup(getString(R.string.threshold_for_copiers), thresholdHints)
        }
        // The hint shows the same default amount that validateStrategy uses as the lower bound.
        binding.layoutThreshold.etMinInvestment.hint =
            getString(R.string.min_dot) + " " + getViewModel().getDefaultAmount()
        binding.layoutThreshold.tvCurrency.text = UserManager.getInstance().getUserInfo().getCurrencyType()
        // These ranges match the checks in validateStrategy: lots 0.01 to 100 and multiples 1 to
        // 10.
        binding.layoutThreshold.etLots.setNumberRange(0.01, 100)
        binding.layoutThreshold.etMultiples.setNumberRange(1, 10)
        binding.layoutThreshold.etMinInvestment.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(
                s: CharSequence?,
                start: Int,
                count: Int,
                after: Int
            ) {
            }

            override fun onTextChanged(
                s: CharSequence?,
                start: Int,
                before: Int,
                count: Int
            ) {
            }

            // Each keystroke stores the raw text, even if it is empty or out of range, so the
            // publish button style tracks validity live; the observer skips setText when the text
            // already matches.
            override fun afterTextChanged(s: Editable?) {
                currentStrategy = getViewModel().strategyBeanLiveData.value
                currentStrategy?.minInvestmentPerCopy = s.toString()
                getViewModel().strategyBeanLiveData.value = currentStrategy
            }

        })
        binding.layoutThreshold.etLots.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(
                s: CharSequence?,
                start: Int,
                count: Int,
                after: Int
            ) {
            }

            override fun onTextChanged(
                s: CharSequence?,
                start: Int,
                before: Int,
                count: Int
            ) {
            }

            override fun afterTextChanged(s: Editable?) {
                currentStrategy = getViewModel().strategyBeanLiveData.value
                currentStrategy?.minLotsPerOrder = s.toString()
                getViewModel().strategyBeanLiveData.value = currentStrategy
            }

        })
        binding.layoutThreshold.etMultiples.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(
                s: CharSequence?,
                start: Int,
                count: Int,
                after: Int
            ) {
            }

            override fun onTextChanged(
                s: CharSequence?,
                start: Int,
                before: Int,
                count: Int
            ) {
            }

            override fun afterTextChanged(s: Editable?) {
                currentStrategy = getViewModel().strategyBeanLiveData.value
                currentStrategy?.minLotsMultiplePerOrder = s.toString()
                getViewModel().strategyBeanLiveData.value = currentStrategy
            }

        })
        // 键盘收起时清除输入框焦点
        KeyboardUtils.registerSoftInputChangedListener(ActivityStackManager.getTopActivity()) {
            // 0 is handled as the keyboard closing. Focus moves to the root and all three
            // threshold fields lose focus and their highlight.
            if (it == 0) {
                binding.root.requestFocus()
                setFieldStyle(binding.layoutThreshold.etMinInvestment, true)
                setFieldStyle(binding.layoutThreshold.etLots, true)
                setFieldStyle(binding.layoutThreshold.etMultiples, true)
            }
        }
        // Every focus change resets all three borders, then highlights the field that gained
        // focus, so at most one is highlighted.
        binding.root.viewTreeObserver.addOnGlobalFocusChangeListener { oldFocus, newFocus ->
            setFieldStyle(binding.layoutThreshold.etMinInvestment)
            setFieldStyle(binding.layoutThreshold.etLots)
            setFieldStyle(binding.layoutThreshold.etMultiples)
            if (newFocus == binding.layoutThreshold.etMinInvestment) {
                highlightField(binding.layoutThreshold.etMinInvestment)
            } else if (newFocus == binding.layoutThreshold.etLots) {
                highlightField(binding.layoutThreshold.etLots)
            } else if (newFocus == binding.layoutThreshold.etMultiples) {
                highlightField(binding.layoutThreshold.etMultiples)
            }
        }
        binding.tvEdit.clickNoRepeat {
            // The current three threshold values are passed to StEditStrategyMinActivity, and
            // thresholdLauncher applies its result code 6.
            thresholdLauncher.launch(
                StEditStrategyMinActivity.createIntent(
                    this,
                    getViewModel().strategyBeanLiveData.value?.minInvestmentPerCopy,
                    getViewModel().strategyBeanLiveData.value?.minLotsPerOrder,
                    getViewModel().strategyBeanLiveData.value?.minLotsMultiplePerOrder
                )
            )
        }
        binding.tvSave.clickNoRepeat {
            // Saving a draft does not run validateStrategy.
            saveStrategy()
            // 埋点
            AnalyticsHelper.getInstance().trackEvent("ct_sp_center_save_btn_click")
        }
        binding.tvPublish.clickNoRepeat {
            // Publishing runs the full validation with messages, so the first failing rule is
            // toasted and nothing is sent.
            val strategy = getViewModel().strategyBeanLiveData.value
            if (strategy != null &&
                validateStrategy(strategy, true)
            ) {
                getViewModel().publishStrategy()
                // 埋点
                AnalyticsHelper.getInstance().trackEvent("ct_sp_center_publish_btn_click")
            }
        }
        binding.tvUpdate.clickNoRepeat {
            submitUpdate()
        }
    }

    /**
     * Validates with messages, then sends a copy. When the name is unchanged from the snapshot, it
     * is sent as null while the screen keeps its value.
     */
    private fun submitUpdate() {
        getViewModel().strategyBeanLiveData.value?.let { strategy ->
            if (!validateStrategy(strategy, true)) return
            val strategyRequest = strategy.copy().apply {
                if (originalStrategy?.strategyName == strategyName) {
                    strategyName = null
                }
            }
            getViewModel().submitStrategy(strategyRequest)
        }
    }

    private fun updatePublishButtons(strategy: StrategyBean) {
        // Runs validation silently only to choose the button background; both buttons share one
        // style even though only one is visible per mode.
        if (validateStrategy(strategy)) {
            binding.tvPublish.setBackgroundResource(R.drawable.draw_shape_c3eadff_r10)
            binding.tvUpdate.setBackgroundResource(R.drawable.draw_shape_c3eadff_r10)
        } else {
            binding.tvPublish.setBackgroundResource(R.drawable.draw_shape_c733d3d3d_c61ffffff_r10)
            binding.tvUpdate.setBackgroundResource(R.drawable.draw_shape_c733d3d3d_c61ffffff_r10)
        }
    }

    private fun confirmLeave() {
        // Create mode always leaves without asking. Other modes ask only when the live bean
        // differs from the snapshot by ==. The right button updates in open_edit and saves a draft
        // otherwise.
        if (type == TYPE_CREATE || originalStrategy == getViewModel().strategyBeanLiveData.value) {
            finish()
        } else {
            GenericDialog.Builder()
                .setTitle(getString(R.string.leave_this_page) + "?")
                .setTitleColor(ContextCompat.getColor(this, R.color.c3eadff))
                .setDetail(getString(R.string.do_you_want_to_update_the_strategy))
                .setLeftText(getString(R.string.discard))
                .setRightText(getString(R.string.update_now))
                .setLeftClick {
                    finish()
                }.setRightClick {
                    if (type == TYPE_OPEN_EDIT) {
                        submitUpdate()
                    } else {
                        saveStrategy()
                    }
                }.show(this)
        }
    }

    override fun onDestroy() {
        // 取消键盘监听
        KeyboardUtils.unregisterSoftInputChangedListener(window)
        super.onDestroy()
    }

    /**
     * 输入框样式
     */
    private fun setFieldStyle(editText: AppCompatEditText, clearFocus: Boolean = false) {
        // Resets a threshold field to the default border and optionally clears its focus;
        // highlightField applies the active border.
        editText.background = DrawableUtils.getDrawable(this, R.drawable.draw_shape_stroke_c1f3d3d3d_c293554_r10)
        if (clearFocus) {
            editText.clearFocus()
        }
    }

    private fun highlightField(editText: AppCompatEditText) {
        editText.background = DrawableUtils.getDrawable(this, R.drawable.draw_shape_stroke_c3eadff_r10)
    }

    /**
     * Nickname edit result
     */
    private val nicknameLauncher =
        registerForActivityResult(StartActivityForResultContract()) { result ->
            if (result.resultCode == 1) {
                // Only result code 1 is applied, and the "nickname" extra replaces the strategy
                // name, which becomes null if the extra is absent.
                currentStrategy =
                    getViewModel().strategyBeanLiveData.value?.apply {
                        strategyName = result.data?.getStringExtra("nickname")
                    }
                getViewModel().strategyBeanLiveData.value = currentStrategy
            }
        }

    /**
     * Description edit result
     */
    private val descriptionLauncher =
        registerForActivityResult(StartActivityForResultContract()) { result ->
            if (result.resultCode == 5) {
                // Code 5 and the "description" key match what EditPersonalInfoActivity returns on
                // submit.
                currentStrategy =
                    getViewModel().strategyBeanLiveData.value?.apply {
                        description = result.data?.getStringExtra("description")
                    }
                getViewModel().strategyBeanLiveData.value = currentStrategy
            }
        }

    /**
     * 选择源账户提示框
     */
    private val sourceAccountHints by lazy {
        // Hint adapters hold text only. Each is shown in the shared popup without the interval
        // view when the matching title is tapped.
        HintAdapter().apply {
            val hintData = getString(R.string.create_strategy_source_account_prompt)
            val sourceAccountHintData = mutableListOf(HintLocalData(hintData))
            setList(sourceAccountHintData)
        }
    }

    /**
     * 选择源账户
     */
    private val sourceAccountAdapter by lazy {
        // A tap marks the account and copies its id, currency, platform and server id into the
        // source fields of the live bean, then closes the popup.
        StrategyAccountAdapter(isSourceAccount = true).apply {
            setOnItemClickListener { _, _, position ->
                data.getOrNull(position)?.let {
                    setSelectAccountId(it.accountId)
                    currentStrategy =
                        getViewModel().strategyBeanLiveData.value?.apply {
                            sourceAccount = it.accountId
                            sourceAccountCurrency = it.currency
                            sourceAccountPlatform = it.platform
                            sourceAccountServerId = it.serverId
                        }
                    getViewModel().strategyBeanLiveData.value = currentStrategy
                    notifyDataSetChanged()
                    bottomPopup?.dismiss()
                }
            }
        }
    }

    /**
     * 选择支付账户
     */
    private val paymentAccountAdapter by lazy {
        // Same flow as the source picker, but fills the payment account fields.
        StrategyAccountAdapter().apply {
            setOnItemClickListener { _, _, position ->
                data.getOrNull(position)?.let {
                    setSelectAccountId(it.accountId)
                    currentStrategy =
                        getViewModel().strategyBeanLiveData.value?.apply {
                            paymentAccount = it.accountId
                            paymentAccountCurrency = it.currency
                            paymentAccountPlatform = it.platform
                            paymentAccountServerId = it.serverId
                        }
                    getViewModel().strategyBeanLiveData.value = currentStrategy
                    notifyDataSetChanged()
                    bottomPopup?.dismiss()
                }
            }
        }
    }

    /**
     * 选择利润分享比例提示框
     */
    private val profitRatioHints by lazy {
        HintAdapter().apply {
            val hintData = getString(R.string.glossary_signal_provider_2)
            val profitHintData = mutableListOf(HintLocalData(hintData))
            setNewInstance(profitHintData)
        }
    }

    /**
     * 选择利润分享比例
     */
    private val profitRatioAdapter by lazy {
        AccountSelectAdapter().apply {
            // Offers 0% to 50% in steps of 5. The initial selection is read from the ratio label,
            // which the observer has already set on first access.
            val profitData =
                mutableListOf(
                    SelectItemBean("0%"),
                    SelectItemBean("5%"),
                    SelectItemBean("10%"),
                    SelectItemBean("15%"),
                    SelectItemBean("20%"),
                    SelectItemBean("25%"),
                    SelectItemBean("30%"),
                    SelectItemBean("35%"),
                    SelectItemBean("40%"),
                    SelectItemBean("45%"),
                    SelectItemBean("50%")
                )
            setNewInstance(profitData)
            selectValue = binding.tvProfitSharingRatio.text.toString()
            setOnItemClickListener { _, _, position ->
                val item = data.getOrNull(position)
                // The label is turned back into a fraction. For example, "20%" becomes "20", which
                // is divided by "100" keeping 2 decimals; a null item stores an empty string,
                // which validation rejects.
                selectValue = item?.showItemValue
                // 保留小数点后2位
                val value = selectValue?.replace("%", "")?.mathDiv("100", 2) ?: ""
                currentStrategy =
                    getViewModel().strategyBeanLiveData.value?.apply {
                        profitShareRatio = value
                    }
                getViewModel().strategyBeanLiveData.value = currentStrategy
                notifyDataSetChanged()
                bottomPopup?.dismiss()
            }
        }
    }

    /**
     * 选择结算周期提示框
     */
    private val settlementHints by lazy {
        HintAdapter().apply {
            val hintData =
                getString(R.string.the_profit_sharing_amount_settlement_cycle)
            val profitHintData = mutableListOf(HintLocalData(hintData))
            setNewInstance(profitHintData)
        }
    }

    /**
     * 选择结算周期
     */
    private val settlementAdapter by lazy {
        AccountSelectAdapter().apply {
            val settlementData = getString(R.string.daily)
            val settlementWork = getString(R.string.weekly)
            val settlementMonth = getString(R.string.monthly)
            // The list order defines the stored codes: daily is 1, weekly 2 and monthly 3, because
            // the click handler stores position + 1.
            val profitData =
                mutableListOf(
                    SelectItemBean(settlementData),
                    SelectItemBean(settlementWork),
                    SelectItemBean(settlementMonth)
                )
            setNewInstance(profitData)
            setOnItemClickListener { _, _, position ->
                val item = data.getOrNull(position)
                selectValue = item?.showItemValue
                currentStrategy =
                    getViewModel().strategyBeanLiveData.value?.apply {
                        // Both frequencies are set to the same code, so in open_edit the current
                        // and next labels are compared in the observer and the row groups switch.
                        settlementFrequency = position + 1
                        nextSettlementFrequency = position + 1
                    }
                getViewModel().strategyBeanLiveData.value = currentStrategy
                notifyDataSetChanged()
                bottomPopup?.dismiss()
            }
        }
    }

    /**
     * Copier Review提示框
     */
    private val copierReviewHints by lazy {
        HintAdapter().apply {
            val hintData = getString(R.string.create_strategy_copier_review_prompt)
            val reviewHintData = mutableListOf(HintLocalData(hintData))
            setNewInstance(reviewHintData)
        }
    }

    /**
     * Auto Reject Dialog
     */
    private val autoRejectDialog by lazy {
        // Back press and outside taps do not dismiss this dialog; its callback, set in initParams,
        // applies auto reject.
        PopupBuilder.PopupBuilderOptions(this)
            .backgroundColor(ThemeManager.getInstance().getAttrColor(this, R.attr.color_cffffff_c262930))
            .dismissOnBackPressed(false)
            .dismissOnTouchOutside(false)
            .asCustom(AutoRejectDialog(this@StCreateAndEditStrategyActivity)) as AutoRejectDialog
    }

    /**
     * Auto Review
     */
    private val reviewTypeAdapter by lazy {
        AccountSelectAdapter().apply {
            val autoReviewData = getString(R.string.auto_approve)
            val autoRejectData = getString(R.string.auto_reject)
            val reviewData = mutableListOf(SelectItemBean(autoReviewData), SelectItemBean(autoRejectData))
            setNewInstance(reviewData)
            selectValue = binding.tvAutoReview.text.toString()
            // Choosing auto reject while the "strategy_auto_reject" preference is unset or false
            // opens the dialog and leaves the selection unchanged. Otherwise position + 1 is
            // stored, so auto approve is 1 and auto reject is 2.
            setOnItemClickListener { _, _, position ->
                if (!SpUtils.getBoolean(
                        "strategy_auto_reject",
                        false
                    ) && getString(R.string.auto_reject) == data.getOrNull(position)?.showItemValue
                ) {
                    autoRejectDialog.show()
                    return@setOnItemClickListener
                }
                selectValue = data.getOrNull(position)?.showItemValue
                currentStrategy =
                    getViewModel().strategyBeanLiveData.value?.apply {
                        reviewType = position + 1
                    }
                getViewModel().strategyBeanLiveData.value = currentStrategy
                notifyDataSetChanged()
                bottomPopup?.dismiss()
            }
        }
    }

    /**
     * 最小起投提示框
     */
    private val thresholdHints by lazy {
        // Three title-and-text pairs, one for each threshold field, shown together in one hint
        // list.
        HintAdapter().apply {
            val minInvestmentData = getString(R.string.min_investment_per_copy)
            val minInvestment1Data = getString(R.string.create_strategy_threshold_prompt1)
            val based = HintLocalData(minInvestmentData, minInvestment1Data)
            val minLotsData = getString(R.string.min_lots_per_order)
            val minLots1Data = getString(R.string.create_strategy_threshold_prompt2)
            val basedMin = HintLocalData(minLotsData, minLots1Data)
            val minMultiplesData = getString(R.string.min_multiples_per_order)
            val minMultiples1Data = getString(R.string.create_strategy_threshold_prompt3)
            val basedMinMultiples = HintLocalData(minMultiplesData, minMultiples1Data)
            setNewInstance(mutableListOf(based, basedMin, basedMinMultiples))
        }
    }

    /**
     * 修改起投
     */
    private val thresholdLauncher =
        registerForActivityResult(StartActivityForResultContract()) { result ->
            if (result.resultCode == 6) {
                // Each apply edits the same live bean, so the three assignments accumulate.
                // Missing lots and multiples extras fall back to "0.01" and "1", while a missing
                // investment becomes null.
                currentStrategy =
                    getViewModel().strategyBeanLiveData.value?.apply {
                        minInvestmentPerCopy = result.data?.getStringExtra("min_investment")
                    }
                currentStrategy =
                    getViewModel().strategyBeanLiveData.value?.apply {
                        minLotsPerOrder = result.data?.getStringExtra("lots") ?: "0.01"
                    }
                currentStrategy =
                    getViewModel().strategyBeanLiveData.value?.apply {
                        minLotsMultiplePerOrder = result.data?.getStringExtra("multiples") ?: "1"
                    }
                c.G(GsonUtil.toJsonSafely(currentStrategy))
                getViewModel().strategyBeanLiveData.value = currentStrategy
            }
        }

    /**
     * One bottom popup is shared by every picker; showSelectPopup swaps its title and adapter
     * before each show.
     */
    private val bottomPopup by lazy { BottomSelectPopup.build(this) }

    private val photoPopup by lazy {
        // The order of the three options defines the positions handled by handleImageOption.
        PictureFromAdapter()
            .apply {
            val local1Data = getString(R.string.camera)
            val local2Data = getString(R.string.photo_library)
            val local3Data = getString(R.string.recommendation)
            val photoData = mutableListOf(
                SelectItemBean(local1Data),
                SelectItemBean(local2Data),
                SelectItemBean(local3Data)
            )
            setList(photoData)
            setOnItemClickListener { _, _, position ->
                handleImageOption(position)
                bottomPopup?.dismiss()
            }
        }
    }

    private fun handleImageOption(position: Int) {
        // Position 0 opens the camera and 1 the gallery. Any other position uses the recommended
        // avatars, loading them first when needed.
        when (position) {
            0 -> openCamera()
            1 -> openGallery()
            else -> {
                // The comparison with false is true when the list is null or empty. The load is
                // requested with the pending flag set, and the list observer then opens the popup.
                if (getViewModel().listLiveData.value?.data?.obj
                        ?.isEmpty() != false
                ) {
                    getViewModel().loadStrategyList(true)
                    avatarPickPending = true
                } else {
                    avatarPopup.setSelectItem(getViewModel().strategyBeanLiveData.value?.avatar)
                    avatarPopup.show()
                }
            }
        }
    }

    private fun openCamera() {
        PictureSelectHelper.selectFromCamera(this, cameraCallback)
    }

    private val cameraCallback = object : OnResultCallbackListener<LocalMedia> {
        // Only the first picked item is used, and its compressPath is uploaded. The upload result
        // updates the avatar through importLiveData, and a cancel does nothing.
        override fun onResult(result: ArrayList<LocalMedia>?) {
            if (!result.isNullOrEmpty()) {
                result.getOrNull(0)?.let {
                    getViewModel().importStrategyFile(it.compressPath)
                }
            }
        }

        override fun onCancel() {

        }

    }

    private fun openGallery() {
        PictureSelectHelper.selectFromGallery(this, galleyCallback)
    }

    private val galleyCallback = object : OnResultCallbackListener<LocalMedia> {
        // Gallery picks follow the same path as camera picks.
        override fun onResult(result: ArrayList<LocalMedia>?) {
            if (!result.isNullOrEmpty()) {
                result.getOrNull(0)?.let {
                    getViewModel().importStrategyFile(it.compressPath)
                }
            }
        }

        override fun onCancel() {

        }

    }

    fun showSelectPopup(
        title: String?,
        adapter: AdapterItem?,
        intervalViewShow: Boolean = false
    ) {
        // Every call overwrites the title, adapter and interval flag on the shared popup, so the
        // last caller decides what shows.
        bottomPopup?.setTitle(title)
        bottomPopup?.setAdapter(adapter)
        bottomPopup?.setIntervalViewShow(intervalViewShow)
        bottomPopup?.show()
    }

    /**
     * 选择头像
     */
    private val avatarPopup by lazy {
        // The popup is capped at 45% of the screen height, with dragging, outside taps and back
        // press all disabled.
        PopupBuilder.PopupBuilderOptions(this)
            .maxHeight((DimensionUtils.getScreenHeight() * 0.45).toInt())
            .backgroundColor(ThemeManager.getInstance().getAttrColor(this, R.attr.color_cffffff_c262930))
            .dismissOnTouchOutside(false)
            .dismissOnBackPressed(false)
            .enableDrag(false)
            .asCustom(AvatarSelectPopup(this)) as AvatarSelectPopup
    }

    /**
     * Input（Amount and Lots）Validate
     */
    private fun isInRange(
        string: String?,
        min: Number,
        max: Number? = null
    ): Boolean {
        // The bounds are inclusive, and with no max only the lower bound applies. For example,
        // "0.005" against 0.01 to 100 fails, while "100" passes. An exception while parsing or
        // comparing yields false.
        try {
            val num = string.toDoubleCatching()
            return if (max == null) {
                num >= min.toDouble()
            } else {
                num <= max.toDouble() && min.toDouble() <= num
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return false
    }

    /**
     * Checks run in a fixed order: avatar, name, source account, payment account, ratio, minimum
     * investment, lots, multiples. The first failure returns false and, when showMessage is set,
     * toasts that rule's message.
     */
    private fun validateStrategy(
        strategyConfig: StrategyBean,
        showMessage: Boolean = false
    ): Boolean {
        if (strategyConfig.avatar.isNullOrBlank()) {
            if (showMessage) {
                ToastUtils.show(getString(R.string.please_complete_all_required_information))
            }
            return false
        }
        if (strategyConfig.strategyName.isNullOrBlank()) {
            if (showMessage) {
                ToastUtils.show(getString(R.string.please_complete_all_required_information))
            }
            return false
        }
        if (strategyConfig.sourceAccount.isNullOrBlank()) {
            if (showMessage) {
                ToastUtils.show(getString(R.string.please_select_a_source_account))
            }
            return false
        }
        if (strategyConfig.paymentAccount.isNullOrBlank()) {
            if (showMessage) {
                ToastUtils.show(getString(R.string.please_select_a_payment_account))
            }
            return false
        }
        // A blank ratio fails without any message, even when showMessage is true.
        if (strategyConfig.profitShareRatio.isBlank()) {
            return false
        }
        // 最小起投不低于默认金额
        if (strategyConfig.minInvestmentPerCopy.isNullOrBlank() ||
            !isInRange(
                strategyConfig.minInvestmentPerCopy.ifNull(),
                getViewModel().getDefaultAmount().toDouble()
            )
        ) {
            if (showMessage) {
                ToastUtils.show(
                    getString(
                        R.string.the_minimum_investment_x,
                        getViewModel().getDefaultAmount()
                            .toString() + " " + UserManager.getInstance().getUserInfo().getCurrencyType()
                    )
                )
            }
            return false
        }
        // Min. Lots per Order 0.01-100
        if (strategyConfig.minLotsPerOrder.isBlank() ||
            !isInRange(strategyConfig.minLotsPerOrder.ifNull(), 0.01, 100)
        ) {
            if (showMessage) {
                ToastUtils.show(getString(R.string.min_lots_per_1_100))
            }
            return false
        }
        // Min. Lots Multiple per Order 1-10
        if (strategyConfig.minLotsMultiplePerOrder.isBlank() ||
            !isInRange(strategyConfig.minLotsMultiplePerOrder.ifNull(), 1, 10)
        ) {
            if (showMessage) {
                ToastUtils.show(getString(R.string.min_lots_multiple_1_10))
            }
            return false
        }
        return true
    }

    /**
     *  保存草稿
     */
    private fun saveStrategy() {
        // saveDraft's Boolean decides the outcome. False shows the same limit dialog as one of the
        // submit error codes, and true leaves with result type 2.
        if (getViewModel().saveDraft()) {
            GenericDialog.Builder()
                .setIconRes(ThemeManager.getInstance().getAttrResId(this, R.attr.icon2FASuccessful))
                .setTitle(getString(R.string.saved_as_draft))
                .setButtonOnly(true)
                .setDismissOnTouchOutside(false)
                .setHasShadowBg(false)
                .setButtonText(getString(R.string.ok))
                .setButtonClick {
                    intent.putExtra("type", 2)
                    setResult(RESULT_OK, intent)
                    finish()
                }.show(this)
        } else {
            GenericDialog.Builder()
                .setDetail(getString(R.string.the_upper_limit_private_you_the_limit))
                .setButtonOnly(true)
                .setButtonText(getString(R.string.ok))
                .show(this)
        }
    }

    companion object {

        private const val EXTRA_TYPE = "type"
        private const val EXTRA_DATA = "data"

        private const val TYPE_CREATE = "create"
        private const val TYPE_EDIT = "edit"
        private const val TYPE_OPEN_EDIT = "open_edit"

        /**
         * type should be one of the TYPE_ constants. Any other string falls outside every branch
         * in initParams, and a null bean becomes a new StrategyBean in initIntentData.
         */
        fun createIntent(context: Context?, type: String, date: StrategyBean? = null): Intent =
            Intent(context, StCreateAndEditStrategyActivity::class.java)
                .putExtra(EXTRA_TYPE, type)
                .putExtra(EXTRA_DATA, date)
    }
}
