/*
 * Shows message card views in a vertical column, newest on top, and removes each one when its
 * timer runs out, when it is swiped or flung sideways, or when the whole stack is dragged upward.
 * addMessage puts each view at index 0 of both the inner layout and the messages list. It then
 * posts a dismiss Runnable on a main-looper Handler and stores that Runnable in the view's tag, so
 * the touch code, dismissMessage, cleanup and dismissAllImmediately can cancel or repost it.
 * Removals of single cards end in removeCardView, which fires the removal callbacks. The
 * container's own touch overrides move the inner layout as a whole, and the dismissing flag blocks
 * a second group dismissal while one is animating.
 */
package cn.com.torrovo.common.view.bannermessage.view

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.LayoutTransition
import android.annotation.SuppressLint
import android.content.Context
import android.os.Handler
import android.os.Looper
import android.util.AttributeSet
import android.view.GestureDetector
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import android.view.ViewGroup
import android.view.animation.AccelerateDecelerateInterpolator
import android.widget.FrameLayout
import android.widget.LinearLayout
import cn.com.torrovo.R
import java.util.concurrent.CopyOnWriteArrayList
import kotlin.math.abs
import unnamed.MessageActionListener

/**
 * 消息卡片容器视图
 */

@SuppressLint("ClickableViewAccessibility")
class MessageCardContainer @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr), MessageActionListener {

    // 消息管理
    private val messages = CopyOnWriteArrayList<View>()  // 线程安全的消息列表
    /**
     * Inner column that holds every card; group drags and the group dismissal move this layout,
     * not the FrameLayout itself.
     */
    private val messageLayout = LinearLayout(context).apply {
        layoutParams = LayoutParams(
            LayoutParams.MATCH_PARENT,
            LayoutParams.WRAP_CONTENT
        )
        orientation = LinearLayout.VERTICAL
    }
    /**
     * Minimum drag distance before onInterceptTouchEvent takes a vertical gesture away from the
     * cards.
     */
    private val touchSlop = ViewConfiguration.get(context).scaledTouchSlop
    private var touchDownX = 0f
    private var touchDownY = 0f
    /**
     * Raw screen Y is stored so onTouchEvent can compare it with event.rawY, which is in the same
     * screen coordinates.
     */
    private var startRawY = 0f
    /**
     * True from the start of dismissAllAnimated until its animation ends or fails; it stops
     * re-entry and makes onTouchEvent ignore drags meanwhile.
     */
    private var dismissing = false  // 消息消失标记

    private var onMessageRemoved: (() -> Unit)? = null
    private var onAllMessagesDismissed: (() -> Unit)? = null
    /**
     * Main-looper Handler, so the dismiss timers run on the UI thread.
     */
    private val handler = Handler(Looper.getMainLooper())
    /**
     * Checked only in addMessage; lowering it does not remove cards already shown.
     */
    var maxDisplayMessages = 5
    /**
     * Milliseconds, read each time a timer is posted or reposted, so a change only affects later
     * posts.
     */
    var displayDuration: Long = 3000  // 默认3秒


    init {
        // 禁用 LayoutTransition 的出现/消失动画
        messageLayout.let { container ->
            val transition = LayoutTransition()
            // With no APPEARING or DISAPPEARING animators, only the alpha fades coded in this
            // class are seen, while the default change animations still slide the other cards.
            transition.setAnimator(LayoutTransition.APPEARING, null)
            transition.setAnimator(LayoutTransition.DISAPPEARING, null)
            container.layoutTransition = transition
            (container.layoutParams as? MarginLayoutParams)?.topMargin = dpToPx(44)
        }
        // The inner column is the only child added to this FrameLayout.
        addView(messageLayout)

    }
    
    /**
     * 获取可用的消息槽数量
     */
    fun getAvailableSpace(): Int {
        // For example, 5 allowed and 3 shown gives 2; the result can go below zero if
        // maxDisplayMessages is lowered later.
        return maxDisplayMessages - messages.size
    }

