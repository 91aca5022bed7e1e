/*
 * Holds the strategy being created or edited and routes its operations to StrategyRepository. Each
 * repository call (detail, submit, import, delete, list, options) goes through c(x(...)) and is
 * handed to E together with the LiveData that receives its result. Submit and delete share
 * submitLiveData, and options go into saveLiveData. Drafts stay local: save and
 * clearCurrentStrategy read the "strategy_list_draft" list through SpUtils, find the current bean
 * by localCreateTime, change the list and write it back. The repository and every LiveData are
 * built lazily by the create methods on first access.
 */
package cn.com.obmerel.signals.stSignal.viewmodel

import cn.com.obmerel.data.strategy.StrategyBean
import com.google.gson.reflect.TypeToken
import unnamed.BaseViewModel
import unnamed.MutableBoolLiveData
import unnamed.SpUtils
import unnamed.StrategyRepository
import unnamed.ToastUtils
import unnamed.UserManager

/**
 * 创建、编辑策略 ViewModel。
 * 负责管理策略内容、文件名、页面 LiveData 以及与仓库层的数据交互。
 */
class StCreateAndEditStrategyViewModel : BaseViewModel() {
    // 当前操作的文件名
    var fileName: String? = null

    // 策略仓库
    val strategyRepository by lazy { createStrategyRepository() }

    // 当前页面正在编辑的完整策略内容
    val strategyBeanLiveData by lazy { createStrategyBeanLiveData() }
    // 策略详情、选项请求结果
    val detailLiveData by lazy { createDetailLiveData() }
    /**
     * Despite its name, this receives the common-options result from loadStrategyOptions, and save
     * never touches it.
     */
    val saveLiveData by lazy { createSaveLiveData() }
    // 创建/更新、删除等提交类接口的通用结果
    val submitLiveData by lazy { createSubmitLiveData() }
    // 文件导入解析结果
    val importLiveData by lazy { createImportLiveData() }
    // 列表请求结果
    val listLiveData by lazy { createListLiveData() }

    /**
     * 根据用户币种计算的默认金额。
     */
    val defaultAmount by lazy { computeDefaultAmount() }

    fun createListLiveData(): MutableBoolLiveData {
        return MutableBoolLiveData()
    }

    fun createStrategyRepository(): StrategyRepository {
        return StrategyRepository()
    }

    fun createSubmitLiveData(): MutableBoolLiveData {
        return MutableBoolLiveData()
    }

    fun createStrategyBeanLiveData(): MutableBoolLiveData {
        return MutableBoolLiveData()
    }

    fun createDetailLiveData(): MutableBoolLiveData {
        return MutableBoolLiveData()
    }

    fun createImportLiveData(): MutableBoolLiveData {
        return MutableBoolLiveData()
    }

    fun createSaveLiveData(): MutableBoolLiveData {
        return MutableBoolLiveData()
    }

    /*
     * 根据用户币种返回默认金额
     */
    private fun computeDefaultAmount(): Int {
        // Example: "JPY" gives 7000 and "HKD" gives 400. Any value not listed gives 50.
        return when (UserManager.d().e().c()) {
            "USC", "INR" -> 4000
            "JPY" -> 7000
            "HKD" -> 400
            else -> 50
        }
    }

