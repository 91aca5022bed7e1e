/*
 * Shows the post-account-opening result screen and fills either a coupon card or a promotion
 * banner, depending on the intent's "type" number. initData reads the type into openType, which
 * initViews, setupListeners and loadData then branch on. For type 3 it shows the promo section and
 * loads home-page events into an auto-playing banner with a synced indicator. Every other type
 * shows the coupon card and fetches one coupon ticket to bind into it. Both requests add their
 * subscriptions to compositeDisposable and hide the loading view on success or error.
 */
package cn.com.obmerel.page.user.openAccount

import android.graphics.Paint
import android.os.Bundle
import android.view.View
import cn.com.obmerel.R
import cn.com.obmerel.common.base.activity.BaseActivity
import cn.com.obmerel.data.account.EventsTicketData
import cn.com.obmerel.data.discover.HomeBean
import cn.com.obmerel.data.discover.PromoEventData
import cn.com.obmerel.databinding.ActivityOpenAccountSuccessVfscBinding
import cn.com.obmerel.page.depositNew.DepositStep1Activity
import cn.com.obmerel.page.user.accountManager.AccountManagerActivity
import cn.com.obmerel.ui.common.activity.UseCouponsDetailsActivity
import unnamed.AccountPrefs
import unnamed.ApiClient
import unnamed.BaseObserver
import io.reactivex.disposables.Disposable
import unnamed.PageChangeListener
import unnamed.RxHelper
import unnamed.ScaleInTransformer
import unnamed.TimeZoneUtils
import unnamed.ToastUtils
import java.util.HashMap

