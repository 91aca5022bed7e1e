/*
 * Loads newsletters page by page, using the createTime of the last received item as the cursor,
 * and splits the first page between a banner and a list. refresh clears createTime so the next
 * request fetches the first page, and loadMore sends the cursor left by the previous response. On
 * the first page, up to three items go to bannerLiveData and any beyond three go to
 * uiListLiveData; later pages go only to uiListLiveData. newsLetterAddrecord sends a record for
 * one newsId and ignores the result.
 */
package cn.com.torrovo.signals.viewModel

import cn.com.torrovo.common.mvvm.base.BaseViewModel
import cn.com.torrovo.data.discover.NewsLetterObjData
import unnamed.ApiClient
import unnamed.AppInfo
import unnamed.MutableStateLiveData
import unnamed.StringUtils3
import unnamed.UiState
import unnamed.formatTimeZone
import unnamed.orZero
import unnamed.requestNet

class NewsLetterViewModel : BaseViewModel() {

    val bannerLiveData: MutableStateLiveData<List<NewsLetterObjData>?> by lazy {
        MutableStateLiveData()
    }

    val uiListLiveData: MutableStateLiveData<UiState<List<NewsLetterObjData>?>> by lazy {
        MutableStateLiveData()
    }

    fun loadMore() {
        newsLetterList()
    }

    /**
     * Empty means first page; otherwise it holds the last item's createTime from the previous
     * page, converted to a string.
     */
    var createTime = ""


    init {
        refresh()
    }

    fun refresh() {
        createTime = ""
        newsLetterList()
    }

    fun newsLetterAddrecord(newsId:String) {
        requestNet({
            ApiClient.apiService().addNewsletterRecord(hashMapOf(Pair("newsId",newsId)))
        }, {
        })
    }

    fun newsLetterList() {
        requestNet({
                // The request carries the cursor together with the device time zone offset as
                // formatted by formatTimeZone.
                ApiClient.apiService().listNewsletters(hashMapOf(Pair("createTime",createTime),Pair("timeZone",formatTimeZone(AppInfo.getTimeZoneOffset()))))
        }, {
            if (!it.isSuccess()) {
                uiListLiveData.postValue(UiState.LoadingState(it.message()))
                return@requestNet
            }

            val listData = it.data?.obj as? ArrayList<NewsLetterObjData>
            // An empty first page falls to the else branch, which posts IdleState and clears the
            // banner.
            if (!listData.isNullOrEmpty() || StringUtils3.isEmpty(createTime).not()) {

                if (StringUtils3.isEmpty(createTime)) {
                    // Example: with 5 items the banner gets items 0 to 2 and the list gets 3 and
                    // 4; with 3 or fewer, everything goes to the banner and the list gets nothing.
                    if (listData?.size.orZero() > 3) {
                        bannerLiveData.postValue(listData?.subList(0,3))
                        uiListLiveData.postValue(UiState.EmptyState(listData?.subList(3,listData.size)))
                    }
                    else {
                        bannerLiveData.postValue(listData)
                    }
                }
                else {
                    if (listData.isNullOrEmpty().not()) {
                        uiListLiveData.postValue(UiState.RefreshSuccessState(listData))
                    } else {
                        uiListLiveData.postValue(UiState.LoadMoreSuccessState(listData))
                    }
                }
                // The cursor advances only when items arrived, so after an empty later page the
                // next loadMore repeats the same request.
                if (listData.isNullOrEmpty().not()) {
                    createTime = listData?.lastOrNull()?.createTime.toString()
                }

            } else {
                uiListLiveData.postValue(UiState.IdleState)
                bannerLiveData.postValue(null)
            }
        }, {
            uiListLiveData.postValue(UiState.LoadingState())
        }, false)
    }


}
