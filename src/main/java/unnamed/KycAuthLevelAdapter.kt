/*
 * Binds one row per verification level in a list of identity checks, filling the title,
 * requirement text, status badge, action button, limit panel and feature panel from a level
 * record. The adapter calls convert for each row, and convert hands the holder's views to
 * bindLevel. bindLevel picks content by level number: levels 1–3 are expandable tiers, while 11
 * and 12 are extra checks with no expansion. It then sets the status and the limits. Taps on the
 * action text go to the listener set through setClickListener. Taps on the description or the
 * arrow toggle the detail group and send an analytics event when it opens. Views come from a
 * recycled holder, so anything a branch does not set keeps the value from the row last bound to
 * it.
 */
package unnamed

import com.chad.library.adapter.base.BaseQuickAdapter

import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.SpannedString
import android.text.style.ForegroundColorSpan
import android.view.View

import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Group
import androidx.core.content.ContextCompat
import androidx.transition.Fade
import androidx.transition.TransitionManager

import cn.com.torrovo.R
import cn.com.torrovo.data.account.PrimaryDependOnLevel
import cn.com.torrovo.widget.KycAuthFeaturesView
import cn.com.torrovo.widget.KycAuthLimitView
import cn.com.torrovo.widget.KycAuthRequirementsView

import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper

import org.json.JSONObject

class KycAuthLevelAdapter : BaseQuickAdapter<PrimaryDependOnLevel, BaseViewHolder>(R.layout.item_recycler_kyc_auth_standard) {

    /**
     * Receives the level number and displayed status when the action text is tapped; while null,
     * taps do nothing.
     */
    private var clickListener: ((Int?, Int?) -> Unit)? = null

    override fun convert(holder: BaseViewHolder, item: PrimaryDependOnLevel) {
        bindLevel(holder, item)
    }

