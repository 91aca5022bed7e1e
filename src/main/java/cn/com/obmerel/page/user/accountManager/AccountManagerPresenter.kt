/*
 * Runs the account management screen. It fetches the user's trading accounts and sorts them into
 * demo, live and copy-trading lists, then loads balances and per-account details for those lists.
 * Every request goes through mModel with a BaseObserver whose subscription is registered in
 * mRxManager, and results reach the screen through mView callbacks and toasts. getAccountFirst
 * starts the main chain: dealFirstAccountData rebuilds the three lists and the button flags, saves
 * user info, then calls queryAccountEquitList, and accountOpeningGuide runs after that. Demo and
 * live rows switch through bindMT4Login and saveAccountData; copy-trading rows switch through
 * stAccountLogin, getStAccountInfo and saveStAccountData, each path saving through UserManager's
 * appDataManager before the screen switches or closes.
 */
package cn.com.obmerel.page.user.accountManager

import android.text.TextUtils
import cn.com.obmerel.R
import cn.com.obmerel.data.BaseBean
import cn.com.obmerel.data.DataObjBooleanBean
import cn.com.obmerel.data.DataObjStringBean
import cn.com.obmerel.data.account.AccountListFirstBean
import cn.com.obmerel.data.account.AccountListFirstObj
import cn.com.obmerel.data.account.AccountOpeningGuideBean
import cn.com.obmerel.data.account.AccountOpeningGuideObj
import cn.com.obmerel.data.account.AccountTradeBean
import cn.com.obmerel.data.account.AccountsEquityData
import cn.com.obmerel.data.account.AccountsEquityObj
import cn.com.obmerel.data.account.AloneAccountInfoData
import cn.com.obmerel.data.account.DemoAccountBean
import cn.com.obmerel.data.account.DemoAccountDetail
import cn.com.obmerel.data.account.DemoAccountListBean
import cn.com.obmerel.data.account.DemoAccountListData
import cn.com.obmerel.data.account.DemoAccountObj
import cn.com.obmerel.data.account.MT4AccountTypeBean
import cn.com.obmerel.data.account.MT4AccountTypeData
import cn.com.obmerel.data.account.ResetAccountBean
import cn.com.obmerel.data.account.StAccountLoginBean
import cn.com.obmerel.data.init.StAccMarginBean
import cn.com.obmerel.data.init.TradeAccountLoginBean
import cn.com.obmerel.page.user.login.LoginActivity
import cn.com.obmerel.page.user.login.VerificationActivity
import cn.com.obmerel.page.user.loginPwd.LoginPwdActivity
import cn.com.obmerel.page.user.register.RegisterFirstActivity
import cn.com.obmerel.profile.activity.twoFactorAuth.verify.TFAVerifyActivity
import com.blankj.utilcode.util.KeyboardUtils
import com.google.gson.JsonObject
import kotlin.Pair
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody.Companion.toRequestBody
import unnamed.AccountActionHelper
import unnamed.AccountDetailData
import unnamed.OrderRepository
import unnamed.AccountPrefs
import unnamed.ActivityStack
import unnamed.SensorsTracker
import unnamed.AppDataHolder
import unnamed.BaseObserver
import io.reactivex.disposables.Disposable
import unnamed.EventBus
import unnamed.LocalAccountCache
import unnamed.PrefsUtils
import unnamed.ToastUtils
import unnamed.TradeDataManager
import unnamed.UserManager
import unnamed.format
import unnamed.ifNull
import unnamed.toIntSafe

/**
 * Holds the account lists and display flags for the screen and runs its network calls. The getters
 * hand out the same list and flag values this presenter mutates, so the screen reads whatever the
 * last response left here.
 */
class AccountManagerPresenter : AccountManagerContract.Presenter() {

    /**
     * The three account lists are cleared and refilled by dealFirstAccountData and updated in
     * place by initAccountsEquityData, queryAccountInfo and the nickname calls; each row appears
     * in at most one of them.
     */
    private var demoListData: MutableList<AccountTradeBean> = ArrayList()           //模拟账户数据
    private var liveListData: MutableList<AccountTradeBean> = ArrayList()           //真实账户数据
    private var copyTradingListData: MutableList<AccountTradeBean> = ArrayList()    //跟单交易账户数据
    /**
     * Filled in dealFirstAccountData from the copy-trading serverAccountId when the user is logged
     * in through the st path, otherwise from the user's accountCd; it is empty rather than null
     * once that runs.
     */
    private var currentAccountCd: String? = null                                    //当前选择的交易账户
    /**
     * Assigned in this class only through setCurrentAccountDealType; saveAccountData reads it to
     * choose between the copy-trading reset path ("5") and the finish-the-screen path.
     */
    private var currentAccountDealType: String? = null                              //当前选择的交易账户类型
    /**
     * The four button flags are recomputed from the first-screen response on every
     * dealFirstAccountData call; a null field in that response yields false, not the previous
     * value.
     */
    private var needShowOpenDemoBtn: Boolean = false                                //是否显示开立模拟账号
    private var needShowBindBtn: Boolean = false                                    //是否显示绑定邮箱按钮
    private var needShowNewLiveBtn: Boolean = false                                 //是否显示开立新的真实账号
    private var needShowOpenStBtn: Boolean = false                                  //是否显示开立新的st交易账号
    /**
     * Copied as-is from the response, so it stays null when the server omits showStAccount, and
     * callers must handle three states.
     */
    private var isShowStAccount: Boolean? = null                                    //是否显示copyTrading交易账户(true：显示，false：不显示)
    /**
     * Gates switching: selectCommonAccount refuses deal type "1" rows and
     * selectSocialTradingAccount refuses every copy row while this is false.
     */
    private var isAppraisal: Boolean = false                                        //是否是测评账号（false：不是 true:是）
    /**
     * Set only from accountOpeningGuide responses of type 1, 3 or 4; other responses leave the
     * earlier value in place.
     */
    private var openAccountData: AccountOpeningGuideObj? = null                     //开户指导数据
    private var switchDemoAccountList: List<DemoAccountDetail>? = null              //模拟账号列表
    /**
     * Read and written only through getStToken and setStToken here; stAccountLogin writes its
     * token to the account info object instead of this field.
     */
    private var stToken: String? = null                                             //copyTrading token

