/*
 * Runs the first step ("1-1") of opening a real account: it loads the title and ID-type option
 * lists, fetches the cached answers for this step, and saves the edited answers before opening the
 * second step. The normal order is getListData first. On success it chains into getRealInfo, which
 * fills cacheData and matches the cached title and ID type against the freshly loaded lists, so
 * both lists must already be set. cacheData is shared state: saveRealInfo and checkData only send
 * data once it is non-null and otherwise fetch it instead. Every request's Disposable goes into
 * mRxManager, and the loading indicator is dismissed on each success and error path.
 */
package cn.com.torrovo.page.user.openAccountFirst

import io.reactivex.disposables.Disposable

import android.os.Bundle
import cn.com.torrovo.common.storage.SpManager
import cn.com.torrovo.data.account.AccoSelectData
import cn.com.torrovo.data.account.MoreAboutYouDetail
import cn.com.torrovo.data.account.RealAccountCacheBean
import cn.com.torrovo.data.account.RealAccountCacheObj
import cn.com.torrovo.data.account.SelectNationalityObjDetail
import cn.com.torrovo.page.user.openAccountFirstSecondCIMA.OpenAccountFirstSecondActivity
import cn.com.torrovo.util.GsonUtil
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody.Companion.toRequestBody
import unnamed.SensorsTracker
import unnamed.ApiObserver
import unnamed.ResidenceData2
import unnamed.ToastUtil
import unnamed.UserSession

import unnamed.ToastUtils
class OpenAccountFirstPresenter : OpenAccountCacheContract.Presenter() {

    var firstName: String? = null
    var middleName: String? = null
    var lastName: String? = null
    /**
     * Stays null until getRealInfo succeeds with code "200"; while null, saving is replaced by a
     * fetch.
     */
    var cacheData: RealAccountCacheObj? = null
    /**
     * Passed unchanged to the second step as the "souce_open_acount" extra, with -1 when no caller
     * set it.
     */
    var isFrom = -1
    var accountTitle: MutableList<MoreAboutYouDetail>? = mutableListOf()
    var selectAccountTitle: MoreAboutYouDetail? = null
    var selectAccountTitleIndex = -1
    var accountIdType: MutableList<MoreAboutYouDetail>? = null
    var selectAccountIdType: MoreAboutYouDetail? = null
    var selectAccountIdTypeIndex = -1
    var email: String? = null
    var birth: String? = null
    var idNumber: String? = null
    /**
     * Created non-null so getRealInfo can write the cached id and name straight into it.
     */
    var selectNationData: SelectNationalityObjDetail? = SelectNationalityObjDetail()
    var selectPlaceOfBirth: ResidenceData2? = ResidenceData2()
    /**
     * The request sends an empty parameter map. On success the loading indicator is left showing
     * because getRealInfo dismisses it when it finishes.
     */
    override fun getListData() {
        val params: HashMap<String, String> = HashMap()
        params.apply {
            mView?.showLoading()
            mModel?.getSelectData(this, object : ApiObserver<AccoSelectData>() {
                override fun onSuccess(bean: AccoSelectData) {
                    if (bean.code == "200") {
                        // Each entry is copied into a MoreAboutYouDetail of (valueName, id,
                        // displayName). A missing list leaves the field null, and the matching
                        // loops in getRealInfo then find nothing.
                        accountTitle = bean.data?.accountTitleList?.map { MoreAboutYouDetail(it.valueName, it.id, it.displayName) }?.toMutableList()
                        accountIdType = bean.data?.accountIdTypeList?.map { MoreAboutYouDetail(it.valueName, it.id, it.displayName) }?.toMutableList()
                        getRealInfo()
                    } else {
                        mView?.dismissLoading()
                        ToastUtils.show(bean.msg)
                    }
                }

                override fun onSubscribe(d: Disposable) {
                    mRxManager.add(d)
                }

                override fun onError(e: Throwable) {
                    super.onError(e)
                    mView?.dismissLoading()
                }
            })
        }
    }

