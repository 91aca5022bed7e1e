package unnamed;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import cn.com.torrovo.widget.HeaderBar;

/**
 * Data binding of the deposit order details (activity_deposit_details): its views and its one
 * variable, the click listener that tvAction takes (BR id 2); DepositOrderBinding is the form the
 * mapper builds.
 */
public abstract class DepositOrderBindingBase extends ViewDataBinding {
    @NonNull
    public final ConstraintLayout clDepositInfo;

    @NonNull
    public final ConstraintLayout clOrderInfo;

    @NonNull
    public final Guideline gl35;

    @NonNull
    public final AppCompatImageView ivMethodIcon;

    @NonNull
    public final AppCompatImageView ivStatus;

    @NonNull
    public final HeaderBar mHeaderBar;

    @NonNull
    public final View split1;

    @NonNull
    public final View split2;

    @NonNull
    public final View split3;

    @NonNull
    public final View split4;

    @NonNull
    public final AppCompatTextView tvAccount;

    @NonNull
    public final AppCompatTextView tvAccountTitle;

    @NonNull
    public final AppCompatTextView tvMethod;

    @NonNull
    public final AppCompatTextView tvMethodTitle;

    @NonNull
    public final AppCompatTextView tvAction;

    @NonNull
    public final AppCompatTextView tvOrderAmount;

    @NonNull
    public final AppCompatTextView tvOrderExpired;

    @NonNull
    public final AppCompatTextView tvOrderExpiredTime;

    @NonNull
    public final AppCompatTextView tvOrderNumber;

    @NonNull
    public final AppCompatTextView tvOrderNumberTitle;

    @NonNull
    public final AppCompatTextView tvOrderStatus;

    @NonNull
    public final AppCompatTextView tvUserNameTitle;

    @NonNull
    public final AppCompatTextView tvUserNeme;

    @Nullable
    protected View.OnClickListener clickListener;

    protected DepositOrderBindingBase(@Nullable DataBindingComponent bindingComponent, @NonNull View root, int localFieldCount, ConstraintLayout clDepositInfo, ConstraintLayout clOrderInfo, Guideline gl35, AppCompatImageView ivMethodIcon, AppCompatImageView ivStatus, HeaderBar mHeaderBar, View split1, View split2, View split3, View split4, AppCompatTextView tvAccount, AppCompatTextView tvAccountTitle, AppCompatTextView tvMethod, AppCompatTextView tvMethodTitle, AppCompatTextView tvAction, AppCompatTextView tvOrderAmount, AppCompatTextView tvOrderExpired, AppCompatTextView tvOrderExpiredTime, AppCompatTextView tvOrderNumber, AppCompatTextView tvOrderNumberTitle, AppCompatTextView tvOrderStatus, AppCompatTextView tvUserNameTitle, AppCompatTextView tvUserNeme) {
        super(bindingComponent, root, localFieldCount);
        this.clDepositInfo = clDepositInfo;
        this.clOrderInfo = clOrderInfo;
        this.gl35 = gl35;
        this.ivMethodIcon = ivMethodIcon;
        this.ivStatus = ivStatus;
        this.mHeaderBar = mHeaderBar;
        this.split1 = split1;
        this.split2 = split2;
        this.split3 = split3;
        this.split4 = split4;
        this.tvAccount = tvAccount;
        this.tvAccountTitle = tvAccountTitle;
        this.tvMethod = tvMethod;
        this.tvMethodTitle = tvMethodTitle;
        this.tvAction = tvAction;
        this.tvOrderAmount = tvOrderAmount;
        this.tvOrderExpired = tvOrderExpired;
        this.tvOrderExpiredTime = tvOrderExpiredTime;
        this.tvOrderNumber = tvOrderNumber;
        this.tvOrderNumberTitle = tvOrderNumberTitle;
        this.tvOrderStatus = tvOrderStatus;
        this.tvUserNameTitle = tvUserNameTitle;
        this.tvUserNeme = tvUserNeme;
    }

    public abstract void setOnClickListener(@Nullable View.OnClickListener listener);

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        if (variableId == 2) {
            setOnClickListener((View.OnClickListener) variable);
            return true;
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