    /**
     * 获取开户指导
     */
    override fun accountOpeningGuide() {
        // A missing token is sent as an empty string, not omitted, so the request always carries
        // the key.
        val params = HashMap<String, Any>()
        params["token"] = UserManager.getInstance().getUserInfo().token ?: ""
        // When mModel is null nothing is sent and no callback ever runs, so the screen keeps its
        // current state.
        mModel?.accountOpeningGuide(params, object : BaseObserver() {
            fun handleResponse(info: AccountOpeningGuideBean) {
                // Any result code other than "V00000" is shown as a toast and leaves
                // openAccountData untouched.
                if ("V00000" != info.resultCode) {
                    ToastUtils.show(info.msgInfo)
                    return
                }

                // Only these three type values are stored and reported; a null obj or any other
                // type value leaves the screen without an update.
                if (info.data?.obj?.type == 1 || info.data?.obj?.type == 3 || info.data?.obj?.type == 4) {
                    openAccountData = info.data?.obj
                    mView?.onOpenAccountDataLoaded()
                }
            }

            // Registering the disposable lets mRxManager cancel the request when the presenter is
            // torn down, so a late response does not reach a dead view.
            override fun onSubscribe(sy: Disposable) {
                mRxManager?.add(sy)
            }

            // The response is cast straight to the expected bean; a response of another type would
            // throw ClassCastException here.
            override fun onNext(o: Any) {
                handleResponse(o as AccountOpeningGuideBean)
            }

            // super.onError runs the base error handling first; hiding loading here covers a
            // spinner left by another call, since this method shows none itself.
            override fun onError(e: Throwable) {
                super.onError(e)
                mView?.hideLoading()
            }
        })
    }

    /**
     * 用户升级组
     */
    override fun accountUpgradeGroup(position: Int, mt4Account: String?) {
        // The list position is captured in the callback and passed back, so the view knows which
        // row to refresh after the upgrade.
        mView?.showLoading()
        val params = HashMap<String, Any>()
        params["token"] = UserManager.getInstance().getUserInfo().token ?: ""
        params["mt4Account"] = mt4Account ?: ""
        mModel?.accountUpgradeGroup(params, object : BaseObserver() {
            fun handleResponse(bean: DataObjBooleanBean?) {
                mView?.hideLoading()
                // A success code with a null or false obj reports false; only an explicit true
                // reports success.
                if ("V00000" == bean?.resultCode) {
                    mView?.onUpgradeGroupResult(bean?.data?.obj == true, position)
                } else {
                    ToastUtils.show(bean?.msgInfo)
                }
            }

            override fun onSubscribe(sy: Disposable) {
                mRxManager.add(sy)
            }

            override fun onNext(o: Any) {
                handleResponse(o as DataObjBooleanBean)
            }

            override fun onError(e: Throwable) {
                super.onError(e)
                mView?.hideLoading()
            }
        })
    }

    /**
     * 新增账号
     */
    override fun addAndDemoAccount() {
        // Unlike most calls here, this endpoint signals success with "00000000" instead of
        // "V00000".
        mView?.showLoading()
        val params = HashMap<String, Any>()
        params["token"] = UserManager.getInstance().getUserInfo().token ?: ""
        mModel?.addAndDemoAccount(params, object : BaseObserver() {
            fun handleResponse(data: BaseBean) {
                mView?.hideLoading()
                if ("00000000" != data.resultCode) {
                    ToastUtils.show(data.msgInfo)
                    return
                }
                // Argument 2 is the value this method reports to onAccountAdded; addDemoAccount
                // and resetDemoAccount report 1.
                mView?.onAccountAdded(2)
            }

            override fun onSubscribe(sy: Disposable) {
                mRxManager.add(sy)
            }

            override fun onNext(o: Any) {
                handleResponse(o as BaseBean)
            }

            override fun onError(e: Throwable) {
                super.onError(e)
                mView?.hideLoading()
            }
        })
    }

    /**
     * 新增模拟账号
     */
    override fun addDemoAccount() {
        mView?.showLoading()
        val params = HashMap<String, Any>()
        // Keyed by userId rather than by token, unlike the other creation call.
        params["userId"] = UserManager.getInstance().getUserInfo().userId ?: ""
        mModel?.addDemoAccount(params, object : BaseObserver() {
            fun handleResponse(info: BaseBean) {
                mView?.hideLoading()
                if ("00000000" != info.resultCode) {
                    ToastUtils.show(info.msgInfo)
                    return
                }
                mView?.onAccountAdded(1)
            }

            override fun onSubscribe(sy: Disposable) {
                mRxManager?.add(sy)
            }

            override fun onNext(o: Any) {
                handleResponse(o as BaseBean)
            }

            override fun onError(e: Throwable) {
                super.onError(e)
                mView?.hideLoading()
            }
        })
    }

