/*
 * Abstract FrameLayout base for banner message cards. Its init inflates the subclass layout into
 * itself and tints the first MaterialCardView it finds. bind stores the message type and then
 * hands the item to the subclass through onBind. Inflation runs in this superclass init, before
 * any subclass property is initialized, so getLayoutResId must not depend on subclass state.
 */
package cn.com.torrovo.common.view.bannermessage.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.annotation.LayoutRes
import androidx.appcompat.widget.AppCompatTextView
import cn.com.torrovo.R
import cn.com.torrovo.common.view.bannermessage.data.MessageItem
import com.google.android.material.card.MaterialCardView
import unnamed.AppContext
import unnamed.MessageActionListener
import unnamed.ThemeHelper

abstract class BaseMessageCard @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyle: Int = 0
) : FrameLayout(context, attrs, defStyle) {

    /** 消息类型标记（由外部绑定） */
    lateinit var messageType: String

    /**
     * 消息交互回调
     */
    var actionListener: MessageActionListener? = null

    init {
        // 依次尝试主题上下文、应用主题上下文、应用上下文进行加载
        try {
            View.inflate(resolveContext(context), getLayoutResId(), this)
            refreshCardBackground()
        } catch (e: Exception) {
            // If inflating with the wrapped original context throws, this retries with the wrapped
            // application context and then with the bare application context. Each attempt that
            // succeeds also tints the card.
            try {
                View.inflate(ThemeHelper.wrapContext(context.getApplicationContext()), getLayoutResId(), this)
                refreshCardBackground()
            } catch (e: Exception) {
                try {
                    View.inflate(context.getApplicationContext(), getLayoutResId(), this)
                    refreshCardBackground()
                } catch (e: Exception) {
                    // Only when all three inflate attempts fail is the card's content replaced by
                    // a plain error text.
                    e.printStackTrace()
                    showErrorMessage()
                }
            }
        }

    }
    private fun showErrorMessage() {
        try {
            val errorTextView = AppCompatTextView(context).apply {
                text = "Message failed to load."
                setPadding(16, 16, 16, 16)
                setTextColor(ThemeHelper.getThemeColor(AppContext.get(),R.color.c1e1e1e,R.color.cebffffff))
            }
            // Clears any views a failed inflate left attached so that only the error text remains.
            // A failure here is only logged.
            removeAllViews()
            addView(errorTextView)
        }catch (e:Exception){
            e.printStackTrace()
        }

    }

    fun resolveContext(originalContext: Context): Context {
        return ThemeHelper.wrapContext(originalContext)
    }
    /**
     * 绑定数据到视图
     */
    fun bind(messageItem: MessageItem) {
        // messageType is lateinit, so reading it before the first bind throws.
        messageType = messageItem.type
        onBind(messageItem)
    }

    /**
     * 由子类实现，绑定具体数据
     */
    abstract fun onBind(messageItem: MessageItem)

    @LayoutRes
    abstract fun getLayoutResId(): Int

    /**
     * 递归查找第一个MaterialCardView
     */
    private fun findMaterialCardView(viewGroup: ViewGroup): MaterialCardView? {
        // Searches depth-first in child order. A MaterialCardView is returned as soon as it is
        // found, without looking at its own children.
        for (i in 0 until viewGroup.childCount) {
            val child = viewGroup.getChildAt(i)
            when (child) {
                is MaterialCardView -> return child
                is ViewGroup -> {
                    val result = findMaterialCardView(child)
                    if (result != null) return result
                }
            }
        }
        return null
    }

    /**
     * 应用卡片背景色
     */
    private fun applyCardBackground() {
        try{
            // The lookup by id runs first, and the recursive search runs only when no view has
            // that id. If neither finds a card, nothing is tinted.
            val materialCardView = findViewById<MaterialCardView>(R.id.materialCardView) ?: findMaterialCardView(this@BaseMessageCard)
            materialCardView?.setCardBackgroundColor(ThemeHelper.getThemeColor(AppContext.get(),R.color.cffffff,R.color.c262930))
        }catch (e:Exception){
            e.printStackTrace()
        }

    }

    /**
     * 刷新卡片背景色
     */
    private fun refreshCardBackground() {
        try {
            applyCardBackground()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