    /**
     * Every view is fetched with getViewOrNull, so a layout without one of these ids just skips
     * the steps that use that view instead of failing.
     */
    private fun bindLevel(holder: BaseViewHolder, level: PrimaryDependOnLevel) {
        val root = holder.getViewOrNull<ConstraintLayout>(R.id.root)
        val mTvTitle = holder.getViewOrNull<AppCompatTextView>(R.id.tvTitle)
        val mTvRequirementsDesc = holder.getViewOrNull<AppCompatTextView>(R.id.tvRequirementsDesc)
        val mTvVerifyState = holder.getViewOrNull<AppCompatTextView>(R.id.tvVerifyState)
        val mTvState = holder.getViewOrNull<AppCompatTextView>(R.id.tvState)
        val mTvDesc = holder.getViewOrNull<AppCompatTextView>(R.id.tvDesc)
        val mIvIcon = holder.getViewOrNull<AppCompatImageView>(R.id.ivIcon)
        val mIvArrowDown = holder.getViewOrNull<AppCompatImageView>(R.id.ivArrowDown)
        val mKarView = holder.getViewOrNull<KycAuthRequirementsView>(R.id.karView)
        val mKalView = holder.getViewOrNull<KycAuthLimitView>(R.id.kalView)
        val mKafView = holder.getViewOrNull<KycAuthFeaturesView>(R.id.kafView)
        val mGroup = holder.getViewOrNull<Group>(R.id.group)

        // Level numbers other than 1, 2, 3, 11 and 12 match no branch and leave the title and
        // requirement text as the recycled views had them.
        when (level.level) {
            1 -> bindPersonalDetails(mTvTitle, mTvRequirementsDesc)
            2 -> bindIdentity(mTvTitle, mTvRequirementsDesc)
            3 -> bindResidency(mTvTitle, mTvRequirementsDesc)
            11 -> bindBankTransfer(mTvTitle, mGroup, mIvArrowDown, mKarView)
            12 -> bindFaceVerification(mTvTitle, mGroup, mIvArrowDown, mKarView)
        }

        // This runs after the level branch. For levels 1–3 it shows the themed icon and the arrow
        // and hides the requirements view. Levels 11 and 12 get null here, so only the icon is
        // hidden, and the arrow stays hidden as bindBankTransfer or bindFaceVerification left it.
        val headerIcon = getVerifyIcon(level.level)
        if (headerIcon != null) {
            mIvIcon?.visibility = View.VISIBLE
            mIvIcon?.setImageResource(headerIcon)
            mKarView?.visibility = View.GONE
            mIvArrowDown?.visibility = View.VISIBLE
        } else {
            mIvIcon?.visibility = View.GONE
        }

        // The action text only reports the tap to the registered listener; it changes nothing in
        // the row itself.
        mTvVerifyState?.debounceClick {
            notifyLevelClick(level)
        }

        // Passing isVerify lets an explicit false hide the action button for statuses that would
        // otherwise show it.
        bindStatus(mTvState, mTvVerifyState, level.showLevelStatus, level.isVerify)

        // The description and the arrow share the same toggle rules, so either one can expand or
        // collapse the row.
        mTvDesc?.setOnClickListener { view ->
            onExpandClick(level, root, mGroup, mKafView, mIvArrowDown, view)
        }
        mIvArrowDown?.setOnClickListener { view ->
            onArrowClick(level, root, mGroup, mKafView, mIvArrowDown, view)
        }

        mTvDesc?.text = level.i18nLevelDesc
        mKafView?.setLiveTradingAccountState(level.functionTradingCodeList)
        mKafView?.setCryptoWalletAccountState(level.functionWalletCodeList)

        val levelFunctionLimit = level.levelFunctionLimit
        // The period label comes from the first limit entry only. For example, a period of "Day"
        // gives " (" plus the daily text plus ")", while an unrecognised period gives an empty
        // name and so " ()".
        mKalView?.setNumberTitle(" (${getLimitPeriodName(levelFunctionLimit?.getOrNull(0)?.period.ifNull())})")
        // limitType 1 is the deposit limit, 0 the withdrawal limit
        levelFunctionLimit?.forEach { limit ->
            when (limit?.limitType) {
                // When there are several deposit entries, each overwrites the text and the last
                // one wins. A null amount shows the unlimited text; otherwise a dollar sign is
                // placed before the expanded number.
                1 -> {
                    if (limit.limitAmount == null) {
                        mKalView?.setDepositNumber(context.getString(R.string.unlimited))
                    } else {
                        mKalView?.setDepositNumber("$" + limit.limitAmount.expandScientificNotation())
                    }
                }

                0 -> {
                    // A withdrawal counts as unlimited only when limitAmount, cryptoAmount and
                    // fiatAmount are all null. If only limitAmount is null, the else branch still
                    // formats limitAmount.
                    if (limit.limitAmount == null && limit.cryptoAmount == null && limit.fiatAmount == null) {
                        mKalView?.setWithdrawalNumber(context.getString(R.string.unlimited))
                        // Leaves only this entry's lambda, like continue, so later entries are
                        // still processed.
                        return@forEach
                    } else {
                        mKalView?.setWithdrawalNumber("$" + limit.limitAmount.expandScientificNotation())
                    }
                }
            }
        }
    }

    /**
     * Maps levels 1–3 to icon resources looked up through theme attributes, so the image can
     * follow the active theme. Any other level, including null, yields null, which bindLevel
     * treats as having no header icon.
     */
    private fun getVerifyIcon(level: Int?): Int? {
        return when (level) {
            1 -> ContextColorUtils.getAttrResId(context, R.attr.imgVerifyLv1)
            2 -> ContextColorUtils.getAttrResId(context, R.attr.imgVerifyLv2)
            3 -> ContextColorUtils.getAttrResId(context, R.attr.imgVerifyLv3)
            else -> null
        }
    }

    /**
     * Matching ignores case, so "TOTAL" and "total" both give the total label; anything else gives
     * an empty string.
     */
    private fun getLimitPeriodName(period: String): String {
        return when (period.lowercase()) {
            "total" -> context.getString(R.string.total)
            "day" -> context.getString(R.string.daily_other)
            else -> ""
        }
    }

