/*
 * Lets the user edit a strategy's minimum investment, lots and multiples, starting from values
 * passed as intent extras, and hands the edited values back to the caller. initData fills the
 * fields and adds focus and keyboard listeners that restyle the fields. It also adds text watchers
 * that re-run validateInputs silently after each edit, only to restyle the confirm button.
 * Clicking confirm runs the same checks with toasts, and only if they pass does it set result code
 * 6 with the values and finish. newIntent writes the same extra keys that the lazy properties read
 * back.
 */
package cn.com.torrovo.signals.stsignal.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import androidx.appcompat.widget.AppCompatEditText
import androidx.core.view.isVisible
import cn.com.torrovo.R
import cn.com.torrovo.common.base.activity.BaseActivity
import cn.com.torrovo.util.KeyboardUtil
import unnamed.ActivityStEditStrategyMinBinding
import unnamed.ContextColorUtils
import unnamed.ColorCompat as DrawableUtil
import unnamed.MinInvestmentConfig
import unnamed.ToastUtil
import unnamed.UserSession
import unnamed.setDecimalRangeFilter
import unnamed.toDoubleCatching
import unnamed.toIntCatching
import unnamed.toNumericString as toPlainNumber

import unnamed.ToastUtils
class StEditStrategyMinActivity : BaseActivity() {
    private val binding by lazy { ActivityStEditStrategyMinBinding.inflate(layoutInflater) }
    /**
     * Read on first use in initData; these three may be null when the caller passed null to
     * newIntent.
     */
    private val minInvestment by lazy { intent.getStringExtra("min_investment") }
    private val lots by lazy { intent.getStringExtra("lots") }
    private val multiples by lazy { intent.getStringExtra("multiples") }
    /**
     * A null or blank extra, such as "" or "  ", falls back to the session's currency type;
     * otherwise the passed value is kept as given.
     */
    private val currency by lazy {
        val currency = intent.getStringExtra("currency")
        if (currency.isNullOrBlank()) UserSession.getCurrencyType() else currency
    }
    /**
     * This per-currency minimum is both the hint text and the inclusive lower bound for the
     * investment field in validateInputs.
     */
    private val minAmount by lazy { MinInvestmentConfig.getMinInvestment(currency) }

    /**
     * Despite the name, the only caller applies this stroked background to whichever field has
     * just gained focus.
     */
    private fun setErrorBackground(editText: AppCompatEditText) {
        editText.background = DrawableUtil.getDrawable(this, R.drawable.draw_shape_stroke_c1e1e1e_cebffffff_solid_c0a1e1e1e_c262930_r10)
    }

    /**
     * Both bounds are inclusive. With no max, only the lower bound applies, so min 0.01 and max
     * 100 accept "100" but reject "100.5". Any exception thrown while converting is printed and
     * treated as out of range.
     */
    private fun inRange(value: String, min: Number, max: Number? = null): Boolean {
        return try {
            val numberValue = value.toDoubleCatching()
            val minValue = min.toDouble()
            if (max == null) {
                numberValue >= minValue
            } else {
                val maxValue = max.toDouble()
                numberValue in minValue..maxValue
            }
        } catch (e: Exception) {
            e.printStackTrace()
            false
        }
    }

    /**
     * Checks the fields in screen order and returns at the first failure, so at most one toast
     * appears. A blank field fails, as does an investment below minAmount, lots outside 0.01..100
     * or multiples outside 0.1..50. With the default showToast=false, it is used only to restyle
     * the button.
     */
    private fun validateInputs(showToast: Boolean = false): Boolean {
        if (binding.layoutContent.etMinInvestment.text.isNullOrBlank() ||
            !inRange(binding.layoutContent.etMinInvestment.text.toString().toPlainNumber(), minAmount.toDouble())
        ) {
            if (showToast) ToastUtils.show(getString(R.string.the_minimum_investment_x, "$minAmount $currency"))
            return false
        }
        if (binding.layoutContent.etLots.text.isNullOrBlank() ||
            !inRange(binding.layoutContent.etLots.text.toString().toPlainNumber(), 0.01, 100)
        ) {
            if (showToast) ToastUtils.show(getString(R.string.min_lots_per_1_100))
            return false
        }
        if (binding.layoutContent.etMultiples.text.isNullOrBlank() ||
            !inRange(binding.layoutContent.etMultiples.text.toString().toPlainNumber(), 0.1, 50)
        ) {
            if (showToast) ToastUtils.show(getString(R.string.min_lots_multiple))
            return false
        }
        return true
    }

    private fun resetFieldStyle(editText: AppCompatEditText, clearFocus: Boolean = false) {
        editText.background = DrawableUtil.getDrawable(this, R.drawable.draw_shape_c0a1e1e1e_c262930_r10)
        if (clearFocus) {
            editText.clearFocus()
        }
    }

