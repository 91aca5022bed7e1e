/*
 * Shows one type of deposit coupon as a pull-to-refresh list and runs the flow for using,
 * releasing and activating a coupon. A tap goes through useCoupon. That either acts at once or
 * asks the activity-shared CouponManagerViewModel for the account type. The answer then comes back
 * as an event and reaches handleCouponUse. handleCouponUse sends the user to a dialog, a web page,
 * a detail screen or an activation prompt. Activation results arrive on this fragment's own
 * ViewModel event flow. showActivationResult shows them, and its button reloads the list.
 */
package cn.com.torrovo.page.coupon

import android.content.Intent
import android.os.Bundle
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import cn.com.torrovo.R
import cn.com.torrovo.common.base.DataEvent
import cn.com.torrovo.common.mvvm.base.BaseMvvmFragment
import cn.com.torrovo.common.mvvm.network.ApiResponse
import cn.com.torrovo.data.account.MT4AccountTypeObj
import cn.com.torrovo.data.depositcoupon.DepositCouponDetail
import cn.com.torrovo.page.coupon.couponUse.CouponDetailActivity
import cn.com.torrovo.page.html.NewHtmlActivity
import cn.com.torrovo.ui.deal.activity.LossOrderActivity
import cn.com.torrovo.widget.NoDataView
import cn.com.torrovo.widget.dialog.CenterActionDialog
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import unnamed.CouponListAdapter
import org.greenrobot.eventbus.EventBus
import unnamed.FragmentRefreshBinding
import unnamed.AppJumper
import unnamed.ToastUtils
import unnamed.SpacingItemDecoration
import unnamed.WebUrls
import unnamed.dp
import unnamed.registerAdapterDataObserver

class CouponFragment : BaseMvvmFragment<FragmentRefreshBinding, CouponViewModel>() {

    /**
     * Scoped to the host activity, so sibling fragments share it and its cached accountTypeObj,
     * which useCoupon checks before querying again.
     */
    val couponManagerViewModel by activityViewModels<CouponManagerViewModel>()

    /**
     * Read from the arguments set by newInstance, falling back to 0 when there are none; the item
     * click handler uses the coupon only when this is 0.
     */
    private val type: Int by lazy { arguments?.getInt("type") ?: 0 }

    /**
     * Stable IDs let RecyclerView keep rows across updates, and PREVENT_WHEN_EMPTY holds back
     * scroll-position restore until the adapter has items.
     */
    val adapter: CouponListAdapter by lazy {
        CouponListAdapter(type).apply {
            setEmptyView(NoDataView(requireContext()).apply {
                setHintMessage(getString(R.string.no_coupon))
            })
            setHasStableIds(true)
            stateRestorationPolicy = RecyclerView.Adapter.StateRestorationPolicy.PREVENT_WHEN_EMPTY
        }
    }

    val itemDecoration by lazy {
        SpacingItemDecoration(12.dp, 20.dp, firstSpacing = 12.dp)
    }

    override fun initView() {
        // The list is loaded in one request, so only pull-to-refresh is enabled and it simply
        // repeats getCouponList.
        binding.refreshLayout.setEnableLoadMore(false)

        binding.refreshLayout.setOnRefreshListener {
            viewModel.getCouponList()
        }

        binding.recyclerView.addItemDecoration(itemDecoration)
        binding.recyclerView.adapter = adapter

        // 按钮点击
        adapter.setOnItemChildClickListener { _, view, position ->
            when (view.id) {
                // getOrNull drops clicks whose position no longer matches the current items;
                // passing true lets a releasable coupon open the release dialog.
                R.id.tvButton -> {
                    //使用按钮
                    val currentCoupon = adapter.items
                        .getOrNull(position)
                        ?: return@setOnItemChildClickListener
                    useCoupon(currentCoupon, true)
                }

                // A missing coupon still opens the page, with an empty URL.
                R.id.tvDetails -> {
                    val currentCoupon = adapter.items
                        .getOrNull(position)
                    NewHtmlActivity.startPage(
                        requireContext(),
                        currentCoupon?.infoUrl ?: "",
                        getString(R.string.deposit_coupon)
                    )
                    //sensors
                    viewModel.sensorsButtonTrack("Terms&Conditions")
                }
            }
        }

        // 条目点击
        adapter.setOnItemClickListener { _, _, position ->
            if (type == 0) {
                // Row taps pass isClickButton as false, so a coupon in the release state does
                // nothing here and only the button can release it.
                val currentCoupon = adapter.items
                    .getOrNull(position) ?: return@setOnItemClickListener
                //使用条目
                useCoupon(currentCoupon)
            }
        }
    }

    override fun initData() {
        super.initData()
        viewModel.getCouponList()
    }

    override fun initParam(savedInstanceState: Bundle?) {
        super.initParam(savedInstanceState)
        // Copies the list type into the ViewModel so its coupon query and tracking match this tab.
        viewModel.type = type
    }

    override fun onResume() {
        // Reports whether the list has items; on a first resume before data arrives the adapter is
        // still empty, so this reports false.
        super.onResume()
        //sensors
        viewModel.sensorsTrack(adapter.items.isNotEmpty())
    }

