/*
 * Shows the current user's device history, with a link to change the account password. initViews
 * sets up the toolbar, the link text and the list. initData then shows loading and calls
 * loadDevices, which requests getDeviceHistory for the current user id. A result code of "V00000"
 * fills the adapter with data.obj; any other code or an error only hides the loading indicator. A
 * page-view event is tracked on every onResume.
 */
package cn.com.obmerel.page.setting.activity

import android.os.Bundle
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import cn.com.obmerel.R
import cn.com.obmerel.common.base.activity.BaseActivity
import cn.com.obmerel.common.view.system.LinkSpanTextView
import cn.com.obmerel.data.account.DeviceHistoryBean
import cn.com.obmerel.profile.activity.changeLoginPWD.ChangeLoginPWDActivity
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import unnamed.AnalyticsHelper
import unnamed.ApiClient
import unnamed.BaseObserver
import io.reactivex.disposables.Disposable
import unnamed.DeviceHistoryAdapter
import unnamed.DeviceHistoryBinding
import unnamed.FontUtils
import unnamed.RxHelper
import unnamed.DimensionUtils
import unnamed.SpaceItemDecoration
import unnamed.UserManager

class DeviceHistoryActivity : BaseActivity() {

    private val binding by lazy { DeviceHistoryBinding.inflate(layoutInflater) }

    private val adapter by lazy { DeviceHistoryAdapter() }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
    }

    override fun onResume() {
        super.onResume()
        // Runs on each resume, so coming back from another screen counts as a new view.
        AnalyticsHelper.get().track("general_device_history_page_view")
    }

    override fun initData() {
        super.initData()
        showLoading()
        loadDevices()
    }

    override fun initViews() {
        super.initViews()
        binding.b.c.setOnClickListener {
            finish()
            SensorsDataAutoTrackHelper.trackViewOnClick(it)
        }
        binding.b.f.text = getString(R.string.device_history)
        // Tapping the link opens ChangeLoginPWDActivity, tracks the click and closes this page.
        binding.d.linkify(
            text = getString(R.string.change_your_account_password),
            color = ContextCompat.getColor(this, R.color.c3eadff),
        ) {
            openActivity(ChangeLoginPWDActivity::class.java)
            AnalyticsHelper.get().track("general_device_history_change_password_button_click")
            finish()
        }
        val typeface = FontUtils.getFont(context, R.font.centurygothic_regular)
        binding.d.typeface = typeface
        binding.c.layoutManager = LinearLayoutManager(this)
        binding.c.adapter = adapter
        // Adds 16 dp of spacing between list items.
        binding.c.addItemDecoration(SpaceItemDecoration(DimensionUtils.dpToPx(16)))
    }

    private fun loadDevices() {
        RxHelper.subscribe(
            ApiClient.create().getDeviceHistory(UserManager.get().getUserInfo().userId ?: ""),
            object : BaseObserver() {
                override fun onSubscribe(disposable: Disposable) {
                    // Adds the subscription to the activity's disposables collection.
                    disposables.add(disposable)
                }

                override fun onNext(result: Any?) {
                    handleResult(result as DeviceHistoryBean?)
                }

                private fun handleResult(result: DeviceHistoryBean?) {
                    val resultCode = result?.resultCode
                    // Only "V00000" replaces the list data; any other code leaves the adapter as
                    // it was.
                    when (resultCode) {
                        "V00000" -> {
                            hideLoading()
                            val data = result?.data
                            adapter.setData(data?.obj)
                        }
                        else -> hideLoading()
                    }
                }

                override fun onError(e: Throwable) {
                    // Hides loading without showing anything beyond what the base observer does.
                    super.onError(e)
                    hideLoading()
                }
            },
        )
    }
}
