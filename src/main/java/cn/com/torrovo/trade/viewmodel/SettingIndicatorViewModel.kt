/*
 * Builds and edits a flat list of rows for an indicator settings screen, holding a main-chart
 * section and a sub-chart section. Each row's itemType marks it as a section title (1), a group
 * header (2) or an indicator row (3). Its dataType marks both section and role: 1 to 5 for the
 * main section and 6 to 10 for the sub section, in the order title, selected header, selected row,
 * add header, add row. The list is built once in init from the JSON name lists that SpManager
 * holds under userKey(), with an empty stored value meaning every indicator is selected.
 * operationClickChangeData then moves one row between its section's selected and add groups,
 * keeping rows sorted by priority and creating or dropping group headers as groups fill or empty.
 */
package cn.com.torrovo.trade.viewmodel

import cn.com.torrovo.R
import cn.com.torrovo.common.mvvm.base.BaseViewModel
import cn.com.torrovo.common.storage.SpManager
import cn.com.torrovo.trade.bean.ChartIndictorItemBean
import cn.com.torrovo.util.GsonUtil
import unnamed.IndicatorTypes
import unnamed.Logger8
import unnamed.MainIndicatorType
import unnamed.SubIndicatorParser
import unnamed.SubIndicatorType
import unnamed.UserSession

/**
 * indicatorList is cleared and refilled in place rather than replaced, so any holder of the
 * reference sees every rebuild and every move.
 */
class SettingIndicatorViewModel : BaseViewModel() {

    //指标设置的数据列表
    val indicatorList = mutableListOf<ChartIndictorItemBean>()
    
    // 按priority升序排序（数字越小，位置越靠前）
    // 主图指标默认优先级
    private val mainIndicatorPriorityMap = mapOf(
        "MA" to 1,
        "EMA" to 2,
        "BOLL" to 3,
        "SAR" to 4,
        "BBI" to 5,
    )
    
    // 副图指标默认优先级
    private val subIndicatorPriorityMap = mapOf(
        "VOL" to 1,
        "MACD" to 2,
        "KDJ" to 3,
        "RSI" to 4,
        "CCI" to 5,
        "WR" to 6,
        "OBV" to 7,
        "STOCH_RSI" to 8,
        "KD" to 10,
    )

    /**
     * Titles are resolved once, when the view model is built, and cover both the main and the sub
     * keys despite the field's name; a key missing here gives a row a null title.
     */
    private val settingMainIndicatorMap = mapOf(
        "MA" to getString(R.string.indicators_ma),
        "EMA" to getString(R.string.indicators_ema),
        "BOLL" to getString(R.string.indicators_boll),
        "BBI" to getString(R.string.indicators_bbi),
        "SAR" to getString(R.string.indicators_sar),

        "VOL" to getString(R.string.indicators_vol),
        "MACD" to getString(R.string.indicators_macd),
        "KDJ" to getString(R.string.indicators_kdj),
        "RSI" to getString(R.string.indicators_rsi),
        "CCI" to getString(R.string.indicators_cci),
        "WR" to getString(R.string.indicators_wr),
        "OBV" to getString(R.string.indicators_obv),
        "STOCH_RSI" to getString(R.string.indicators_stock_rsi),
        "KD" to getString(R.string.indicators_kd),
    )

    /**
     * This order fixes the order of rows when the list is built, whatever order the saved JSON
     * uses; for example, a saved ["BOLL","MA"] yields the selected rows MA then BOLL.
     */
    private var mainChartNames = listOf(
        MainIndicatorType.MA,
        MainIndicatorType.EMA,
        MainIndicatorType.BOLL,
        MainIndicatorType.SAR,
        MainIndicatorType.BBI
    )
    /**
     * Same role as mainChartNames for the sub section; its order also matches
     * subIndicatorPriorityMap, so the built groups already sit in priority order.
     */
    private var subChartNames =
        listOf(
            SubIndicatorType.VOL,
            SubIndicatorType.MACD,
            SubIndicatorType.KDJ,
            SubIndicatorType.RSI,
            SubIndicatorType.CCI,
            SubIndicatorType.WR,
            SubIndicatorType.OBV,
            SubIndicatorType.STOCH_RSI,
            SubIndicatorType.KD
        )


