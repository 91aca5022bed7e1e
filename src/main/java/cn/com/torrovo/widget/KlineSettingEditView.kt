/*
 * Shows up to three numeric setting rows for a K-line indicator, each with a title, an editable
 * number and plus and minus buttons. setKlineSettingItem copies the indicator's KlineSettingItem
 * list into items, fills the rows by index and shows only as many rows as there are entries.
 * Button taps go through changeNum and typing goes through the text watcher into validateInput.
 * Both write the accepted value into the matching KlineSettingItem.num, which is the same object
 * the caller passed in, so the caller reads the edited values from its own list.
 */
package cn.com.torrovo.widget

import android.content.Context
import android.text.Editable
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.AppCompatEditText
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import cn.com.torrovo.R
import cn.com.torrovo.common.view.popup.bean.KlineIndicatorItem
import cn.com.torrovo.common.view.popup.bean.KlineSettingItem
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import unnamed.KlineSettingEditViewBinding
import unnamed.ToastUtils
import unnamed.formatWithDigits
import unnamed.ifNull

class KlineSettingEditView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    private val binding = lazy {
        KlineSettingEditViewBinding.inflate(
            LayoutInflater.from(context),
            this
        )
    }
    private val mBinding: KlineSettingEditViewBinding get() = binding.value

    /**
     * The four view lists and items are index-aligned: index 0 to 2 names the same row in each,
     * and the watchers and click listeners find their row by that index.
     */
    private val titleViews = mutableListOf<TextView>()
    private val editTexts = mutableListOf<AppCompatEditText>()
    private val addButtons = mutableListOf<AppCompatImageView>()
    private val minusButtons = mutableListOf<AppCompatImageView>()
    private val items = mutableListOf<KlineSettingItem>()

    /**
     * A watcher is attached to each field once here, but it only acts when items has an entry at
     * that index, so nothing is checked until setKlineSettingItem fills items.
     */
    init {
        // 初始化view集合
        titleViews.add(mBinding.tvTitle1)
        titleViews.add(mBinding.tvTitle2)
        titleViews.add(mBinding.tvTitle3)

        editTexts.add(mBinding.etNum1)
        editTexts.add(mBinding.etNum2)
        editTexts.add(mBinding.etNum3)

        addButtons.add(mBinding.ivAdd1)
        addButtons.add(mBinding.ivAdd2)
        addButtons.add(mBinding.ivAdd3)

        minusButtons.add(mBinding.ivMinus1)
        minusButtons.add(mBinding.ivMinus2)
        minusButtons.add(mBinding.ivMinus3)

        // 为每个EditText添加文本变化监听器
        editTexts.forEachIndexed { index, et ->
            et.addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
                // Runs on every edit, including the setText calls made by setKlineSettingItem,
                // changeNum and validateInput itself, so each programmatic write is checked again.
                override fun afterTextChanged(s: Editable?) {
                    // 对应索引的item验证并处理输入
                    items.getOrNull(index)?.let { item ->
                        validateInput(et, item, s)
                    }
                }
            })
        }
    }

    /**
     * items is refilled before the rows are filled because each setText below fires the watcher,
     * which needs items[index]. Click listeners are set again on each call, replacing the previous
     * ones, and entries past the third have no row and are skipped.
     */
    fun setKlineSettingItem(item: KlineIndicatorItem?) {
        items.clear()
        items.addAll(item?.itemList?: mutableListOf())
        item?.itemList?.forEachIndexed { index, item ->
            titleViews.getOrNull(index)?.text = item.title
            editTexts.getOrNull(index)?.apply {
                setText(item.num.toString())
                setSelection(text?.length.ifNull())
            }

            addButtons.getOrNull(index)?.let { addBtn ->
                addBtn.setOnClickListener {

                    changeNum(editTexts.getOrNull(index), item, true)
                    SensorsDataAutoTrackHelper.trackViewOnClick(it)
                }
            }

            minusButtons.getOrNull(index)?.let { minusBtn ->
                minusBtn.setOnClickListener {

                    changeNum(editTexts.getOrNull(index), item, false)

                    SensorsDataAutoTrackHelper.trackViewOnClick(it)
                }
            }
        }

        // Hidden rows use INVISIBLE so they keep their space. A null item, an empty list or any
        // count other than 1, 2 or 3 falls to else, which hides all rows and shows viewEmpty.
        when (item?.itemList?.size) {
            3 -> {
                mBinding.layoutItem1.visibility = View.VISIBLE
                mBinding.layoutItem2.visibility = View.VISIBLE
                mBinding.layoutItem3.visibility = View.VISIBLE
                mBinding.viewEmpty.visibility = View.GONE
            }

            2 -> {

                mBinding.layoutItem1.visibility = View.VISIBLE
                mBinding.layoutItem2.visibility = View.VISIBLE
                mBinding.layoutItem3.visibility = View.INVISIBLE
                mBinding.viewEmpty.visibility = View.GONE
            }

            1 -> {
                mBinding.layoutItem1.visibility = View.VISIBLE
                mBinding.layoutItem2.visibility = View.INVISIBLE
                mBinding.layoutItem3.visibility = View.INVISIBLE
                mBinding.viewEmpty.visibility = View.GONE
            }

            else -> {
                // 隐藏
                mBinding.layoutItem1.visibility = View.INVISIBLE
                mBinding.layoutItem2.visibility = View.INVISIBLE
                mBinding.layoutItem3.visibility = View.INVISIBLE
                mBinding.viewEmpty.visibility = View.VISIBLE
            }
        }

    }

    /**
     * Steps the value read through formatWithDigits by one and keeps it only inside the item's
     * bounds; an out-of-range step leaves the text and item.num untouched. For example, with a
     * value of 9 and maxNum 10, add stores 10, and a further add gives 11, which is dropped. Focus
     * is requested in every case, and setText also fires the watcher, so validateInput checks the
     * new value again.
     */
    fun changeNum(et: AppCompatEditText?, item: KlineSettingItem, add: Boolean) {

        val num = et?.text.toString().formatWithDigits()
        val change = if (add) num + 1 else num - 1
        if (add) {
            if (change <= item.maxNum) {
                item.num = change
                et?.setText(change.toString())
                et?.apply {
                    setSelection(text?.length.ifNull())
                }
            }
        } else {
            if (change >= item.minNum) {
                item.num = change
                et?.setText(change.toString())
                et?.apply {
                    setSelection(text?.length.ifNull())
                }
            }
        }

        et?.requestFocus()

    }

    /**
     * For non-empty text, a value above maxNum or below minNum is replaced by item.default and
     * written back, which re-enters this method through the watcher. For example, with minNum 1,
     * maxNum 100 and default 20, typing 150 shows and stores 20. Empty text stores 0 when minNum
     * is 0; otherwise it stores default and shows a toast. Either way the number is written back,
     * so the field is not left empty.
     */
    fun validateInput(et: AppCompatEditText?, item: KlineSettingItem, s: Editable?) {
        et?.let { edit ->
            s?.let { editable ->
                if (editable.toString().isNotEmpty()) {
                    var newValue = editable.toString().formatWithDigits()
                    if (newValue > item.maxNum) {
                        newValue = item.default
                        edit.setText(newValue.toString())
                        edit.setSelection(edit.text?.length.ifNull())
                    } else if (newValue < item.minNum) {
                        newValue = item.default
                        edit.setText(newValue.toString())
                        edit.setSelection(edit.text?.length.ifNull())
                    }
                    item.num = newValue
                } else {

                    if (item.minNum == 0) {
                        item.num = 0
                    } else {
                        item.num = item.default
                        ToastUtils.show(context.getString(R.string.the_required_param_empty))
                    }
                    edit.setText(item?.num.toString())
                    edit.setSelection(edit.text?.length.ifNull())
                }

            }
        }
    }
}
