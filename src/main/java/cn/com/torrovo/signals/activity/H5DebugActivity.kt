/*
 * Provides a debug screen that opens a typed URL in NewHtmlActivity or stores three debug strings
 * (brand version, x-user-tag, bffSite) through SpManager. initView pre-fills the three fields from
 * SpManager. Each save button trims its input and shows a toast and stops on blank text. Otherwise
 * it saves the value, confirms with a toast and closes the screen.
 */
package cn.com.torrovo.signals.activity

import cn.com.torrovo.common.mvvm.base.BaseMvvmBindingActivity
import cn.com.torrovo.common.storage.SpManager
import cn.com.torrovo.page.html.NewHtmlActivity
import unnamed.H5DebugBinding
import unnamed.ToastUtils
import unnamed.clickThrottleFirst

class H5DebugActivity : BaseMvvmBindingActivity<H5DebugBinding>() {

    override fun initListener() {

        // Only this button is throttled. It does not call finish, so the screen stays open after
        // the page starts.
        mBinding.tvOpenUrl.clickThrottleFirst {
            val url = mBinding.etUrl.text?.trim()
            // Null or whitespace-only input counts as empty; for example, "  " is blank after
            // trim.
            if (url.isNullOrBlank()){
                ToastUtils.show("请输入h5链接")
            }else{
                NewHtmlActivity.startPage(this,url.toString())
            }
        }
        mBinding.tvSaveBrandVersion.setOnClickListener {
            val proxy = mBinding.etBrandVersion.text?.trim()
            if(proxy.isNullOrBlank()){
                ToastUtils.show("请输入泳道")
            }else{
                // The trimmed text is stored, so surrounding spaces never reach SpManager.
                SpManager.setDebugBrandVersion(proxy.toString())
                ToastUtils.show("泳道设置成功")
                finish()
            }

        }

        mBinding.tvSaveUserTag.setOnClickListener {
            val proxy = mBinding.etUserTag.text?.trim()
            if (proxy.isNullOrBlank()) {
                ToastUtils.show("请输入x-user-tag")
            } else {
                SpManager.setDebugXUserTag(proxy.toString())
                ToastUtils.show("x-user-tag设置成功")
                finish()
            }

        }
        mBinding.tvSaveBffSite.setOnClickListener {
            val proxy = mBinding.etBffSite.text?.trim()
            if (proxy.isNullOrBlank()) {
                ToastUtils.show("请输入bffSite")
            } else {
                SpManager.setDebugBffSite(proxy.toString())
                ToastUtils.show("bffSite设置成功")
                finish()
            }
        }
    }

    override fun initView() {
        mBinding.etBrandVersion.setText(SpManager.getDebugBrandVersion())
        mBinding.etUserTag.setText(SpManager.getDebugXUserTag())
        mBinding.etBffSite.setText(SpManager.getDebugBffSite())
    }

    companion object


}