    //初始化指标设置列表
    init {
        // Runs inside the constructor, so indicatorList is already filled before any caller can
        // read it.
        initIndicatorSettingList()
    }

    /**
     * Saved settings are keyed per trading account, as "<accountId>_" (as the screen saves them) or "default_" when logged out. The main
     * section is built first, so its title sits at index 0, which the "selected" group insertion
     * at index 1 relies on.
     */
    private fun initIndicatorSettingList() {
        // 每次调用前清空现有列表
        indicatorList.clear()
        
        //获取用户唯一标识
        val userKey = userKey()

        //主图指标设置列表初始化
        initMainIndicatorSettingList(userKey)

        //副图指标设置列表初始化
        initSubIndicatorSettingList(userKey)
    }

    //主图指标设置列表初始化
    private fun initMainIndicatorSettingList(userKey: String) {
        //主图指标设置标题
        indicatorList.add(
            ChartIndictorItemBean(
                indicatorTitle = getString(R.string.kline_main_indicator),
                itemType = 1,
                dataType = 1
            )
        )

        //查询用户 主图图表指标状态
        val usedMainIndicatorJson = SpManager.getUsedMainChartIndicators(userKey)
        Logger8.log(
            "SettingIndicatorViewModel",
            "initIndicatorSettingList  usedMainIndicatorJson: $usedMainIndicatorJson"
        )

        // Only a missing or empty stored string counts as never saved; a stored "[]" goes through
        // the else branch, which gives no selected group and puts all five indicators under add.
        if (usedMainIndicatorJson.isEmpty()) {
            //用户暂未设置过指标  默认全部选中
            //主图指标 已选分组标题
            indicatorList.add(
                ChartIndictorItemBean(
                    indicatorTitle = getString(R.string.k_selected),
                    itemType = 2,
                    dataType = 2
                )
            )

            // Default case: all five main indicators go under the selected header and no add
            // header is created, so the first deselect has to build that header itself.
            mainChartNames.forEach { item ->
                val priority = mainIndicatorPriorityMap[item.name] ?: Int.MAX_VALUE
                indicatorList.add(
                    ChartIndictorItemBean(
                        indicator = item.name,
                        indicatorTitle = settingMainIndicatorMap[item.name],
                        itemType = 3,
                        dataType = 3,
                        priority = priority
                    )
                )
            }

        } else {
            //用户已保存过指标设置
            val usedIndicatorIdList = GsonUtil.fromJsonType<MutableList<String>>(
                usedMainIndicatorJson, GsonUtil.listTypeOf(String::class.java)
            )
            // Saved names are turned into types so they can be compared with mainChartNames; if
            // parsing yields null, both filters below are empty and the main section holds only
            // its title row.
            val usedMainIndicators =
                usedIndicatorIdList?.map { IndicatorTypes.fromName(it) }
            // Filtering mainChartNames rather than the saved list keeps the fixed order and
            // silently drops saved names that are not in mainChartNames.
            val availableIndicators = mainChartNames.filter {
                (usedMainIndicators != null) && usedMainIndicators.contains(it)
            }
            //用户选中指标
            if (availableIndicators.isNotEmpty()) {
                //主图指标 已选分组标题
                indicatorList.add(
                    ChartIndictorItemBean(
                        indicatorTitle = getString(R.string.k_selected),
                        itemType = 2,
                        dataType = 2
                    )
                )

                availableIndicators.forEach { item ->
                    val priority = mainIndicatorPriorityMap[item.name] ?: Int.MAX_VALUE
                    indicatorList.add(
                        ChartIndictorItemBean(
                            indicator = item.name,
                            indicatorTitle = settingMainIndicatorMap[item.name],
                            itemType = 3,
                            dataType = 3,
                            priority = priority
                        )
                    )
                }
            }

            // Every main indicator that is not selected becomes an add row (dataType 5), so
            // selected and add together account for each entry of mainChartNames once.
            val enableAddIndicators = mainChartNames.filter {
                (usedMainIndicators != null) && !usedMainIndicators.contains(it) && it != MainIndicatorType.NONE
            }
            //用户可选中指标
            if (enableAddIndicators.isNotEmpty()) {
                //主图指标 添加分组标题
                indicatorList.add(
                    ChartIndictorItemBean(
                        indicatorTitle = getString(R.string.k_add),
                        itemType = 2,
                        dataType = 4
                    )
                )
                enableAddIndicators.forEach { item ->
                    val priority = mainIndicatorPriorityMap[item.name] ?: Int.MAX_VALUE
                    indicatorList.add(
                        ChartIndictorItemBean(
                            indicator = item.name,
                            indicatorTitle = settingMainIndicatorMap[item.name],
                            itemType = 3,
                            dataType = 5,
                            priority = priority
                        )
                    )
                }
            }

            Logger8.log("SettingIndicatorViewModel", "usedMainIndicators:$availableIndicators")
            Logger8.log("SettingIndicatorViewModel", "availableIndicators:$enableAddIndicators")
        }
        Logger8.log("SettingIndicatorViewModel", "主---->settingIndicatorList2:$indicatorList")
    }