    /**
     * 处理首屏账户数据
     */
    override fun dealFirstAccountData(obj: AccountListFirstObj?) {
        // Clearing before refilling means a repeated call never duplicates rows; since the getters
        // return these same list objects, holders of those lists see them emptied too.
        demoListData.clear()
        liveListData.clear()
        copyTradingListData.clear()
        // Picks the id to highlight as current: the copy-trading server account id when the st
        // login flag is set, otherwise the regular account code.
        currentAccountCd = if (UserManager.getInstance().getUserInfo().isStLogin) {
            UserManager.getInstance().getAccountInfo().serverAccountId ?: ""
        } else {
            UserManager.getInstance().getUserInfo().accountCd ?: ""
        }
        // toIntSafe turns the possibly null or non-numeric count into an Int before display.
        mView?.showDemoAccountNum(obj?.demoAccountNum.toIntSafe())
        //账户相关
        if (!obj?.listTradingAccount.isNullOrEmpty()) {
            mView?.showEmptyView(false)
            obj?.listTradingAccount?.forEach { data ->
                when (data.accountDealType) {
                    //模拟账户
                    "3" -> {
                        demoListData.add(data)
                    }
                    //跟单账户
                    "5" -> {
                        copyTradingListData.add(data)
                    }
                    //类型为2的账户不加入列表
                    "2" -> {
                    }
                    //真实账户
                    else -> {
                        liveListData.add(data)
                    }
                }
            }
        }
        isAppraisal = obj?.isAppraisal ?: false
        //更新用户信息
        val userInfo = UserManager.getInstance().getUserInfo()
        // Null when listTradingAccount is null, true if any row has deal type "1", false
        // otherwise; the null case matters for accountType below.
        val hasLiveAccount = obj?.listTradingAccount?.any { it.accountDealType == "1" }
        // Stores "1" only when hasLiveAccount is true; both false and null store "0".
        userInfo.setHasCopyAccount(if (hasLiveAccount == true) "1" else "0")
        userInfo.setEmail(obj?.email ?: "")
        //是否显示开立模拟账号
        needShowOpenDemoBtn = obj?.havingDemoAccount == false
        //是否显示绑定邮箱
        needShowBindBtn = obj?.bindingEmail == true
        //是否拥有真实账号
        needShowNewLiveBtn = obj?.havingAccount == true
        //是否显示开立新的st交易账号
        needShowOpenStBtn = obj?.havingStAccount == false && obj?.havingAuditWritesStAccount == false
        //是否显示st交易账号
        isShowStAccount = obj?.showStAccount
        //是否有st账号
        userInfo.setHasStAccount(obj?.havingStAccount == true || obj?.havingAuditWritesStAccount == true)
        //账户类型（1：没有live和copy账户，2：只有live账户，3：只有copy账户，4：有live和copy账户，0：其他）
        val accountType = if (hasLiveAccount == false && obj?.havingStAccount == false) {
            1
        } else if (hasLiveAccount == true && obj?.havingStAccount == false) {
            2
        } else if (hasLiveAccount == false && obj?.havingStAccount == true) {
            3
        } else if (hasLiveAccount == true && obj?.havingStAccount == true) {
            4
        } else {
            0
        }
        // The updated user info is persisted before the view is told, so anything the view reads
        // from UserManager already has the new flags.
        userInfo.setAccountTypeCode(accountType)
        UserManager.getInstance().appDataManager.getUserInfoDao().update(userInfo)
        mView?.onFirstAccountDataLoaded()
        // Runs after the lists are filled, because initAccountsEquityData matches the balance
        // response against these lists.
        queryAccountEquitList()
    }

    /**
     * 获取用户首屏账户数据
     */
    override fun getAccountFirst() {
        // Loading is hidden as soon as the response arrives; the follow-up calls below do not show
        // it again.
        mView?.showLoading()
        val params = HashMap<String, Any>()
        params["token"] = UserManager.getInstance().getUserInfo().token ?: ""
        mModel?.getAccountFirst(params, object : BaseObserver() {
            fun handleResponse(info: AccountListFirstBean) {
                mView?.hideLoading()
                if ("V00000" != info.resultCode) {
                    ToastUtils.show(info.msgInfo)
                    // Failure shows the empty view and skips both follow-up calls, so lists and
                    // flags keep their previous contents.
                    mView?.showEmptyView(true)
                    return
                }
                // Order matters: the lists and flags are rebuilt first, then the opening guide
                // request goes out.
                dealFirstAccountData(info.data?.obj)
                accountOpeningGuide()
            }

            override fun onSubscribe(sy: Disposable) {
                mRxManager?.add(sy)
            }

            override fun onNext(o: Any) {
                handleResponse(o as AccountListFirstBean)
            }

            override fun onError(e: Throwable) {
                super.onError(e)
                mView?.showEmptyView(true)
                mView?.hideLoading()
            }
        })
    }

    /**
     * 获取跟单交易头像
     */
    override fun getCopyTradingDefaultImg() {
        // Fetches the copy-trading image address and notifies the view only when it differs from
        // the value saved in preferences.
        mModel?.getCopyTradingDefaultImg(UserManager.getInstance().getUserInfo().token ?: "", object : BaseObserver() {
            fun handleResponse(bean: DataObjStringBean?) {
                if ("V00000" != bean?.resultCode) {
                    ToastUtils.show(bean?.msgInfo)
                    return
                }

                // The last saved address is the comparison base; the first run compares against
                // the empty default.
                val lastImgUrl = PrefsUtils.get("account_manage_copy_trading_url", "") as String
                val lastPic = bean?.data?.obj.format()
                // Saving before notifying means a repeat call with the same address does nothing,
                // which avoids redundant view refreshes.
                if (lastImgUrl != lastPic) {
                    PrefsUtils.put("account_manage_copy_trading_url", lastPic)
                    mView?.onCopyTradingImgUpdated()
                }
            }

            override fun onSubscribe(sy: Disposable) {
                mRxManager.add(sy)
            }

            override fun onNext(o: Any) {
                handleResponse(o as DataObjStringBean)
            }

            // No loading was shown for this call, so errors only go to the base handler.
            override fun onError(e: Throwable) {
                super.onError(e)
            }
        })
    }

    /**
     * 获取copyTrading账户信息
     */
    override fun getStAccountInfo(stServerId: String, stAccountToken: String) {
        // Second step of the copy-trading switch, started by stAccountLogin while its loading
        // indicator is still showing; it hides loading itself only on failure.
        mModel?.stAccountAccMargin(stAccountToken, object : BaseObserver() {
            fun handleResponse(stAccMarginData: StAccMarginBean) {
                // This service family signals success with "200" in code, not resultCode.
                if ("200" != stAccMarginData.code) {
                    ToastUtils.show(stAccMarginData.msg)
                    mView?.hideLoading()
                    return
                }
                // stServerId is not used in the request; it is carried through so
                // saveStAccountData can store it.
                saveStAccountData(stServerId, stAccMarginData)
            }

            override fun onSubscribe(sy: Disposable) {
                mRxManager?.add(sy)
            }

            override fun onNext(o: Any) {
                handleResponse(o as StAccMarginBean)
            }

            override fun onError(e: Throwable) {
                super.onError(e)
                mView?.hideLoading()
            }
        })
    }

