/*
 * Startup task that installs the app-wide default header and footer factories of
 * SmartRefreshLayout. attach only registers two lambdas; every refresh layout created afterwards
 * calls them to build its pull-down header and load-more footer, so the theme is read when each
 * layout is built rather than when the task runs. Both factories first call RefreshTexts to set
 * their texts, then pick colors and drawables by whether the light theme is active.
 */
package unnamed;

import android.content.Context;
import android.widget.TextView;

import androidx.core.content.res.ResourcesCompat;

import cn.com.torrovo.R;

import com.scwang.smart.refresh.classics.ClassicsAbstract;
import com.scwang.smart.refresh.footer.ClassicsFooter;
import com.scwang.smart.refresh.header.ClassicsHeader;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshFooter;
import com.scwang.smart.refresh.layout.api.RefreshHeader;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.constant.SpinnerStyle;

import java.util.Collections;
import java.util.List;

public final class RefreshLibraryInitTask extends AbstractStartupTask {
    @Override
    public String getTaskName() {
        return "QuavalorRefreshInitTask";
    }

    @Override
    public boolean runOnMainThread() {
        return true;
    }

    @Override
    public List<String> getItems() {
        return Collections.emptyList();
    }

    @Override
    public void attach(Context context) {
        // Nothing is built here; headers and footers are created only when a SmartRefreshLayout
        // asks for one.
        SmartRefreshLayout.setDefaultRefreshHeaderCreator((headerContext, layout) -> createHeader(headerContext, layout));
        SmartRefreshLayout.setDefaultRefreshFooterCreator((footerContext, layout) -> createFooter(footerContext, layout));
    }

    public static final RefreshHeader createHeader(Context context, RefreshLayout refreshLayout) {
        RefreshTexts.setHeaderText(context);
        boolean lightTheme = AppInfo.isLightTheme();
        // The first primary color is transparent; the second, like the footer's accent color,
        // switches between two color resources depending on the theme.
        refreshLayout.setPrimaryColorsId(R.color.transparent, lightTheme ? R.color.c1e1e1e : R.color.cebffffff);
        ClassicsHeader classicsHeader = new ClassicsHeader(context);
        classicsHeader.setArrowResource(lightTheme ? R.drawable.img_refresh : R.drawable.img_refresh_d);
        classicsHeader.setTextSizeTitle(10.0f);
        classicsHeader.setTextSizeTime(10.0f);
        classicsHeader.setDrawableMarginRight(4.0f);
        classicsHeader.setTimeFormat(DateUtils.getFormat(ClassicsHeader.REFRESH_HEADER_UPDATE));
        // The title and update-time TextViews are found through the library's own IDs so the
        // Gilroy regular font can be applied to both.
        TextView titleText = (TextView) classicsHeader.findViewById(ClassicsAbstract.ID_TEXT_TITLE);
        TextView updateTimeText = (TextView) classicsHeader.findViewById(ClassicsHeader.ID_TEXT_UPDATE);
        titleText.setTypeface(ResourcesCompat.getFont(context, R.font.gilroy_regular));
        updateTimeText.setTypeface(ResourcesCompat.getFont(context, R.font.gilroy_regular));
        // setSpinnerStyle returns the header itself, so the configured header is what the factory
        // hands back.
        return classicsHeader.setSpinnerStyle(SpinnerStyle.Translate);
    }

    public static final RefreshFooter createFooter(Context context, RefreshLayout refreshLayout) {
        RefreshTexts.setFooterText(context);
        // Built in one chain: a drawable size of 20, a theme-dependent accent color, and the same
        // Translate spinner style as the header.
        return new ClassicsFooter(context).setDrawableSize(20.0f).setAccentColorId(AppInfo.isLightTheme() ? R.color.c1e1e1e : R.color.cebffffff).setSpinnerStyle(SpinnerStyle.Translate);
    }
}