    //副图指标设置列表初始化
    private fun initSubIndicatorSettingList(userKey: String) {
        //副图指标设置标题
        indicatorList.add(
            ChartIndictorItemBean(
                indicatorTitle = getString(R.string.kline_other_indicator),
                itemType = 1,
                dataType = 6
            )
        )

        //查询用户 副图图表指标状态
        val usedSubIndicatorJson = SpManager.getUsedSubChartIndicators(userKey)
        // Same rule as the main section: an empty string selects all nine sub indicators, while a
        // stored empty array puts them all under add.
        if (usedSubIndicatorJson.isEmpty()) {
            //用户暂未设置过指标  默认全部选中
            //副图指标 已选分组标题
            indicatorList.add(
                ChartIndictorItemBean(
                    indicatorTitle = getString(R.string.k_selected),
                    itemType = 2,
                    dataType = 7
                )
            )

            subChartNames.forEach { item ->
                val priority = subIndicatorPriorityMap[item.name] ?: Int.MAX_VALUE
                indicatorList.add(
                    ChartIndictorItemBean(
                        indicator = item.name,
                        indicatorTitle = settingMainIndicatorMap[item.name],
                        itemType = 3,
                        dataType = 8,
                        priority = priority
                    )
                )
            }
        } else {
            //用户已保存过指标设置
            val usedIndicatorIdList = GsonUtil.fromJsonType<MutableList<String>>(
                usedSubIndicatorJson, GsonUtil.listTypeOf(String::class.java)
            )
            // Sub names are parsed with SubIndicatorParser rather than IndicatorTypes, so that the
            // results compare equal to the SubIndicatorType entries in subChartNames.
            val usedSubIndicators =
                usedIndicatorIdList?.map { SubIndicatorParser.fromName(it) }
            // Keeps subChartNames order and drops unknown saved names; a null parse leaves the sub
            // section with only its title row.
            val availableSubIndicators = subChartNames.filter {
                (usedSubIndicators != null) && usedSubIndicators.contains(it)
            }
            //用户选中指标
            if (availableSubIndicators.isNotEmpty()) {
                //副图指标 已选分组标题
                indicatorList.add(
                    ChartIndictorItemBean(
                        indicatorTitle = getString(R.string.k_selected),
                        itemType = 2,
                        dataType = 7
                    )
                )

                availableSubIndicators.forEach { item ->
                    val priority = subIndicatorPriorityMap[item.name] ?: Int.MAX_VALUE
                    indicatorList.add(
                        ChartIndictorItemBean(
                            indicator = item.name,
                            indicatorTitle = settingMainIndicatorMap[item.name],
                            itemType = 3,
                            dataType = 8,
                            priority = priority
                        )
                    )
                }
            }

            // The remaining sub indicators become add rows (dataType 10) under a header of
            // dataType 9.
            val enableAddSubIndicators = subChartNames.filter {
                (usedSubIndicators != null) && !usedSubIndicators.contains(it) && it != SubIndicatorType.NONE
            }
            //用户可选中指标
            if (enableAddSubIndicators.isNotEmpty()) {
                //副图指标 添加分组标题
                indicatorList.add(
                    ChartIndictorItemBean(
                        indicatorTitle = getString(R.string.k_add),
                        itemType = 2,
                        dataType = 9
                    )
                )
                enableAddSubIndicators.forEach { item ->
                    val priority = subIndicatorPriorityMap[item.name] ?: Int.MAX_VALUE
                    indicatorList.add(
                        ChartIndictorItemBean(
                            indicator = item.name,
                            indicatorTitle = settingMainIndicatorMap[item.name],
                            itemType = 3,
                            dataType = 10,
                            priority = priority
                        )
                    )
                }
            }

            Logger8.log("SettingIndicatorViewModel", "usedSubIndicators:$availableSubIndicators")
            Logger8.log("SettingIndicatorViewModel", "availableSubIndicators:$enableAddSubIndicators")
        }
        Logger8.log("SettingIndicatorViewModel", "副---->settingIndicatorList2:$indicatorList")
    }
    
