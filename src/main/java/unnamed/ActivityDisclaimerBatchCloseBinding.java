/*
 * Gives typed access to the activity_disclaimer_batch_close layout: its root ConstraintLayout, a
 * HeaderBar and a TextView. Both inflate overloads inflate the layout and then call bind. bind
 * looks up the two children by id and either builds the binding or throws.
 */
package unnamed;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import cn.com.torrovo.R;
import cn.com.torrovo.widget.HeaderBar;

public final class ActivityDisclaimerBatchCloseBinding implements ViewBinding {

@NonNull
public final ConstraintLayout rootView;

@NonNull
public final TextView contentText;

@NonNull
public final HeaderBar headerBar;

/**
 * Layout ids map to fields under new names: mHeaderBar becomes headerBar and tvContent becomes
 * contentText.
 */
public ActivityDisclaimerBatchCloseBinding(@NonNull ConstraintLayout rootView,
        @NonNull HeaderBar mHeaderBar, @NonNull TextView tvContent) {
this.rootView = rootView;
headerBar = mHeaderBar;
contentText = tvContent;
}

@Override
@NonNull
public ConstraintLayout getRoot() {
return this.rootView;
}

@NonNull
public static ActivityDisclaimerBatchCloseBinding inflate(@NonNull LayoutInflater inflater) {
return inflate(inflater, null, false);
}

@NonNull
public static ActivityDisclaimerBatchCloseBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup parent, boolean attachToParent) {
// attachToParent is not passed to the inflater, so parent only supplies layout params here.
// Attaching is done below, and that step needs a non-null parent when attachToParent is true.
View root = inflater.inflate(R.layout.activity_disclaimer_batch_close, parent, false);
if (attachToParent) {
parent.addView(root);
}
return bind(root);
}

@NonNull
public static ActivityDisclaimerBatchCloseBinding bind(@NonNull View rootView) {
int id;
missingId: {
id = R.id.mHeaderBar;
HeaderBar mHeaderBar = (HeaderBar) ViewBindings.findChildViewById(rootView, id);
if (mHeaderBar != null) {
id = R.id.tvContent;
TextView tvContent = (TextView) ViewBindings.findChildViewById(rootView, id);
if (tvContent != null) {
return new ActivityDisclaimerBatchCloseBinding((ConstraintLayout) rootView, mHeaderBar,
        tvContent);
}
break missingId;
}
}
// id still holds the lookup that returned null, so the message names the missing view.
String missingId = rootView.getResources().getResourceName(id);
throw new NullPointerException("Missing required view with ID: ".concat(missingId));
}
}
