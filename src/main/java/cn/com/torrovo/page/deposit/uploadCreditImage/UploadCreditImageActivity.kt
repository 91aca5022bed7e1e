/*
 * Runs the credit-card image step of a deposit: it puts the DepositBundleData from the intent into
 * the presenter and lets the user pick a photo from the camera or the album. Tapping the image
 * starts the presenter's permission check, requestPermission opens the source popup, and the
 * compressed path of a picked image goes back to the presenter through saveFilePath. Tapping next
 * uploads through the presenter. showPayResult logs an analytics event with a converted amount and
 * shows a result dialog, and finishPage closes the card-selection pages below this one.
 */
package cn.com.torrovo.page.deposit.uploadCreditImage

import android.content.pm.PackageManager
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import cn.com.torrovo.R
import cn.com.torrovo.common.base.activity.BaseFrameActivity
import cn.com.torrovo.common.view.dialog.GenericDialog
import cn.com.torrovo.common.view.popup.BottomSelectPopup
import cn.com.torrovo.page.DepositBundleData
import cn.com.torrovo.page.deposit.addCredit.AddCreditActivity
import cn.com.torrovo.page.deposit.credictManager.CreditManagerActivity
import cn.com.torrovo.page.deposit.selectCredit.SelectCreditActivity
import cn.com.torrovo.profile.adapter.SelectBean
import com.luck.picture.lib.entity.LocalMedia
import com.luck.picture.lib.interfaces.OnResultCallbackListener
import java.util.ArrayList
import unnamed.ActivityStack
import unnamed.ActivityUploadCreditBinding
import unnamed.noRepeat
import unnamed.AnalyticsHelper
import unnamed.ImageLoader2
import unnamed.NumberUtil
import unnamed.PermissionChecker
import unnamed.PictureHelper
import unnamed.SelectAdapter
import unnamed.ContextColorUtils
import unnamed.ToastUtil
import unnamed.UploadCreditView

import unnamed.ToastUtils
class UploadCreditImageActivity : BaseFrameActivity<UploadCreditPresenter, UploadCreditModel>(), UploadCreditView {

    /**
     * Created on first access; the same instance is set as the content view in onCreate and
     * receives the click listeners.
     */
    private val binding by lazy { inflateBinding() }
    /**
     * Built on the first requestPermission call; it is nullable because createSelectPopup returns
     * BottomSelectPopup?, so every use goes through ?.
     */
    private val selectPopup by lazy { createSelectPopup() }
    /**
     * A null or empty result is ignored and a cancel does nothing, so the stored path stays as it
     * was; albumCallback behaves the same way.
     */
    private val cameraCallback = object : OnResultCallbackListener<LocalMedia> {
        override fun onResult(medias: ArrayList<LocalMedia>?) {
            medias?.takeIf { it.isNotEmpty() }?.let {
                savePickedImage(it)
            }
        }

        override fun onCancel() {
        }
    }
    private val albumCallback = object : OnResultCallbackListener<LocalMedia> {
        override fun onResult(medias: ArrayList<LocalMedia>?) {
            medias?.takeIf { it.isNotEmpty() }?.let {
                savePickedImage(it)
            }
        }

        override fun onCancel() {
        }
    }

    private fun inflateBinding() = ActivityUploadCreditBinding.inflate(layoutInflater)

    override fun getViewContext() = this

    override fun initListener() {
        super.initListener()
        binding.ivCredit.setOnClickListener(this)
        binding.tvNext.setOnClickListener(this)
    }

    override fun initParam() {
        super.initParam()
        // The as? cast gives null when the extra is missing or has another type, and every later
        // ?. read then sees null.
        mPresenter.depositBundleData = intent?.extras?.getSerializable("depositBundleData") as? DepositBundleData
    }

    override fun initView() {
        super.initView()
        // A path that comes with the bundle is stored at once, so the screen can start with an
        // image already chosen; a null or empty path skips this.
        if (!TextUtils.isEmpty(mPresenter.depositBundleData?.imagePath) ){
            mPresenter.saveFilePath(mPresenter.depositBundleData?.imagePath?: "")
        }

        binding.tvTips.text=getString(R.string.please_ensure_the_user_made)+getString(R.string.unfortunately_we_postal_gift_virtual_card)
    }

    override fun refreshView() {
        // Loads the path the presenter currently holds and switches tvNext to its filled style;
        // nothing in this class switches it back.
        ImageLoader2.load(this, mPresenter.creditImagePath, binding.ivCredit)
        binding.tvNext.setBackgroundResource(R.drawable.draw_shape_c1e1e1e_cebffffff_r100)
        binding.tvNext.setTextColor(ContextColorUtils.getColor(this, R.attr.color_cebffffff_c1e1e1e))
    }

