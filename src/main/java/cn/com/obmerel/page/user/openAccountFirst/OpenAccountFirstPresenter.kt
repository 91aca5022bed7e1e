/*
 * Presenter for the first step ("1-1") of a real-account opening form. getListData loads the
 * account-title and ID-type lists and then calls getRealInfo, which fetches the cached answers and
 * maps them onto the selection fields before handing them to the view. checkData runs when the
 * form is submitted: it fetches the cache if none is held yet, otherwise saveRealInfo posts the
 * form fields. cacheData is shared state: it decides whether a save can happen and which fields
 * are sent. A successful save records the email event and opens the second step.
 */
package cn.com.obmerel.page.user.openAccountFirst

import android.os.Bundle

import cn.com.obmerel.data.account.MoreAboutYouBean
import cn.com.obmerel.data.account.MoreAboutYouDetail
import cn.com.obmerel.data.account.RealAccountCacheBean
import cn.com.obmerel.data.account.RealAccountCacheObj
import cn.com.obmerel.data.account.SelectNationalityObjDetail
import cn.com.obmerel.page.user.openAccountFirstSecondCIMA.OpenAccountFirstSecondActivity

import unnamed.BaseObserver
import io.reactivex.disposables.Disposable
import unnamed.EmailEventManager
import unnamed.PlaceOfBirthSelector
import unnamed.ToastUtils
import unnamed.SpUtils
import unnamed.UserManager

class OpenAccountFirstPresenter : OpenAccountCacheContract.Presenter() {

    var firstName: String?=null
    var middleName: String?=null//中间名
    var lastName: String?=null
    var accountTitle: MutableList<MoreAboutYouDetail>? = ArrayList() // 账户身份
    var accountIdType: MutableList<MoreAboutYouDetail>? =null  // 证件类型
    var selectNationData: SelectNationalityObjDetail? = SelectNationalityObjDetail()
    var selectPlaceOfBirth: PlaceOfBirthSelector? = PlaceOfBirthSelector()
    var selectAccountTitle: MoreAboutYouDetail? = null // 选择的账户身份
    var selectAccountTitleIndex: Int = -1  // 选择的账户身份
    var selectAccountIdType: MoreAboutYouDetail? = null // 选择的证件类型
    var selectAccountIdTypeIndex: Int = -1  // 选择的证件类型
    var email: String?=null
    var birth: String? = null
    var idNumber: String? = null//证件号码
    /**
     * Null until getRealInfo succeeds. While it is null, saveRealInfo will not send anything.
     */
    var cacheData: RealAccountCacheObj? = null
    var isFrom=-1//开户来源

    override fun checkData() {
        if (cacheData == null)
            getRealInfo()
        else
            saveRealInfo()
    }

    /**
     * Sends the token and address to the server. Only a success response with emailStatus == true
     * calls showMessage; any other success response gives the user no feedback.
     */
    override fun checkEmail(Email: String?) {
        val userInfo= UserManager.getInstance().userInfo
        val params: MutableMap<String, Any> = HashMap()
        params["token"] = userInfo.token ?: ""
        params["email"] = Email ?: ""
        (mView as OpenAccountFirstView?)?.showLoading()
        mModel?.checkEmail(params, object : BaseObserver<Any?>() {
            override fun onSubscribe(sy: Disposable?) {
                mRxManager.add(sy)
            }

            override fun onNext(taskObj: Any?) {
                taskObj as RealAccountCacheBean
                (mView as OpenAccountFirstView?)?.hideLoading()
                // "V00000" is the result code this presenter treats as success in every response
                // it handles.
                if (taskObj.resultCode == "V00000") {
                    val data=taskObj.data
                    val emailStatus=data?.obj?.emailStatus
                    if (emailStatus==true){
                       (mView as OpenAccountFirstView?)?.showMessage(Email)
                    }

                }else {
                    ToastUtils.show(taskObj.msgInfo)
                }
            }

            override fun onError(e: Throwable) {
                super.onError(e)
                (mView as OpenAccountFirstView?)?.hideLoading()
            }
        })
    }

    /**
     * The loading indicator shown here is not hidden on success. getRealInfo's callback hides it,
     * so the spinner stays up through both requests.
     */
    override fun getListData() {
        val params: MutableMap<String, String> = HashMap()
        (mView as OpenAccountFirstView?)?.showLoading()
        mModel?.getSelectData(params, object : BaseObserver<Any?>() {
            override fun onSubscribe(sy: Disposable?) {
                mRxManager.add(sy)
            }

            override fun onNext(taskObj: Any?) {
                taskObj as MoreAboutYouBean
                if (taskObj.resultCode == "V00000") {
                    accountTitle = taskObj.data?.obj?.cima?.listAccountTitle
                    accountIdType = taskObj.data?.obj?.cima?.listAccountIdType

                    // This call is chained here so that accountTitle and accountIdType are filled
                    // before getRealInfo matches the cached values against them.
                    getRealInfo()

                }else {
                    (mView as OpenAccountFirstView?)?.hideLoading()
                    ToastUtils.show(taskObj.msgInfo)
                }
            }

            override fun onError(e: Throwable) {
                super.onError(e)
                (mView as OpenAccountFirstView?)?.hideLoading()
            }

        })

    }

