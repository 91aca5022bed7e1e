/*
 * Loads the country and region list and filters it by English name for a picker screen.
 * queryAddressApi fetches the grouped list into mList and flattens every group except the first
 * into allData. It then posts refreshes for the list and the letter index, or shows the server
 * message as a toast on failure. searchResidence filters allData into searchList and always posts
 * a search-result refresh, so a search before the data loads gives an empty result.
 */
package cn.com.torrovo.page.user.openAccoGuide.lv1.vm

import androidx.lifecycle.LiveData
import cn.com.torrovo.common.mvvm.base.BaseViewModel
import cn.com.torrovo.data.account.ResidenceObj
import cn.com.torrovo.data.account.ResidenceObjList
import cn.com.torrovo.util.GsonUtil
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody.Companion.toRequestBody
import unnamed.ApiClient
import unnamed.MutableStateLiveData
import unnamed.ToastUtils
import unnamed.StringUtils
import unnamed.requestNet

class SelectCountryResidenceViewModel : BaseViewModel() {

    //是否点击了筛选
    var filterClick = false
    //数据源
    val mList = arrayListOf<ResidenceObj>()
    //搜索数据源
    val searchList = arrayListOf<ResidenceObjList>()
    /**
     * Only this flattened list is searched, not mList.
     */
    val allData = arrayListOf<ResidenceObjList>()
    //临时缓存国家名称
    var tempCountryEn = ""
    //临时缓存国家id
    var tempCountryId = ""
    /**
     * searchResidence's parameter shadows this field and never updates it.
     */
    var searchText = ""

    // 刷新左边列表
    private val _refreshElvLiveData = MutableStateLiveData<Unit>()
    /**
     * Read-only view of the private field, so outside code can observe but not post.
     */
    val refreshElvLiveData: LiveData<Unit> = _refreshElvLiveData

    // 刷新字母头部列表
    private val _refreshBigLetterLiveData = MutableStateLiveData<Unit>()
    val refreshBigLetterLiveData: LiveData<Unit> = _refreshBigLetterLiveData

    // 刷新搜索结果
    private val _refreshSearchResultLiveData = MutableStateLiveData<Unit>()
    val refreshSearchResultLiveData: LiveData<Unit> = _refreshSearchResultLiveData

    /**
     * 拿到国家/地区列表数据
     * */
    fun queryAddressApi(fromPage: String?) {
        requestNet(execute = {
            val cityParam = HashMap<String, String>()
            if (fromPage == "from_sign_up") {
                // Both branches send an empty query, so fromPage does not change the request.
                cityParam["query"] = ""
            }else{
                cityParam["query"] = ""
            }
            ApiClient.appApiService().queryResidenceAddress(GsonUtil.toJson(cityParam).toRequestBody("application/json".toMediaTypeOrNull()))
        }, success = {
            if (it.isSuccess()) {
                mList.clear()
                // Null data becomes an empty list.
                mList.addAll(it.data ?: emptyList())
                allData.clear()
                // Group 0 is skipped, so its entries appear in mList but never in search results.
                // Null entries are dropped.
                mList.forEachIndexed { index, residenceObj ->
                    if (index != 0) allData.addAll(
                        StringUtils.ifNull(residenceObj.list).filterNotNull()
                    )
                }
                _refreshElvLiveData.postValue(Unit)
                _refreshBigLetterLiveData.postValue(Unit)
            } else {
                // On failure, mList and allData keep their previous contents and no refresh is
                // posted.
                ToastUtils.show(it.message())
            }
        },showLoading = true)
    }

    /**
     * 搜索国家/地区
     * @param searchText 搜索的内容
     * */
    fun searchResidence(searchText: String) {
        // 在这里进行搜索操作，根据searchText更新UI

        if (allData.isNotEmpty()){
            // 同步访问allData
            synchronized(allData) {
                // 在同步块中执行过滤操作
                val filteredResults = allData.filter {
                    // A null countryNameEn never matches. An empty searchText matches every
                    // non-null name, and "chi" matches "China".
                    it.countryNameEn?.lowercase()?.let { name ->
                        name.contains(searchText.lowercase())
                    } == true
                }

                // Both branches clear searchList and post the refresh. Only a match refills the
                // list.
                if (filteredResults.isNotEmpty()){
                    searchList.clear()
                    searchList.addAll(filteredResults)
                    _refreshSearchResultLiveData.postValue(Unit)
                }else{
                    searchList.clear()
                    _refreshSearchResultLiveData.postValue(Unit)
                }
            }
        }else{
            // Searching before the list loads gives an empty result.
            searchList.clear()
            _refreshSearchResultLiveData.postValue(Unit)
        }
    }
}