    override fun onClick(view: View?) {
        super.onClick(view)
        when (view?.id) {
            R.id.ivCredit -> mPresenter.initPermission()
            R.id.tvNext -> noRepeat { uploadImage() }
        }
    }

    private fun uploadImage() {
        mPresenter.uploadFile()
    }

    override fun showPayResult(isSuc: Boolean, info: String?, three_domain_window_name: String?) {
        // 汇率
        val rate = when (mPresenter.depositBundleData?.currency) {
            "AUD" -> "0.68"
            "JPY" -> "0.0092"
            "EUR" -> "1.10"
            "GBP" -> "1.27"
            "NZD" -> "0.62"
            "CAD" -> "0.73"
            "SGD" -> "0.72"
            "HKD" -> "0.13"
            else -> "1"
        }
        val params = Bundle()
        val amt = mPresenter.depositBundleData?.amount
        val currency = mPresenter.depositBundleData?.currency
        // Worked case: currency EUR with amount 100 is formatted to 100.00 at two decimals and
        // then multiplied by 1.10, giving about 110. JPY keeps no decimals, and a null or unlisted
        // currency uses rate 1.
        val decimalCount = if (currency == "JPY") 0 else 2
        params.putString(
            "deposit_amount",
            (NumberUtil.multiply(
                NumberUtil.format(
                    amt,
                    decimalCount,
                    true
                ),
                rate
            ))
        )
        // On success window_name is the fixed value wait; on failure it carries
        // three_domain_window_name, which may be null.
        params.putString("window_name", if (isSuc) "wait" else three_domain_window_name)
        params.putString("currency", currency)
        // The same event name is sent for both outcomes, and only window_name tells them apart.
        AnalyticsHelper.logEvent("deposit_success", params)

        // The icon, the button text and the detail follow isSuc, while the title is the info text
        // as given.
        GenericDialog.GenericDialogBuilder()
            .setIcon(if (isSuc) ContextColorUtils.getAttrResId(this,R.attr.imgAlertOk) else {
                ContextColorUtils.getAttrResId(this,R.attr.imgAlertWrong)
            })
            .setTitle(info)
            .setCancelable(true)
            .setOneButton(true)
            .setOneButtonString(if (isSuc) getString(R.string.ok) else getString(R.string.try_again))
            .setDetail(if (isSuc) getString(R.string.submitted_successfully) else getString(R.string.payment_failed))
            .show2(this)
    }


    private fun createSelectPopup(): BottomSelectPopup? {
        // Local lazy delegate, so the adapter is created by the setList call just below.
        val adapter by lazy { SelectAdapter() }
        adapter.setList(mutableListOf(
            SelectBean(getString(R.string.camera)),
            SelectBean(getString(R.string.photo_library))
        ))
        // Position 0 opens the camera and any other position opens the album, each with its own
        // result callback; the popup is dismissed after the picker is launched.
        adapter.setOnItemClickListener { _, view, position ->
            when (position) {
                0 -> {
                    PictureHelper.openCamera(this, cameraCallback)
                }

                else -> {
                    PictureHelper.openAlbum(this, albumCallback)
                }
            }
            selectPopup?.dismiss()
        }
        return BottomSelectPopup.create(
            this,
            getString(R.string.add_picture_from),
            adapter
        )
    }

    private fun savePickedImage(list: ArrayList<LocalMedia>?) {
        // Only the compressPath of the first picked item is kept; a missing item or a null
        // compressPath stores an empty string.
        mPresenter.saveFilePath(list?.getOrNull(0)?.compressPath ?: "")
    }

    override fun requestPermission() {
        selectPopup?.show()
    }

    override fun finishPage() {
        // Closes the credit manager, select and add pages on the activity stack before finishing
        // this one, then applies the exit transition after finish.
        ActivityStack.getInstance().finishActivity(CreditManagerActivity::class.java)
        ActivityStack.getInstance().finishActivity(SelectCreditActivity::class.java)
        ActivityStack.getInstance().finishActivity(AddCreditActivity::class.java)
        finish()
        PictureHelper.overrideExit(this)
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
        // Only PermissionChecker.REQUEST_CODE is handled; any other code goes to super alone.
        if (requestCode == PermissionChecker.REQUEST_CODE) {
            // An empty result, as on a cancelled request, opens nothing.
            if (grantResults.isEmpty()) return
            // The first denied permission shows a settings hint and returns, so the popup opens
            // only when every entry is granted. The result of the rationale check is not used.
            for (index in grantResults.indices) {
                if (grantResults[index] != PackageManager.PERMISSION_GRANTED) {
                    ToastUtils.show( getString(R.string.please_give_us_settings))
                    shouldShowRequestPermissionRationale(permissions[index])
                    return
                }
            }
            requestPermission()
        }
    }

}