    override fun createObserver() {
        // Sets up three subscriptions tied to the view lifecycle: list data feeding the adapter
        // and refresh layout, the shared coupon-flow events, and this fragment's activation
        // events.
        super.createObserver()

        //列表数据
        viewModel.uiListLiveData.registerAdapterDataObserver(
            viewLifecycleOwner,
            adapter,
            binding.refreshLayout,
            onChanged = {
                //sensors
                viewModel.isFirst = false
                viewModel.sensorsTrack(adapter.items.isNotEmpty())
            }
        )

        //优惠券使用流程
        viewLifecycleOwner.lifecycleScope.launch {
            // This ViewModel is shared by the whole activity, so events posted for other fragments
            // reach this collector too. It runs in the view's lifecycleScope.
            couponManagerViewModel.eventFlow.collectLatest { event ->
                if (event !is DataEvent) return@collectLatest
                // An account-type success carries the tapped coupon as its data, and the account
                // type itself is read from the shared cache; an exchange success or a resume
                // refresh just reloads the list.
                when (event.tag) {
                    "EVENT_GET_ACCOUNTTYPEDATA_SUCCESS" -> {
                        // With no cached account type, or with data that is not a coupon, the
                        // event is ignored.
                        val st = couponManagerViewModel.accountTypeObj ?: return@collectLatest
                        val currentCoupon = event.data as? DepositCouponDetail ?: return@collectLatest
                        handleCouponUse(currentCoupon, st)
                    }

                    "EVENT_USERCOUPON_EXCHANGE_SUCCESS", "EVENT_RESUME_REFRESH" -> {
                        viewModel.getCouponList()
                    }
                }
            }
        }

        //优惠券激活
        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.eventFlow.collectLatest { event ->
                if (event !is DataEvent) return@collectLatest
                when (event.tag) {
                    "EVENT_COUPON_ACTIVATE" -> {
                        // The activation event carries a Pair of coupon type and server response;
                        // any other payload is dropped.
                        val model = event.data as? Pair<*, *> ?: return@collectLatest
                        showActivationResult(model.first as String?, model.second as ApiResponse<*>)
                    }
                }
            }
        }
    }

    /**
     * Checks run in order and the first match wins. Status "2" with coupon type "1", "6" or "10"
     * can only be released, by the button. Status "4" does nothing. Non-zero requiredLots does
     * nothing. Status "0" shows a hint toast. Any other status goes on to the account check.
     */
    fun useCoupon(currentCoupon: DepositCouponDetail, isClickButton: Boolean = false) {
        if ("2" == currentCoupon.userCouponStatus && ("1" == currentCoupon.couponType
                    || "6" == currentCoupon.couponType
                    || "10" == currentCoupon.couponType)
        ) {
            if (isClickButton) {
                //显示dialog
                showReleaseDialog(currentCoupon)
                //sensors
                viewModel.sensorsButtonTrack("Release")
            }
            return
        }

        if ("4" == currentCoupon.userCouponStatus)
            return
        // For example requiredLots 0.5 stops here, while null or 0.00 continues.
        if (currentCoupon.requiredLots != null && currentCoupon.requiredLots != 0.00) {
            //需要下单才能使用，不能使用
            return
        }

        if ("0" == currentCoupon.userCouponStatus) {
            ToastUtils.show(getString(R.string.the_voucher_can_find_tcs))
        } else {
            if (couponManagerViewModel.accountTypeObj == null) {
                // Asynchronous; the result comes back as EVENT_GET_ACCOUNTTYPEDATA_SUCCESS, which
                // createObserver turns into handleCouponUse.
                couponManagerViewModel.queryStAccountType(currentCoupon, true, true)
            } else {
                //已经查询过直接使用
                val cacheSt = couponManagerViewModel.accountTypeObj ?: return
                handleCouponUse(currentCoupon, cacheSt)
                //sensors
                viewModel.sensorsButtonTrack("Use")

            }
        }
    }

    /**
     * The when branches are tried top to bottom, so applyTpe wins over status. For example,
     * applyTpe 0 with status 5 sends coupon type "9" to navigateToDetail, but coupon type "5"
     * falls to the open-account dialog.
     */
    fun handleCouponUse(currentCoupon: DepositCouponDetail?, accountTypeObj: MT4AccountTypeObj) {
        val data = Bundle()
        // Only navigateToDetail uses this bundle, as extras for LossOrderActivity or
        // CouponDetailActivity.
        data.putSerializable("currentCoupon", currentCoupon)

        val applyTpe = accountTypeObj.applyTpe
        val status = accountTypeObj.status
        when {
            applyTpe == 1 || applyTpe == 3 -> {
                //弹出dialog提示
                showOpenAccountDialog(accountTypeObj)
            }

            applyTpe == 2 -> {
                //跳转到详情页
                navigateToDetail(currentCoupon, data)
            }

            applyTpe == 6 -> {
                //发送退出登录通知并关闭界面
                EventBus.getDefault().post("logout_account")
                requireActivity().finish()
            }

            applyTpe == 8 || applyTpe == 9 -> {
                //跳转到详情页
                navigateToDetail(currentCoupon, data)
            }

            status == 5 && "5" != currentCoupon?.couponType -> {
                //跳转到详情页
                navigateToDetail(currentCoupon, data)
            }

            else -> {
                //弹出dialog提示
                showOpenAccountDialog(accountTypeObj)
            }
        }
    }

    /**
     * Routes by coupon type. "1", "6" and "10" open the disclaimer web page. "5" opens
     * LossOrderActivity with request code 5. "9", "11" and "12" ask for confirmation before
     * activating. Any other type opens CouponDetailActivity.
     */
    fun navigateToDetail(currentCoupon: DepositCouponDetail?, data: Bundle) {
        if ("1" == currentCoupon?.couponType || "6" == currentCoupon?.couponType || "10" == currentCoupon?.couponType) {
            NewHtmlActivity.startPage(
                context,
                WebUrls.simulatedSegregationDisclaimer()
            )
        } else if ("5" == currentCoupon?.couponType) {
            startActivityForResult(
                Intent(context, LossOrderActivity::class.java).putExtras(data),
                5
            )
        } else if ("9" == currentCoupon?.couponType || "11" == currentCoupon?.couponType || "12" == currentCoupon?.couponType) {
            var title = ""
            var message = ""
            when (currentCoupon?.couponType) {
                "9" -> {
                    title = getString(R.string.loss_protection)
                    message = getString(R.string.coupon_msg_loss_protection)
                }

                "11" -> {
                    title = getString(R.string.commission_fee)
                    message = getString(R.string.coupon_msg_commission_fee)
                }

                "12" -> {
                    title = getString(R.string.profit_booster)
                    message = getString(R.string.coupon_msg_profit_booster)
                }
            }
            // Confirming starts activation in the ViewModel; its result returns as
            // EVENT_COUPON_ACTIVATE and is shown by showActivationResult.
            CenterActionDialog.Builder(requireActivity())
                .setTitle(title)
                .setContent(message)
                .setStartText(getString(R.string.cancel))
                .setEndText(getString(R.string.confirm))
                .setOnEndListener { viewModel.usercouponActivateCoupon(currentCoupon) }
                .build()
                .showDialog()
        } else {
            openActivity(CouponDetailActivity::class.java, data)
        }
    }

    fun showReleaseDialog(currentCoupon: DepositCouponDetail) {
        // Confirming asks the ViewModel to release the coupon; nothing here refreshes the list
        // afterwards.
        CenterActionDialog.Builder(requireActivity())
            .setContent(getString(R.string.is_the_release_after_the_deposit_order))
            .setOnEndListener { viewModel.usercouponReleaseCoupon(currentCoupon) }
            .build()
            .showDialog()
    }

    fun showOpenAccountDialog(accountTypeObj: MT4AccountTypeObj) {
        CenterActionDialog.Builder(requireActivity())
            .setContent(getString(R.string.your_coupons_will_opened))
            .setSingleButton(true)
            .setSingleButtonText(getString(R.string.open_live_account))
            .setOnSingleButtonListener {
                // applyTpe 0 reaches this dialog through the else branch of handleCouponUse; here
                // it shows a toast instead of opening the account guide.
                if (accountTypeObj.applyTpe == 0) {
                    ToastUtils.show(getString(R.string.your_account_application_processed))
                } else {
                    AppJumper.openAccountGuide(requireContext(), accountTypeObj)
                }
            }
            .build()
            .showDialog()
    }

    /**
     * On success the title is the success text, a newline and the coupon name, for example
     * "…\nProfit booster" for type "12", with the button set to close. An unlisted type keeps the
     * trailing newline and empty content. On failure the title is the failure text and the content
     * is the server message.
     */
    fun showActivationResult(couponType: String?, data: ApiResponse<*>) {
        var message = getString(R.string.activation_successful) + "\n"
        var cancel = getString(R.string.confirm)
        var content = ""
        if (data.isSuccess()) {
            cancel = getString(R.string.close)
            when (couponType) {
                "9" -> {
                    message += getString(R.string.loss_protection)
                    content = getString(R.string.coupon_success_msg_loss_protection)
                }

                "11" -> {
                    message += getString(R.string.commission_fee)
                    content = getString(R.string.coupon_success_msg_commission_fee)
                }

                "12" -> {
                    message += getString(R.string.profit_booster)
                    content = getString(R.string.coupon_success_msg_profit_booster)
                }
            }
        } else {
            message = getString(R.string.activation_failed)
            content = data.message()
        }
        CenterActionDialog.Builder(requireActivity())
            .setTitle(message)
            .setContent(content)
            .setSingleButton(true)
            .setSingleButtonText(cancel)
            .setOnSingleButtonListener { viewModel.getCouponList() }
            .build()
            .showDialog()
    }

    companion object {
        /**
         * Storing type in the arguments lets it survive fragment recreation, since the lazy type
         * property reads it from there.
         */
        fun newInstance(type: Int) = CouponFragment().apply {
            val args = Bundle()
            args.putInt("type", type)
            arguments = args
        }
    }
}