    /**
     * 修改昵称
     */
    override fun modifyNickName(data: AccountTradeBean, nickName: String?, type: Int, position: Int) {
        // Validation runs before loading is shown: null or empty names and names longer than 20
        // characters are rejected, so 20 characters pass and 21 are refused.
        if (TextUtils.isEmpty(nickName) || (nickName?.length ?: 0) > 20) {
            ToastUtils.show("Please enter no more than 20 characters")
            return
        }
        mView?.showLoading()
        val userInfo = UserManager.getInstance().getUserInfo()
        val params = HashMap<String, String>()
        params["token"] = userInfo.token ?: ""
        params["nickName"] = nickName ?: ""
        // The key spelling matches the bean's field name and must stay as the server expects.
        params["acountCd"] = data.acountCd ?: ""
        // Deal type "1" sends state "2"; every other deal type sends "3".
        params["state"] = if ("1" == data.accountDealType) "2" else "3"
        params["loginUserId"] = userInfo.userId ?: ""
        params["platform"] = data.platform.format()
        params["accountType"] = data.accountType.format()
        params["accountServer"] = data.accountServer.format()
        params["currencyType"] = data.detailData?.currencyType ?: ""
        mModel?.modifyNickName(params, object : BaseObserver() {
            fun handleResponse(info: BaseBean) {
                mView?.hideLoading()
                if ("V00000" == info.resultCode) {
                    // The row bean is updated in place only on success, so the list shows the new
                    // name without reloading.
                    data.nickName = nickName
                    // type 1 refreshes a demo row and type 2 a live row; any other value refreshes
                    // nothing.
                    when (type) {
                        1 -> {
                            mView?.notifyDemoItemChanged(position)
                        }
                        2 -> {
                            mView?.notifyLiveItemChanged(position)
                        }
                    }
                    // Also renames the logged-in account when this row is it, keeping the stored
                    // user info in step with the list.
                    if (data.acountCd == UserManager.getInstance().getUserInfo().accountCd) {
                        UserManager.getInstance().getUserInfo().run {
                            setNickName(nickName)
                            UserManager.getInstance().appDataManager.update(this)
                        }
                    }
                }
                // Keyboard hiding and the server message run on both success and failure
                // responses.
                KeyboardUtils.hideSoftInput(mView?.getActivity())
                ToastUtils.show(info.msgInfo)
            }

            override fun onSubscribe(sy: Disposable) {
                mRxManager?.add(sy)
            }

            override fun onNext(o: Any) {
                handleResponse(o as BaseBean)
            }

            override fun onError(e: Throwable) {
                super.onError(e)
                mView?.hideLoading()
            }
        })
    }

    /**
     * 修改copyTrading昵称
     */
    override fun modifyStNickName(data: AccountTradeBean, nickName: String?, position: Int) {
        // Same 20-character rule as modifyNickName; here the parameters are built before loading
        // is shown.
        if (TextUtils.isEmpty(nickName) || (nickName?.length ?: 0) > 20) {
            ToastUtils.show("Please enter no more than 20 characters")
            return
        }
        val userInfo = UserManager.getInstance().getUserInfo()
        // Captured before the request; the callback compares the row against this object's
        // serverAccountId, not against a fresh read.
        val accountInfo = UserManager.getInstance().getAccountInfo()
        val params = HashMap<String, String>()
        params["loginUserId"] = userInfo.userId ?: ""
        params["mtsAccountId"] = data.mtsAccount ?: ""
        params["serverId"] = data.accountServer ?: ""
        params["nickName"] = nickName ?: ""
        mView?.showLoading()
        mModel?.modifyStNickName(params, object : BaseObserver() {
            fun handleResponse(info: BaseBean) {
                mView?.hideLoading()
                if ("V00000" == info.resultCode) {
                    data.nickName = nickName
                    mView?.notifyCopyItemChanged(position)
                    // Only the copy account that is currently logged in gets its stored nickname
                    // updated.
                    if (data.acountCd == accountInfo.serverAccountId) {
                        accountInfo.nickName = nickName
                        UserManager.getInstance().appDataManager.update(accountInfo)
                    }
                }
                KeyboardUtils.hideSoftInput(mView?.getActivity())
                ToastUtils.show(info.msgInfo)
            }

            override fun onSubscribe(sy: Disposable) {
                mRxManager.add(sy)
            }

            override fun onNext(o: Any) {
                handleResponse(o as BaseBean)
            }

            override fun onError(e: Throwable) {
                super.onError(e)
                mView?.hideLoading()
            }
        })
    }

    /**
     * 账号余额
     */
    override fun queryAccountEquitList() {
        // Loads balances for all rows at once; both a failure code and a network error call
        // initAccountsEquityData with null, which marks every row as failed.
        mModel?.queryAccountEquitList(UserManager.getInstance().getUserInfo().token ?: "", object : BaseObserver() {
            fun handleResponse(data: AccountsEquityData?) {
                if ("V00000" != data?.resultCode) {
                    initAccountsEquityData(null)
                    return
                }
                initAccountsEquityData(data?.data?.obj)
            }

            override fun onSubscribe(sy: Disposable) {
                mRxManager.add(sy)
            }

            override fun onNext(o: Any) {
                handleResponse(o as AccountsEquityData)
            }

            override fun onError(e: Throwable) {
                super.onError(e)
                initAccountsEquityData(null)
            }
        })
    }