    /**
     * Changes only colours; the button stays clickable, and its click handler validates again
     * before returning anything.
     */
    private fun updateSubmitButton() {
        val isValid = validateInputs()
        binding.tvConfirm.apply {
            if (isValid) {
                setBackgroundResource(R.drawable.draw_shape_c1e1e1e_cebffffff_r100)
                setTextColor(ContextColorUtils.getAttrColor(this@StEditStrategyMinActivity, R.attr.color_cebffffff_c1e1e1e))
            } else {
                setBackgroundResource(R.drawable.draw_shape_c1f1e1e1e_c1fffffff_r100)
                setTextColor(ContextColorUtils.getAttrColor(this@StEditStrategyMinActivity, R.attr.color_c731e1e1e_c61ffffff))
            }
        }
    }

    override fun initData() {
        super.initData()
        binding.layoutContent.layoutExtra.isVisible = false

        binding.layoutContent.etMinInvestment.hint = "${getString(R.string.min_dot)} $minAmount"
        binding.layoutContent.tvCurrency.text = currency
        // Investment is shown as an integer, while lots and multiples go through a Double, so a
        // lots extra of "1" is shown as "1.0".
        binding.layoutContent.etMinInvestment.setText(minInvestment.toIntCatching().toString())
        binding.layoutContent.etLots.setText(lots.toDoubleCatching().toString())
        binding.layoutContent.etMultiples.setText(multiples.toDoubleCatching().toString())

        // When the keyboard is hidden, drop the focus and reset the field styles
        KeyboardUtil.registerSoftInputChangedListener(this) { height ->
            if (height == 0) {
                // Moving focus to the root first means no field keeps the cursor when the keyboard
                // closes; then all three fields drop their highlight and focus.
                binding.root.requestFocus()
                resetFieldStyle(binding.layoutContent.etMinInvestment, true)
                resetFieldStyle(binding.layoutContent.etLots, true)
                resetFieldStyle(binding.layoutContent.etMultiples, true)
            }
        }

        // Fires for every focus change in the window. All three fields are reset first, so only
        // the newly focused field, if it is one of them, ends up highlighted.
        binding.root.viewTreeObserver.addOnGlobalFocusChangeListener { _, newFocus ->
            resetFieldStyle(binding.layoutContent.etMinInvestment)
            resetFieldStyle(binding.layoutContent.etLots)
            resetFieldStyle(binding.layoutContent.etMultiples)
            when (newFocus) {
                binding.layoutContent.etMinInvestment -> {
                    setErrorBackground(binding.layoutContent.etMinInvestment)
                }
                binding.layoutContent.etLots -> {
                    setErrorBackground(binding.layoutContent.etLots)
                }
                binding.layoutContent.etMultiples -> {
                    setErrorBackground(binding.layoutContent.etMultiples)
                }
            }
        }

        // These are the same bounds that validateInputs checks for lots and multiples.
        binding.layoutContent.etLots.setDecimalRangeFilter(0.01, 100.0, 2)
        binding.layoutContent.etMultiples.setDecimalRangeFilter(0.1, 50.0, 1)

        // Added after the setText calls above, so filling in the initial values does not trigger
        // the watchers.
        binding.layoutContent.etMinInvestment.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) {
                updateSubmitButton()
            }
        })
        binding.layoutContent.etLots.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) {
                updateSubmitButton()
            }
        })
        binding.layoutContent.etMultiples.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) {
                updateSubmitButton()
            }
        })

        // Validates with toasts, so a failing click tells the user which field is wrong instead of
        // doing nothing.
        binding.tvConfirm.setOnClickListener {
            if (validateInputs(true)) {
                val intentResult = Intent().apply {
                    putExtra("min_investment", binding.layoutContent.etMinInvestment.text?.trim().toString())
                    putExtra("lots", binding.layoutContent.etLots.text?.trim().toString())
                    // Only multiples is parsed and re-stringified, so "2" is returned as "2.0",
                    // while investment and lots are returned as trimmed text.
                    putExtra("multiples", binding.layoutContent.etMultiples.text?.trim().toString().toDoubleOrNull().toString())
                }
                // The caller must check for result code 6 to read these extras.
                setResult(6, intentResult)
                finish()
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Removes the keyboard listener that initData registered for this window.
        KeyboardUtil.unregisterSoftInputChangedListener(window)
    }

    companion object {
        /**
         * The extra keys must match those read by the lazy properties. A null or blank currency
         * makes the screen fall back to the session currency.
         */
        fun newIntent(
            context: Context,
            minInvestment: String?,
            lots: String?,
            multiples: String?,
            currency: String?
        ): Intent {
            return Intent(context, StEditStrategyMinActivity::class.java).apply {
                putExtra("min_investment", minInvestment)
                putExtra("lots", lots)
                putExtra("multiples", multiples)
                putExtra("currency", currency)
            }
        }
    }
}
