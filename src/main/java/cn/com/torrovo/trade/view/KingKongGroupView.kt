/*
 * Shows up to four KingKongSolt entries in a four-column RecyclerView grid, hides itself when
 * given none, and turns a tapped entry into navigation plus an analytics event. callBack receives
 * an item object, finds the hosting Activity, and hands the entry's route string to the
 * companion's jumpRoute. jumpRoute accepts only the "vantage" scheme and dispatches by host:
 * webView opens a page from the url query parameter, home opens a Flutter page or falls back to
 * RouterRequest, discover posts a sticky EventBus event per tab, and any other host goes straight
 * to RouterRequest.
 */
package cn.com.torrovo.trade.view

import android.app.Activity
import android.content.Context
import android.net.Uri
import android.util.AttributeSet
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import cn.com.torrovo.data.trade.KingKongSolt
import cn.com.torrovo.page.StickyEvent
import cn.com.torrovo.page.html.NewHtmlActivity
import com.quavalor.hrouter.interceptor.RouterRequest
import org.json.JSONObject
import unnamed.CallbackListener
import org.greenrobot.eventbus.EventBus
import unnamed.FlutterRouter
import unnamed.KingKongAdapter
import unnamed.LazyFactory
import unnamed.Logger8
import unnamed.SensorsTracker
import unnamed.ViewUtils2

class KingKongGroupView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : RecyclerView(context, attrs, defStyleAttr), CallbackListener {

    /**
     * Created through the delegate on first access, which happens in init when it is assigned as
     * the adapter; createAdapter attaches the new adapter to this view before returning it.
     */
    private val mAdapter: KingKongAdapter by LazyFactory.create { createAdapter() }
    private val mActivity: Activity? by LazyFactory.create { findActivity() }

    init {
        // Four columns, and setData passes at most four items, so the grid never grows past one
        // row.
        layoutManager = GridLayoutManager(context, 4)
        adapter = mAdapter
    }

    private fun findActivity(): Activity? {
        return ViewUtils2.findActivity(this)
    }

    private fun createAdapter(): KingKongAdapter {
        val adapter = KingKongAdapter()
        adapter.attachTo(this)
        return adapter
    }

    /**
     * Anything that is not a KingKongSolt is ignored, and nothing happens when no Activity can be
     * found; the result is always null.
     */
    override fun callBack(t: Any?): Any? {
        val model = t
        if (model != null && model is KingKongSolt) {
            mActivity?.let {
                // Tracking runs after jumpRoute whatever jumpRoute did with the route, even if it
                // rejected it; a null code is sent as an empty string.
                KingKongRouter.jumpRoute(it, model.jumpRoute)

                SensorsTracker.track(
                    "App_home_icon_click", JSONObject()
                        .put("iconname", model.code ?: "")
                )
            }
        }
        return null
    }

    /**
     * A null or empty list hides the view with GONE; otherwise only the first entries are kept,
     * e.g. six slots show the first four.
     */
    fun setData(data: List<KingKongSolt>?) {
        if (data.isNullOrEmpty()) {
            visibility = View.GONE
        } else {
            mAdapter.setItems(data.take(4))
            visibility = View.VISIBLE
        }
    }

    companion object KingKongRouter {
        const val TAG = "KingKongGroupView"

        /**
         * 跳转路由
         * @param activity 上下文
         * @param jumpRoute 路由
         */
        fun jumpRoute(activity: Activity?, jumpRoute: String?) {
            // A missing Activity or an empty route only logs; nothing opens.
            if (activity == null || jumpRoute.isNullOrEmpty()) {
                Logger8.debug(TAG, "activity is null or jumpRoute isNullOrEmpty")
                return
            }
            Logger8.debug(TAG, "jumpRoute:$jumpRoute")
            // 解析出来 scheme host query
            kotlin.runCatching {
                // Parsing and dispatch run inside runCatching, so an exception from Uri.parse or
                // any handler is logged as "jumpRoute is Error" instead of propagating.
                val uri = Uri.parse(jumpRoute)
                // The return exits jumpRoute itself, since runCatching is inline; e.g. an "https"
                // route is logged and dropped.
                if (uri.scheme != "vantage") {
                    Logger8.debug(TAG, "scheme:${uri.scheme} error ")
                    return
                }
                when (uri.host) {
                    "webView" -> {
                        handleWebView(activity, uri)
                    }

                    "home" -> {
                        handleHome(activity, uri)
                    }

                    "discover" -> {
                        handleDiscover(uri)
                    }

                    else -> {
                        // Unknown hosts are still opened with the full route string through
                        // RouterRequest, and then logged as a warning.
                        RouterRequest.create(activity, jumpRoute).open()
                        Logger8.warn(TAG, "host:${uri.host} error ")
                    }
                }
            }.onFailure {
                Logger8.debug(TAG, "jumpRoute is Error")
            }
            return
        }

        fun handleDiscover(uri: Uri) {
            // Each supported tab posts a sticky event, which EventBus keeps and delivers to
            // subscribers that register later; a missing or unknown tab only logs.
            val tab = uri.getQueryParameter("tab")
            when (tab) {
                "news" -> {
                    EventBus.getDefault()
                        .postSticky(StickyEvent("main_show_signals_item_four_seven"))
                }

                "calendar" -> {
                    // Calendar
                    EventBus.getDefault().postSticky(StickyEvent("main_show_signals_item_calendar"))
                }

                "live" -> {
                    // 直播
                    EventBus.getDefault().postSticky(StickyEvent("main_show_signals_item_live"))
                }

                "stTrade" -> {
                    // Copy Trades
                    EventBus.getDefault()
                        .postSticky(StickyEvent("main_show_signals_item_copy_trade"))
                }


                "analyze" -> {
                    // 分析
                    EventBus.getDefault()
                        .postSticky(StickyEvent("main_show_signals_item_analyses"))
                }

                else -> {
                    Logger8.warn(TAG, "tab is $tab not support")
                }
            }
        }


        // vantage://home/activity
        fun handleHome(activity: Activity, uri: Uri) {
            if (uri.path == "/activity") {
                FlutterRouter.openWithEngine("HomePromoTab")
            }else{
                RouterRequest.create(activity, uri.toString()).open()
            }
        }

        // vantage://webView?url=...
        fun handleWebView(activity: Activity, uri: Uri) {
            // The url query value is read decoded; a missing or empty value opens nothing.
            val url = uri.getQueryParameter("url")
            if (url.isNullOrEmpty()) {
                Logger8.debug(TAG, "url is null")
                return
            }
            NewHtmlActivity.startPage(activity, url)
        }
    }
}