    /**
     * Loads detail for one row when it is opened; listType and position are only used to refresh
     * that row afterwards.
     */
    override fun queryAccountInfo(listType: Int, position: Int, data: AccountTradeBean?) {
        // A null row returns before loading is shown, so no spinner is left behind.
        if (data == null)
            return
        mView?.showLoading()
        // secondSuccess goes "0" before the request, "1" after the detail is applied, and "2" on
        // either a failure code or an error.
        data.secondSuccess = "0"
        val params = HashMap<String, Any>()
        params["token"] = UserManager.getInstance().getUserInfo().token ?: ""
        params["accountId"] = data.acountCd ?: ""
        params["serverId"] = data.accountServer ?: ""
        mModel?.queryAccountInfo(params, object : BaseObserver() {
            fun handleResponse(dt: AloneAccountInfoData?) {
                mView?.hideLoading()
                if ("V00000" != dt?.resultCode) {
                    data.secondSuccess = "2"
                    notifyListItem(listType, position)
                    return
                }
                val info = dt?.data?.obj
                // Copy rows ("5") fill stDetailData field by field; all other rows fill
                // detailData.
                if ("5" == data.accountDealType) {
                    data.stDetailData.nickName = info?.nickName ?: ""
                    data.stDetailData.followProfit = info?.followProfit ?: ""
                    data.stDetailData.returnRate = info?.returnRate ?: ""
                    data.stDetailData.followFloatingPl = info?.followFloatingPl
                    data.stDetailData.followBalance = info?.followBalance
                    data.stDetailData.followFreeMargin = info?.followFreeMargin
                    data.stDetailData.followMarginUsed = info?.followMarginUsed
                    data.stDetailData.totalHistoryProfit = info?.totalHistoryProfit
                    // Numeric and date fields with a non-null target fall back to 0.0, 0L or an
                    // empty string when the response obj is null.
                    data.stDetailData.wholeHistoryProfit = info?.wholeHistoryProfit ?: 0.0
                    data.stDetailData.profit = info?.profit
                    data.stDetailData.marginLevel = info?.marginLevel
                    data.stDetailData.credit = info?.credit
                    data.stDetailData.floatingPl = info?.floatingPl
                    data.stDetailData.balance = info?.balance
                    data.stDetailData.freeMargin = info?.freeMargin
                    data.stDetailData.masterPortfolioId = info?.masterPortfolioId
                    data.stDetailData.marginUsed = info?.marginUsed
                    data.stDetailData.leverage = info?.leverage
                    data.stDetailData.lastLogin = info?.lastLogin ?: 0L
                    data.stDetailData.lastLoginDate = info?.lastLoginDate ?: ""
                    data.stDetailData.serverId = info?.serverId
                    data.stDetailData.createTime = info?.createTime ?: 0L
                    data.stDetailData.isSignal = info?.isSignal ?: false
                    data.stDetailData.accountTypeName = info?.accountTypeName ?: ""
                } else {
                    // detailData is created on demand so the assignments below are not skipped for
                    // rows that never loaded balance data.
                    if (data.detailData == null)
                        data.detailData = AccountDetailData()
                    data.detailData?.profit = info?.profit ?: ""
                    data.detailData?.guarantee = info?.guarantee ?: ""
                    data.detailData?.profitRate = info?.profitRate ?: ""
                    data.detailData?.payRate = info?.payRate ?: ""
                    data.detailData?.lastLoginDate = info?.lastLoginDate ?: ""
                    data.detailData?.isArchive = info?.isArchive ?: false
                    data.detailData?.leverage = info?.leverage ?: ""
                    data.detailData?.ecnUpgrade = info?.ecnUpgrade ?: false
                    data.detailData?.accountTypeName = info?.accountTypeName ?: ""
                }
                data.secondSuccess = "1"
                notifyListItem(listType, position)
            }

            override fun onSubscribe(sy: Disposable) {
                mRxManager.add(sy)
            }

            override fun onNext(o: Any) {
                handleResponse(o as AloneAccountInfoData)
            }

            override fun onError(e: Throwable) {
                super.onError(e)
                mView?.hideLoading()
                data.secondSuccess = "2"
                notifyListItem(listType, position)
            }
        })
    }

    /**
     * Maps listType 1 to the demo list, 2 to live and 3 to copy trading; other values refresh
     * nothing.
     */
    private fun notifyListItem(listType: Int, position: Int) {
        when (listType) {
            1 -> {
                mView?.notifyDemoItemChanged(position)
            }
            2 -> {
                mView?.notifyLiveItemChanged(position)
            }
            3 -> {
                mView?.notifyCopyItemChanged(position)
            }
        }
    }

    //查询模拟账号
    override fun queryDemoAccount() {
        // Asks whether the demo account needs syncing and shows the sync dialog only when
        // isSycMockAccount is true.
        val params = java.util.HashMap<String, Any>()
        params["token"] = UserManager.getInstance().getUserInfo().token ?: ""
        mModel?.queryDemoAccount(params, object : BaseObserver() {
            fun handleResponse(data: DemoAccountBean) {
                if ("V00000" != data.resultCode) {
                    ToastUtils.show(data.msgInfo)
                    return
                }

                val detail: DemoAccountObj? = data.data?.obj
                if (detail?.isSycMockAccount == true) {
                    mView?.showSycMockDialog()
                }
            }

            override fun onSubscribe(sy: Disposable) {
                mRxManager.add(sy)
            }

            override fun onNext(o: Any) {
                handleResponse(o as DemoAccountBean)
            }

            override fun onError(e: Throwable) {
                super.onError(e)
                // This call shows no loading itself; hiding here only clears an indicator left by
                // another call.
                mView?.hideLoading()
            }
        })
    }

    //查询模拟账号列表
    override fun queryDemoAccountList(needShow: Boolean) {
        // Refreshes the list used for demo switching; the view is notified only when needShow is
        // true.
        val params = java.util.HashMap<String, Any>()
        params["token"] = UserManager.getInstance().getUserInfo().token ?: ""
        mModel?.queryDemoAccountList(params, object : BaseObserver() {
            fun handleResponse(t: DemoAccountListData) {
                if ("V00000" != t.resultCode) {
                    ToastUtils.show(t.msgInfo)
                    return
                }
                val data: DemoAccountListBean? = t.data
                if (data != null) {
                    // A null data or obj leaves the previous switch list in place.
                    data.obj?.let {
                        // Copying into a new ArrayList keeps the stored list apart from the
                        // response object.
                        val list = ArrayList<DemoAccountDetail>()
                        list.addAll(it)
                        switchDemoAccountList = list
                        if (needShow)
                            mView?.onDemoAccountListLoaded()
                    }
                }
            }

            override fun onSubscribe(sy: Disposable) {
                mRxManager?.add(sy)
            }

            override fun onNext(o: Any) {
                handleResponse(o as DemoAccountListData)
            }
        })
    }

    //查询MT4账号类型列表
    override fun queryMT4AccountType(showSelector: Boolean) {
        // Fetches account types and hands them to AccountActionHelper's dialog with the screen
        // activity; showSelector is passed through unchanged.
        mView?.showLoading()
        val params = java.util.HashMap<String, String>()
        params["token"] = UserManager.getInstance().getUserInfo().token ?: ""
        mModel?.queryMT4AccountType(params, object : BaseObserver() {
            fun handleResponse(resMT4AccountTypeModel: MT4AccountTypeBean) {
                mView?.hideLoading()
                if ("V00000" != resMT4AccountTypeModel.resultCode) {
                    ToastUtils.show(resMT4AccountTypeModel.msgInfo)
                    return
                }
                val data: MT4AccountTypeData? = resMT4AccountTypeModel.data
                data?.obj?.let {
                    AccountActionHelper.showAccountTypeDialog(
                        mView?.getActivity(),
                        it,
                        0,
                        false,
                        showSelector
                    )
                }
            }

            override fun onSubscribe(sy: Disposable) {
                mRxManager?.add(sy)
            }

            override fun onNext(o: Any) {
                handleResponse(o as MT4AccountTypeBean)
            }

            override fun onError(e: Throwable) {
                super.onError(e)
                mView?.hideLoading()
            }
        })
    }

