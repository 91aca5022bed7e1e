/*
 * Shows one example image of the document to scan, chosen between a standard-frame image and a
 * passport-frame image. setImgUrlList stores the first URL as the standard image and the second as
 * the passport image, then calls refreshImgs. refreshImgs rebuilds the linear_layout child as a
 * single FIT_XY ImageView, which LoadImageTask fills asynchronously. switch2Passport flips the
 * choice and refreshes. setMarginAndHeight lets the parent update exampleImageHeight and
 * exampleImageTopMargin, then reapplies the computed layout params to the children that already
 * exist.
 */
package com.drabelio.android.phone.zdoc.ui.autoclassification;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.webkit.URLUtil;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.alipay.mobile.security.bio.utils.DisplayUtil;
import com.drabelio.android.phone.zdoc.ui.ExampleImgListView;
import com.drabelio.android.phone.zdoc.utils.LocationTools;
import com.drabelio.builder.R;

import java.util.List;

public class AutoClassifyExampleImgView extends ExampleImgListView {

    private boolean showPassportExample = false;
    private String standardFrameImage = null;
    private String passportFrameImage = null;

    public AutoClassifyExampleImgView(Context context) {
        super(context);
    }

    public AutoClassifyExampleImgView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AutoClassifyExampleImgView(Context context, AttributeSet attrs,
                                      int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * The layout width is exampleImageHeight divided by the standard frame ratio, the height is
     * exampleImageHeight, and equal side margins centre the image. The local names are swapped:
     * scanFrameHeight is passed as the width. Example: height 200 and ratio 0.625 give a width of
     * 320, so a 1080 px screen gets margins of 380 on each side.
     */
    private LinearLayout.LayoutParams buildImageViewParam() {
        int scanFrameWidth = exampleImageHeight;
        int scanFrameHeight = (int) (exampleImageHeight / LocationTools.getStandartFrameRatio());
        int screenWidth = DisplayUtil.getScreenMetrics(getContext()).x;
        int leftRightMargin = (screenWidth - scanFrameHeight) / 2;

        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                scanFrameHeight, scanFrameWidth);
        lp.leftMargin = leftRightMargin;
        lp.rightMargin = leftRightMargin;
        lp.topMargin = exampleImageTopMargin;
        return lp;
    }


    public boolean isShowPassportExample() {
        return showPassportExample;
    }

    @Override
    public void refreshImgs() {
        String exampleImageUrl = showPassportExample ? passportFrameImage : standardFrameImage;
        // A null or invalid URL returns before anything is removed, so the previously shown image
        // stays on screen.
        if (exampleImageUrl == null || !URLUtil.isValidUrl(exampleImageUrl)) {
            return;
        }
        LinearLayout linearLayout = (LinearLayout) findViewById(R.id.linear_layout);
        // Clearing the old views first keeps exactly one example image in the layout.
        linearLayout.removeAllViews();
        Context mContext = getContext();
        ImageView iv = new ImageView(mContext);
        iv.setScaleType(ImageView.ScaleType.FIT_XY);
        ImageView[] imageViews = new ImageView[]{iv};

        LoadImageTask task = new LoadImageTask(mContext, imageViews);
        task.execute(exampleImageUrl);
        LinearLayout.LayoutParams lp = buildImageViewParam();
        linearLayout.addView(iv,lp);
    }

    @Override
    public void setImgUrlList(List<String> list) {
        if (list != null) {
            // A one-entry list sets only the standard image and keeps any passport URL from an
            // earlier call. A null list changes nothing but still refreshes.
            if (list.size() >= 2) {
                passportFrameImage = list.get(1);
            }
            if (list.size() > 0) {
                standardFrameImage = list.get(0);
            }
        }

        refreshImgs();
    }


    @Override
    public void setMarginAndHeight(int topMargin, int viewHeight) {
        super.setMarginAndHeight(topMargin, viewHeight);
        LinearLayout ll = (LinearLayout) this.findViewById(R.id.linear_layout);
        for (int i = 0; i < ll.getChildCount(); i++) {
            View view = ll.getChildAt(i);
            LinearLayout.LayoutParams lp = buildImageViewParam();
            view.setLayoutParams(lp);
        }
    }

    /**
     * The argument must be non-null because it is unboxed into the boolean field.
     */
    public void switch2Passport(Boolean isPassport){
        showPassportExample = isPassport;
        refreshImgs();
    }
}
