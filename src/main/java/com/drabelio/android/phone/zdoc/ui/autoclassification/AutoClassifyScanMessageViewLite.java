/*
 * A scan message view that inflates the auto-classification layout and passes passport
 * classification results to the example image view inside it. init must run before the other
 * methods, since it sets the field they dereference.
 */
package com.drabelio.android.phone.zdoc.ui.autoclassification;

import android.content.Context;
import android.util.AttributeSet;

import com.drabelio.android.phone.zdoc.ui.ScanMessageViewLite;
import com.drabelio.builder.R;

public class AutoClassifyScanMessageViewLite extends ScanMessageViewLite {
    private AutoClassifyExampleImgView mAutoClassifyExampleImgView;

    public AutoClassifyScanMessageViewLite(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public int getLayoutId() {
        return R.layout.layout_scan_message_auto_classify;
    }

    @Override
    public void init(Context context, AttributeSet attrs) {
        super.init(context, attrs);
        // The view with id horizontal_scroll_view must be an AutoClassifyExampleImgView, or this
        // cast throws.
        mAutoClassifyExampleImgView = (AutoClassifyExampleImgView) findViewById(R.id.horizontal_scroll_view);
    }

    public boolean isShowPassportExample(){
        return mAutoClassifyExampleImgView.isShowPassportExample();
    }
    public void onAutoClassifyResultPassport(Boolean isPassport) {
        mAutoClassifyExampleImgView.switch2Passport(isPassport);
    }
}
