/*
 * Shows the language list fetched by LanguageViewModel and lets the user search it and pick a new
 * app language. initData starts the fetch, and the list observer fills languageAdapter. Each edit
 * to the search box runs filterLanguages on the same LiveData value, which switches between the
 * full list, the search list and an empty-state stub. A tap on either list goes to selectLanguage,
 * which saves the choice to the server first when logged in, or switches locally otherwise. Once a
 * Locale is posted, the activity applies it, broadcasts the change and notifies Flutter. When the
 * country lookup that follows finishes, MainActivity is reopened and this screen closes.
 */
package cn.com.torrovo.ui.common.activity

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import androidx.core.view.isVisible
import cn.com.torrovo.MainActivity
import cn.com.torrovo.R
import cn.com.torrovo.common.mvvm.base.BaseMvvmActivity
import cn.com.torrovo.data.profile.LanguageBean
import cn.com.torrovo.ui.common.viewmodel.LanguageViewModel
import unnamed.AnalyticsHelper
import unnamed.ContextColorUtils
import unnamed.DimensionUtils
import unnamed.EmptyViewBinding
import org.greenrobot.eventbus.EventBus
import unnamed.FlutterChannelRegistry
import unnamed.FlutterEngineHolder
import unnamed.LanguageAdapter
import unnamed.LanguageMainBinding
import unnamed.LocaleHelper
import unnamed.LocaleUtil
import unnamed.Logger8
import unnamed.MergeSearchBinding
import unnamed.LanguageSearchAdapter
import unnamed.SensorsTracker
import unnamed.SpacingItemDecoration
import unnamed.ThemeChannelHandler
import unnamed.UserSession
import unnamed.clickNoRepeat
import unnamed.setItemClick

open class LanguageActivityMain<VB : LanguageMainBinding, VM : LanguageViewModel> : BaseMvvmActivity<VB, VM>() {

    // 懒加载合并的搜索视图绑定
    private val mergeSearchBinding: MergeSearchBinding by lazy { bindMergeSearchBinding() }
    // 懒加载语言列表的适配器
    val languageAdapter: LanguageAdapter by lazy { createLanguageAdapter() }
    // 懒加载搜索结果列表的适配器
    val searchAdapter: LanguageSearchAdapter by lazy { createSearchAdapter() }

    override fun initView() {
        // The listener runs only when the stub is first inflated, which happens the first time
        // filterLanguages makes it visible, so the hint text is set once.
        mBinding.emptyStub.setOnInflateListener { _, resolvedView ->
            val emptyViewBinding = EmptyViewBinding.bind(resolvedView)
            emptyViewBinding.hintView.setHintMessage(getString(R.string.no_records_found))
        }
        // This is the first access to the lazy search binding, so mBinding must already be bound
        // because it binds against mBinding.root.
        mergeSearchBinding.searchEdit.setHint(R.string.search_language)
        setupRecyclerViews()
    }

