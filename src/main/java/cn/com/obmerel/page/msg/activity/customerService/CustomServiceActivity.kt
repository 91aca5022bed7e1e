/*
 * Shows the help center menu and opens the chat, FAQ, contact or Telegram destination the user
 * taps. initParam stores the launch type on the presenter, and initData starts the consult load.
 * onConsultLoaded then keeps consultObj for the contact screen's extra text and shows a row for
 * each recognised item code. Rows are only ever made visible here, never hidden again.
 */
package cn.com.obmerel.page.msg.activity.customerService

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import cn.com.obmerel.R
import cn.com.obmerel.common.base.activity.BaseFrameActivity
import cn.com.obmerel.data.msg.CSConsultBean
import cn.com.obmerel.data.msg.CSConsultObj
import cn.com.obmerel.page.msg.activity.customerService.help.CustomServiceHelp
import cn.com.obmerel.page.msg.activity.customerService.support.CustomContactUs
import unnamed.AppUrls
import unnamed.CSView
import unnamed.CustomServiceBinding
import unnamed.ThemeManager
import unnamed.ToastUtils

class CustomServiceActivity : BaseFrameActivity<CSPresenter, CSModel>(), CSView {

    /**
     * Inflated on first use, and the same instance is set as the content view in onCreate.
     */
    private val binding: CustomServiceBinding by lazy { CustomServiceBinding.inflate(layoutInflater) }

    private var consultObj: CSConsultObj? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The status bar colour comes from a theme attribute, so it follows the current theme.
        window.statusBarColor = ThemeManager.instance().getColor(this,R.attr.color_cffffff_c1d243a)
        setContentView(binding.root)
    }

    override fun initData() {
        super.initData()
        binding.layoutTitle.tvTitle.text = getString(R.string.help_center)
        mPresenter!!.initDepartment()
    }

    override fun initParam() {
        super.initParam()
        mPresenter!!.fromType = intent.extras?.getString("type_from") ?: ""
    }

    override fun initListener() {
        super.initListener()
        binding.layoutTitle.ivLeft.setOnClickListener(this)
        binding.rlFaqs.setOnClickListener(this)
        binding.rlCs.setOnClickListener(this)
        binding.rlContactUs.setOnClickListener(this)
        binding.rlTelegram.setOnClickListener(this)
    }

    override fun initView() {
        super.initView()
        binding.tvWelcome.text = getString(R.string.hello_welcome_to_x, getString(R.string.app_name))
    }

    override fun onConsultLoaded(bean: CSConsultBean) {
        // When the screen is launched with type_from "customer_support", chat opens as soon as
        // consult data arrives, before the rows are filled.
        if("customer_support" == mPresenter!!.fromType) openChat()
        consultObj = bean.data?.obj
        // Items with a null code or a code other than cs01, cs03, cs04 or cs06 are skipped. A
        // repeated code overwrites the same row's text.
        consultObj?.items?.forEach { item ->
            item.code?.let {
                when(it){
                    "cs01" -> {
                        binding.tvFaqs.text = item.name
                        binding.rlFaqs.visibility = View.VISIBLE
                    }
                    "cs04" ->{
                        // The presenter sets supervision just before it calls this method, so the
                        // check sees the current result. Under CIMA the cs row is left unchanged
                        // and only a toast appears.
                        if (mPresenter!!.supervision == "CIMA"){
                            ToastUtils.show(getString(R.string.coming_soon))
                            // This return skips only this item, so items after cs04 are still
                            // applied under CIMA.
                            return@forEach
                        }
                        binding.tvCs.text = item.name
                        binding.tvCsTime.text = consultObj?.extInfo?.customerTime
                        binding.rlCs.visibility = View.VISIBLE
                    }
                    "cs03" -> {
                        binding.tvContactUs.text = item.name
                        binding.rlContactUs.visibility = View.VISIBLE
                    }
                    "cs06" -> {
                        binding.tvTelegram.text = item.name
                        binding.rlTelegram.visibility = View.VISIBLE
                    }
                }
            }
        }
    }

    override fun onClick(v: View?) {
        super.onClick(v)
        // Each branch is tested in order, and a null view matches none of them.
        when{
            v?.id == R.id.ivLeft -> finish()

            v?.id == R.id.rlFaqs -> openActivity(CustomServiceHelp::class.java)

            v?.id == R.id.rlCs -> openChat()

            v?.id == R.id.rlContactUs -> {
                val bundle = Bundle()
                // The name passed on is the text the row currently shows, which is the cs03 item's
                // name once loaded.
                bundle.putString("name", binding.tvContactUs.text.toString())
                // This is null when no consult result has arrived yet or the result has no
                // extInfo.
                bundle.putString("ext", consultObj?.extInfo?.contactUsTime)
                openActivity(CustomContactUs::class.java, bundle)
            }

            v?.id == R.id.rlTelegram -> {
                // Opens the Telegram URL in whichever app handles ACTION_VIEW for it.
                startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(AppUrls.telegram())))
            }
        }

    }

    private fun openChat(){
        ChatLauncher.instance().open(this)
    }
}