    private fun bindPersonalDetails(titleView: AppCompatTextView?, descView: AppCompatTextView?) {
        titleView?.text = context.getString(R.string.personal_details_verification)
        // Joins the three requirement names into one line with the ideographic comma "、".
        val personalDetails =
            context.getString(R.string.verified_email_address) +
            "、" + context.getString(R.string.verified_phone_number) +
            "、" + context.getString(R.string.personal_information)
        descView?.text = personalDetails
    }

    private fun bindIdentity(titleView: AppCompatTextView?, descView: AppCompatTextView?) {
        titleView?.text = context.getString(R.string.identity_verification)
        val text = context.getString(R.string.proof_of_identify_document)
        descView?.text = text
    }

    private fun bindResidency(titleView: AppCompatTextView?, descView: AppCompatTextView?) {
        titleView?.text = context.getString(R.string.residency_address_verification)
        descView?.let {
            // Builds two coloured segments: the document name in the primary text colour, then,
            // after a space, the date condition in the secondary colour.
            val builder = SpannableStringBuilder()
            val documentSpan = ForegroundColorSpan(ContextColorUtils.getColor(context, R.attr.color_c1e1e1e_cebffffff))
            // The start is taken before appending so the span covers exactly the appended text.
            // INCLUSIVE_EXCLUSIVE keeps the span from growing over the space appended next.
            val documentStart = builder.length
            builder.append(context.getString(R.string.proof_of_address_document))
            builder.setSpan(documentSpan, documentStart, builder.length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
            builder.append(" ")
            val datedSpan = ForegroundColorSpan(ContextColorUtils.getColor(context, R.attr.color_ca61e1e1e_c99ffffff))
            val datedStart = builder.length
            builder.append(context.getString(R.string.dated_within_last_6_months))
            builder.setSpan(datedSpan, datedStart, builder.length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
            // SpannedString copies the builder into immutable text before it is handed to the
            // view.
            it.text = SpannedString(builder)
        }
    }

    private fun bindBankTransfer(
        titleView: AppCompatTextView?,
        group: Group?,
        downIcon: AppCompatImageView?,
        karView: KycAuthRequirementsView?
    ) {
        titleView?.text = context.getString(R.string.bank_transfer_verification)
        // These rows do not expand, so the detail group and the arrow are hidden up front.
        group?.visibility = View.GONE
        downIcon?.visibility = View.GONE
        // Uses the same two-colour build as bindResidency, with the financial proof document and a
        // three-month date condition, and passes the result to the requirements view.
        karView?.let {
            val builder = SpannableStringBuilder()
            val documentSpan = ForegroundColorSpan(ContextColorUtils.getColor(context, R.attr.color_c1e1e1e_cebffffff))
            val documentStart = builder.length
            builder.append(context.getString(R.string.financial_and_trading_proof_address_document))
            builder.setSpan(documentSpan, documentStart, builder.length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
            builder.append(" ")
            val datedSpan = ForegroundColorSpan(ContextColorUtils.getColor(context, R.attr.color_ca61e1e1e_c99ffffff))
            val datedStart = builder.length
            builder.append(context.getString(R.string.dated_within_last_3_months))
            builder.setSpan(datedSpan, datedStart, builder.length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
            it.setRequirements(SpannedString(builder))
        }
    }

    private fun bindFaceVerification(
        titleView: AppCompatTextView?,
        group: Group?,
        downIcon: AppCompatImageView?,
        karView: KycAuthRequirementsView?
    ) {
        titleView?.text = context.getString(R.string.face_verification)
        group?.visibility = View.GONE
        downIcon?.visibility = View.GONE
        // The requirements view reuses the title string as its only requirement.
        karView?.setRequirements(context.getString(R.string.face_verification))
    }

    // status: 0 verified, 1 under review, 2 rejected, 3 not submitted, 4 pending
    private fun bindStatus(
        stateView: AppCompatTextView?,
        actionView: AppCompatTextView?,
        status: Int?,
        verify: Boolean?
    ) {
        // Each handled status sets the badge's text, colour, background and compound drawable
        // together. Any other value, null included, matches no branch and leaves both views
        // untouched.
        when (status) {
            0 -> {
                stateView?.text = context.getString(R.string.verified)
                stateView?.setTextColor(ContextCompat.getColor(context, R.color.c00c79c))
                stateView?.background = ContextCompat.getDrawable(context, R.drawable.draw_shape_ce5f7f3_c283b3d_r100)
                val drawable = ContextCompat.getDrawable(context, R.drawable.bitmap_img_source_tick11x8_c00c79c)
                // The bounds come from the drawable's intrinsic size, and the tick goes on the
                // start side, so it follows layout direction.
                drawable?.setBounds(0, 0, drawable.intrinsicWidth, drawable.intrinsicHeight)
                stateView?.setCompoundDrawablesRelativeWithIntrinsicBounds(drawable, null, null, null)
                // A verified level needs no action. INVISIBLE rather than GONE keeps the space the
                // button takes in the layout.
                actionView?.visibility = View.INVISIBLE
            }

            2 -> {
                stateView?.text = context.getString(R.string.rejected)
                stateView?.setTextColor(ContextCompat.getColor(context, R.color.cf44040))
                stateView?.background = ContextCompat.getDrawable(context, R.drawable.draw_shape_cfae9e8_c3c2d32_r100)
                // Clears any tick that a verified row may have left on this recycled view.
                stateView?.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, null, null)
                // Only an explicit false hides the action; true and null both show it.
                actionView?.visibility = if (verify != false) View.VISIBLE else View.INVISIBLE
                actionView?.text = context.getString(R.string.resubmit)
                actionView?.setTextColor(ContextColorUtils.getColor(context, R.attr.color_cebffffff_c1e1e1e))
                actionView?.background =
                    ContextCompat.getDrawable(context, R.drawable.draw_shape_c1e1e1e_cebffffff_r100)
            }

            3 -> {
                stateView?.text = context.getString(R.string.not_submitted)
                stateView?.setTextColor(ContextColorUtils.getColor(context, R.attr.color_ca61e1e1e_c99ffffff))
                stateView?.background =
                    ContextCompat.getDrawable(context, R.drawable.draw_shape_ce8e8e8_c414348_r100)
                stateView?.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, null, null)
                actionView?.visibility = if (verify != false) View.VISIBLE else View.INVISIBLE
                actionView?.text = context.getString(R.string.verify)
                actionView?.setTextColor(ContextColorUtils.getColor(context, R.attr.color_cebffffff_c1e1e1e))
                actionView?.background =
                    ContextCompat.getDrawable(context, R.drawable.draw_shape_c1e1e1e_cebffffff_r100)
            }

            4 -> {
                stateView?.text = context.getString(R.string.pending)
                stateView?.setTextColor(ContextCompat.getColor(context, R.color.c007fff))
                stateView?.background = ContextCompat.getDrawable(context, ContextColorUtils.getAttrResId(context, R.attr.color_ce0f0ff_c0c2c4d))
                stateView?.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, null, null)
                actionView?.visibility = if (verify != false) View.VISIBLE else View.INVISIBLE
                actionView?.text = context.getString(R.string.resubmit)
                actionView?.setTextColor(ContextColorUtils.getColor(context, R.attr.color_cebffffff_c1e1e1e))
                actionView?.background =
                    ContextCompat.getDrawable(context, R.drawable.draw_shape_c1e1e1e_cebffffff_r100)
            }

            1 -> {
                stateView?.text = context.getString(R.string.under_review)
                stateView?.setTextColor(ContextCompat.getColor(context, R.color.ce35728))
                stateView?.background = ContextCompat.getDrawable(context, R.drawable.draw_shape_cf9ebe6_c3b2f2f_r100)
                stateView?.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, null, null)
                actionView?.visibility = if (verify != false) View.VISIBLE else View.INVISIBLE
                actionView?.text = context.getString(R.string.verify)
                // Under review gives the action a muted text colour and background, unlike the
                // other statuses.
                actionView?.setTextColor(ContextColorUtils.getColor(context, R.attr.color_c731e1e1e_c61ffffff))
                actionView?.background =
                    ContextCompat.getDrawable(context, R.drawable.draw_shape_c1f1e1e1e_c1fffffff_r100)
            }
        }
    }

