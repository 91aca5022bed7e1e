/*
 * Shows a text field that opens a list of strings, either as a popup attached below the field or
 * as a bottom dialog, and writes the picked string back into the field. Attributes read in
 * initAttrs choose the mode, hint, arrow and focus border, then the view and listeners are set up.
 * setData copies the options and may preselect one; if no selection listener is registered yet,
 * the index is held and replayed by onSelected. Text set through setText reports its non-empty
 * status to the ValidationCallback, which with getVerify forms the VerifiableCallback contract.
 */
package cn.com.torrovo.common.view

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.ConstraintLayout
import cn.com.torrovo.R
import cn.com.torrovo.profile.adapter.SelectBean
import cn.com.torrovo.widget.dialog.base.AttachListPopupWindow
import cn.com.torrovo.widget.dialog.base.BottomListDialog
import com.lxj.xpopup.enums.PopupAnimation
import com.lxj.xpopup.enums.PopupPosition
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import unnamed.DropDownAdapter
import unnamed.PickerListAdapter
import unnamed.ValidationCallback
import unnamed.ViewDropDownListBinding
import unnamed.dp

@SuppressLint("CustomViewStyleable")
class DropDownListView : ConstraintLayout, VerifiableCallback {

    private var showArrow: Boolean = true
    private var hintText: String = ""
    private val binding = lazy { ViewDropDownListBinding.inflate(LayoutInflater.from(context), this, true) }
    private val mBinding by binding
    private var data = ArrayList<String>()
    /**
     * Index preselected by setData before any listener existed; -1 means nothing is waiting.
     */
    private var pendingIndex = -1
    private var onSelectedListener: ((Int) -> Unit)? = null
    private var popMode = 0 //type, 0:下拉框 1：底部弹窗
    private var pupTitle: String? = null
    private var selectedBorder: Boolean = false
    private var callback: ValidationCallback? = null

    constructor(context: Context) : super(context) {
        initAttrs(null)
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        initAttrs(attrs)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        initAttrs(attrs)
    }

    private fun initListener() {
        // Focus and click both open the list; with selectedBorder set, the background switches to
        // the focused drawable while the field holds focus.
        mBinding.etSelect.onFocusChangeListener = OnFocusChangeListener { v, hasFocus ->
            if (hasFocus) {
                showPopup()
            }
            if (selectedBorder) {
                v.setBackgroundResource(if (hasFocus) R.drawable.draw_shape_stroke_c1e1e1e_cebffffff_solid_c0a1e1e1e_c262930_r10 else R.drawable.draw_shape_c0a1e1e1e_c262930_r10)
            }
        }
        mBinding.etSelect.setOnClickListener { view ->
            showPopup()
            SensorsDataAutoTrackHelper.trackViewOnClick(view)
        }
    }

    private fun initView() {
        mBinding.ivArrow.visibility = if (showArrow) View.VISIBLE else View.GONE
        mBinding.etSelect.hint = hintText
    }

    private fun initAttrs(attrs: AttributeSet?) {
        // Reads the OpenAccount_Option_Text styleable rather than one named after this class, a
        // mismatch covered by the CustomViewStyleable suppression; initView and initListener run
        // here so every constructor gets them.
        context.obtainStyledAttributes(
            attrs,
            R.styleable.OpenAccount_Option_Text
        ).let {
            hintText = it.getString(R.styleable.OpenAccount_Option_Text_hint_text) ?: ""
            popMode = it.getInt(R.styleable.OpenAccount_Option_Text_popMode, 0)
            showArrow = it.getBoolean(R.styleable.OpenAccount_Option_Text_show_arrow, true)
            selectedBorder =
                it.getBoolean(R.styleable.OpenAccount_Option_Text_selected_border, false)
            initView()
            initListener()

            it.recycle()
        }
    }

    override fun getVerify(): Boolean {
        return mBinding.etSelect.text.toString().isNotEmpty()
    }

