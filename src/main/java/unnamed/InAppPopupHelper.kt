/*
 * Shows a pinned in-app message popup, inflated from a ViewStub on the Trades page (from 0) or the
 * Orders page (from 1), using the data held by AdIdConfig. showForLocation decides whether the
 * page matches, and setupPopupStub binds the views and wires close, tap, drag and auto-close.
 * Close, swipe-away and auto-close end in onPopupAction, and a tap ends there when the jump type
 * is handled. autoCloseJob links the setup to that teardown. The action and tracking hooks are
 * open so subclasses can change them.
 */
package unnamed

import android.content.Context
import android.os.Bundle
import android.view.View
import android.view.ViewStub
import cn.com.torrovo.R
import cn.com.torrovo.common.storage.SpManager
import cn.com.torrovo.common.view.system.LinkSpanTextView
import cn.com.torrovo.data.init.InAppBean.InAppData
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import org.json.JSONObject

abstract class InAppPopupHelper {

    /**
     * Set when the popup inflates and cancelled in onPopupAction, so a manual close stops the
     * pending auto-dismiss.
     */
    private var autoCloseJob: Job? = null

    open fun onPopupAction(
        data: InAppData,
        from: Int,
        action: String,
        onItemClick: ((eventId: String?) -> Unit)?
    ) {
        // Analytics run only for "close" and click tracking only for "click"; every action still resets AdIdConfig
        // and reports eventId.
        if (action == actionClose) {
            // Page is Trades for 0 and Orders for 1; any other value sends an empty string.
            val params = Bundle()
            params.putString("Page", when (from) {
                0 -> "Trades"
                1 -> "Orders"
                else -> ""
            })
            params.putString("Title", data.eventsName)
            AnalyticsHelper.logEventWithParams(
                "general_pinned_messages_close_button_click",
                params
            )
        }
        if (action == actionClick) {
            trackClick(data)
        }
        // Cancelling here keeps a pending auto-close from calling onPopupAction a second time.
        autoCloseJob?.cancel()
        AdIdConfig.setShowing(false)
        AdIdConfig.clear()
        onItemClick?.invoke(data.eventId)
    }

    /**
     * Sends Popup_Click with the same fields as trackExposure, plus button_name set to redirect.
     */
    open fun trackClick(data: InAppData) {
        EventTracker.track("Popup_Click", JSONObject().apply {
            put("platform_type", "Android")
            put("activity_name", data.promoLibraryName)
            put("popup_name", data.originalEventDesc)
            put("popup_id", data.eventId)
            put("popup_type", data.imgType)
            put("button_name", "redirect")
        })
    }

    open fun trackExposure(data: InAppData) {
        EventTracker.track("Popup_Exposure", JSONObject().apply {
            put("platform_type", "Android")
            put("activity_name", data.promoLibraryName)
            put("popup_name", data.originalEventDesc)
            put("popup_id", data.eventId)
            put("popup_type", data.imgType)
        })
    }

    /**
     * Handles both a body tap and the view-detail link, and hides the root at the end in every
     * case.
     */
    private fun InAppPopupBinding.viewMore(
        data: InAppData,
        context: Context,
        from: Int,
        onItemClick: ((eventId: String?) -> Unit)?
    ) {
        try {
            // A null jump model or any other openType skips the jump, the click report and the
            // view-more analytics, so the popup is only hidden.
            if ("appview" == data.appJumpDefModel?.openType || "url" == data.appJumpDefModel?.openType) {
                AppJumper.jump(context, data.appJumpDefModel)
                onPopupAction(data, from, actionClick, onItemClick)
                val params = Bundle()
                params.putString("Page", when (from) {
                    0 -> "Trades"
                    1 -> "Orders"
                    else -> ""
                })
                params.putString("Title", data.eventsName)
                AnalyticsHelper.logEventWithParams(
                    "general_pinned_messages_view_more_button_click",
                    params
                )
            }
        } catch (e: Exception) {
            e.printStackTrace()
            // A failed jump still reports the click, so the popup state is reset all the same.
            onPopupAction(data, from, actionClick, onItemClick)
        }
        root.visibility = View.GONE
    }