class OpenAccountSuccessVfscActivity : BaseActivity() {
    private val binding by lazy {
        ActivityOpenAccountSuccessVfscBinding.inflate(layoutInflater)
    }
    /**
     * Defaults to 1 until initData runs; the view and loading branches see the intent's type only
     * if initData has already been called.
     */
    private var openType: Int = 1
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
    }

    private val promoEvents = arrayListOf<PromoEventData>()
    private val imageUrls = arrayListOf<String>()
    private var coupon: EventsTicketData.Obj? = null
    /**
     * The banner is stopped here so its auto-play does not keep running after the activity is
     * gone.
     */
    override fun onDestroy() {
        super.onDestroy()
        binding.banner.stop()
    }

    override fun loadData() {
        super.loadData()
        // Only type 3 loads promotions; every other value, including 0 from a missing key, loads
        // the coupon.
        if (openType != 3) {
            loadCouponTicket()
        } else {
            loadHomePromos()
        }
    }


    private fun loadHomePromos() {
        this.showLoading()
        val map = HashMap<String, Any?>()
        // Account fields are sent only for a logged-in user; the time zone is sent in every case.
        if (AccountPrefs.isLogin()) {
            map["token"] = AccountPrefs.getToken()
            map["login"] = AccountPrefs.getLogin()
            map["serverId"] = AccountPrefs.getServerId()
        }
        var timeZone: String = TimeZoneUtils.getTimeZone()
        map["timeZone"] = timeZone
        RxHelper.subscribe(ApiClient.apiService().getHomePage(map),object : BaseObserver() {
            override fun onSubscribe(d: Disposable) {
                compositeDisposable.add(d)
            }

            override fun onNext(obj: Any?) {
                val data = obj as HomeBean?
                this@OpenAccountSuccessVfscActivity.hideLoading()
                // This endpoint's success code differs from the coupon endpoint's "V00000"; any
                // other code shows the server message as a toast.
                if (data?.resultCode == "00000000") {

                    // Both lists are cleared first so a repeated load replaces the banner contents
                    // instead of appending to them.
                    promoEvents.clear()
                    imageUrls.clear()
                    val events = data.data?.obj?.events ?: emptyList()
                    promoEvents.addAll(events)
                    for (i in promoEvents.indices) {
                        // A missing image URL becomes an empty string so each banner page index
                        // still lines up with the same index in promoEvents.
                        imageUrls.add(promoEvents.getOrNull(i)?.imgUrl ?: "")
                    }
                    // With no events, both the banner and its indicator are hidden rather than
                    // shown empty.
                    if (imageUrls.size == 0) {
                        binding.banner.visibility = View.GONE
                        binding.indicator.visibility = View.GONE
                    } else {
                        binding.banner.visibility = View.VISIBLE
                        binding.banner.setImages(imageUrls)
                        binding.indicator.visibility = View.VISIBLE
                        // The indicator count is set from the same list as the banner images, so
                        // page positions reported by the page listener stay in range.
                        binding.indicator.setIndicatorCount(imageUrls.size)
                        binding.banner.start()
                    }
                } else {
                    ToastUtils.show(data?.msgInfo)
                }
            }

            override fun onError(t: Throwable?) {
                super.onError(t)
                t?.printStackTrace()
                this@OpenAccountSuccessVfscActivity.hideLoading()
            }
        })


    }

    private fun loadCouponTicket() {
        this.showLoading()
        val map = HashMap<String, Any?>()
        if (AccountPrefs.isLogin()) {
            map["userId"] = AccountPrefs.getUserId()
        }
        RxHelper.subscribe(ApiClient.apiService().getEventsTicket(map),object : BaseObserver() {
            override fun onSubscribe(d: Disposable) {
                compositeDisposable.add(d)
            }

            override fun onNext(obj: Any?) {
                val data = obj as EventsTicketData?
                this@OpenAccountSuccessVfscActivity.hideLoading()
                // A null response or a non-success code leaves the coupon card with its layout
                // defaults and shows no message.
                if (data != null){
                    if (data.resultCode == "V00000") {
                        val obj = data.data?.obj
                        coupon = obj
                        this@OpenAccountSuccessVfscActivity.bindCouponView(obj)
                    }
                }
            }

            override fun onError(t: Throwable?) {
                super.onError(t)
                t?.printStackTrace()
                this@OpenAccountSuccessVfscActivity.hideLoading()
            }
        })


    }

    private fun bindCouponView(obj: EventsTicketData.Obj?) {
        // Coupon type "3", "4" and "5" get specific voucher labels; any other value, including
        // null, falls back to the generic discount label.
        binding.layoutCoupon.tvCouponType.text = getString(
            when (obj?.couponType) {
                "3" -> R.string.balance_voucher
                "4" -> R.string.credit_voucher
                "5" -> R.string.trade_loss_voucher
                else -> R.string.discount_coupon2
            }
        )
        binding.layoutCoupon.tvAmount.text = obj?.amountDes ?: ""
        binding.layoutCoupon.tvCouponDes.text = obj?.couponDes ?: ""
        // Only an aimUser value of exactly 1 means all users; any other value, or a missing
        // coupon, shows the new-users label.
        val aimUser = obj?.aimUser == 1
        binding.layoutCoupon.tvAimUser.text = getString(if (aimUser) R.string.all_users else R.string.new_users)
        // A null remaining-days value is formatted as an empty string, so the text still renders
        // without a number.
        binding.layoutCoupon.tvRemainDays.text = getString(R.string.x_days_remaining, obj?.remainDays ?: "")
        // This tip is filled for every coupon, but initViews makes it visible only for type 2.
        binding.tvDepositTip.text = getString(
            R.string.meanwhile_you_may_get_x_you_deposit,
            obj?.amountDes ?: ""
        )
    }

    override fun setupListeners() {
        super.setupListeners()
        binding.tvGoAccount.setOnClickListener {
            openActivity(AccountManagerActivity::class.java)
            finish()
        }
        // Keeps the indicator's highlighted dot in step with the banner page that is currently
        // selected.
        binding.banner.setOnPageChangeListener(object : PageChangeListener() {
            override fun onPageSelected(posotion: Int) {
                super.onPageSelected(posotion)
                binding.indicator.setCurrentIndicator(posotion)
            }
        })

        binding.tvHowToUse.setOnClickListener {
            // This screen stays open, so the user returns here from the coupon usage details.
            openActivity(UseCouponsDetailsActivity::class.java)
        }
        binding.tvNext.setOnClickListener {
            // Mirrors loadData: type 3 ends at the account manager, and all other types go on to
            // deposit.
            if (openType != 3) {
                openActivity(DepositStep1Activity::class.java)
            } else {
                openActivity(AccountManagerActivity::class.java)
            }
            finish()
        }
    }

    override fun initData() {
        super.initData()
        // As in the other success screen, the fallback of 1 applies only to a null intent or null
        // extras; extras without "type" give 0.
        openType = intent?.extras?.getInt("type") ?: 1
    }

    override fun initViews() {
        super.initViews()
        // Assigning the flags replaces the paint's existing flags, so anti-aliasing is re-enabled
        // on the next line.
        binding.tvHowToUse.paint.flags = Paint.UNDERLINE_TEXT_FLAG
        binding.tvHowToUse.paint.isAntiAlias = true
        binding.banner.setPageTransformer(ScaleInTransformer())
        // A limit of 6 keeps up to six pages on each side of the current one alive, so scaled
        // neighbours are already laid out.
        binding.banner.setOffscreenPageLimit(6)
        if (openType == 3) {
            binding.tvNext.text = getString(R.string.get_started)
            // INVISIBLE rather than GONE keeps the account button's space in the layout.
            binding.tvGoAccount.visibility = View.INVISIBLE
            binding.clPromo.visibility = View.VISIBLE
        }else{
            binding.clCoupon.visibility = View.VISIBLE
            binding.clPromo.visibility = View.GONE
        }
        binding.tvHowToUse.text = getString(R.string.how_to_use_this_coupon) + "?"
        binding.tvTitle.text =
            getString(if (openType == 1) R.string.congratulations else R.string.successful_submission)
        binding.tvContent.text =
            getString(if (openType == 1) R.string.you_have_opened_vantage_successfully else R.string.your_live_account_application_it_be_approved)
        binding.tvDepositTip.visibility = if (openType == 2) View.VISIBLE else View.GONE
    }


}