    //查询st账号类型列表
    override fun queryStAccountType(showSelector: Boolean) {
        // Sends the same queryMT4AccountType request and opens the same dialog as
        // queryMT4AccountType.
        mView?.showLoading()
        val params = java.util.HashMap<String, String>()
        params["token"] = UserManager.getInstance().getUserInfo().token ?: ""
        mModel?.queryMT4AccountType(params, object : BaseObserver() {
            fun handleResponse(resMT4AccountTypeModel: MT4AccountTypeBean) {
                mView?.hideLoading()
                if ("V00000" != resMT4AccountTypeModel.resultCode) {
                    ToastUtils.show(resMT4AccountTypeModel.msgInfo)
                    return
                }
                val data: MT4AccountTypeData? = resMT4AccountTypeModel.data
                data?.obj?.let {
                    AccountActionHelper.showAccountTypeDialog(
                        mView.getActivity(),
                        it,
                        0,
                        false,
                        showSelector
                    )
                }
            }

            override fun onSubscribe(sy: Disposable) {
                mRxManager?.add(sy)
            }

            override fun onNext(o: Any) {
                handleResponse(o as MT4AccountTypeBean)
            }

            override fun onError(e: Throwable) {
                super.onError(e)
                mView?.hideLoading()
            }
        })
    }

    //重置模拟账号
    override fun resetDemoAccount(accountCd: String) {
        // Resets a demo account; on success the view hears both onAccountAdded(1) and
        // onResetSuccess.
        mView?.showLoading()
        val params = java.util.HashMap<String, String>()
        params["userId"] = UserManager.getInstance().getUserInfo().userId ?: ""
        params["accountId"] = accountCd
        mModel?.resetDemoAccount(params, object : BaseObserver() {
            fun handleResponse(baseBean: ResetAccountBean) {
                mView?.hideLoading()
                if ("V00000" != baseBean.resultCode) {
                    ToastUtils.show(baseBean.msgInfo)
                    return
                }
                mView?.onAccountAdded(1)
                mView?.onResetSuccess()
                // Only when the reset account is the one currently in use as a demo account are
                // the stored account id and password replaced with the returned ones.
                if (AccountPrefs.isDemoAccount() && AccountPrefs.getAccountCd() == accountCd) {
                    val userInfo = UserManager.getInstance().getUserInfo()
                    userInfo.setAccountCd(baseBean.data?.obj?.accountId)
                    userInfo.setPassword(baseBean.data?.obj?.password)
                    UserManager.getInstance().appDataManager.update(userInfo)
                }
            }

            override fun onSubscribe(sy: Disposable) {
                mRxManager?.add(sy)
            }

            override fun onNext(o: Any) {
                handleResponse(o as ResetAccountBean)
            }

            override fun onError(e: Throwable) {
                super.onError(e)
                mView?.hideLoading()
            }
        })
    }

    /**
     * Deal type "1" rows switch only for appraisal users; every other row goes straight to
     * bindMT4Login. hideLoading covers callers like synDemo that enter with loading shown.
     */
    override fun selectCommonAccount(data: AccountTradeBean) {
        if (TextUtils.equals(data.accountDealType, "1") && !isAppraisal) {
            mView?.hideLoading()
            mView?.showAccountNotAvailable()
        } else {
            bindMT4Login(data)
        }
    }

    fun isAppraisal(): Boolean {
        return isAppraisal
    }

    fun setAppraisal(appraisal: Boolean) {
        isAppraisal = appraisal
    }

    fun getLiveListData(): List<AccountTradeBean> {
        return liveListData
    }

    fun getDemoListData(): List<AccountTradeBean> {
        return demoListData
    }

    fun getCopyTradingListData(): List<AccountTradeBean> {
        return copyTradingListData
    }

    fun getCurrentAccountCd(): String? {
        return currentAccountCd
    }

    fun getCurrentAccountDealType(): String? {
        return currentAccountDealType
    }

    fun setCurrentAccountCd(currentAccountCd: String?) {
        this.currentAccountCd = currentAccountCd
    }

    fun setCurrentAccountDealType(currentAccountDealType: String?) {
        this.currentAccountDealType = currentAccountDealType
    }

    fun getNeedShowOpenDemoBtn(): Boolean {
        return needShowOpenDemoBtn
    }

    fun setNeedShowOpenDemoBtn(needShowOpenDemoBtn: Boolean) {
        this.needShowOpenDemoBtn = needShowOpenDemoBtn
    }

    /**
     * The list setters replace the reference, so later clear and refill calls in
     * dealFirstAccountData act on the list passed in here.
     */
    fun setLiveListData(liveListData: MutableList<AccountTradeBean>) {
        this.liveListData = liveListData
    }

    fun setDemoListData(demoListData: MutableList<AccountTradeBean>) {
        this.demoListData = demoListData
    }

    fun setCopyTradingListData(copyTradingListData: MutableList<AccountTradeBean>) {
        this.copyTradingListData = copyTradingListData
    }

    fun getNeedShowBindBtn(): Boolean {
        return needShowBindBtn
    }

    fun setNeedShowBindBtn(needShowBindBtn: Boolean) {
        this.needShowBindBtn = needShowBindBtn
    }

    fun getNeedShowNewLiveBtn(): Boolean {
        return needShowNewLiveBtn
    }

    fun setNeedShowNewLiveBtn(needShowNewLiveBtn: Boolean) {
        this.needShowNewLiveBtn = needShowNewLiveBtn
    }

    fun getNeedShowOpenStBtn(): Boolean {
        return needShowOpenStBtn
    }

    fun setNeedShowOpenStBtn(needShowOpenStBtn: Boolean) {
        this.needShowOpenStBtn = needShowOpenStBtn
    }

    fun getSwitchDemoAccountList(): List<DemoAccountDetail>? {
        return switchDemoAccountList
    }

