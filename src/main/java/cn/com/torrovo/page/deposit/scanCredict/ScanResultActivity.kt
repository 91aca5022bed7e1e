package cn.com.torrovo.page.deposit.scanCredict

import android.content.Intent
import android.os.Bundle

import cn.com.torrovo.common.base.activity.BaseActivity
import cn.com.torrovo.page.ScanCreditData

import com.bumptech.glide.Glide

import unnamed.ActivityScanResultBinding
import unnamed.clickNoRepeat

/**
 * The scanner's result: the card photo ("creditPath") and the number read from it ("creditData"); confirming hands the
 * card read back to the scanner with resultCode 255.
 */
class ScanResultActivity : BaseActivity() {

    private val binding by lazy { ActivityScanResultBinding.inflate(layoutInflater) }

    private var creditData: ScanCreditData? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
    }

    override fun initParam() {
        super.initParam()
        creditData = intent.getParcelableExtra("creditData")
    }

    override fun initView() {
        super.initView()
        Glide.with(this).load(intent.getStringExtra("creditPath")).into(binding.ivCredit)
        binding.tvCardNum.text = creditData?.card_num
    }

    override fun initListener() {
        super.initListener()
        binding.tvConfirm.clickNoRepeat {
            setResult(255, Intent().putExtra("creditData", creditData))
            finish()
        }
    }
}
