/*
 * Collects the settings for a guide overlay over an Activity or a Fragment, then hands itself to a
 * Controller that displays it. Setters return the builder so calls can be chained. show validates
 * first, so a label must be set before show is called, and a Fragment-based builder needs the
 * fragment attached to its activity when the builder is constructed.
 */
package unnamed;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.app.hubert.guide.core.Controller;

import java.util.ArrayList;
import java.util.List;

public class NewbieGuideBuilder {
    public Activity activity;
    public Fragment fragment;
    public boolean alwaysShow;
    public List guidePages;
    public String label;
    public int highlightStyle = 1;
    public View anchorView;

    public NewbieGuideBuilder(Activity activity) {
        guidePages = new ArrayList<>();
        this.activity = activity;
    }

    public NewbieGuideBuilder(Fragment fragment) {
        guidePages = new ArrayList<>();
        this.fragment = fragment;
        // The activity is captured once, here; if the fragment is not attached yet, getActivity
        // returns null and validate later rejects the builder.
        this.activity = fragment.getActivity();
    }

    /**
     * 添加一页
     *
     */
    public NewbieGuideBuilder addPage(GuideBuilder guidePage) {
        guidePages.add(guidePage);
        return this;
    }

    /**
     * 根据标识 设置当前界面 是否每次都显示 默认只显示一次
     *
     */
    public NewbieGuideBuilder setAlwaysShow(boolean alwaysShow) {
        this.alwaysShow = alwaysShow;
        return this;
    }

    public final void validate() {
        if (TextUtils.isEmpty(this.label)) {
            // A null or empty label is rejected with IllegalArgumentException before any activity
            // check runs.
            throw new IllegalArgumentException("the param 'label' is missing, please call " + "setLabel()");
        }

        // This state error is raised only for Fragment-based builders whose activity was null when
        // the builder was constructed.
        if (this.activity == null) {
            if (this.fragment != null) {
                throw new IllegalStateException("activity is null, please make sure that fragment is showing when call NewbieGuide");
            }
        }
    }

    /**
     * 设置标识
     */
    public NewbieGuideBuilder setLabel(String label) {
        this.label = label;
        return this;
    }

    /**
     * 获得控制器
     */
    public Controller show() {
        validate();
        // The Controller receives the whole builder, including the pages, label and alwaysShow
        // flag, and is returned so the caller can keep hold of it.
        Controller controller = new Controller(this);
        controller.show();
        return controller;
    }

}