    fun setSwitchDemoAccountList(switchDemoAccountList: List<DemoAccountDetail>?) {
        this.switchDemoAccountList = switchDemoAccountList
    }

    fun isShowStAccount(): Boolean? {
        return isShowStAccount
    }

    fun setShowStAccount(showStAccount: Boolean?) {
        isShowStAccount = showStAccount
    }

    fun getStToken(): String? {
        return stToken
    }

    fun setStToken(stToken: String?) {
        this.stToken = stToken
    }

    /**
     * 点击跟单交易账号
     */
    override fun selectSocialTradingAccount(data: AccountTradeBean) {
       if (isAppraisal){
           stAccountLogin(data.accountServer ?: "")
       }else{
           mView?.showAccountNotAvailable()
       }
    }

    fun getOpenAccountData(): AccountOpeningGuideObj? {
        return openAccountData
    }

    fun setOpenAccountData(openAccountData: AccountOpeningGuideObj?) {
        this.openAccountData = openAccountData
    }

    /**
     * copyTrading自动登录
     */
    override fun stAccountLogin(stServerId: String) {
        // Loading shown here stays up across getStAccountInfo and is hidden only when one of the
        // steps fails.
        mView?.showLoading()
        // The body is a flat JSON object holding only the token, e.g. {"token":"abc"}.
        val jObj = JsonObject().apply {
            addProperty("token", UserManager.getInstance().getUserInfo().token ?: "")
        }
        val body = jObj.toString().toRequestBody("application/json".toMediaTypeOrNull())
        mModel?.stAccountLogin(body, object : BaseObserver() {
            fun handleResponse(stAccountLogin: StAccountLoginBean) {
                if ("200" != stAccountLogin.code) {
                    mView?.hideLoading()
                    ToastUtils.show(stAccountLogin.msg)
                    return
                }
                // The new st token and user id are saved to the account info before the next step,
                // which sends the same token.
                val stToken = stAccountLogin.data?.token ?: ""
                UserManager.getInstance().getAccountInfo().run {
                    this.stToken = stToken
                    this.stUserId = stAccountLogin.data?.stUserId ?: ""
                    UserManager.getInstance().appDataManager.getAccountInfoDao().update(this)
                }
                getStAccountInfo(stServerId, stToken)
            }

            override fun onSubscribe(sy: Disposable) {
                mRxManager?.add(sy)
            }

            override fun onNext(o: Any) {
                handleResponse(o as StAccountLoginBean)
            }

            override fun onError(e: Throwable) {
                super.onError(e)
                mView?.hideLoading()
            }
        })
    }

    /**
     * 同步demo
     */
    override fun synDemo(data: AccountTradeBean) {
        // Syncs a demo account; on success it switches to it through selectCommonAccount and then
        // records a tracking event.
        mView?.showLoading()
        val params = HashMap<String, Any>()
        params["token"] = UserManager.getInstance().getUserInfo().token ?: ""
        params["accountId"] = data.acountCd.format()
        mModel?.synDemo(params, object : BaseObserver() {
            fun handleResponse(result: BaseBean) {
                if ("V00000" != result.resultCode) {
                    mView?.hideLoading()
                    ToastUtils.show(result.msgInfo)
                    return
                }
                // selectCommonAccount starts an asynchronous login, so demoListData still holds
                // the current list when the event below reads it.
                selectCommonAccount(data) //登录
                SensorsTracker
                    .track(
                        "profile_acc_mgmt_demo_switch_button_click",
                        mapOf(
                            Pair("Previous_Demo", getDemoListData().getOrNull(0)?.acountCd.format()),
                            Pair("New_Demo", data.acountCd.format())
                        )
                    )
            }

            override fun onSubscribe(sy: Disposable) {
                mRxManager.add(sy)
            }

            override fun onNext(o: Any) {
                handleResponse(o as BaseBean)
            }

            override fun onError(e: Throwable) {
                super.onError(e)
                mView?.hideLoading()
            }
        })
    }

    /**
     * Applies the balance response to every row and tells the view once at the end.
     */
    private fun initAccountsEquityData(obj: AccountsEquityObj?) {
        // A null response marks every row in all three lists as failed ("2") and stops.
        if (obj == null) {
            demoListData.forEach { data ->
                data.equitySuccess = "2"
            }
            liveListData.forEach { data ->
                data.equitySuccess = "2"
            }
            copyTradingListData.forEach { data ->
                data.equitySuccess = "2"
            }
            mView?.onEquityUpdated()
            return
        }
        // Copy rows match the response's listStAccount on serverAccountId equal to the row's
        // acountCd; with duplicate ids the first match wins.
        copyTradingListData.forEach { data ->
            val newData = obj.listStAccount?.firstOrNull { it.serverAccountId == data.acountCd }
            // stDetailData is replaced by a new object holding only these four fields, so detail
            // values set earlier by queryAccountInfo are discarded.
            data.stDetailData = StAccMarginBean.Data().apply {
                equity = newData?.equity ?: ""
                followEquity = newData?.followEquity ?: ""
                accountId = newData?.accountId ?: ""
                currencyType = newData?.currencyType ?: ""
            }
            // An unmatched row gets "2" and empty balance fields instead of keeping old values.
            data.equitySuccess = if (newData == null) "2" else "1"
            data.archive = newData?.isArchive.ifNull()
        }
        // Demo and live rows match listTradingAccount on acountCd; unlike copy rows, detailData is
        // kept and only equity, currency and read-only are overwritten.
        demoListData.forEach { data ->
            val newData = obj.listTradingAccount?.firstOrNull { it.acountCd == data.acountCd }
            if (data.detailData == null)
                data.detailData = AccountDetailData()
            data.detailData?.equity = newData?.equity
            data.detailData?.currencyType = newData?.currencyType
            // The source field name readyOnlyAccount is used as it stands; a missing value means
            // not read-only.
            data.detailData?.isReadOnly = newData?.readyOnlyAccount ?: false
            data.equitySuccess = if (newData == null) "2" else "1"
            data.archive = newData?.isArchive.ifNull()
        }
        liveListData.forEach { data ->
            val newData = obj.listTradingAccount?.firstOrNull { it.acountCd == data.acountCd }
            if (data.detailData == null)
                data.detailData = AccountDetailData()
            data.detailData?.equity = newData?.equity
            data.detailData?.currencyType = newData?.currencyType
            data.detailData?.isReadOnly = newData?.readyOnlyAccount ?: false
            data.equitySuccess = if (newData == null) "2" else "1"
            data.archive = newData?.isArchive.ifNull()
        }

        mView?.onEquityUpdated()
    }