    private fun onExpandClick(
        level: PrimaryDependOnLevel,
        root: ConstraintLayout?,
        group: Group?,
        kafView: KycAuthFeaturesView?,
        downIcon: AppCompatImageView?,
        view: View
    ) {
        // Levels 11 and 12 never expand, so for them the tap only reaches the analytics call
        // below.
        if (level.level != 11 && level.level != 12) {
            toggleExpand(root, group, kafView, downIcon)
            // This is checked after the toggle, so the detail event fires only when the row has
            // just opened, not when it closes.
            if (group?.visibility == View.VISIBLE) {
                trackDetailClick(level.level)
            }
        }
        // Reports the click to the analytics click tracker in every case, whether or not the row
        // expanded.
        SensorsDataAutoTrackHelper.trackViewOnClick(view)
    }

    private fun onArrowClick(
        level: PrimaryDependOnLevel,
        root: ConstraintLayout?,
        group: Group?,
        kafView: KycAuthFeaturesView?,
        downIcon: AppCompatImageView?,
        view: View
    ) {
        // Follows the same rules as onExpandClick, for taps on the arrow.
        if (level.level != 11 && level.level != 12) {
            toggleExpand(root, group, kafView, downIcon)
            if (group?.visibility == View.VISIBLE) {
                trackDetailClick(level.level)
            }
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view)
    }

