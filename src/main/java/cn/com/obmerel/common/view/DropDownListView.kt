/*
 * Shows a read-only text field that opens a choice list when tapped and reports the chosen
 * position to a listener. setData fills the options and may preselect one. handleClick picks an
 * anchored dropdown or a bottom sheet based on popMode, and both paths end in the listener and
 * setText. setText writes the field and tells the VerifyCallback whether it is now non-empty,
 * which is also what getVerify checks. A preselection made before any listener exists is held in
 * pendingIndex and delivered once setItemSelectListener is called.
 */
package cn.com.obmerel.common.view

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import cn.com.obmerel.R
import cn.com.obmerel.common.view.popup.AttchViewListPopup
import cn.com.obmerel.common.view.popup.BottomSelectPopup
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import unnamed.AccountSelectAdapter
import unnamed.DropdownLayoutBinding
import unnamed.PopupAlignment
import unnamed.PopupAnimation
import unnamed.PopupBuilder
import unnamed.SelectItem
import unnamed.VerifyCallback
import unnamed.dp

@SuppressLint("CustomViewStyleable")
class DropDownListView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr), CallbackVerifiable {
    private var hintText = ""
    private var popMode = 0  //0单击弹出下拉列表 其他值弹出底部选择弹窗
    private var title: String? = null
    private var showArrow = false
    private var callback: VerifyCallback? = null
    private val binding by lazy { DropdownLayoutBinding.inflate(LayoutInflater.from(context), this, true) }
    /**
     * Option labels; a position passed to the listener indexes into this list.
     */
    private var items = ArrayList<String>()
    private var itemListener: ((position: Int) -> Unit)? = null
    /**
     * -1 means no preselection is waiting for a listener.
     */
    private var pendingIndex = -1

    init {
        readAttributes(attrs)
    }

    private fun handleClick(view: View) {
        // With no options, a tap opens nothing but is still tracked below.
        if (items.isNotEmpty()) {
            if (popMode == 0)
                // The current text goes to the popup along with the options, and a pick goes
                // through selectItem.
                AttchViewListPopup(context,items, binding.input.text.toString()){ selectItem(it)
                }.apply {
                    PopupBuilder.PopupBuilderOptions(this@DropDownListView.context)
                        .hasShadow(false)  //不需要阴影
                        .atView(view)//设置参考View
                        .autoFocusEditText(false)//不需要自动获取EditText焦点
                        .popupPosition(PopupAlignment.Bottom)//设置弹窗位置
                        .popupAnimation(PopupAnimation.ScrollAlphaFromTop)//设置弹窗动画
                        .popupWidth(binding.input.width)//设置弹窗的宽与其参考View一致
                        .offset(10f.dp)//设置偏移量
                        .margin(8.dp)
                        .content(this)
                        .show()
                }
            else
                AccountSelectAdapter(multiSelect = false).apply {
                    // Bottom-sheet mode wraps each label in a single-select SelectItem; build may
                    // return null, hence the safe calls on show and dismiss.
                    val popuSelect =  BottomSelectPopup.build(this@DropDownListView.context, title, this).also{ popup->
                        val list = ArrayList<SelectItem>()
                        items.forEach {
                            list.add(SelectItem(it))
                        }
                        setList(list)
                        setSelectedText(binding.input.text.toString())
                        // Same order as selectItem: listener first, then the text and validity
                        // callback, then the sheet closes.
                        setOnItemClickListener { adapter, _, position ->
                            itemListener?.invoke(position)
                            setText((items.getOrNull(position) ?: ""))
                            popup?.dismiss()
                        }
                    }
                    popuSelect?.show()
                }
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view)
    }

    private fun selectItem(it: Int) {
        // getOrNull turns an out-of-range position into empty text, which reports invalid.
        itemListener?.invoke(it)
        setText((items.getOrNull(it) ?: ""))
    }

    fun getCallback(): VerifyCallback? = callback

    /**
     * The field counts as valid once some option has been chosen, i.e. its text is non-empty.
     */
    override fun getVerify(): Boolean {
        val verify = binding.input.text.toString().isNotEmpty() //默认必填
        return verify
    }

    fun readAttributes(attrs: AttributeSet?) {
        // Runs from init, so this first binding access inflates the layout; the typed array is
        // recycled only after the views are set up.
        val typedArray = context.obtainStyledAttributes(attrs, R.styleable.OpenAccount_Option_Text)
        typedArray.apply {
            hintText = getString(R.styleable.OpenAccount_Option_Text_hint_text) ?: ""
            popMode =
                getInt(R.styleable.OpenAccount_Option_Text_popMode, 0)
            // The arrow shows unless the attribute says otherwise, overwriting the field's false
            // default.
            showArrow =
                getBoolean(R.styleable.OpenAccount_Option_Text_show_arrow, true)
        }
        updateView()
        bindListeners()
        typedArray.recycle()
    }

    private fun bindListeners() {
        binding.input.apply {
            // With no key listener the keyboard cannot edit the text, so it changes only through
            // setText.
            keyListener = null
            setOnClickListener {
                handleClick(it)
            }
        }
    }

    /**
     * 暴露方法，使用者可以自行刷新界面，DropDownListView 只会在初始化的时候调用一次
     */
    fun updateView() {
        binding.input.apply {
            // Not focusable, so the first tap fires the click listener instead of only taking
            // focus.
            isFocusable=false
        }
        binding.arrow.apply {
            visibility = if (showArrow) View.VISIBLE else View.GONE
        }
        binding.input.hint = hintText
    }

    /**
     * 必传 给DropDownListView 添加点击时的listener
     */
    fun setItemSelectListener(listener: (position: Int) -> Unit) {
        this.itemListener = listener
        // Delivers a preselection stored by an earlier setData exactly once, then clears it.
        if (pendingIndex != -1) {
            listener.invoke(pendingIndex)
            pendingIndex = -1
        }
    }

    override fun setCallback(callback: VerifyCallback?) {
        this.callback = callback
    }


    fun setText(text: String) {
        binding.input.setText(text)
        // Every text change, preselection included, re-reports validity.
        callback?.onVerifyChanged(text.isNotEmpty())
    }

    /**
     * @param data 设置备选数据
     * @param selectIndex 默认选中第几个
     */
    fun setData(data: List<String>, selectIndex:Int?, title: String?): DropDownListView {
        // Replaces all options. Example: three items with selectIndex 3 fail the bounds check, so
        // no listener call happens and the previous text stays; a null index behaves the same way.
        items.clear()
        this.title = title
        items.addAll(data)
        selectIndex?.let {
            if (it >= 0 && items.size > it){
                if (itemListener!= null)
                    itemListener?.invoke(selectIndex)
                else{
                    pendingIndex=selectIndex
                }
                setText((items.getOrNull(selectIndex) ?: ""))
            }
        }
        // Returns this for chaining.
        return this
    }

}