    val messageContainer: ViewGroup
        get() = messageLayout

    fun setOnMessageRemovedListener(listener: () -> Unit) {
        onMessageRemoved = listener
    }

    fun setOnAllMessagesDismissedListener(listener: () -> Unit) {
        onAllMessagesDismissed = listener
    }

    /**
     * 添加消息到顶部
     */
    fun addMessage(messageView: View) {
        // When the stack is full the new view is dropped, not queued.
        if (getAvailableSpace() <= 0) return

        // 设置消息的actionListener
        if (messageView is BaseMessageCard) {
            // Lets the card ask for its own removal through onDismiss.
            messageView.actionListener = this
        }
        try {
            // Inserting at 0 in both the layout and the list keeps their order the same, newest
            // first.
            messageLayout.addView(messageView,0)
            messages.add(0,messageView)

            // 出现动画：从透明慢慢显示
            messageView.alpha = 0f
            messageView.animate()
                .alpha(1f)
                .setDuration(300)
                .start()

            // 设置自动消失的定时器
            val dismissRunnable = Runnable {
                dismissMessage(messageView)
            }

            // The same Runnable instance must later be passed to removeCallbacks, so it is kept on
            // the view under this tag.
            messageView.setTag(R.id.dismiss_runnable_tag, dismissRunnable)
            // With the default 3000, dismissMessage runs after 3 seconds unless a touch pauses the
            // timer.
            handler.postDelayed(dismissRunnable,displayDuration)
            // 设置滑动手势
            setupCardTouchListener(messageView)
        }catch (e: Exception){
            // A failure is only printed; the message is not retried.
            e?.printStackTrace()
        }
    }
    private fun setupCardTouchListener(card: View) {
        // A fling counts when it is mostly horizontal and faster than the system minimum fling
        // speed; it dismisses at once, without the quarter-width test used on release.
        val gestureDetector = GestureDetector(context, object : GestureDetector.SimpleOnGestureListener() {
            override fun onFling(
                e1: MotionEvent?,
                e2: MotionEvent?,
                velocityX: Float,
                velocityY: Float
            ): Boolean {
                // 判断是否为横向滑动
                if (abs(velocityX) > abs(velocityY) &&
                    abs(velocityX) > ViewConfiguration.get(context).scaledMinimumFlingVelocity) {
                    swipeDismiss(card)
                    return true
                }
                return false
            }
        })

        // Start point of the current touch on this card, kept between events of one gesture.
        var initialX = 0f
        var initialY = 0f

        card.setOnTouchListener { v, event ->
            if (gestureDetector.onTouchEvent(event)) {
                // Once the detector takes a fling, the manual drag handling below is skipped for
                // that event.
                return@setOnTouchListener true
            }

            val dismissRunnable = v.getTag(R.id.dismiss_runnable_tag) as? Runnable

            when (event.action) {
                MotionEvent.ACTION_DOWN -> {
                    initialX = event.rawX
                    initialY = event.rawY

                    // 停止所有动画和定时器
                    v.animate().cancel()
                    // The auto-dismiss is paused while the finger is down and reposted on release
                    // if the card stays.
                    dismissRunnable?.let { handler.removeCallbacks(it) }
                    true
                }

                MotionEvent.ACTION_MOVE -> {
                    val deltaX = event.rawX - initialX
                    val deltaY = event.rawY - initialY

                    // A mostly vertical move leaves the card still and returns false, so the
                    // vertical drag can go to the container instead.
                    if (abs(deltaY) > abs(deltaX)) return@setOnTouchListener false

                    v.translationX = deltaX
                    // For example, width 400 and a 100 px drag gives alpha 0.75.
                    v.alpha = 1 - abs(deltaX) / v.width
                    true
                }

                MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                    val deltaX = event.rawX - initialX

                    // Integer division: with width 400 the card must move more than 100 px either
                    // way to be dismissed.
                    if (abs(deltaX) > v.width / 4) {
                        swipeDismiss(v)
                    } else {
                        // 重新启动定时器
                        dismissRunnable?.let {
                            // The full displayDuration starts again from release, not the time
                            // that was left.
                            handler.postDelayed(it, displayDuration)
                        }

                        // 重置位置
                        v.animate()
                            .translationX(0f)
                            .alpha(1f)
                            .setDuration(200)
                            .setListener(null)
                            .start()
                    }
                    true
                }

                else -> false
            }
        }
    }

    /**
     * 取消所有定时器和动画并清空消息
     */
    fun cleanup() {
        // A copy is iterated; unlike the dismiss methods, no listener is called here.
        messages.toList().forEach { view ->
            val dismissRunnable = view.getTag(R.id.dismiss_runnable_tag) as? Runnable
            dismissRunnable?.let { handler.removeCallbacks(it) }
            view.animate().cancel()
        }
        messageLayout.animate().cancel()
        messageLayout.removeAllViews()
        messages.clear()
    }

    /**
     * 关闭所有消息（在消失动画完成后重置位置）
     */
    fun dismissAllAnimated() {
        // 如果正在关闭中或没有消息，则不再执行
        if (dismissing || messages.isEmpty()) return

        // Set before the animation starts and cleared in the finally block or the catch below.
        dismissing = true
        try {
            // 创建向上移动的动画
            messageLayout.animate()
                .translationY(-height.toFloat())
                .alpha(0f)
                .setDuration(300)
                .setInterpolator(AccelerateDecelerateInterpolator())
                .setListener(object : AnimatorListenerAdapter() {
                    // Timers of the removed cards are not cancelled here; when they fire,
                    // dismissMessage returns at its parent check.
                    override fun onAnimationEnd(animation: Animator) {
                        try {
                            // 移除所有消息视图
                            messageLayout.removeAllViews()
                            messages.clear()

                            // 通知所有消息已关闭
                            onAllMessagesDismissed?.invoke()
                        } catch (e: Exception){
                            e?.printStackTrace()
                        } finally {
                            // 重置消息容器的位置和alpha值
                            messageLayout.translationY = 0f
                            // Reset in finally so the column is visible and in place for the next
                            // cards even if the callback throws.
                            messageLayout.alpha = 1f

                            // 关闭结束
                            dismissing = false
                        }
                    }
                })
                .start()
        }catch (e: Exception){
            e?.printStackTrace()
            // Cleared so a later call can try again.
            dismissing = false
        }
    }
    /**
     * Cancels the timers, removes every card at once and always calls onAllMessagesDismissed, even
     * when there were no cards.
     */
    fun dismissAllImmediately() {
        // 清理所有视图的回调
        messages.forEach { view ->
            val dismissRunnable = view.getTag(R.id.dismiss_runnable_tag) as? Runnable
            dismissRunnable?.let { handler.removeCallbacks(it) }
        }

        // 立即移除所有消息视图
        messageLayout.removeAllViews()
        messages.clear()

        // 通知所有消息已关闭
        onAllMessagesDismissed?.invoke()
    }

    /**
     * 关闭特定类型的消息
     */
    fun dismissByType(messageType: String) {
        // filter makes a snapshot list; cards that are not BaseMessageCard never match.
        messages.filter { view ->
            (view as? BaseMessageCard)?.messageType == messageType
        }.forEach { view ->
            dismissMessage(view)
        }
    }
    /**
     * Returns at once for a view that is already removed, such as a timer that fires after a group
     * dismissal.
     */
    fun dismissMessage(view: View) {
        // 检查view是否仍然是有效的视图
        if (view.parent == null) return

        // 停止任何正在进行的回调
        val dismissRunnable = view.getTag(R.id.dismiss_runnable_tag) as? Runnable
        // Cancelling the timer stops it from starting a second fade while this one runs.
        dismissRunnable?.let { handler.removeCallbacks(it) }

        try {
            view.animate()
                .alpha(0f)
                .setDuration(300)
                .setListener(object : AnimatorListenerAdapter() {
                    override fun onAnimationEnd(animation: Animator) {
                        // The view leaves the layout and the list only after the 300 ms fade ends.
                        removeCardView(view)
                    }
                })
                .start()
        } catch (e: Exception){
            e?.printStackTrace()
            // 如果动画失败，直接移除视图
            removeCardView(view)
        }
    }



    /**
     * Last step shared by the timer, onDismiss and swipe paths.
     */
    private fun removeCardView(view: View) {
        try {
            // 从布局中移除view
            if (view.parent != null) {
                // The check skips removeView for a view that is already detached.
                messageLayout.removeView(view)
            }

            // 从列表中移除
            messages.remove(view)

            // 通知消息移除
            onMessageRemoved?.invoke()

            // 检查是否所有消息都已删除
            if (messages.isEmpty()) {
                // Runs after onMessageRemoved, so removing the last card fires both callbacks.
                onAllMessagesDismissed?.invoke()
            }
        }catch (e: Exception){
            e?.printStackTrace()
        }
    }
    fun swipeDismiss(card: View) {
        // 检查view是否仍然是有效的视图
        if (card.parent == null) return
        // A fling with no earlier drag has translationX 0 and so slides out to the left.
        val direction = if (card.translationX > 0) 1 else -1
        // Moving by the container width carries the card fully off that side.
        card.animate()
            .translationX(width * direction.toFloat())
            .alpha(0f)
            .setDuration(200)
            .setListener(object : AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: Animator) {
                    removeCardView(card)
                }
            })
            .start()
    }

    fun dpToPx(dp: Int): Int {
        // For example, density 2.625 turns 44 dp into 115.5, truncated to 115 px.
        return (dp * context.resources.displayMetrics.density).toInt()
    }

    override fun onDismiss(messageView: View) {
        // A card's own request goes through the same fade path as its timer.
        dismissMessage(messageView)
    }
    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
        // With no cards the container never intercepts, so children get their touches as usual.
        if (messages.isEmpty()) return false

        when (ev.action) {
            MotionEvent.ACTION_DOWN -> {
                touchDownX = ev.x
                touchDownY = ev.y
                // 同时记录屏幕绝对坐标，为了和紧随其后的 MOVE 计算 deltaY
                startRawY = ev.rawY
            }
            MotionEvent.ACTION_MOVE -> {
                // For example, with touchSlop 24, a move of 30 px down and 10 px sideways is
                // intercepted, and later events go to onTouchEvent.
                val deltaY = ev.y - touchDownY
                val deltaX = ev.x - touchDownX

                // 如果滑动距离超过 touchSlop 并且垂直距离大于水平距离
                if (abs(deltaY) > touchSlop && abs(deltaY) > abs(deltaX)) {
                    // 此时拦截事件，后续事件交给本类的 onTouchEvent
                    return true
                }
            }
        }
        // Horizontal or short moves fall through, so the card's own listener keeps them.
        return super.onInterceptTouchEvent(ev)
    }

    @Suppress("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent): Boolean {
        // While the group dismissal runs or when there are no cards, drags are not handled.
        if (dismissing || messages.isEmpty()) return super.onTouchEvent(event)

        when (event.action) {
            MotionEvent.ACTION_MOVE -> {
                // Measured from startRawY, which was recorded when onInterceptTouchEvent saw
                // ACTION_DOWN.
                val deltaY = event.rawY - startRawY
                // 只允许向上滑动
                if (deltaY < 0) {
                    // A move back below the start leaves the last upward offset in place rather
                    // than resetting it.
                    messageLayout.translationY = deltaY
                }
                return true
            }
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                // 判断是否超过了阈值
                if (messageLayout.translationY < -height / 6) {
                    dismissAllAnimated()
                } else {
                    // 没达到阈值，回弹复原（清除之前关闭动画留下的监听）
                    messageLayout.animate()
                        .translationY(0f)
                        .setDuration(200)
                        .setListener(null)
                        .start()
                }
                // UP and CANCEL are always consumed here once a drag has been handled.
                return true
            }
        }
        return super.onTouchEvent(event)
    }

    companion object

}