    override fun getCallback(): ValidationCallback? {
        return callback
    }

    override fun setCallback(callback: ValidationCallback?) {
        this.callback = callback
    }

    fun showPopup() {
        // Nothing opens when there are no options or when the context is not an AppCompatActivity,
        // as both builders are given the activity.
        if (data.isEmpty()) return
        if (popMode == 0) {
            val context = context as? AppCompatActivity ?: return
            val mAdapter = DropDownAdapter()
            val mAttachListPopupView = AttachListPopupWindow.Builder(context)
                .hasShadowBg(false)
                .popupPosition(PopupPosition.Bottom)
                .popupAnimation(PopupAnimation.ScrollAlphaFromTop)
                .borderRadius(10f.dp.toFloat())
                .setAdapter(mAdapter)
                .atView(mBinding.etSelect)
                .popupWidth(mBinding.etSelect.width)
                .offsetY(8.dp.toInt())
                .build()
            // The current field text is passed so the adapter can mark the matching entry; the
            // popup width follows the field's measured width.
            mAdapter.setSelectedText(mBinding.etSelect.text.toString())
            mAdapter.setList(data)
            // On a pick the listener runs before setText, so it sees the index while the field
            // still shows the previous text.
            mAdapter.setOnItemClickListener { adapter, view, position ->
                onSelectedListener?.invoke(position)
                setText(data.getOrNull(position) ?: "")
                mAttachListPopupView.dismiss()
            }
            mAttachListPopupView.showDialog()
        } else {
            val mAdapter = PickerListAdapter(null, false)
            val context = context as? AppCompatActivity ?: return
            val mDialog = BottomListDialog
                .BottomListDialogBuilder(context)
                .setTitle(pupTitle)
                .setAdapter(mAdapter)
                .build()
            // The bottom dialog adapter takes SelectBean items, so each string is wrapped;
            // pupTitle is used only in this mode.
            val mTempData = ArrayList<SelectBean>()
            data.forEach {
                mTempData.add(SelectBean(it))
            }
            mAdapter.setItems(mTempData)
            mAdapter.setSelectedTitle(mBinding.etSelect.text.toString())
            mAdapter.setOnItemClickListener { adapter, view, position ->
                onSelectedListener?.invoke(position)
                setText(data.getOrNull(position) ?: "")
                mDialog.dismissDialog()
            }
            mDialog.showDialog()
        }
    }

    fun onSelected(listener: ((Int) -> Unit)) {
        onSelectedListener = listener
        if (pendingIndex != -1) {
            // Replays a deferred default once, then clears it so a later listener is not called
            // with it again.
            listener?.invoke(pendingIndex)
            pendingIndex = -1
        }
    }

    fun setData(
        data: List<String>,
        defaultSelectedIndex: Int? = null,
        pupTitle: String? = null
    ): DropDownListView {
        // Copies the list, so later changes to the caller's list do not affect the options.
        // Example: setData(listOf("A", "B"), 1) before onSelected sets the text to B and holds 1
        // until a listener arrives; an index outside 0..1 is ignored and the field text stays as
        // it was.
        this.data.clear()
        this.pupTitle = pupTitle
        this.data.addAll(data)
        if (defaultSelectedIndex != null && defaultSelectedIndex in this.data.indices) {
            if (onSelectedListener != null) {
                onSelectedListener?.invoke(defaultSelectedIndex)
            } else {
                pendingIndex = defaultSelectedIndex
            }
            setText(this.data.getOrNull(defaultSelectedIndex) ?: "")
        }
        return this
    }

    fun setHintText(text: String) {
        hintText = text
        initView()
    }

    fun setText(text: String) {
        mBinding.etSelect.setText(text)
        // Selections and defaults also pass through here, so the validation state follows them
        // too.
        getCallback()?.onVerifyChanged(text.isNotEmpty())
    }

    fun text() = mBinding.etSelect.text.toString()
}
