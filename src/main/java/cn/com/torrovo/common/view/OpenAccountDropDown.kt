/*
 * A titled field that drops a list popup of strings below itself when clicked or when it gains
 * focus, then writes the picked string into the field. setData fills the list and onSelected
 * receives the picked index. Every setText tells the ValidationCallback whether the field is
 * non-empty. With the selected_border attribute, the field also swaps its background drawable as
 * focus changes.
 */
package cn.com.torrovo.common.view

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.ConstraintLayout
import cn.com.torrovo.R
import cn.com.torrovo.widget.dialog.base.AttachListPopupWindow
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import unnamed.ActivityResultBinding
import com.lxj.xpopup.enums.PopupAnimation
import unnamed.DropDownAdapter
import unnamed.LocaleHelper
import com.lxj.xpopup.enums.PopupPosition
import unnamed.ValidationCallback
import unnamed.dp

@SuppressLint("CustomViewStyleable")
class OpenAccountDropDown(
    context: Context,
    attrs: AttributeSet? = null
) : ConstraintLayout(context, attrs), VerifiableCallback {

    private var callback : ValidationCallback? = null
    private var binding : ActivityResultBinding
    private var mustFill = false
    private var hint = ""
    private var title = ""
    private var selectedBorder = false
    /**
     * Holds a copy of the strings passed to setData, so later changes to the caller's list do not
     * reach the popup.
     */
    private var items = mutableListOf<String>()
    private val mAdapter by lazy { DropDownAdapter() }
    private var itemSelectListener : ((position: Int) -> Unit)? = null

    // ConstraintLayout 继承自View，需要实现至少一个参数的构造函数
    init {
        binding = ActivityResultBinding.inflate(LayoutInflater.from(context), this, true)
        context.obtainStyledAttributes(attrs, R.styleable.OpenAccount_Option_Text).apply {
            mustFill = this.getBoolean(R.styleable.OpenAccount_Option_Text_must_fill,false)
            hint = this.getString(R.styleable.OpenAccount_Option_Text_hint_text).orEmpty()
            title = this.getString(R.styleable.OpenAccount_Option_Text_title_text).orEmpty()
            selectedBorder = this.getBoolean(R.styleable.OpenAccount_Option_Text_selected_border, false)
            initView()
            initListener()
            this.recycle()
        }
    }
    override fun getCallback(): ValidationCallback? {
        return callback
    }

    override fun setCallback(crCallback: ValidationCallback?) {
        this.callback = crCallback
    }

    override fun getVerify(): Boolean {
        return binding.etContent.text.toString().isNotEmpty()
    }

    /**
     * 初始化控件点击事件
     *
     */
    private fun initListener() {
        binding.etContent.setOnFocusChangeListener { view, hasFocus ->
            if (hasFocus){
                showPopup()
            }
            if (selectedBorder){
                view.setBackgroundResource(
                    if (hasFocus) { R.drawable.draw_shape_stroke_c1e1e1e_cebffffff_solid_c0a1e1e1e_c262930_r10
                    } else { R.drawable.draw_shape_c0a1e1e1e_c262930_r10 }
                )
            }
        }

        binding.etContent.setOnClickListener {
            showPopup()
            SensorsDataAutoTrackHelper.trackViewOnClick(it)
        }
    }

    private fun showPopup() {
        if (items.isNotEmpty()){
            // Shows nothing when the list is empty or the context is not itself an
            // AppCompatActivity.
            val activity = context as? AppCompatActivity ?: return
            // The popup width is read from the field at show time, so it matches the field's
            // laid-out width.
            val popupWindow = AttachListPopupWindow.Builder(activity)
                .hasShadowBg(false)
                .hasBlurBg(false)
                .popupPosition(PopupPosition.Bottom)
                .popupAnimation(PopupAnimation.ScrollAlphaFromTop)
                .borderRadius(10.0f.dp)
                .setAdapter(mAdapter)
                .atView(binding.etContent)
                .popupWidth(binding.etContent.width)
                .offsetY(8.dp)
                .build()
            mAdapter.setSelectedText(binding.etContent.text.toString())
            mAdapter.setList(items)
            // The lazy adapter is shared by every popup, so the listener is set again on each show
            // to dismiss the popup just built. The selection listener gets the index before the
            // text changes, and an index outside items clears the field.
            mAdapter.setOnItemClickListener { _, _, i ->
                itemSelectListener?.invoke(i)
                val tm = items.getOrNull(i)
                setText(tm ?: "")
                popupWindow.dismiss()
            }
            popupWindow.showDialog()
        }
    }

    /**
     * 初始化控件
     */
    @SuppressLint("SetTextI18n")
    private fun initView() {
        binding.ivArrow.visibility = VISIBLE

        // isRTL 当前是否是阿拉伯语
        if (LocaleHelper.isArabic()){
            // When LocaleHelper.isArabic() is true, the wider 42dp padding moves from the right
            // side to the left.
            binding.etContent.setPadding(42.dp, 16.dp, 12.dp, 16.dp)
        } else {
            binding.etContent.setPadding(12.dp, 16.dp, 42.dp, 16.dp)
        }

        // The title falls back to the hint when no title attribute is given, and gains an asterisk
        // when the field is required.
        binding.tvTitle.text = title.ifEmpty { hint } + if (mustFill) "*" else ""
        binding.etContent.hint = hint
    }

    /**
     * 设置显示内容
     *
     * @param content
     */
    fun setText(content: String){
        binding.etContent.setText(content)
        getCallback()?.onVerifyChanged(content.isNotEmpty())
    }

    fun text() = binding.etContent.text.toString()

    /**
     * Returns this so calls can be chained; the popup picks up the new list on its next show.
     */
    fun setData(data: List<String>) : OpenAccountDropDown{
        items.clear()
        items.addAll(data)
        return this
    }

    fun onSelected(listener : (position: Int) -> Unit){
        itemSelectListener = listener
    }

}
