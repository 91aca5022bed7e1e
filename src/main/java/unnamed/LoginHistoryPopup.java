/*
 * Shows a non-focusable popup list of history strings, passes the tapped string to a callback, and
 * forwards a keyword to the adapter for filtering. The constructor stores its arguments, then
 * initView inflates the layout, sets up the window and rounds the recycler's corners, and initList
 * attaches a vertical layout manager and the lazily created adapter. setHistory replaces the data
 * and resizes the list, switching to a fixed height once it holds more than four entries.
 */
package unnamed;

import com.chad.library.adapter.base.BaseQuickAdapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Outline;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewOutlineProvider;
import android.view.WindowManager;
import android.widget.PopupWindow;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.com.torrovo.R;
import cn.com.torrovo.common.view.WrapContentLinearLayoutManager;

import java.util.List;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;

public final class LoginHistoryPopup extends PopupWindow {

    public final Context context;
    public final Function1<? super String, Unit> onItemSelected;
    public RecyclerView recyclerView;
    /**
     * Created on the first getAdapter call, which happens inside initList during construction.
     */
    public final Lazy<LoginHistoryAdapter> adapter;
    public int width;

    public LoginHistoryPopup(Context context, int width, Function1<? super String, Unit> onItemSelected) {
        this.context = context;
        this.width = width;
        this.onItemSelected = onItemSelected;
        // Must be assigned before initList runs, since initList reads the adapter through
        // getAdapter.
        this.adapter = LazyKt.lazy(() -> createAdapter());
        // initView must come first: it sets recyclerView, which initList then configures.
        initView();
        initList();
    }

    public static final LoginHistoryAdapter createAdapter() {
        return new LoginHistoryAdapter();
    }

    // Caps the list height once it holds many entries
    public final void updateHeight(boolean hasManyItems) {
        ViewGroup.LayoutParams params = null;
        if (recyclerView != null) {
            params = recyclerView.getLayoutParams();
        }
        if (params != null) {
            // With more than four entries the list gets a fixed 166 dp height; otherwise -2, the
            // WRAP_CONTENT value. For example, five entries are fixed at 166 dp, while four wrap
            // their content.
            params.height = hasManyItems ? (int) DimensionUtils.dpToPx(166) : -2;
        }
        if (recyclerView != null) {
            // Setting the params back is what makes the view apply the changed height.
            recyclerView.setLayoutParams(params);
        }
    }

    public final LoginHistoryAdapter getAdapter() {
        return adapter.getValue();
    }

    public final void initView() {
        View view = LayoutInflater.from(context).inflate(R.layout.lauout_pop_login_history, null);
        recyclerView = view.findViewById(R.id.rcyLoginHistory);
        setContentView(view);
        setWidth(width);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // Not focusable, so the window underneath keeps input focus; outside touches are still
        // delivered to the popup.
        setFocusable(false);
        setOutsideTouchable(true);
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // The popup needs the soft keyboard to stay available, and ADJUST_PAN pans the window
        // instead of resizing it.
        setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
        setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        if (recyclerView != null) {
            recyclerView.setOutlineProvider(new ViewOutlineProvider() {
                @Override
                public void getOutline(View view, Outline outline) {
                    Context context = getContext(LoginHistoryPopup.this);
                    float radius = DimensionUtils.dpToPx(context, 10);
                    // Rounds the full view bounds with a 10 dp radius; with clipping enabled
                    // below, the children are cut to this shape.
                    outline.setRoundRect(0, 0, view.getWidth(), view.getHeight(), radius);
                }
            });
        }
        if (recyclerView != null) {
            recyclerView.setClipToOutline(true);
        }
    }

    public final void initList() {
        RecyclerView.LayoutManager layoutManager = new WrapContentLinearLayoutManager(context, LinearLayoutManager.VERTICAL, false);
        if (recyclerView != null) {
            recyclerView.setLayoutManager(layoutManager);
        }
        if (recyclerView != null) {
            recyclerView.setAdapter(getAdapter());
        }
        // Clicks go through the static onItemClick so the popup's callback and adapter data are
        // read when the click happens.
        getAdapter().setOnItemClickListener((baseQuickAdapter, view, position) -> onItemClick(LoginHistoryPopup.this, baseQuickAdapter, view, position));
    }

    public static final void onItemClick(LoginHistoryPopup popup, BaseQuickAdapter baseQuickAdapter, View view, int position) {
        Function1<? super String, Unit> onItemSelected = popup.onItemSelected;
        // A position outside the list passes an empty string to onItemSelected.
        String title = CollectionsKt.getOrNull(popup.getAdapter().getData(), position);
        onItemSelected.invoke(title != null ? title : "");
    }

    public final void setHistory(List<String> list) {
        getAdapter().setList(list);
        // The height depends on the size of the list passed in, so setting the same data again
        // gives the same height.
        updateHeight(list.size() > 4);
    }

    public final void filterHistory(String keyword) {
        // Only forwards the keyword; the list height is not recalculated here.
        getAdapter().setKeyword(keyword);
    }

    /**
     * Gives the outline provider's anonymous class access to the popup's context.
     */
    public static final Context getContext(LoginHistoryPopup popup) {
        return popup.context;
    }
}
