package cn.com.obmerel.signals.stSignal.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.view.View
import androidx.appcompat.widget.AppCompatEditText
import cn.com.obmerel.R
import cn.com.obmerel.common.base.activity.BaseActivity
import com.blankj.utilcode.util.KeyboardUtils
import unnamed.ActivityStEditStrategyMinBinding
import unnamed.AppContext
import unnamed.DrawableUtils
import unnamed.ToastUtils
import unnamed.UserManager
import unnamed.clickNoMultiple
import unnamed.limitInputRange
import unnamed.normalizeNumber
import unnamed.toDoubleSafe
import unnamed.toIntSafe

/**
 * Screen for editing the copier thresholds: minimum investment, lots and lot multiple. Confirm
 * returns all three as strings with result code 6.
 */
class StEditStrategyMinActivity : BaseActivity() {
    private val binding: ActivityStEditStrategyMinBinding by lazy { inflateBinding() }
    private val minInvestmentLazy: String? by lazy { readMinInvestmentExtra() }
    private val lotsLazy: String? by lazy { readLotsExtra() }
    private val multiplesLazy: String? by lazy { readMultiplesExtra() }
    /**
     * Read once per activity instance. A currency change after the first read does not move the
     * threshold used for the hint, the check and the toast.
     */
    private val minThresholdLazy: Int by lazy { getMinByCurrency() }

    /**
     * 创建视图绑定对象
     *
     * @return ViewBinding - 完成视图绑定的对象
     */
    private fun inflateBinding() = ActivityStEditStrategyMinBinding.inflate(layoutInflater)

    /**
     * 读取最小投资金额参数
     *
     * @return String? - 最小投资金额参数
     */
    private fun readMinInvestmentExtra(): String? = intent.getStringExtra("min_investment")

    /**
     * 读取手数参数
     *
     * @return String? - 手数参数
     */
    private fun readLotsExtra(): String? = intent.getStringExtra("lots")

    /**
     * 读取倍数参数
     *
     * @return String? - 倍数参数
     */
    private fun readMultiplesExtra(): String? = intent.getStringExtra("multiples")

    /**
     * 根据当前货币获取最小投资金额阈值
     *
     * @return Int - 最小投资金额阈值
     */
    private fun getMinByCurrency(): Int {
        // 默认值
        // 获取当前货币
        val currency = UserManager.getInstance().getAccountInfo().getCurrencyType() ?: return 50
        // A null currency type and any currency not listed both fall back to 50. For example, a
        // JPY account must enter at least 7000.
        return when (currency) {
            "JPY" -> 7000
            "INR" -> 4000
            "HKD" -> 400
            "USC" -> 4000  // 与印度卢比一致
            else -> 50
        }
    }

    /**
     * 字段变化回调
     * 当最小投资金额、手数或倍数发生变化时调用
     */
    private fun onFieldChanged() {
        updateConfirmButton()
    }

    companion object Launcher {
        /**
         * 构建启动Intent
         *
         * @param ctx Context - 上下文实例
         * @param minInit String? - 初始最小投资金额
         * @param lotsInit String? - 初始手数
         * @param multipleInit String? - 初始倍数
         * @return Intent - 构建好的启动Intent
         */
        fun createIntent(ctx: Context, minInit: String?, lotsInit: String?, multipleInit: String?): Intent {
            // The extra keys must match the read*Extra functions and the result extras in the
            // confirm handler. The caller reads the same three keys back.
            return Intent(ctx, StEditStrategyMinActivity::class.java).apply {
                // 添加参数
                putExtra("min_investment", minInit)
                putExtra("lots", lotsInit)
                putExtra("multiples", multipleInit)
            }
        }
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
    }

