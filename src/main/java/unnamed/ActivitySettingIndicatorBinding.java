/*
 * Gives typed access to the activity_setting_indicator layout: a root ConstraintLayout holding a
 * HeaderBar and a RecyclerView. Inflating always goes through bind, which finds both children by
 * id in that order. For the first one absent, bind throws a NullPointerException.
 */
package unnamed;

import androidx.viewbinding.ViewBindings;
import androidx.viewbinding.ViewBinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import cn.com.torrovo.R;
import cn.com.torrovo.widget.HeaderBar;

public final class ActivitySettingIndicatorBinding implements ViewBinding {

@NonNull
public final ConstraintLayout rootView;

@NonNull
public final HeaderBar headerBar;

@NonNull
public final RecyclerView settingList;

/**
 * Ids map to renamed fields: mHeaderBar to headerBar and mRlvSetting to settingList.
 */
public ActivitySettingIndicatorBinding(@NonNull ConstraintLayout rootView,
        @NonNull HeaderBar mHeaderBar, @NonNull RecyclerView mRlvSetting) {
this.rootView = rootView;
headerBar = mHeaderBar;
settingList = mRlvSetting;
}

@Override
@NonNull
public ConstraintLayout getRoot() {
return this.rootView;
}

@NonNull
public static ActivitySettingIndicatorBinding inflate(@NonNull LayoutInflater inflater) {
// With a null parent the inflater builds no layout params for the root from a container, so the
// root's own layout_ attributes are not applied.
return inflate(inflater, null, false);
}

@NonNull
public static ActivitySettingIndicatorBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup parent, boolean attachToParent) {
View root = inflater.inflate(R.layout.activity_setting_indicator, parent, false);
if (attachToParent) {
parent.addView(root);
}
return bind(root);
}

@NonNull
public static ActivitySettingIndicatorBinding bind(@NonNull View rootView) {
int id;
missingId: {
id = R.id.mHeaderBar;
HeaderBar mHeaderBar = (HeaderBar) ViewBindings.findChildViewById(rootView, id);
if (mHeaderBar != null) {
id = R.id.mRlvSetting;
RecyclerView mRlvSetting = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
if (mRlvSetting != null) {
// The cast requires the layout's root element to be a ConstraintLayout; any other root throws
// ClassCastException rather than the missing-view error.
return new ActivitySettingIndicatorBinding((ConstraintLayout) rootView, mHeaderBar,
        mRlvSetting);
}
break missingId;
}
}
String missingId = rootView.getResources().getResourceName(id);
// Example: if mRlvSetting is absent, id was already set to R.id.mRlvSetting before its lookup, so
// the message ends with id/mRlvSetting.
throw new NullPointerException("Missing required view with ID: ".concat(missingId));
}
}