    // displayLocation "1" shows on both pages, "2" only on Trades (0), "3" only on Orders (1)
    fun showForLocation(
        context: Context,
        stub: ViewStub?,
        from: Int,
        onItemClick: ((eventId: String?) -> Unit)?
    ) {
        try {
            // When no data is stored, nothing happens and the stub is left as it was.
            val data = AdIdConfig.getInAppData()
            if (data != null) {
                // contains checks substrings, so a value such as "2,3" matches the second branch
                // on Trades and the third on Orders.
                if (data.displayLocation?.contains("1") == true && from in 0..1) {
                    setupPopupStub(context, stub, from, data, onItemClick)
                } else if (data.displayLocation?.contains("2") == true && from == 0) {
                    setupPopupStub(context, stub, from, data, onItemClick)
                } else if (data.displayLocation?.contains("3") == true && from == 1) {
                    setupPopupStub(context, stub, from, data, onItemClick)
                } else {
                    // A location that excludes this page, or any from value outside 0..1, hides
                    // the stub.
                    stub?.visibility = View.GONE
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * The inflate listener is set before the stub is made visible, because ViewStub inflates on
     * its first visibility change and the listener must already be in place to bind the views.
     */
    fun setupPopupStub(
        context: Context,
        stub: ViewStub?,
        from: Int,
        data: InAppData,
        onItemClick: ((eventId: String?) -> Unit)?
    ) {
        // Returns early when SpManager reports in-app messages as off, so the stub is never
        // inflated.
        if (!SpManager.isMessageInAppIsShow(false)) {
            return
        }
        stub?.setOnInflateListener { _, inflated ->
            InAppPopupBinding.bind(inflated).apply {
                AdIdConfig.bindView(this)
                ivClose.setOnClickListener {
                    try {
                        // Moving up by y plus height leaves the bottom edge at 0, fully off
                        // screen; for example, y 40 and height 200 moves it by -240.
                        val transY = root.y + root.height
                        root.animate()
                            .translationYBy(-transY)
                            .setDuration(200L)
                            .withStartAction {
                                root.isEnabled = false
                            }
                            .withEndAction {
                                // onPopupAction runs only after the slide ends, so the caller is
                                // told once the popup is off screen.
                                onPopupAction(data, from, actionClose, onItemClick)
                            }
                            .start()
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
                tvTitle.text = data.eventsName

                val touchHandler = GestureTouchHandler(
                    context,
                    object : GestureTouchHandler.TouchCallbacks {
                        override fun onTap() {
                            viewMore(data, context, from, onItemClick)
                        }

                        override fun onDrag(dy: Float) {
                            // Upward drags are always followed, but downward drags are followed
                            // only while the popup sits above y 0.
                            if (root.y < 0f || dy < 0f) {
                                root.animate().translationYBy(dy).setDuration(0L).start()
                            }
                        }

                        override fun onRelease() {
                            val transY = root.y + root.height
                            // Swipes away when less than half the popup is still visible. With
                            // height 200, y -120 leaves 80 visible, which is under 100, so it
                            // slides out. y -60 leaves 140, so it springs back to y 0.
                            if (root.y + root.height < root.height / 2) {
                                root.animate().translationYBy(-transY).setDuration(200L)
                                    .withStartAction {
                                        root.isEnabled = false
                                    }
                                    .withEndAction {
                                        onPopupAction(data, from, actionClose, onItemClick)
                                    }.start()
                            } else {
                                root.animate().translationYBy(-root.y).setDuration(200L).start()
                            }
                        }
                    }
                )
                root.setOnTouchListener(touchHandler)

                try {
                    tvContent.text = data.eventsDesc
                    // The view-detail link is added only for the same jump types that viewMore
                    // acts on.
                    if ("appview" == data.appJumpDefModel?.openType || "url" == data.appJumpDefModel?.openType) {
                        viewDetailHelper(
                            context = context,
                            view = tvContent,
                            expandLines = 2,
                            viewDetailText = context.getString(R.string.view_detail),
                            viewDetailAction = {
                                viewMore(data, context, from, onItemClick)
                            }
                        )
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }

            stub.visibility = View.VISIBLE
            // The wait runs in a background coroutine, and the hide and dismiss go back through
            // MainScope, because views must be changed on the main thread.
            autoCloseJob = CoroutineScope(Dispatchers.IO).launch {
                // A missing or zero autoCloseTime keeps the popup until it is closed by hand.
                // Otherwise the value is in seconds, so 5 waits 5000 ms.
                val autoCloseTime = data.autoCloseTime ?: return@launch
                if (autoCloseTime.toLong() == 0L) return@launch
                delay(autoCloseTime.toLong() * 1000L)
                MainScope().launch {
                    stub.visibility = View.GONE
                    // Auto-dismiss passes the dismiss action, so neither the close analytics nor
                    // the click tracking run.
                    onPopupAction(data, from, actionDismiss, onItemClick)
                }
            }

            // Exposure is tracked inside the inflate listener, so it fires once, when the stub
            // first inflates.
            trackExposure(data)
        }
        // Making the stub visible triggers inflation and the listener above; a null stub does
        // nothing.
        stub?.visibility = View.VISIBLE
    }

    /**
     * These are the action strings passed to onPopupAction, whose close and click branches compare
     * against the first two.
     */
    private val actionClose = "close"
    val actionClick = "click"
    private val actionDismiss = "dismiss"

    // Cuts the text to [expandLines] lines and appends a clickable [viewDetailText];
    // if the text is shorter, appends it and measures again after the next layout pass.
    fun viewDetailHelper(
        context: Context,
        view: LinkSpanTextView,
        expandLines: Int,
        viewDetailText: String,
        viewDetailAction: () -> Unit
    ) {
        // Posting waits until the text has a layout, so lineCount and layout are valid.
        view.post {
            if (view.lineCount > expandLines) {
                val rawText = view.text.toString()
                // This is the character offset where the last kept line ends; with expandLines 2,
                // it is the end of line two.
                val lineEnd = view.layout.getLineEnd(expandLines - 1)

                val append = "... $viewDetailText"
                val availableWidth = view.width - view.paddingLeft - view.paddingRight
                // breakText counts how many characters fit in one line of the available width.
                val breakCount = view.paint.breakText(
                    rawText, true,
                    availableWidth.toString().toFloatOrDefault(), null
                )
                view.setText(
                    if (append.length + lineEnd > breakCount && lineEnd > append.length) {
                        rawText.substring(0, lineEnd - append.length - 1) + append
                    } else {
                        // Otherwise the kept lines are trimmed and the suffix is appended
                        // unchanged.
                        rawText.substring(0, lineEnd).trim() + append
                    }
                )
                val color = ContextColorUtils.getAttrColor(context, R.attr.color_c731e1e1e_c61ffffff)
                view.set(viewDetailText, color, true, false, viewDetailAction)
            } else {
                val text = view.text
                // A later pass reaches this branch when the appended text still fits, and it only
                // styles the existing link text.
                if (text != null && text.contains(viewDetailText)) {
                    val color = ContextColorUtils.getAttrColor(context, R.attr.color_c731e1e1e_c61ffffff)
                    view.set(viewDetailText, color, true, false, viewDetailAction)
                } else {
                    // Appending and recursing repeats the check after the next layout; if the text
                    // now overflows, the first branch truncates it.
                    view.setText("${view.text} $viewDetailText")
                    viewDetailHelper(context, view, expandLines, viewDetailText, viewDetailAction)
                }
            }
        }
    }

}
