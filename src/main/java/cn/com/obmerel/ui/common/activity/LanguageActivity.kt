/*
 * Lists selectable languages and, when one is tapped, asks the view model to change the language,
 * then chains a country lookup before returning to MainActivity. A tap stores the position in
 * LanguageViewModel, shows a loading dialog and logs an analytics event. observeViewModel handles
 * the two LiveData results in order and hides the dialog on any failure. Only after the language
 * call succeeds is the locale applied, "change_of_language" posted on EventBus and the country
 * query started.
 */
package cn.com.obmerel.ui.common.activity

import android.os.Bundle

import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager

import cn.com.obmerel.MainActivity
import cn.com.obmerel.R
import cn.com.obmerel.common.base.activity.BaseActivity
import cn.com.obmerel.data.BaseBean
import cn.com.obmerel.data.account.SelectCountryBean

import unnamed.AnalyticsHelper
import unnamed.ApiResult
import org.greenrobot.eventbus.EventBus
import unnamed.LanguageAdapter
import unnamed.LanguageBinding
import unnamed.LanguageUtils
import unnamed.LanguageViewModel
import unnamed.ListUtils
import unnamed.PrefsUtils
import unnamed.ToastUtils

class LanguageActivity : BaseActivity() {

    private val binding by lazy { LanguageBinding.inflate(layoutInflater) }

    private val viewModel by lazy { ViewModelProvider(this).get(LanguageViewModel::class.java) }

    private var adapter: LanguageAdapter? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
    }

    override fun initListeners() {
        super.initListeners()
        binding.layoutTitle.ivLeft.setOnClickListener {
            finish()
        }
        // adapter is assigned in initViews; while it is null, the safe call registers nothing.
        adapter?.setOnItemClickListener(object : LanguageAdapter.OnItemClickListener {
            override fun onItemClick(position: Int) {
                viewModel.selectLanguage(position)
                showLoadingDialog()
                viewModel.changeLanguage()
                AnalyticsHelper.getInstance().apply {
                    val bundle = Bundle().apply {
                        putString(
                            "Language",
                            ListUtils.getOrNull(viewModel.getLanguageList(), position) as String? ?: ""
                        )
                    }
                    logEvent("profile_settings_choose_language_button_click", bundle)
                }
            }
        })
    }

    override fun initViews() {
        super.initViews()
        binding.layoutTitle.tvTitle.text = getString(R.string.language)
        binding.rvLanguage.setHasFixedSize(true)
        binding.rvLanguage.layoutManager = LinearLayoutManager(this)
        adapter = LanguageAdapter(this, viewModel.getLanguageList())
        binding.rvLanguage.adapter = adapter
        observeViewModel()
    }

    private fun observeViewModel() {
        viewModel.getChangeLanguageLiveData().observe(this) { result ->
            if (ApiResult.isFailure(result.unbox())) {
                hideLoadingDialog()
            } else {
                // The unboxed value is cast to BaseBean only when it is not a failure. A null
                // result also just hides the dialog.
                val bean = result.unbox()?.let {
                    return@let if (ApiResult.isFailure(it)) null else it
                } as BaseBean?
                if (bean == null) {
                    hideLoadingDialog()
                } else if ("00000000" != bean.resultCode) {
                    ToastUtils.show(bean.msgInfo)
                    hideLoadingDialog()
                } else {
                    LanguageUtils.applyLanguage(this, viewModel.getSelectedLanguage())
                    EventBus.getDefault().post("change_of_language")
                    viewModel.queryCountry()
                }
            }
        }
        viewModel.getCountryLiveData().observe(this) { result ->
            if (ApiResult.isFailure(result.unbox())) {
                hideLoadingDialog()
            } else {
                val bean = result.unbox()?.let {
                    return@let if (ApiResult.isFailure(it)) null else it
                } as SelectCountryBean?
                if (bean == null) {
                    hideLoadingDialog()
                } else {
                    // A result code other than "V00000" only shows a toast. The country fields are
                    // still saved and MainActivity still opens.
                    if ("V00000" != bean.resultCode) {
                        ToastUtils.show(bean.msgInfo)
                    }
                    // Code and number may be stored as null; the name falls back to an empty
                    // string.
                    val countryCode = bean.data?.obj?.countryCode
                    val countryNum = bean.data?.obj?.phoneNum
                    val countryName = bean.data?.obj?.countryName ?: ""
                    PrefsUtils.putString("country_code", countryCode)
                    PrefsUtils.putString("country_num", countryNum)
                    PrefsUtils.putString("country_name", countryName)
                    openActivity(MainActivity::class.java)
                    finish()
                }
            }
        }
    }
}