    /*
     * 草稿箱功能实现，将当前策略对象保存到本地 SP 中的草稿列表。
     */
    fun save(): Boolean {
        // 从 Sp 中获取草稿列表
        val list = SpUtils.h<List<StrategyBean>>("strategy_list_draft", object : TypeToken<List<StrategyBean>>() {}) as MutableList<StrategyBean>? ?: mutableListOf()
        // 从当前策略内容 LiveData 中获取最新的策略对象（可能为空）
        val current = strategyBeanLiveData.f() as StrategyBean?
        current?.let {
            // 若草稿缺少本地创建时间，则补一个，作为草稿唯一标识
            if (it.localCreateTime == null) it.localCreateTime = System.currentTimeMillis()
            // 1.1 在草稿列表中查找是否已存在相同的草稿，依据 localCreateTime 唯一标识
            val index = list.indexOfFirst { item -> item.localCreateTime == it.localCreateTime }

            // When indexOfFirst finds a match, the index is always below list.size, so in practice
            // only the -1 case decides this branch.
            if (index != -1 && index < list.size) {
                // 1.2 如果存在，先更新本地时间戳，再移除原有草稿
                it.localCreateTime = System.currentTimeMillis()
                list.removeAt(index)
                // 添加新的草稿到草稿列表
                list.add(it)
                // 1.3 如果不存在，直接添加新的草稿到草稿列表
            } else {
                // 添加新的草稿到草稿列表
                list.add(it)
            }
        }

        // The list is written back even when there is no current bean, so a missing entry becomes
        // an explicit empty list.
        SpUtils.q("strategy_list_draft", list)
        // Returns true on every path.
        return true
    }

    /**
     * 加载当前策略的详情，必要时弹出 loading。
     */
    fun loadStrategyDetail(showLoading: Boolean) {
        // A null bean gives a null id, which is still passed to the repository.
        val id = (strategyBeanLiveData.f() as StrategyBean?)?.strategyId
        strategyRepository.g(id).c(x(showLoading)).also {
            E(it, detailLiveData)
        }
    }

    /**
     * 将策略提交到后端（新建或编辑）。
     */
    fun submitStrategy(bean: StrategyBean) {
        // Submit, import and delete always pass true to x, unlike the detail, list and options
        // loads.
        strategyRepository.h(bean).c(x(true))
            .also { E(it, submitLiveData) }
    }

    /**
     * 解析用户导入的文件。
     */
    fun importStrategyFile(filePath: String?) {
        // A null or blank path stops here after K() and a toast, with no repository call.
        if (filePath.isNullOrBlank()) {
            K()
            ToastUtils.a("Failed to get the file")
            return
        }

        // If the repository returns null for this path, nothing is passed to E and importLiveData
        // gets no result.
        strategyRepository.i(filePath)
            ?.c(x(true))
            ?.also { E(it, importLiveData) }
    }

    /**
     * 清除当前草稿.
     * 该函数的主要目的是从草稿列表中清除当前的策略。
     */
    fun clearCurrentStrategy() {
        // 从 Sp 中获取草稿列表
        val list = SpUtils.h<List<StrategyBean>>("strategy_list_draft", object : TypeToken<List<StrategyBean>>() {}) as MutableList<StrategyBean>? ?: mutableListOf()

        // 从当前策略内容 LiveData 中获取最新的策略对象（可能为空）
        val bean = strategyBeanLiveData.f() as StrategyBean?

        if (bean != null) {
            // Matching uses the same localCreateTime key as save. A bean whose time is null
            // matches the first draft that also has a null time.
            val index = list.indexOfFirst {
                // 比较当前草稿的创建时间与列表中的元素的创建时间，找到索引
                bean.localCreateTime == it.localCreateTime
            }

            if (index != -1 && index < list.size) {
                list.removeAt(index)
            }
        }

        // The list is saved back even when nothing matched.
        SpUtils.q("strategy_list_draft", list)
    }

    /**
     * 删除当前选中策略。
     */
    fun deleteStrategy() {
        // The current bean is passed even when it is null, and the result goes to submitLiveData,
        // which is shared with submitStrategy.
        strategyRepository.d(strategyBeanLiveData.f() as StrategyBean?)
            .c(x(true))
            .also { E(it, submitLiveData) }
    }

    /**
     * 重新获取最新的列表。
     */
    fun loadStrategyList(showLoading: Boolean) {
        val observable = strategyRepository.e().c(x(showLoading))
        E(observable, listLiveData)
    }

    /**
     * 获取常用选项.
     */
    fun loadStrategyOptions(showLoading: Boolean) {
        strategyRepository.f().c(x(showLoading)).also {
            E(it, saveLiveData)
        }
    }

}