    override fun initViews() {
        super.initViews()
        with(binding) {
            layoutTitle.ivLeft.clickNoMultiple { onBackClick(it) }
            layoutTitle.tvTitle.text = getString(R.string.edit_threshold_for_copiers)
            layoutThreshold.tvThresholdTitle.visibility = View.GONE
            layoutThreshold.etMinInvestment.hint = getString(R.string.min_dot) + " " + minThresholdLazy
            layoutThreshold.tvCurrency.text = UserManager.getInstance().getAccountInfo().getCurrencyType()
            layoutThreshold.etMinInvestment.setText((minInvestmentLazy.toIntSafe()).toString())
            layoutThreshold.etLots.setText(lotsLazy.toDoubleSafe().toString())
            layoutThreshold.etMultiples.setText((multiplesLazy.toIntSafe()).toString())

            // 键盘显示状态监听
            KeyboardUtils.registerSoftInputChangedListener(AppContext.get()) { height ->
                if (height == 0) {
                    // The root takes focus first, so the focus listener below sees a non-field
                    // view and highlights nothing.
                    root.requestFocus()
                    applyFieldStyle(layoutThreshold.etMinInvestment, true)  // 最小投资金额
                    applyFieldStyle(layoutThreshold.etLots, true)  // 最小手数
                    applyFieldStyle(layoutThreshold.etMultiples, true)  // 手数倍数
                }
            }
            // 焦点变更监听
            root.viewTreeObserver.addOnGlobalFocusChangeListener { _, newFocus ->
                // 将所有输入框重置为默认背景样式
                applyFieldStyle(layoutThreshold.etMinInvestment)  // 最小投资金额
                applyFieldStyle(layoutThreshold.etLots)  // 最小手数
                applyFieldStyle(layoutThreshold.etMultiples)  // 手数倍数
                // 根据当前焦点视图设置样式
                when (newFocus) {
                    layoutThreshold.etMinInvestment -> highlightField(layoutThreshold.etMinInvestment)  // 最小投资金额
                    layoutThreshold.etLots -> highlightField(layoutThreshold.etLots)  // 最小手数
                    layoutThreshold.etMultiples -> highlightField(layoutThreshold.etMultiples)  // 手数倍数
                }
            }
            // 最小手数输入限制
            layoutThreshold.etLots.limitInputRange(0.01, 100)
            layoutThreshold.etMultiples.limitInputRange(1, 10)
            // 最小投资金额输入监听
            layoutThreshold.etMinInvestment.addTextChangedListener(object : android.text.TextWatcher {
                /**
                 * 文本变化前回调
                 *
                 * @param s CharSequence?  字符序列
                 * @param start Int  开始位置
                 * @param count Int  默认
                 * @param after Int  默认
                 * @return Unit -  空函数
                 */
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

                /**
                 * 文本变化中回调
                 *
                 * @param s CharSequence?  字符序列
                 * @param start Int  开始位置
                 * @param before Int  默认
                 * @param count Int  默认
                 * @return Unit -  空函数
                 */
                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

                /**
                 * 文本变化后回调
                 *
                 * @param s Editable?  可编辑内容
                 */
                override fun afterTextChanged(s: Editable?) = onFieldChanged()
            })
            // 最小手数输入监听
            layoutThreshold.etLots.addTextChangedListener(object : android.text.TextWatcher {
                /**
                 * 文本变化前回调
                 *
                 * @param s CharSequence?  字符序列
                 * @param start Int  开始位置
                 * @param count Int  默认
                 * @param after Int  默认
                 * @return Unit -  空函数
                 */
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

                /**
                 * 文本变化中回调
                 *
                 * @param s CharSequence?  字符序列
                 * @param start Int  开始位置
                 * @param before Int  默认
                 * @param count Int  默认
                 * @return Unit -  空函数
                 */
                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

                /**
                 * 文本变化后回调
                 *
                 * @param s Editable?  可编辑内容
                 */
                override fun afterTextChanged(s: Editable?) = onFieldChanged()
            })
            // 手数倍数输入监听
            layoutThreshold.etMultiples.addTextChangedListener(object : android.text.TextWatcher {
                /**
                 * 文本变化前回调
                 *
                 * @param s CharSequence?  字符序列
                 * @param start Int  开始位置
                 * @param count Int  默认
                 * @param after Int  默认
                 * @return Unit -  空函数
                 */
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

                /**
                 * 文本变化中回调
                 *
                 * @param s CharSequence?  字符序列
                 * @param start Int  开始位置
                 * @param before Int  默认
                 * @param count Int  默认
                 * @return Unit -  空函数
                 */
                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

                /**
                 * 文本变化后回调
                 *
                 * @param s Editable?  可编辑内容
                 */
                override fun afterTextChanged(s: Editable?) = onFieldChanged()
            })
            // Confirm stays clickable while inputs are invalid. The check is repeated here with a
            // toast, and nothing is returned until it passes.
            tvConfirm.setOnClickListener {
                // 校验通过后返回数据
                if (validateInputs(showToast = true)) {
                    val resultIntent = Intent().apply {
                        putExtra("min_investment", layoutThreshold.etMinInvestment.text?.trim().toString())
                        putExtra("lots", layoutThreshold.etLots.text?.trim().toString())
                        putExtra("multiples", layoutThreshold.etMultiples.text?.trim().toString())
                    }
                    // The caller must look for result code 6, not RESULT_OK, to pick up these
                    // extras.
                    setResult(6, resultIntent)
                    finish()
                }
            }
        }
    }