    override fun getRealInfo() {
       val userInfo= UserManager.getInstance().userInfo
      val params: MutableMap<String, Any> = HashMap()
      params["token"] = userInfo.token ?: ""
      params["step"] = "1-1"
      mModel?.getRealInfo(params, object : BaseObserver<Any?>() {
          override fun onSubscribe(sy: Disposable?) {
              mRxManager.add(sy)
          }

          override fun onNext(taskObj: Any?) {
              taskObj as RealAccountCacheBean
              (mView as OpenAccountFirstView?)?.hideLoading()
              if (taskObj.resultCode == "V00000") {
                  cacheData = taskObj.data?.obj
                  // Stores the supervision type for later reads, falling back to "0" when the
                  // cache has none.
                  SpUtils.put("supervise_num",cacheData?.supervisionType?:"0")

                  selectNationData?.id=cacheData?.nationalityId?:""
                  selectNationData?.nationality=cacheData?.nationalityName?:""
                  selectPlaceOfBirth?.placeOfBirth=cacheData?.placeOfBirth?:""
                  selectPlaceOfBirth?.placeOfName=cacheData?.placeOfName

                  // Matches the cached title against either valueName or displayName, and the
                  // first hit wins. If the lists were never loaded, both selections stay null.
                  selectAccountTitle = accountTitle?.find { it.valueName == cacheData?.title ||  it.displayName == cacheData?.title }
                  selectAccountIdType = accountIdType?.find { it.id == cacheData?.idType }
                  (mView as OpenAccountFirstView?)?.showRealInfo(cacheData)
              }else {
                  ToastUtils.show(taskObj.msgInfo)
              }
          }

          override fun onError(e: Throwable) {
              super.onError(e)
              (mView as OpenAccountFirstView?)?.hideLoading()
          }

      })
    }

    override fun saveRealInfo() {
       // When there is no cache yet, this fetches it and returns without saving, so the user has
       // to submit again.
       if (cacheData == null){
           getRealInfo()
           return
       }
      val userInfo= UserManager.getInstance().userInfo
      (mView as OpenAccountFirstView?)?.showLoading()
      val params: MutableMap<String, Any> = HashMap()
      params["token"] = userInfo.token ?: ""
      params["step"] = "1-1"
      params["email"] = email ?: ""
      params["firstName"] = firstName ?: ""
      params["middleName"] = middleName ?: ""
      params["lastName"] = lastName ?: ""
      // Sends "-1" when no nationality has been chosen.
      params["nationalityId"] = selectNationData?.id?.toString()?:"-1"

        // For supervisionType "1", the title, ID type, ID number and place of birth are left out
        // of the request entirely.
        if (cacheData?.supervisionType != "1"){
            params["title"] = selectAccountTitle?.valueName?: ""
            // Falls back to 0 when no ID type is selected or the selected one has no id.
            params["idType"] = if (selectAccountIdType?.id!=null)  selectAccountIdType!!.id!! else 0
            params["idNumber"] = idNumber ?: ""
            params["placeOfBirth"] = selectPlaceOfBirth?.placeId?:"0"
        }

       // birth is dd/MM/yyyy, the server expects yyyy-MM-dd
       val tim= birth?.split("/")
       // The date is rebuilt from the split parts in reverse order, for example "05/03/1990"
       // becomes "1990-03-05". Only the first three parts are used.
       params["dob"] = "${tim?.getOrNull(2)}-${tim?.getOrNull(1)}-${tim?.getOrNull(0)}"
      // Echoes back the cached supervision type, the same value that decided above which fields to
      // send.
      params["supervisionType"] = cacheData?.supervisionType?:"0"

      mModel?.saveRealInfo(params, object : BaseObserver<Any?>() {
          override fun onSubscribe(sy: Disposable?) {
              mRxManager.add(sy)
          }

          override fun onNext(taskObj: Any?) {
              taskObj as RealAccountCacheBean
              (mView as OpenAccountFirstView?)?.hideLoading()
              if (taskObj.resultCode == "V00000") {
                  // Only a successful save records the email event ID; failures just show the
                  // server message.
                  EmailEventManager.record(taskObj.data?.obj?.emailEventID)
                  val bundle= Bundle()
                  // Passes isFrom on to the next step under the key exactly as spelled, so the
                  // receiving screen must read the same key.
                  bundle.putInt("souce_open_acount",isFrom)
                  openActivity(OpenAccountFirstSecondActivity::class.java,bundle)
                  (mView as OpenAccountFirstView?)?.onRefreshRequested()
              }else {
                  ToastUtils.show(taskObj.msgInfo)
              }
          }

          override fun onError(e: Throwable) {
              // Network or parsing errors only hide the loading indicator, after the base
              // observer's own handling.
              super.onError(e)
              (mView as OpenAccountFirstView?)?.hideLoading()
          }

      })
    }
}
