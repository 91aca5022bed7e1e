/*
 * Screen where the user attaches a card image to a deposit and submits it, with the presenter
 * doing the work and calling back into the view methods below. A tap on the image goes to
 * presenter.initPermission, and once the permission results arrive the camera or album sheet
 * opens. The compressed path of a picked image is handed to presenter.saveFilePath, and
 * refreshCreditImage redraws the preview and the delete button from presenter.creditImagePath.
 * Proceed goes through ClickGuard to presenter.uploadFile, and the outcome comes back as
 * showResultDialog or finishPaymentFlow. The deposit data arrives as a serializable intent extra
 * and is kept on the presenter.
 */
package cn.com.obmerel.page.deposit.uploadCreditImage

import android.content.pm.PackageManager
import android.os.Bundle
import android.text.TextUtils
import android.view.View

import cn.com.obmerel.R
import cn.com.obmerel.common.base.activity.BaseFrameActivity
import cn.com.obmerel.common.view.dialog.GenericDialog
import cn.com.obmerel.page.deposit.addCredit.AddCreditActivity
import cn.com.obmerel.page.deposit.credictManager.CreditManagerActivity
import cn.com.obmerel.page.deposit.selectCredit.SelectCreditActivity
import cn.com.obmerel.page.msg.activity.customerService.CustomServiceActivity

import com.luck.picture.lib.entity.LocalMedia
import com.luck.picture.lib.interfaces.OnResultCallbackListener

import unnamed.ActivityStack
import unnamed.ActivityUploadCreditBinding
import unnamed.AnalyticsHelper
import unnamed.AppConfig
import unnamed.BottomListDialog
import unnamed.ClickGuard
import unnamed.DepositBundleData
import unnamed.ImageLoadUtil
import unnamed.ImageOptions
import unnamed.IntParser
import unnamed.ListDialogs
import unnamed.PermissionHelper
import unnamed.ThemeManager
import unnamed.ToastUtils
import unnamed.UploadCreditView

class UploadCreditImageActivity : BaseFrameActivity<UploadCreditPresenter, UploadCreditModel>(), UploadCreditView {
    /**
     * Lazy, so the binding is inflated on first use, which is setContentView in onCreate; every
     * later access reuses that same instance.
     */
    private val binding: ActivityUploadCreditBinding by lazy {
        ActivityUploadCreditBinding.inflate(
            layoutInflater
        )
    }