    /**
     * 点击返回按钮
     *
     * @param it 视图参数
     * @return Unit - 空函数
     */
    private fun onBackClick(it: View) {
        // 关闭窗口
        finish()
    }

    /**
     * 设置输入框为高亮样式
     *
     * @param et AppCompatEditText 输入框
     * @return Unit - 空函数
     */
    private fun highlightField(et: AppCompatEditText) {
        // 设置输入框的背景为高亮色带边框样式
        et.background = DrawableUtils.getDrawable(this, R.drawable.draw_shape_stroke_c3eadff_r10)
    }

    /**
     * 判断数字值是否在指定范围内
     *
     * @param text 输入的文本值
     * @param min 最小值
     * @param max 最大值
     * @return Boolean - 是否在范围内
     */
    private fun isInRange(text: String, min: Number, max: Number? = null): Boolean {
        // With no max, only the lower bound applies. With a max, both ends are inclusive: "0.01"
        // and "100" pass for lots, "100.5" fails. A parse exception yields false.
        return try {
            // 将文本转换为双精度浮点数
            val value = text.toDoubleSafe()
            if (max == null) {
                // 若只提供最小值，判断值是否大于等于最小值
                value >= min.toDouble()
            } else {
                // 若同时提供最小和最大值，判断值是否在范围内
                val minD = min.toDouble()
                val maxD = max.toDouble()
                value in minD..maxD
            }
        } catch (e: Exception) {
            e.printStackTrace()
            false // 转换失败时返回 false
        }
    }

    /**
     * 校验输入框内容
     *
     * @param showToast 是否显示提示消息
     * @return Boolean - 校验结果
     */
    private fun validateInputs(showToast: Boolean = false): Boolean {
        val minInv = binding.layoutThreshold.etMinInvestment.text // 获取最小投资金额输入框内容
        // Fields are checked in screen order and the first failure returns, so only one toast is
        // shown. Minimum investment has no upper bound. With a threshold of 4000, "3999" fails and
        // "4000" passes.
        if (minInv.isNullOrBlank() || !isInRange(binding.layoutThreshold.etMinInvestment.text.toString().normalizeNumber(), minThresholdLazy.toDouble())) {
            // 若为空或不在阈值范围内，显示提示消息
            if (showToast) ToastUtils.show(
                getString(
                    R.string.the_minimum_investment_x, minThresholdLazy.toString() + " " + UserManager.getInstance().getAccountInfo().getCurrencyType()
                )
            )
            return false
        }
        val lots = binding.layoutThreshold.etLots.text
        if (lots.isNullOrBlank() || !isInRange(binding.layoutThreshold.etLots.text.toString().normalizeNumber(), 0.01, 100)) {
            // 若最小手数为空或不在范围内，显示提示消息
            if (showToast) ToastUtils.show(getString(R.string.min_lots_per_1_100))
            return false
        }
        val mul = binding.layoutThreshold.etMultiples.text
        // Multiples are compared as doubles, so this check alone accepts a fraction such as 2.5.
        if (mul.isNullOrBlank() || !isInRange(binding.layoutThreshold.etMultiples.text.toString().normalizeNumber(), 1, 10)) {
            // 若手数倍数为空或不在范围内，显示提示消息
            if (showToast) ToastUtils.show(getString(R.string.min_lots_multiple_1_10))
            return false
        }
        return true // 校验通过
    }

    /**
     * 设置输入框样式
     *
     * @param et AppCompatEditText 输入框
     * @param clearFocus 是否清除焦点（默认为 false）
     * @return Unit - 空函数
     */
    private fun applyFieldStyle(et: AppCompatEditText, clearFocus: Boolean = false) {
        // 设置输入框的背景为默认的带边框样式
        et.background = DrawableUtils.getDrawable(
            this, R.drawable.draw_shape_stroke_c1f3d3d3d_c293554_r10
        )
        // Only the keyboard-hidden listener passes true. The focus listener only restyles, because
        // clearing focus there would trigger the listener again.
        if (clearFocus) et.clearFocus() // 若 clearFocus 为 true，清除输入框焦点
    }

    /**
     * 更新确认区域是否可点击
     *
     * @return Unit - 空函数
     */
    private fun updateConfirmButton() {
        // Runs on every text change with the toast suppressed, so typing only recolours the
        // confirm area.
        if (validateInputs()) {
            // 如果输入有效，将确认区域的背景设为可用的样式
            binding.tvConfirm.setBackgroundResource(R.drawable.draw_shape_c3eadff_r10)
        } else {
            // 如果输入无效，将确认区域的背景设为禁用的样式
            binding.tvConfirm.setBackgroundResource(R.drawable.draw_shape_c733d3d3d_c61ffffff_r10)
        }
    }
}