    /**
     * Logs into a demo or live account; success hands off to saveAccountData.
     */
    private fun bindMT4Login(data: AccountTradeBean) {
        val jObj = JsonObject().apply {
            addProperty("login", data.acountCd ?: "")
            addProperty("serverId", data.accountServer ?: "")
            addProperty("token", UserManager.getInstance().getUserInfo().token ?: "")
        }
        // The login object is serialized to a string and wrapped again, e.g.
        // {"data":"{\"login\":\"123\",\"serverId\":\"7\",\"token\":\"t\"}"}, so the server
        // receives it as a string field.
        val jSon = JsonObject().apply {
            addProperty("data", jObj.toString())
        }
        val body = jSon.toString().toRequestBody("application/json".toMediaTypeOrNull())
        mView?.showLoading()

        mModel?.tradeAccountLogin(body, object : BaseObserver() {
            fun handleResponse(baseBean: TradeAccountLoginBean) {
                mView?.hideLoading()
                // Two codes get their own localized messages, "200" falls through to save the
                // account, and any other code shows the server's info text and stops.
                when (baseBean.code) {
                    "10100026" -> {
                        ToastUtils.show(context.getString(R.string.this_account_has_please_management))
                        return
                    }
                    "10100027" -> {
                        ToastUtils.show(context.getString(R.string.this_account_has_been_archived_please_customer_service))
                        return
                    }
                    "200" -> {

                    }
                    else -> {
                        ToastUtils.show(baseBean.info)
                        return
                    }
                }
                saveAccountData(baseBean, data)
            }

            override fun onSubscribe(sy: Disposable) {
                mRxManager?.add(sy)
            }

            override fun onNext(o: Any) {
                handleResponse(o as TradeAccountLoginBean)
            }

            override fun onError(e: Throwable) {
                super.onError(e)
                mView?.hideLoading()
            }
        })
    }

    private fun saveAccountData(bean: TradeAccountLoginBean, data: AccountTradeBean) {
        val userInfo = UserManager.getInstance().getUserInfo()
        // The user info is rewritten to the selected row before the switch is announced, so
        // listeners read the new account.
        userInfo.setAccountCd(data.acountCd ?: "")
        userInfo.setToken(bean.data?.token ?: "")
        // A missing server id is stored as "-1" rather than empty.
        userInfo.setAccountServer(data.accountServer ?: "-1")
        // Row deal types are stored under a different numbering: "0" becomes "1", "1" becomes "2",
        // "2" becomes "4", and anything else, for example "3", becomes "3".
        userInfo.setAccountDealType(
            when (data.accountDealType) {
                "0" -> {
                    "1"
                }
                "1" -> {
                    "2"
                }
                "2" -> {
                    "4"
                }
                else -> {
                    "3"
                }
            }
        )
        // The copy-trading flag is set when platform is "5", not when the deal type is.
        userInfo.setCopyTrading("5" == data.platform)
        // Nickname falls back to the account code, then to an empty string.
        userInfo.setNickName(data.nickName ?: data.acountCd ?: "")
        userInfo.setCurrencyType(data.detailData?.currencyType ?: "")
        userInfo.setAccountType(data.accountType ?: "")
        userInfo.setPlatform(data.platform ?: "")
        userInfo.setReadOnly(data.detailData?.isReadOnly ?: false)
        UserManager.getInstance().appDataManager.update(userInfo)

        // When the current deal type is "5", cached trade data is reset and the screen stays open;
        // otherwise a "switch_account" event is posted and the login-related screens and this
        // screen are closed.
        if (this.currentAccountDealType == "5") {
            TradeDataManager.instance.reset()
            LocalAccountCache.clear()
            mView?.onAccountSwitched()
        } else {
            //切换真实账户或模拟账户
            EventBus.getDefault().post("switch_account")
            ActivityStack.getInstance().finishActivity(LoginActivity::class.java)
            ActivityStack.getInstance().finishActivity(LoginPwdActivity::class.java)
            ActivityStack.getInstance().finishActivity(RegisterFirstActivity::class.java)
            ActivityStack.getInstance().finishActivity(TFAVerifyActivity::class.java)
            ActivityStack.getInstance().finishActivity(VerificationActivity::class.java)
            mView?.getActivity()?.finish()
        }
    }

    /**
     * Final step of the copy-trading switch: stores the first margin entry on the account info and
     * marks the user as on the copy account.
     */
    private fun saveStAccountData(stServerId: String, bean: StAccMarginBean) {
        val accountInfo = UserManager.getInstance().getAccountInfo()
        val data = bean.data?.getOrNull(0)

        // A null or empty data list shows the message and stops, leaving the stored account
        // unchanged.
        if (data == null) {
            ToastUtils.show(bean.msg)
            return
        }
        accountInfo.apply {
            accountId = data.accountId ?: ""
            masterPortfolioId = data.masterPortfolioId ?: ""
            serverAccountId = data.serverAccountId ?: ""
            nickName = data.nickName ?: ""
            this.stServerId = stServerId
            isPublicTrade = data.publicTrade == true
            signal = data.isSignal.toString()
            createTime = data.createTime.toString()
            currencyType = data.currencyType ?: ""
        }
        // The account info is saved before the user info switches to deal type "5", so readers of
        // the new type find matching account data.
        UserManager.getInstance().appDataManager.getAccountInfoDao().update(accountInfo)
        UserManager.getInstance().getUserInfo().run {
            setAccountDealType("5")
            // The copy-trading flag is cleared here even though the deal type becomes "5".
            setCopyTrading(false)
            UserManager.getInstance().appDataManager.getUserInfoDao().update(this)
        }
        // The event is posted and the shared caches are cleared before the view is told, so the
        // next screen reloads data for the new account.
        EventBus.getDefault().post("switch_account")
        AppDataHolder.instance.list.clear() // 清空缓存
        OrderRepository.instance.clearCache()
        mView?.onAccountSwitched()
    }
}
