/*
 * Displays one account-opening permission row: a title, an icon and an optional hint in
 * parentheses. Its look depends on a type code from XML and a pass flag. Types "1", "2" and "3"
 * pick the trading account, deposit and signal trade texts and icons. Any other value, including
 * an unset one, falls back to withdrawal. passed and hintShown together decide whether the hint is
 * visible, and updateColors picks the color attribute and icon variant from passed. setPassState
 * reruns both and returns the view for chaining.
 */
package cn.com.torrovo.common.view

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isVisible
import cn.com.torrovo.R
import unnamed.ContextColorUtils
import unnamed.PermissionTextBinding

/**
 * @description
 * 开户权限
 */
@SuppressLint("CustomViewStyleable")
class OpenAccountPermissionText : ConstraintLayout {

    private lateinit var binding: PermissionTextBinding

    /**
     * Controls the colors and icon variant, and hides the hint whenever it is true.
     */
    private var passed = false
    /**
     * The hint shows only when this is true and passed is false.
     */
    private var hintShown = false

    // 权限类型：在xml中设置
    private var permissionType: String = ""

    /**
     * Generates Java constructors taking (context) and (context, attrs).
     */
    @JvmOverloads
    constructor(context: Context, attrs: AttributeSet? = null) :
        super(context, attrs) {
        binding = PermissionTextBinding.inflate(LayoutInflater.from(context), this, true)
        val typedArray =
            context.obtainStyledAttributes(attrs, R.styleable.OpenAccount_Permission_Text)

        passed =
            typedArray.getBoolean(R.styleable.OpenAccount_Permission_Text_pass, false)
        hintShown =
            typedArray.getBoolean(R.styleable.OpenAccount_Permission_Text_hint_show, false)
        permissionType =
            typedArray.getString(R.styleable.OpenAccount_Permission_Text_type) ?: ""

        initView()
        typedArray.recycle()
    }

    private fun initView() {
        // For example, passed=false with hintShown=true shows the hint, while passed=true hides it
        // whatever hintShown is.
        binding.hintView.isVisible = !passed && hintShown
        updateColors()

        // The same type switch as updateColors, so the title and icon always describe the same
        // permission.
        binding.titleView.text =
            context.getString(
                when (permissionType) {
                    "1" -> {
                        R.string.trading_account
                    }

                    "2" -> {
                        R.string.deposit
                    }

                    "3" -> {
                        R.string.signal_trade
                    }

                    else -> {
                        R.string.withdrawal
                    }
                },
            )
        // Types "1" and "2" share one hint string. The result is wrapped in parentheses.
        binding.hintView.text =
            "(${
                context.getString(
                    when (permissionType) {
                        "1" -> {
                            R.string.permission_hint_open_account_deposit_or_trading_account
                        }

                        "2" -> {
                            R.string.permission_hint_open_account_deposit_or_trading_account
                        }

                        "3" -> {
                            R.string.permission_hint_open_account_trade
                        }

                        else -> {
                            R.string.permission_hint_open_account_withdrawal
                        }
                    },
                )
            })"
    }

    /**
     * Both texts get the same color attribute. The icon depends on both the type and passed,
     * giving two variants per type.
     */
    fun updateColors() {
        if (passed) {
            binding.titleView.setTextColor(
                ContextColorUtils.getAttrColor(
                    context,
                    R.attr.color_c1e1e1e_cebffffff,
                ),
            )
            binding.hintView.setTextColor(
                ContextColorUtils.getAttrColor(
                    context,
                    R.attr.color_c1e1e1e_cebffffff,
                ),
            )
        } else {
            binding.titleView.setTextColor(
                ContextColorUtils.getAttrColor(
                    context,
                    R.attr.color_c731e1e1e_c61ffffff,
                ),
            )
            binding.hintView.setTextColor(
                ContextColorUtils.getAttrColor(
                    context,
                    R.attr.color_c731e1e1e_c61ffffff,
                ),
            )
        }

        binding.iconView.setImageResource(
            when (permissionType) {
                "1" -> {
                    if (passed) {
                        R.drawable.draw_bitmap_img_source_permission_account_c1e1e1e_cffffff
                    } else {
                        R.drawable.draw_bitmap_img_source_permission_account_c731e1e1e_c61ffffff
                    }
                }

                "2" -> {
                    if (passed) {
                        R.drawable.draw_bitmap_img_source_permission_deposit_c1e1e1e_cffffff
                    } else {
                        R.drawable.draw_bitmap_img_source_permission_deposit_c731e1e1e_c61ffffff
                    }
                }

                "3" -> {
                    if (passed) {
                        R.drawable.draw_bitmap_img_source_permission_trade_c1e1e1e_cffffff
                    } else {
                        R.drawable.draw_bitmap_img_source_permission_trade_c731e1e1e_c61ffffff
                    }
                }

                else -> {
                    if (passed) {
                        R.drawable.draw_bitmap_img_source_permission_withdrawal_c1e1e1e_cffffff
                    } else {
                        R.drawable.draw_bitmap_img_source_permission_withdrawal_c731e1e1e_c61ffffff
                    }
                }
            },
        )
    }

    /**
     * Sets visibility directly without changing passed or hintShown. A later setPassState
     * recomputes visibility from the stored flags.
     */
    fun initShowHint(showHint: Boolean) {
        binding.hintView.isVisible = showHint
    }

    /**
     * Recomputes the hint visibility and colors, then returns this so calls can be chained.
     */
    fun setPassState(isPass: Boolean): OpenAccountPermissionText {
        passed = isPass
        binding.hintView.isVisible = !passed && hintShown
        updateColors()
        return this
    }
}
