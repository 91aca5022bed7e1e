/*
 * A RecyclerView adapter that shows a password-reset input card for phone and for email, with one
 * item of each type created in the constructor. convert shows the group for the item's type,
 * restores text kept on the adapter and wires listeners. Text changes store the input in phoneText
 * or emailText and restyle the send button through updateSendButton. Clicks pass the trimmed input
 * to the submit callback set for that type, or to the WhatsApp callback; the area-code tap runs
 * sendClickAction. Every click handler also reports the view to SensorsDataAutoTrackHelper after
 * its callback.
 */
package unnamed;

import android.text.Editable;
import android.view.View;
import android.widget.TextView;

import cn.com.torrovo.R;
import cn.com.torrovo.common.view.ClearAndHideEditText;
import cn.com.torrovo.page.user.login.LoginType;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public abstract class ForgetPwdInputAdapter extends BaseQuickAdapter<LoginType, BaseViewHolder> {
    public Function1<? super String, Unit> emailSubmitAction;
    public String phoneText = "";
    /**
     * Used both as the initial value and as the fallback in convert when areaCode is null.
     */
    public String areaCode = "+61";
    public String emailText = "";
    /**
     * The two text colours are resolved from theme attributes on first access and then cached, so
     * a theme change after first use is not picked up.
     */
    public final Lazy inactiveTextColor = LazyFactory.lazy(() -> resolveInactiveTextColor(this));
    public final Lazy activeTextColor = LazyFactory.lazy(() -> resolveActiveTextColor(this));
    /**
     * Defined here, although updateSendButton asks the subclass through getDisabledBackgroundRes.
     */
    public final Lazy disabledBackgroundRes = LazyFactory.lazy(() -> resolveDisabledBackgroundRes());
    public Function0<Unit> sendClickAction;
    public Function1<? super String, Unit> phoneSubmitAction;
    public Function1<? super String, Unit> whatsAppSubmitAction;

    public static final int resolveActiveTextColor(ForgetPwdInputAdapter adapter) {
        return ContextColorUtils.getAttrColor(adapter.getContext(), R.attr.color_cebffffff_c1e1e1e);
    }

    public static final int resolveDisabledBackgroundRes() {
        return R.drawable.draw_shape_c0a1e1e1e_c0affffff_r100;
    }

    public static final int resolveInactiveTextColor(ForgetPwdInputAdapter adapter) {
        return ContextColorUtils.getAttrColor(adapter.getContext(), R.attr.color_c731e1e1e_c61ffffff);
    }

    public static final void onSendClicked(ForgetPwdInputAdapter adapter, View it) {
        Function0<Unit> onSendClick = adapter.sendClickAction;
        if (onSendClick != null) {
            onSendClick.invoke();
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(it);
    }

    /**
     * Submits whichever field matches the item type, trimmed; types other than phone and email
     * submit nothing but are still tracked.
     */
    public static final void onSubmitClicked(LoginType loginType, ForgetPwdInputAdapter adapter, ClearAndHideEditText etMobile, ClearAndHideEditText etEmail, View it) {
        int type = loginType.getType();
        if (type != LoginType.TYPE_PHONE) {
            if (type == LoginType.TYPE_EMAIL) {
                Function1<? super String, Unit> onEmailSubmit = adapter.emailSubmitAction;
                if (onEmailSubmit != null) {
                    onEmailSubmit.invoke(StringUtils3.trim(etEmail.getText()).toString());
                }
            }
        } else {
            Function1<? super String, Unit> onPhoneSubmit = adapter.phoneSubmitAction;
            if (onPhoneSubmit != null) {
                onPhoneSubmit.invoke(StringUtils3.trim(etMobile.getText()).toString());
            }
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(it);
    }

    public static final void onWhatsAppClicked(ForgetPwdInputAdapter adapter, ClearAndHideEditText etMobile, View it) {
        Function1<? super String, Unit> onWhatsAppSubmit = adapter.whatsAppSubmitAction;
        if (onWhatsAppSubmit != null) {
            onWhatsAppSubmit.invoke(StringUtils3.trim(etMobile.getText()).toString());
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(it);
    }

    /**
     * Only the length of the visible field decides styling: a non-empty field gives the enabled
     * drawable and active colour, an empty one gives the subclass's disabled drawable and the
     * inactive colour. Only the phone item restyles the WhatsApp button; other types change
     * nothing.
     */
    public final void updateSendButton(BaseViewHolder holder, LoginType loginType) {
        TextView tvSend = (TextView) holder.getView(R.id.tvSendEms);
        View viewWhatsApp = holder.getView(R.id.viewWhatsApp);
        ClearAndHideEditText etMobile = (ClearAndHideEditText) holder.getView(R.id.etMobile);
        ClearAndHideEditText etEmail = (ClearAndHideEditText) holder.getView(R.id.etEmail);
        int type = loginType.getType();
        if (type == LoginType.TYPE_PHONE) {
            tvSend.setBackgroundResource(etMobile.length() > 0 ? R.drawable.draw_shape_c1e1e1e_cebffffff_r100 : getDisabledBackgroundRes());
            tvSend.setTextColor(etMobile.length() > 0 ? getActiveTextColor() : getInactiveTextColor());
            viewWhatsApp.setBackgroundResource(etMobile.length() > 0 ? R.drawable.shape_cbf25d366_r100 : R.drawable.shape_c3325d366_r100);
            return;
        }
        if (type != LoginType.TYPE_EMAIL) {
            return;
        }
        tvSend.setBackgroundResource(etEmail.length() > 0 ? R.drawable.draw_shape_c1e1e1e_cebffffff_r100 : getDisabledBackgroundRes());
        tvSend.setTextColor(etEmail.length() > 0 ? getActiveTextColor() : getInactiveTextColor());
    }

    public abstract int getDisabledBackgroundRes();

    /**
     * Copies focus onto bgView's selected state. convert attaches it to the phone field.
     */
    public static final Unit onPhoneFocusChanged(View bgView, boolean isFocus) {
        bgView.setSelected(isFocus);
        return Unit.INSTANCE;
    }

    public static final Unit onEmailTextChanged(ForgetPwdInputAdapter adapter, BaseViewHolder holder, LoginType loginType, Editable it) {
        adapter.emailText = String.valueOf(it);
        adapter.updateSendButton(holder, loginType);
        return Unit.INSTANCE;
    }

    public static final Unit onPhoneTextChanged(ForgetPwdInputAdapter adapter, BaseViewHolder holder, LoginType loginType, Editable it) {
        adapter.phoneText = String.valueOf(it);
        adapter.updateSendButton(holder, loginType);
        return Unit.INSTANCE;
    }

    public final int getActiveTextColor() {
        return ((Number) this.activeTextColor.getValue()).intValue();
    }

    public final String getEmailText() {
        return this.emailText;
    }

    private final int getInactiveTextColor() {
        return ((Number) this.inactiveTextColor.getValue()).intValue();
    }

    public final String getPhoneText() {
        return this.phoneText;
    }

    public final void setAreaCode(String areaCode) {
        // Redraws position 0, which holds the phone item given the list order set in the
        // constructor.
        this.areaCode = areaCode;
        notifyItemChanged(0);
    }

    @Override
    public void convert(BaseViewHolder holder, LoginType loginType) {
        TextView tvAreaCode = (TextView) holder.getView(R.id.tvAreaCode);
        View tvSend = (TextView) holder.getView(R.id.tvSendEms);
        View viewWhatsApp = holder.getView(R.id.viewWhatsApp);
        ClearAndHideEditText etMobile = (ClearAndHideEditText) holder.getView(R.id.etMobile);
        ClearAndHideEditText etEmail = (ClearAndHideEditText) holder.getView(R.id.etEmail);
        View bgView = holder.getView(R.id.bgView);
        tvAreaCode.setOnClickListener(v -> onSendClicked(this, v));
        etMobile.doAfterTextChanged(editable -> onPhoneTextChanged(this, holder, loginType, (Editable) editable));
        etEmail.doAfterTextChanged(editable -> onEmailTextChanged(this, holder, loginType, (Editable) editable));
        tvSend.setOnClickListener(v -> onSubmitClicked(loginType, this, etMobile, etEmail, v));
        etMobile.setOnFocusChange(focused -> onPhoneFocusChanged(bgView, (Boolean) focused));
        viewWhatsApp.setOnClickListener(v -> onWhatsAppClicked(this, etMobile, v));
        int type = loginType.getType();
        if (type != LoginType.TYPE_PHONE) {
            if (type == LoginType.TYPE_EMAIL) {
                // The email item hides the phone group and WhatsApp group, shows the email prompt
                // and uses the plain send label.
                holder.setVisible(R.id.groupPhone, false).setVisible(R.id.etEmail, true).setGone(R.id.tvEmailPrompt, false).setGone(R.id.groupWhatsApp, true).setText(R.id.tvSendEms, R.string.send);
                // Stored email text is written back only when non-empty, so an empty value leaves
                // what the field already holds.
                if (this.emailText != null && this.emailText.length() != 0) {
                    etEmail.setText(this.emailText);
                }
            }
            return;
        }
        // The WhatsApp group is shown only when WhatsAppConfig.current reports it enabled.
        holder.setVisible(R.id.groupPhone, true).setVisible(R.id.etEmail, false).setGone(R.id.tvEmailPrompt, true).setGone(R.id.groupWhatsApp, !WhatsAppConfig.current.isEnabled()).setText(R.id.tvSendEms, R.string.send_otp_via_sms);
        // Phone text is restored only when not blank, a stricter test than the email branch, so
        // whitespace-only input is not written back.
        if (this.phoneText != null && !StringUtils3.isBlank(this.phoneText)) {
            etMobile.setText(this.phoneText);
        }
        tvAreaCode.setText(this.areaCode == null ? "+61" : this.areaCode);
    }

    public final void setEmailSubmitAction(Function1<? super String, Unit> action) {
        this.emailSubmitAction = action;
    }

    public final void setPhoneSubmitAction(Function1<? super String, Unit> action) {
        this.phoneSubmitAction = action;
    }

    public final void setWhatsAppSubmitAction(Function1<? super String, Unit> action) {
        this.whatsAppSubmitAction = action;
    }

    public ForgetPwdInputAdapter() {
        // The list order puts phone at index 0 and email at index 1.
        super(R.layout.item_forget_pwd_phone_with_email, CollectionUtils.asList(new LoginType[]{new LoginType(LoginType.TYPE_PHONE), new LoginType(LoginType.TYPE_EMAIL)}));
    }

    public final void setEmailText(String emailText) {
        this.emailText = emailText;
    }

    public final void setPhoneText(String phoneText) {
        this.phoneText = phoneText;
    }

    public final void setSendClickAction(Function0<Unit> action) {
        this.sendClickAction = action;
    }
}