    private fun notifyLevelClick(level: PrimaryDependOnLevel) {
        // Passes the raw level and showLevelStatus, and either may be null.
        clickListener?.invoke(level.level, level.showLevelStatus)
    }

    fun setClickListener(listener: ((level: Int?, status: Int?) -> Unit)?) {
        clickListener = listener
    }

    private fun toggleExpand(
        root: ConstraintLayout?,
        group: Group?,
        kafView: KycAuthFeaturesView?,
        downIcon: AppCompatImageView?
    ) {

        // The delayed transition must begin before the visibility changes below, so the transition
        // manager records the old state and fades in the new content.
        root?.let {
            val transition = Fade().apply {
                mode = androidx.transition.Fade.IN
            }
            TransitionManager.beginDelayedTransition(it, transition)
        }

        // A missing group counts as not visible, so shouldShow is true whenever the group is
        // absent or hidden.
        val shouldShow = !(group?.visibility == View.VISIBLE).orDefault()
        group?.visibility = if (shouldShow) View.VISIBLE else View.GONE
        // The features panel and the arrow follow the group's new state. With no group, the check
        // sees null, so the panel goes GONE and the arrow turns to 180 degrees.
        kafView?.visibility = if (group?.visibility == View.VISIBLE) View.VISIBLE else View.GONE
        // 0 degrees means expanded and 180 means collapsed.
        downIcon?.rotation = if (group?.visibility == View.VISIBLE) 0f else 180f
    }

    private fun trackDetailClick(detailLevel: Int?) {
        val json = JSONObject()
        // Unknown or null detail levels are reported as "LV1".
        val levelText = when (detailLevel) {
            1 -> "LV1"
            2 -> "LV2"
            3 -> "LV3"
            else -> "LV1"
        }
        json.put("detail_level", levelText)

        // The session level is parsed with -1 as the fallback. So -1 or 0 report "LV0", 2 and 3
        // report themselves, and 1 or any other value, for example 5, reports "LV1".
        val accountLevel = UserSession.getAccountLevel().toIntOrDefault(-1)
        val accountLevelText = when (accountLevel) {
            -1, 0 -> "LV0"
            2 -> "LV2"
            3 -> "LV3"
            else -> "LV1"
        }
        json.put("account_level", accountLevelText)
        SensorsTracker.track2("AuthenticationCenter_DetailClick", json)
    }

    companion object
}