    /**
     * 按priority顺序插入到目标分组中
     * @param removeData 要插入的item
     * @param deleteGroupTitleDataType 原分组标题的dataType
     * @param deleteChildItemDataType 原分组子项的dataType
     * @param addGroupTitleDataType 目标分组标题的dataType
     * @param addChildItemDataType 目标分组子项的dataType
     * @param addEmptyGroupAction 目标分组不存在时创建分组的回调
     */
    private fun insertIntoGroupByPriority(
        removeData: ChartIndictorItemBean,
        deleteGroupTitleDataType: Int,
        deleteChildItemDataType: Int,
        addGroupTitleDataType: Int,
        addChildItemDataType: Int,
        addEmptyGroupAction: () -> Unit
    ) {
        // 检查原分组是否还有其他子项，如果没有则删除分组标题
        val hasOtherChildren = indicatorList.any { it.dataType == deleteChildItemDataType }
        // The caller has already removed the moved row, so this check only sees the rows left
        // behind; for example, moving the only selected main row leaves no dataType 3, and its
        // header is dropped.
        if (!hasOtherChildren) {
            // Each header dataType appears at most once in the list, so this drops only the source
            // group's header.
            indicatorList.removeIf { it.dataType == deleteGroupTitleDataType }
        }
        
        // 目标分组标题不存在时创建分组
        val hasAddGroup = indicatorList.any { it.dataType == addGroupTitleDataType }
        // The callback inserts both the new header and the moved row itself, which is why the
        // priority search below is skipped by returning early.
        if (!hasAddGroup) {
            addEmptyGroupAction()
            removeData.dataType = addChildItemDataType
            return
        }
        
        // 查找第一个priority大于当前item的子项位置
        var insertIndex = indicatorList.indexOfFirst {
            // The comparison is strict, so a row whose priority equals an existing one goes after
            // it; for example, BOLL(3) moving into an add group holding EMA(2) and SAR(4) lands
            // just before SAR.
            it.dataType == addChildItemDataType && removeData.priority < it.priority
        }
        
        // 如果没找到，插入到最后一个子项之后
        if (insertIndex == -1) {
            // Headers are only created together with a row and are dropped when their last row
            // leaves, so when the header exists a row of this type is found and the new row goes
            // right after it.
            insertIndex = indicatorList.indexOfLast { it.dataType == addChildItemDataType } + 1
        }
        
        indicatorList.add(insertIndex, removeData)
        // Changing dataType flips the row's role, so a second click on the same row sends it back
        // the other way.
        removeData.dataType = addChildItemDataType
    }
    
