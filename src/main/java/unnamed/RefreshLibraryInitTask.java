package unnamed;

import android.content.Context;
import android.widget.TextView;

import androidx.core.content.res.ResourcesCompat;

import cn.com.torrovo.R;

import com.scwang.smart.refresh.classics.ClassicsAbstract;
import com.scwang.smart.refresh.footer.ClassicsFooter;
import com.scwang.smart.refresh.header.ClassicsHeader;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import java.util.List;

/**
 * Startup task that sets the default header and footer for SmartRefreshLayout; it runs
 * synchronously and depends on no other task.
 */
public final class RefreshLibraryInitTask extends AbstractStartupTask {
    @Override
    public String getTaskName() {
        return "QuavalorRefreshInitTask";
    }

    @Override
    public boolean isAsyncInit() {
        return false;
    }

    @Override
    public List getDependencies() {
        return CollectionUtils.emptyList();
    }

    @Override
    public void attach(Context context) {
        // Registers creators, not instances, so the theme check in createHeader and createFooter
        // runs on every call, not once here.
        SmartRefreshLayout.setDefaultRefreshHeaderCreator((headerContext, layout) -> createHeader(headerContext, layout));
        SmartRefreshLayout.setDefaultRefreshFooterCreator((footerContext, layout) -> createFooter(footerContext, layout));
    }

    public static final HeaderComponent createHeader(Context context, mW2 refreshLayout) {
        // Runs before the header is constructed and before REFRESH_HEADER_UPDATE is read for the
        // time format.
        RefreshTexts.setHeaderText(context);
        boolean lightTheme = AppInfo.isLightTheme();
        // The first ID is the background and stays transparent; the second, the accent, is c1e1e1e
        // on a light theme and cebffffff otherwise.
        refreshLayout.setPrimaryColorsId(R.color.transparent, lightTheme ? R.color.c1e1e1e : R.color.cebffffff);
        ClassicsHeader classicsHeader = new ClassicsHeader(context);
        classicsHeader.setArrowResource(lightTheme ? R.drawable.img_refresh : R.drawable.img_refresh_d);
        classicsHeader.setTextSizeTitle(10.0f);
        classicsHeader.setTextSizeTime(10.0f);
        classicsHeader.setDrawableMarginRight(4.0f);
        classicsHeader.setTimeFormat(DateUtils.getFormat(ClassicsHeader.REFRESH_HEADER_UPDATE));
        // Both text views come from library IDs, so the font is set on title and update time after
        // construction.
        TextView textView = (TextView) classicsHeader.findViewById(ClassicsAbstract.ID_TEXT_TITLE);
        TextView textView2 = (TextView) classicsHeader.findViewById(com.scwang.smart.refresh.header.classics.R.id.srl_classics_update);
        textView.setTypeface(ResourcesCompat.getFont(context, R.font.gilroy_regular));
        textView2.setTypeface(ResourcesCompat.getFont(context, R.font.gilroy_regular));
        return classicsHeader.setSpinnerStyle(SpinnerMode.STANDARD);
    }

    public static final FooterComponent createFooter(Context context, mW2 refreshLayout) {
        RefreshTexts.setFooterText(context);
        return new ClassicsFooter(context).setDrawableSize(20.0f).setAccentColorId(AppInfo.isLightTheme() ? R.color.c1e1e1e : R.color.cebffffff).setSpinnerStyle(SpinnerMode.STANDARD);
    }
}