    /**
     * Routes clicks by view id after calling super, so the base class also sees each click before
     * the presenter is asked to act.
     */
    override fun onClick(view: View) {
        super.onClick(view)
        when (view.id) {
            R.id.ivBack -> finish()
            R.id.ivCredit -> presenter.initPermission()
            R.id.tvProceed -> {
                ClickGuard.runSingleClick(action = { presenter.uploadFile() })
            }
            R.id.iv_delete_image -> presenter.deleteItem()
            R.id.ivRight -> {
                openActivity(CustomServiceActivity::class.java)
            }
        }
    }



    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // The picker opens only when every requested permission was granted. The first denial
        // shows a toast and stops. An empty result array, as on a cancelled request, opens
        // nothing.
        if (requestCode == PermissionHelper.getPermissionRequestCode()) {
            if (grantResults.isEmpty()) return
            for (i in grantResults.indices) {
                if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                    ToastUtils.show(getString(R.string.please_give_us_settings))
                    shouldShowRequestPermissionRationale(permissions[i])
                    return
                }
            }
            showImagePicker()
        }
    }

    override fun initListeners() {
        super.initListeners()
        binding.ivBack.setOnClickListener(this)
        binding.ivCredit.setOnClickListener(this)
        binding.tvProceed.setOnClickListener(this)
        binding.ivDeleteImage.setOnClickListener(this)
    }

    override fun initDepositBundle() {
        super.initDepositBundle()
        // Reads the "depositBundleData" extra and stores it on the presenter, where initHintText
        // and showResultDialog later read the image path, amount and currency.
        presenter.depositBundleData = intent?.extras?.getSerializable("depositBundleData") as DepositBundleData
    }

    override fun initHintText() {
        super.initHintText()
        presenter.let {
            // A non-null, non-empty imagePath from the bundle is passed to saveFilePath as if it
            // had just been picked; an empty or missing path leaves the presenter's path
            // unchanged.
            it.depositBundleData?.imagePath?.takeIf { ""!=it }?.let {path ->
                it.saveFilePath(path)
            }
        }
        binding.tvHint.text ="${getString(R.string.please_ensure_the_user_made)}"+getString(R.string.unfortunately_we_postal_gift_virtual_card)
    }

    override fun refreshCreditImage() {
        // The same upload_big drawable is set as placeholder, error and fallback image, so the
        // view shows it whenever no picked image is loaded.
        ImageLoadUtil.loadImage(
            this,
            presenter.creditImagePath,
            binding.ivCredit,
            ImageOptions().error(R.drawable.upload_big).placeholder(R.drawable.upload_big).fallback(R.drawable.upload_big)
        )
        // The delete button is shown only while a path is set; TextUtils.isEmpty treats null and
        // "" the same, so both hide it.
        binding.ivDeleteImage.visibility = if (TextUtils.isEmpty(presenter.creditImagePath)) View.GONE else View.VISIBLE
    }

    override fun finishPaymentFlow() {
        // 关闭所有相关页面
        ActivityStack.getInstance().finishActivity(CreditManagerActivity::class.java)
        ActivityStack.getInstance().finishActivity(SelectCreditActivity::class.java)
        ActivityStack.getInstance().finishActivity(AddCreditActivity::class.java)
        // This activity finishes only after the other card pages are removed from ActivityStack;
        // AppConfig.onActivityFinished is then told about this activity.
        this.finish()
        AppConfig.onActivityFinished(this)
    }

    override fun showResultDialog(isSuccess: Boolean, resultStr: String, msgInfo: String) {
        // Logs "deposit_success" for both outcomes; window_name tells them apart, "wait" on
        // success and msgInfo on failure. The amount is formatted with 0 decimals for JPY and 2
        // for any other currency, then multiplied by a factor chosen per currency, with 1 for any
        // unlisted or null currency. For example, an EUR amount of 100 becomes formatDecimal(100,
        // 2, true) multiplied by "1.10".
        AnalyticsHelper.getInstance().logEvent("deposit_success",Bundle().apply {
            putString("deposit_amount",
                IntParser.multiply(
                    IntParser.formatDecimal(
                        presenter.depositBundleData?.amount,
                        if (presenter.depositBundleData?.currency == "JPY") 0 else 2,
                        true
                    ),
                    when (presenter.depositBundleData?.currency) {
                        "EUR" -> "1.10"
                        "GBP" -> "1.27"
                        "AUD" -> "0.68"
                        "NZD" -> "0.62"
                        "HKD" -> "0.13"
                        "SGD" -> "0.72"
                        "CAD" -> "0.73"
                        "JPY" -> "0.0092"
                        else -> "1"
                    }
                )
            )
            putString("window_name",if (isSuccess) "wait" else msgInfo)
            putString("currency",presenter.depositBundleData?.currency)
        })

        // On success the icon comes from the current theme's icon2FASuccessful attribute and the
        // button reads OK; on failure it is x_unsuccessful_small with Try again. Both use a single
        // button, and no action is attached to it here.
        GenericDialog
            .Builder()
            .setIconRes(
                if (isSuccess) ThemeManager.getInstance()
                    .getAttrResId(context, R.attr.icon2FASuccessful)
                else R.drawable.x_unsuccessful_small
            )
            .setDetail(resultStr)
            .setButtonOnly(true)
            .setButtonText(if (isSuccess) getString(R.string.ok) else getString(R.string.try_again))
            .setTitle(if (isSuccess) getString(R.string.submitted_successfully) else getString(R.string.payment_failed))
            .show(this)
    }

    override fun showImagePicker() {
        // Index 2, the cancel entry, matches no branch in onItemSelected and starts nothing.
        val arrayList = arrayListOf(
            getString(R.string.take_photo),
            getString(R.string.choose_from_album),
            getString(R.string.cancel)
        )
        BottomListDialog(this, object : ListDialogs.OnItemSelectedListener {
            override fun onItemSelected(itemIndex: Int) {
                when (itemIndex) {
                    0 -> {
                        AppConfig.openCamera(this@UploadCreditImageActivity, cameraResultCallback);
                    }
                    1 -> {
                        AppConfig.openAlbum(this@UploadCreditImageActivity, albumResultCallback);
                    }
                }
            }
        }).setData(arrayList).setShowCancel(true).show()
    }
    /**
     * Camera and album results both go through saveSelectedImage; a null or empty result list and
     * a cancel are ignored, leaving the current path unchanged.
     */
    private val cameraResultCallback = object : OnResultCallbackListener<LocalMedia> {
        override fun onResult(result: ArrayList<LocalMedia?>?) {
            if (result != null && result.isNotEmpty()) {
                saveSelectedImage(result)
            }
        }

        override fun onCancel() {}
    }

    private val albumResultCallback = object :OnResultCallbackListener<LocalMedia>{
        override fun onResult(result: java.util.ArrayList<LocalMedia?>?) {
            if (result != null && result.isNotEmpty()) {
                saveSelectedImage(result)
            }
        }

        override fun onCancel() {
        }

    }

    private fun saveSelectedImage(result: ArrayList<LocalMedia?>?) {
        // Only the first item's compressPath is used. A null item or a null compressPath sends an
        // empty string to saveFilePath.
        presenter.saveFilePath(result?.getOrNull(0)?.compressPath ?: "")
    }


}