    /**
     * Builds a JSON body from the form fields, with null fields sent as empty strings, and posts
     * it. On code "200" it stores the email event id and opens the second step.
     */
    override fun saveRealInfo() {
        if (cacheData == null) {
            getRealInfo()
            return
        }
        mView?.showLoading()
        val param = HashMap<String, Any>()
        param["token"] = UserSession.getToken()
        param["step"] = "1-1"
        param["email"] = email ?: ""
        param["firstName"] = firstName ?: ""
        param["middleName"] = middleName ?: ""
        param["lastName"] = lastName ?: ""
        // With no nationality selected the id is sent as "-1".
        param["nationalityId"] = (selectNationData?.id ?: -1).toString()
        // When supervisionType is "1", title, idType, idNumber and placeOfBirth are left out of
        // the request.
        if (cacheData?.supervisionType != "1") {
            param["title"] = selectAccountTitle?.valueName ?: ""
            param["idType"] = selectAccountIdType?.id ?: 0
            param["idNumber"] = idNumber ?: ""
            param["placeOfBirth"] = selectPlaceOfBirth?.getPlaceOfBirth() ?: "0"
        }
        // Slash-separated birth date is sent with its parts in reverse order, joined by dashes
        val splitStr = birth?.split("/")
        // For example, "25/12/1990" becomes "1990-12-25". A missing part is printed as the text
        // "null", so a null birth gives "null-null-null".
        param["dob"] = "${splitStr?.getOrNull(2)}-${splitStr?.getOrNull(1)}-${splitStr?.getOrNull(0)}"
        // Echoes the supervision type from the cached data, or "0" when it is absent.
        param["supervisionType"] = cacheData?.supervisionType ?: "0"
        mModel?.saveRealInfo(GsonUtil.toJson(param).toRequestBody("application/json".toMediaTypeOrNull()), object : ApiObserver<RealAccountCacheBean>() {
            override fun onSuccess(bean: RealAccountCacheBean) {
                mView?.dismissLoading()
                if (bean.code != "200") {
                    ToastUtils.show(bean.msg)
                    return
                }
                SpManager.setSensorsDataEmailEventId(bean.data?.emailEventID)
                // The bundle is built first and then handed to openActivity as the receiver of
                // run.
                Bundle().apply {
                    putInt("souce_open_acount", isFrom)
                }.run {
                    openActivity(OpenAccountFirstSecondActivity::class.java, this)
                }
                mView?.notifyGuideRefresh()
            }

            override fun onSubscribe(d: Disposable) {
                mRxManager.add(d)
            }

            override fun onError(e: Throwable) {
                super.onError(e)
                mView?.dismissLoading()
            }
        })
    }

    /**
     * Fetches the step "1-1" cache and dismisses loading whatever the result, so it also ends the
     * indicator shown by getListData and saveRealInfo.
     */
    override fun getRealInfo() {
        val params: HashMap<String, Any> = HashMap()
        params.apply {
            put("token", UserSession.getToken())
            put("step", "1-1")
            mModel?.getRealInfo(this, object : ApiObserver<RealAccountCacheBean>() {
                override fun onSuccess(bean: RealAccountCacheBean) {
                    mView?.dismissLoading()
                    if (bean.code != "200") {
                        ToastUtils.show(bean.msg)
                        return
                    }
                    cacheData = bean.data
                    // A local copy of the property, so the reads below use one stable value.
                    val cacheData = this@OpenAccountFirstPresenter.cacheData
                    // A missing supervision type is persisted as "0".
                    if (cacheData?.supervisionType == null) {
                        SpManager.setSupervisionType("0")
                    } else {
                        SpManager.setSupervisionType(cacheData.supervisionType ?: "0")
                    }
                    selectNationData?.id = cacheData?.nationalityId ?: ""
                    selectNationData?.nationality = cacheData?.nationalityName ?: ""
                    selectPlaceOfBirth?.setPlaceOfBirth(cacheData?.placeOfBirth ?: "")
                    selectPlaceOfBirth?.setPlaceOfName(cacheData?.placeOfName)
                    // Cleared first so that a cached title with no match leaves nothing selected,
                    // not an earlier choice.
                    selectAccountTitle = null
                    for (index in 0 until (accountTitle?.size ?: 0)) {
                        // A title matches on either valueName or displayName, and the first match
                        // wins. For example, a cached "Mr" matches an entry whose valueName or
                        // displayName is "Mr".
                        if (accountTitle?.get(index)?.valueName == cacheData?.title || accountTitle?.get(index)?.displayName == cacheData?.title) {
                            selectAccountTitle = accountTitle?.get(index)
                            break
                        }
                    }
                    selectAccountIdType = null
                    for (index in 0 until (accountIdType?.size ?: 0)) {
                        // An ID type matches only on id.
                        if (accountIdType?.get(index)?.id == cacheData?.idType) {
                            selectAccountIdType = accountIdType?.get(index)
                            break
                        }
                    }
                    mView?.showRealInfo(cacheData)
                }

                override fun onSubscribe(d: Disposable) {
                    mRxManager.add(d)
                }

                override fun onError(e: Throwable) {
                    super.onError(e)
                    mView?.dismissLoading()
                }
            })
        }
    }

    /**
     * The view is told only when code is "200" and emailStatus is true. A false or missing status
     * shows nothing, and any other code shows the server message.
     */
    override fun checkEmail(email: String?) {
        val param = HashMap<String, Any>()
        param["token"] = UserSession.getToken()
        param["email"] = email ?: ""
        mView?.showLoading()
        mModel?.checkEmail(param, object : ApiObserver<RealAccountCacheBean>() {
            override fun onSuccess(bean: RealAccountCacheBean) {
                mView?.dismissLoading()
                if (bean.code == "200") {
                    if (bean.data?.emailStatus == true) {
                        mView?.showMessage(email)
                    }
                } else {
                    ToastUtils.show(bean.msg)
                }
            }

            override fun onSubscribe(d: Disposable) {
                mRxManager.add(d)
            }

            override fun onError(e: Throwable) {
                super.onError(e)
                mView?.dismissLoading()
            }
        })
    }

    /**
     * Acts as the entry point for the form action. Without cached data it loads the data instead
     * of saving.
     */
    override fun checkData() {
        if (cacheData == null) {
            getRealInfo()
        } else {
            saveRealInfo()
        }
    }
}
