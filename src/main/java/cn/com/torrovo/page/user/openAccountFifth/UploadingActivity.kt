/*
 * Shows the outcome of a document upload. It starts with the action button hidden, waits for an
 * EventBus string tag delivered on the main thread, then displays the success or failure state.
 * The action button closes the page and reports result code 101 only after success, which is what
 * the upload page checks to move on. Tapping the status icon opens the help center.
 */
package cn.com.torrovo.page.user.openAccountFifth

import android.view.View
import cn.com.torrovo.R
import cn.com.torrovo.common.mvvm.base.BaseMvvmBindingActivity
import cn.com.torrovo.page.customerservice.HelpCenterActivity
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import unnamed.ActivityUploadingBinding
import unnamed.ContextColorUtils
import unnamed.StatusBarHelper

class UploadingActivity : BaseMvvmBindingActivity<ActivityUploadingBinding>() {

    /**
     * Starts true but has no effect before a result arrives, because tvNext stays hidden until
     * showUploadResult runs.
     */
    var uploadSucceeded = true

    /**
     * 显示上传结果
     */
    fun showUploadResult(isSucceed: Boolean) {
        uploadSucceeded = isSucceed
        if (isSucceed) {
            mBinding.ivStatusIcon.setImageResource(ContextColorUtils.getAttrResId(this, R.attr.imgAlertOk))
            mBinding.tvTitle.setText(R.string.documents_received)
            mBinding.tvSubtitle.setText(R.string.thank_you)
            mBinding.tvNext.visibility = View.VISIBLE
            mBinding.tvNext.setText(R.string.ok)
        } else {
            mBinding.ivStatusIcon.setImageResource(ContextColorUtils.getAttrResId(this, R.attr.imgAlertWrong))
            mBinding.tvTitle.setText(R.string.upload_unsuccessful)
            mBinding.tvSubtitle.setText(R.string.please_try_again)
            mBinding.tvNext.visibility = View.VISIBLE
            mBinding.tvNext.setText(R.string.upload_again)
        }
    }

    override fun initView() {
        mBinding.tvNext.visibility = View.GONE
        StatusBarHelper.setLightStatusBar(window, false)
    }

    override fun initListener() {
        super.initListener()

        mBinding.tvNext.setOnClickListener(this)

        mBinding.ivStatusIcon.setOnClickListener {
            openActivity(HelpCenterActivity::class.java)
        }
    }

    override fun onClick(v: View?) {
        super.onClick(v)
        when (v?.id) {
            R.id.tvNext -> {
                // Only success reports 101. After a failure the page closes without setting a
                // result, so the caller stays on the upload step.
                if(uploadSucceeded){
                    setResult(101)
                }
                finish()
            }
        }
    }

    override fun useEventBus(): Boolean {
        return true
    }

    /**
     * Tags other than the two checked below are ignored. Either match reveals tvNext through
     * showUploadResult.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    override fun onMsgEvent(tag: String) {
        //上传成功
        if (tag == "upload_photo_succeed") {
            showUploadResult(true)
        }
        //上传失败
        if (tag == "upload_photo_fail") {
            showUploadResult(false)
        }
    }
}