    //操作按钮点击时修改数据
    fun operationClickChangeData(position: Int) {
        // 从列表中删除，按照priority重新插入到正确位置
        val bean = indicatorList.removeAt(position)

        // The removed row's dataType chooses the move: 3 and 8 are selected rows going to their
        // section's add group, and 5 and 10 are add rows going back to selected.
        when (bean.dataType) {
            //选中变成添加 - 按priority插入"添加"组
            3 -> {
                insertIntoGroupByPriority(
                    removeData = bean,
                    deleteGroupTitleDataType = 2,
                    deleteChildItemDataType = 3,
                    addGroupTitleDataType = 4,
                    addChildItemDataType = 5,
                    addEmptyGroupAction = {
                        // 创建"添加"组（需要在主图指标组内）
                        // 找到主图指标中最后一个已选项的位置
                        val lastAddIndex = indicatorList.indexOfLast { it.dataType == 3 }
                        indicatorList.add(lastAddIndex + 1, ChartIndictorItemBean(
                            indicatorTitle = getString(R.string.k_add),
                            itemType = 2,
                            dataType = 4
                        ))
                        indicatorList.add(lastAddIndex + 2, bean)
                    }
                )
            }
            //添加变成选中 - 按priority插入"选中"组
            5 -> {
                insertIntoGroupByPriority(
                    removeData = bean,
                    deleteGroupTitleDataType = 4,
                    deleteChildItemDataType = 5,
                    addGroupTitleDataType = 2,
                    addChildItemDataType = 3,
                    addEmptyGroupAction = {
                        // 创建"选中"组（需要在主图指标组内）
                        // 在主图指标标题后添加"选中"组
                        indicatorList.add(1, ChartIndictorItemBean(
                            indicatorTitle = getString(R.string.k_selected),
                            itemType = 2,
                            dataType = 2
                        ))
                        indicatorList.add(2, bean)
                    }
                )
            }

            //选中变成添加 - 按priority插入"添加"组（副图指标组）
            8 -> {
                insertIntoGroupByPriority(
                    removeData = bean,
                    deleteGroupTitleDataType = 7,
                    deleteChildItemDataType = 8,
                    addGroupTitleDataType = 9,
                    addChildItemDataType = 10,
                    addEmptyGroupAction = {
                        // 创建副图指标组的"添加"组（需要在副图指标组内）
                        // 找到副图指标中最后一个已选项的位置
                        val lastAddIndex = indicatorList.indexOfLast { it.dataType == 8 }
                        indicatorList.add(lastAddIndex + 1, ChartIndictorItemBean(
                            indicatorTitle = getString(R.string.k_add),
                            itemType = 2,
                            dataType = 9
                        ))
                        indicatorList.add(lastAddIndex + 2, bean)
                    }
                )
            }

            //添加变成选中 - 按priority插入"选中"组（副图指标组）
            10 -> {
                insertIntoGroupByPriority(
                    removeData = bean,
                    deleteGroupTitleDataType = 9,
                    deleteChildItemDataType = 10,
                    addGroupTitleDataType = 7,
                    addChildItemDataType = 8,
                    addEmptyGroupAction = {
                        // 创建副图指标组的"选中"组（需要在副图指标组内）
                        // 找到副图指标组的标题位置，在其后添加"选中"组
                        val subIndicatorGroupIndex = indicatorList.indexOfLast { it.dataType == 6 }
                        indicatorList.add(subIndicatorGroupIndex + 1, ChartIndictorItemBean(
                            indicatorTitle = getString(R.string.k_selected),
                            itemType = 2,
                            dataType = 7
                        ))
                        indicatorList.add(subIndicatorGroupIndex + 2, bean)
                    }
                )
            }
        }
    }

    /**
     * Being in the companion, the key can be computed without a view model instance, and it is the
     * same key that initIndicatorSettingList reads with.
     */
    companion object {
        /** The key the used indicators are saved under: "<accountId>_", or "default_" when logged out. */
        fun userKey(): String = if (UserSession.isLogin()) "${UserSession.getAccountId()}_" else "default_"
    }
}
