/*
 * Shows upload progress and waits for a String event on the default EventBus saying whether the
 * photo upload succeeded or failed. The receiver is registered in onCreate and unregistered in
 * onDestroy, so events arrive only while the activity exists. The result event swaps the icon and
 * texts and reveals the Next button. Clicking Next finishes with result code 101 on success and
 * with no result set on failure.
 */
package cn.com.obmerel.page.user.openAccountFifth

import android.os.Bundle
import android.view.View

import cn.com.obmerel.R
import cn.com.obmerel.common.base.activity.BaseActivity

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

import unnamed.ThemeManager
import unnamed.UploadingBinding

class UploadingActivity: BaseActivity() {

    private val binding: UploadingBinding by lazy { UploadingBinding.inflate(layoutInflater) }

    /**
     * Starts true, but the Next button stays hidden until an event arrives, so a click normally
     * reads the value set by showUploadResult.
     */
    private var uploadSucceeded: Boolean = true

    override fun initViews() {
        super.initViews()
        binding.tvNext.visibility = View.GONE
    }

    override fun bindListeners() {
        super.bindListeners()
        binding.tvNext.setOnClickListener(this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        EventBus.getDefault().register(this)
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMsgEvent(tag: String) {
        // Other tags are ignored. Events are delivered on the main thread, so views can be changed
        // directly.
        when (tag) {
            "upload_photo_succeed" -> {
                showUploadResult(true)
            }
            "upload_photo_fail" -> {
                showUploadResult(false)
            }
        }
    }

    override fun onClick(view: View) {
        super.onClick(view)
        when(view.id){
            R.id.tvNext -> {
                // Result code 101 is set only on success; on failure the activity finishes without
                // setting a result.
                if (uploadSucceeded) {
                    this@UploadingActivity.setResult(101)
                    this@UploadingActivity.finish()
                } else {
                    this@UploadingActivity.finish()
                }
            }
        }
    }

    private fun showUploadResult(success: Boolean){
        uploadSucceeded = success
        if (success) {
            binding.icon.setImageResource(ThemeManager.getInstance().getAttrRes(context, R.attr.icon2FASuccessful))
            binding.tvResult.setText(R.string.documents_received)
            binding.tvMsg.setText(R.string.thank_you)
            binding.tvNext.visibility = View.VISIBLE
            binding.tvNext.setText(R.string.ok)
        } else {
            binding.icon.setImageResource(R.drawable.x_unsuccessful_small)
            binding.tvResult.setText(R.string.upload_unsuccessful)
            binding.tvMsg.setText(R.string.please_try_again)
            binding.tvNext.visibility = View.VISIBLE
            binding.tvNext.setText(R.string.upload_again)
        }
    }

}
