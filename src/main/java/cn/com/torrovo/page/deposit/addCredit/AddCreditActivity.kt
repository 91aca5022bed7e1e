package cn.com.torrovo.page.deposit.addCredit

import android.os.Bundle
import android.view.View
import cn.com.torrovo.R
import cn.com.torrovo.common.base.activity.BaseFrameActivity
import cn.com.torrovo.common.view.dialog.GenericDialog
import cn.com.torrovo.page.DepositBundleData
import cn.com.torrovo.page.deposit.credictManager.CreditManagerActivity
import cn.com.torrovo.page.deposit.selectCredit.SelectCreditActivity
import cn.com.torrovo.widget.dialog.BottomMonthYearDialog
import com.luck.picture.lib.entity.LocalMedia
import com.luck.picture.lib.interfaces.OnResultCallbackListener
import com.lxj.xpopup.XPopup
import java.util.ArrayList
import unnamed.ActivityAddCreditBinding
import unnamed.ActivityStack
import unnamed.AddCreditView
import unnamed.ContextColorUtils
import unnamed.PictureHelper
import unnamed.clickNoRepeat

/**
 * The card-entry deposit screen: the holder, number, expiry, CVV and issuing bank of a new card;
 * the presenter checks them and pays the order the deposit bundle describes. The camera takes a
 * photo of the card, which the image upload step then starts from.
 */
class AddCreditActivity : BaseFrameActivity<AddCreditPresenter, AddCreditModel>(), AddCreditView {

    private val binding by lazy { ActivityAddCreditBinding.inflate(layoutInflater) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
    }

    override fun initParam() {
        super.initParam()
        // The same bundle the card list and the saved-card screen read; a missing one leaves the
        // amount at "0.00".
        val depositBundle = intent?.extras?.getSerializable("depositBundleData") as? DepositBundleData
        mPresenter.depositBundleData = depositBundle
        mPresenter.orderAmount = depositBundle?.orderAmount ?: "0.00"
        mPresenter.couponId = depositBundle?.couponId
        mPresenter.userCouponId = depositBundle?.userCouponId
        mPresenter.mt4AccountId = depositBundle?.mt4AccountId
        mPresenter.currency = depositBundle?.currency
        mPresenter.realAmount = depositBundle?.realAmount
        mPresenter.couponSource = depositBundle?.couponSource
    }

    override fun initView() {
        super.initView()
        binding.tvTitle.text = getString(R.string.deposit)
    }

    override fun initListener() {
        super.initListener()
        binding.ivLeft.setOnClickListener(this)
        binding.tvExpiration.setOnClickListener(this)
        binding.tvCamera.setOnClickListener(this)
        binding.tvNext.clickNoRepeat {
            mPresenter.goPayCredit(
                binding.etCardName.text.toString().trim(),
                binding.etCardNumber.text.toString().replace(" ", ""),
                binding.etCvv.text.toString().trim(),
                binding.etBankName.text.toString().trim()
            )
        }
    }

    override fun onClick(v: View?) {
        super.onClick(v)
        when (v?.id) {
            R.id.ivLeft -> finish()
            R.id.tvExpiration -> BottomMonthYearDialog(this, { _, year, month ->
                mPresenter.selectYear = year
                mPresenter.selectMonth = month
                binding.tvExpiration.text = "${month}/${year}"
            }).let { XPopup.Builder(this).asCustom(it).show() }
            R.id.tvCamera -> mPresenter.initPermission()
        }
    }

    /** The photo's path goes with the card details, so the upload step shows it. */
    override fun openCamera() {
        PictureHelper.openCamera(this, object : OnResultCallbackListener<LocalMedia> {
            override fun onResult(medias: ArrayList<LocalMedia>?) {
                medias?.getOrNull(0)?.compressPath?.let { mPresenter.depositBundleData?.imagePath = it }
            }

            override fun onCancel() {
            }
        })
    }

    override fun showCreditResult(success: Boolean, content: String, msg: String) {
        GenericDialog.GenericDialogBuilder()
            .setIcon(ContextColorUtils.getAttrResId(this, if (success) R.attr.imgAlertOk else R.attr.imgAlertWrong))
            .setTitle(if (success) getString(R.string.submitted_successfully) else getString(R.string.payment_failed))
            .setDetail(content)
            .setOneButton(true)
            .setOneButtonString(if (success) getString(R.string.ok) else getString(R.string.try_again))
            .show2(this)
    }

    /** The payment went on to its web page: the card screens close, as the upload step closes them. */
    override fun closePage() {
        ActivityStack.getInstance().finishActivity(CreditManagerActivity::class.java)
        ActivityStack.getInstance().finishActivity(SelectCreditActivity::class.java)
        finish()
    }
}