    override fun initListener() {
        // Clearing the text fires afterTextChanged with empty input, so filterLanguages restores
        // the full list without a separate reset.
        mergeSearchBinding.clearButton.clickNoRepeat { clearSearchText(it) }

        mergeSearchBinding.searchEdit.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) {
                filterLanguages(s.toString())
            }
        })
    }

    /**
     * 搜索框输入变化时，过滤列表。
     * @param searchKey 搜索关键字
     */
    fun filterLanguages(searchKey: String?) {
        // Whitespace-only input counts as blank, so typing only spaces keeps the full list and
        // hides the clear button.
        if (searchKey.isNullOrBlank()) {
            mergeSearchBinding.clearButton.isVisible = false
            mBinding.languageRecycler.isVisible = true
            mBinding.searchRecycler.isVisible = false
            mBinding.emptyStub.isVisible = false
        } else {
            mergeSearchBinding.clearButton.isVisible = true
            // 从ViewModel中获取完整的语言列表进行过滤
            val languageList = mViewModel.languageListLiveData.value
            // The match ignores case on either name, so "ENG" matches a source name "English" even
            // if the translated name is null.
            val searchData = languageList?.filter {
                it.sourceLanguageName?.contains(searchKey, true) == true ||
                        it.translatedLanguageName?.contains(searchKey, true) == true
            }
            // If the list has not loaded yet, any non-blank key shows the empty stub instead of an
            // empty search list.
            if (languageList.isNullOrEmpty() || searchData.isNullOrEmpty()) {
                mBinding.languageRecycler.isVisible = false
                mBinding.searchRecycler.isVisible = false
                mBinding.emptyStub.isVisible = true
            } else {
                mBinding.languageRecycler.isVisible = false
                mBinding.searchRecycler.isVisible = true
                mBinding.emptyStub.isVisible = false
                // 将搜索关键字设置到每个item中
                searchData.forEach {
                    it.searchKey = searchKey
                }
                searchAdapter.setList(searchData)
            }
        }
    }

    private fun clearSearchText(view: View) {
        mergeSearchBinding.searchEdit.text?.clear()
    }

    override fun initData() {
        // The result arrives later through the languageListLiveData observer, not as a return
        // value.
        mViewModel.getLanguageListApi()
    }

    override fun createObserver() {
        // 观察语言列表数据
        mViewModel.languageListLiveData.observe(this) { languageList ->
            languageAdapter.setList(languageList)
        }

        // 观察切换语言结果
        mViewModel.setLanguageLiveData.observe(this) { locale ->
            LocaleUtil.applyLocale(this, locale)
            // Other screens subscribed to EventBus receive this plain string as the
            // language-change signal.
            EventBus.getDefault().post("change_of_language")
            sendLanguageToFlutter()
        }

        // 观察区号请求结束，重新打开主页
        mViewModel.selectCountryByPhoneCodeLiveData.observe(this) {
            // The view model posts this after both success and failure of the country lookup, so
            // every completed local switch reopens the main screen.
            openActivity(MainActivity::class.java)
            finish()
        }
    }

    /**
     * 配置RecyclerView
     */
    private fun setupRecyclerViews() {
        // 配置语言列表的RecyclerView
        mBinding.languageRecycler.adapter = languageAdapter
        // The single decoration instance is shared by both lists, giving them the same half-dp
        // divider colour.
        val divider = SpacingItemDecoration(
            spacing = DimensionUtils.dp2px(0.5),
            color = ContextColorUtils.getAttrColor(this, R.attr.color_c1f1e1e1e_c1fffffff)
        )
        mBinding.languageRecycler.addItemDecoration(divider)
        // getOrNull drops clicks whose position no longer exists in the adapter's current data.
        languageAdapter.setItemClick { _, _, position ->
            // 正确地处理 List 可能越界的情况
            val selectedLanguage = languageAdapter.data.getOrNull(position) ?: return@setItemClick
            selectLanguage(selectedLanguage)
        }
        // 配置搜索结果列表的RecyclerView
        mBinding.searchRecycler.adapter = searchAdapter
        mBinding.searchRecycler.addItemDecoration(divider)
        searchAdapter.setItemClick { _, _, position ->
            val selectedLanguage = searchAdapter.data.getOrNull(position) ?: return@setItemClick
            selectLanguage(selectedLanguage)
        }
    }

    /**
     * 绑定合并的搜索视图。
     *
     * @return MergeSearchBinding 对象
     */
    private fun bindMergeSearchBinding(): MergeSearchBinding {
        return MergeSearchBinding.bind(mBinding.root)
    }

    /**
     * 创建语言列表的RecyclerView适配器。
     * @return LanguageAdapter 实例
     */
    private fun createLanguageAdapter(): LanguageAdapter {
        return LanguageAdapter()
    }

    /**
     * 创建搜索结果列表的RecyclerView适配器。
     * @return LanguageSearchAdapter 实例
     */
    private fun createSearchAdapter(): LanguageSearchAdapter {
        return LanguageSearchAdapter()
    }

    /**
     * 用户选择了一个新语言后，调用此方法进行处理。
     * @param languageData 被选中的 LanguageBean 对象。
     */
    fun selectLanguage(languageData: LanguageBean) {
        // 如果选择的语言与当前APP语言一致，则不执行任何操作
        if (languageData.languageCode == LocaleHelper.getLocaleTag()) return

        // 检查数据是否有效（非空），若无效则退出
        if (languageData.sourceLanguageName.isNullOrBlank() && languageData.translatedLanguageName.isNullOrBlank()) return

        // When logged in, setLanguage runs only after the server accepts the setting. The tracking
        // event below is sent only on the guest path.
        if (UserSession.isLogin()) {
            // 若用户已登录，保存语言设置到服务器
            mViewModel.userSetItemSet(languageData)
        } else {
            // 若用户未登录，仅在本地切换语言
            mViewModel.setLanguage(languageData)
            SensorsTracker.track("NLIProfileSettingPage_Language_Switch")
        }
        // The analytics event is logged on both paths, before the server result is known.
        val params = Bundle().apply {
            putString("Language", languageData.sourceLanguageName)
        }
        AnalyticsHelper.logEventWithParams("profile_settings_choose_language_button_click", params)
    }

    /**
     * 通过Flutter主题方法通道通知Flutter端。
     */
    fun sendLanguageToFlutter() {
        // When the engine is not ready, only a log line is written. The channel is used only if
        // its registered handler is a ThemeChannelHandler.
        if (FlutterEngineHolder.isReady()) {
            val themeMethodChannel = FlutterChannelRegistry.channels["app_get_theme_method"]
            (themeMethodChannel as? ThemeChannelHandler)?.sendTheme()
        } else {
            Logger8.e("zt flutter 引擎是null 通道返回null")
        }
    }
}
