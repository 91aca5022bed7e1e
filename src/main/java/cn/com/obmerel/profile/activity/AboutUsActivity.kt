/*
 * Shows the About Us screen, whose title arrow closes it and whose four text rows each open
 * HtmlActivity with a different integer "tradeType" extra. The activity is registered as the click
 * listener for all five views, and onClick routes by view id. A "supervise_num" value read from
 * the launching intent is passed on only with the product introduction row.
 */
package cn.com.obmerel.profile.activity

import android.os.Bundle
import android.view.View
import cn.com.obmerel.R
import cn.com.obmerel.common.base.activity.BaseActivity
import cn.com.obmerel.page.html.HtmlActivity
import unnamed.ActivityAboutUsBinding

class AboutUsActivity : BaseActivity() {

    private val binding: ActivityAboutUsBinding by lazy {
        ActivityAboutUsBinding.inflate(layoutInflater)
    }

    /**
     * Stays empty unless the launching intent carries "supervise_num"; a null string in that extra
     * also falls back to empty.
     */
    private var superviseNum : String = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
    }

    override fun initData() {
        super.initData()
        if (intent.hasExtra("supervise_num")){
            // The hasExtra check keeps the empty default when the key is absent; getString's
            // default covers a key holding the wrong type.
            superviseNum = intent.extras?.getString("supervise_num","") ?: ""
        }

    }

    override fun initView() {
        super.initView()

        binding.layoutTitle.ivLeft.setOnClickListener(this)
        binding.tvPorductIntroduction.setOnClickListener(this)
        binding.tvPrivacyPolicy.setOnClickListener(this)
        binding.tvDisclaimer.setOnClickListener(this)
        binding.tvLegalDocuments.setOnClickListener(this)

        binding.layoutTitle.tvTitle.text = getString(R.string.about_us)

    }

    override fun onClick(v: View) {
        super.onClick(v)
        when(v.id){
            R.id.ivLeft -> {
                finish()
            }
            R.id.tvPorductIntroduction -> {
                val bundle = Bundle()
                bundle.putInt("tradeType",12)
                // This is the only row that forwards superviseNum, so the other pages open with
                // "tradeType" alone.
                bundle.putString("supervise_num",superviseNum)
                openActivity(HtmlActivity::class.java, bundle)
            }
            R.id.tvPrivacyPolicy -> {
                val bundle = Bundle()
                bundle.putInt("tradeType",15)
                openActivity(HtmlActivity::class.java, bundle)
            }
            R.id.tvDisclaimer -> {
                val bundle = Bundle()
                bundle.putInt("tradeType",14)
                openActivity(HtmlActivity::class.java, bundle)
            }
            R.id.tvLegalDocuments -> {
                val bundle = Bundle()
                bundle.putInt("tradeType",9)
                openActivity(HtmlActivity::class.java, bundle)
            }
        }
    }
}
