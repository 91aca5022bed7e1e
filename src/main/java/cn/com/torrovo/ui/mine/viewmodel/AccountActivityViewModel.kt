/*
 * Holds the account-log screen's state and uploads a day's logs. Today's date is read once from a
 * Calendar through lazy delegates and feeds both the initial log list and the header text.
 * userLogsAddLog reads the logs for likeDateStr, writes them to a timestamped text file and sends
 * it as multipart form data with the session token. A successful response is posted to
 * addLogLiveData; a failed one becomes a toast.
 */
package cn.com.torrovo.ui.mine.viewmodel

import cn.com.torrovo.common.mvvm.base.BaseViewModel
import cn.com.torrovo.data.account.UserLogsData
import java.io.File
import java.util.Calendar
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.asRequestBody
import unnamed.ApiClient
import unnamed.AppInfo
import unnamed.DateUtils2
import unnamed.DateUtils3
import unnamed.DealLogInfo
import unnamed.DealLogManager
import unnamed.DimensionUtils
import unnamed.FileUtils2
import unnamed.MutableStateLiveData
import unnamed.ToastUtils
import unnamed.UserSession
import unnamed.requestNet

class AccountActivityViewModel: BaseViewModel() {
    val addLogLiveData = MutableStateLiveData<UserLogsData>()
    val calendar: Calendar = Calendar.getInstance()
    private val mYearDelegate = lazy {calendar.get(Calendar.YEAR)}
    private val mMonthDelegate = lazy {calendar.get(Calendar.MONTH)}
    private val mDayDelegate = lazy {calendar.get(Calendar.DAY_OF_MONTH)}
    /**
     * Loaded once using a dd/MM/yyyy key, e.g. day 5 and Calendar month 2 give "05/03/" plus the
     * year, since Calendar months start at 0; a null result becomes an empty list. The activity
     * later mutates this same instance.
     */
    private val dataListDelegate = lazy {DealLogManager.getInstance()
        .getLogs(DimensionUtils.twoDigits(mDay) + "/" + DimensionUtils.twoDigits(mMonth + 1) + "/" + mYear) as ArrayList<DealLogInfo>? ?: ArrayList()}
    val topTime: String
        get() = DateUtils2.getInstance().formatDate(mYear, mMonth + 1, mDay,"MM dd, yyyy")
    /**
     * Starts as today in the same dd/MM/yyyy form as the lookup key above; the activity replaces
     * it when a date is picked.
     */
    var likeDateStr = DateUtils3.formatLong(System.currentTimeMillis(), "dd/MM/yyyy")
    var logFilePath = ""
    val dataList: ArrayList<DealLogInfo>
        get() = dataListDelegate.value
    val mDay: Int
        get() = mDayDelegate.value
    val mMonth: Int
        get() = mMonthDelegate.value
    val mYear: Int
        get() = mYearDelegate.value

    fun userLogsAddLog() {
        val list: ArrayList<DealLogInfo> = DealLogManager.getInstance()
            .getLogs(likeDateStr) as ArrayList<DealLogInfo>
        val sb = StringBuffer()
        // The file starts with a fixed "Android" line, then one line per entry: time, two spaces,
        // message and " ;".
        sb.append("Android" + "\n")
        for (dealLogInfo in list) {
            sb.append(dealLogInfo.formattedTime + "  " + dealLogInfo.message + " ;" + "\n")
        }

        val currentTimeMillis = System.currentTimeMillis()
        // The millisecond timestamp gives each upload its own file name.
        logFilePath = ("data/data/" + AppInfo.packageName()
                + "/aLog" + currentTimeMillis + ".txt")
        FileUtils2.writeToFile(sb.toString(), logFilePath)
        val myTxt = File(logFilePath)

        val builder = MultipartBody.Builder().setType(MultipartBody.FORM)
                .addFormDataPart("token", UserSession.getToken())
                .addFormDataPart("logContent", "")
        val body = myTxt.asRequestBody("multipart/form-data".toMediaTypeOrNull())
        builder.addFormDataPart("logFile", myTxt.name, body)

        val requestBody = builder.build()
        requestNet({
            ApiClient.apiService().addUserLog( requestBody)
        }, {
            // A failure only toasts the server message, so no dialog appears and the screen stays
            // open.
            if (!it.isSuccess()) {
                ToastUtils.show(it.message())
            } else {
                addLogLiveData.postValue(it.data())
            }
        }, showLoading = true)
    }
}
