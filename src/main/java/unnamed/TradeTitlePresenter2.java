/*
 * Drives the title bar of the trading page. On create it subscribes to String events on the
 * EventBus, registers a connection-status listener and wires the account, settings and message
 * clicks. On resume it refreshes the account id, the red dot and the disconnected label. On
 * destroy it undoes both registrations. Each click opens the login screen when no user is logged
 * in and the target screen otherwise; the account and message clicks also send analytics events.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.content.Intent;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.LifecycleOwner;

import cn.com.torrovo.common.storage.SpManager;
import cn.com.torrovo.page.notice.activity.NoticeActivity;
import cn.com.torrovo.page.user.accountManager.AccountManagerActivity;
import cn.com.torrovo.page.user.login.LoginActivity;
import cn.com.torrovo.trade.activity.TradeSettingActivity;
import cn.com.torrovo.trade.view.StTradeTitleViewMain;

import kotlin.Unit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.jetbrains.annotations.NotNull;
import org.json.JSONException;
import org.json.JSONObject;

public final class TradeTitlePresenter2 extends BaseController {

    public final Fragment fragment;
    public final FragmentStOrderThemeBinding binding;
    /**
     * Kept so that onDestroy can unregister the same listener instance that registerConnect
     * registered; it stays null until onCreate runs.
     */
    public ConnectionStatusPresenter connectionListener;

    public TradeTitlePresenter2(Fragment fragment, FragmentStOrderThemeBinding binding) {
        this.fragment = fragment;
        this.binding = binding;
    }

    @Override
    public void onCreate(LifecycleOwner lifecycleOwner) {
        super.onCreate(lifecycleOwner);
        // Registering lets onMsgEvent receive String posts; onDestroy unregisters so that events
        // stop reaching the presenter once its lifecycle ends.
        EventBus.getDefault().register(this);
        registerConnect();
        bindTitleClicks();
    }

    @Override
    public void onResume(LifecycleOwner lifecycleOwner) {
        super.onResume(lifecycleOwner);
        // UserSession and the stored red-dot state are read again on every resume, so the title
        // reflects state that changed while another screen was open.
        refreshTitle();
    }

    @Override
    public void onDestroy(LifecycleOwner lifecycleOwner) {
        super.onDestroy(lifecycleOwner);
        EventBus.getDefault().unregister(this);
        // The null check covers a destroy that happens without onCreate having registered a
        // listener.
        if (connectionListener != null) {
            ConnectionMonitor.INSTANCE.unregister(connectionListener);
        }
    }

    //region EventBus
    @Subscribe(threadMode = ThreadMode.MAIN)
    @SuppressLint({"SetTextI18n"})
    public final void onMsgEvent(@NotNull String msg) {
        // Runs on the main thread, so the title view can be updated directly. Only the two red-dot
        // messages change the view; the two listed no-op cases and any other string leave it as it
        // is.
        switch (msg) {
            case "data_success_goods", "application_start" -> {
            }
            case "point_remind_msg_show" -> binding.titleView.setRedDotVisibility(true);
            case "point_remind_msg_hide" -> binding.titleView.setRedDotVisibility(false);
        }
    }
    //endregion

    public final void registerConnect() {
        ConnectionStatusPresenter presenter = new ConnectionStatusPresenter(binding.titleView.getTvConnect(), fragment);
        // The listener is stored before it is registered, so onDestroy can always find and remove
        // it.
        connectionListener = presenter;
        ConnectionMonitor.INSTANCE.register(presenter);
    }

    public final void bindTitleClicks() {
        StTradeTitleViewMain titleView = binding.titleView;
        // Each lambda passes this presenter to a static helper and ignores the helper's Unit
        // result.
        titleView.setOnTitleViewClick(() -> openAccount(this));
        titleView.setOnSettingClick(() -> openSettings(this));
        titleView.setOnMessageClick(() -> openMessages(this));
    }

    public final void refreshTitle() {
        updateAccount();
        updateConnectState();
    }

    public final void updateAccount() {
        binding.titleView.setAccountId(UserSession.getAccountId());
        // The red dot is reset from stored state on every refresh, which overrides whatever the
        // last show or hide event set.
        binding.titleView.setRedDotVisibility(SpManager.INSTANCE.getRedPointState(false));
    }

    public final void updateConnectState() {
        // Only the disconnected case is applied here; when connected, the label is left as the
        // registered listener last set it.
        if (!ConnectionMonitor.INSTANCE.isConnected()) {
            setConnectStatus(ConnectState.Disconnected.INSTANCE, 0);
        }
    }

    /**
     * visibility takes an Android View visibility constant, so the 0 passed by updateConnectState
     * is View.VISIBLE.
     */
    public final void setConnectStatus(ConnectState status, int visibility) {
        StTradeTitleViewMain titleView = binding.titleView;
        titleView.setConnectText(status);
        titleView.setConnectVisibility(visibility);
    }

    /**
     * Returns Unit so it can serve as a click callback; the analytics event is sent whether the
     * user was sent to the login screen or to account management.
     */
    public static final Unit openAccount(TradeTitlePresenter2 presenter) {
        Fragment fragmentLocal = presenter.fragment;
        if (!UserSession.isLogin()) {
            fragmentLocal.startActivity(new Intent(fragmentLocal.requireActivity(), LoginActivity.class));
        } else {
            fragmentLocal.startActivity(new Intent(fragmentLocal.requireActivity(), AccountManagerActivity.class));
        }
        JSONObject jsonBuilder = new JSONObject();
        try {
            jsonBuilder.put("current_page_name", "Trades");
        } catch (JSONException e) {
            // The key and value are non-null literals, so this branch is not expected to run; it
            // turns the checked exception into an unchecked one.
            throw new IllegalStateException(e);
        }
        SensorsTracker.INSTANCE.track2("App_home_account_click", jsonBuilder);
        return Unit.INSTANCE;
    }

    /**
     * Follows the same login gate as openAccount but sends no analytics event.
     */
    public static final Unit openSettings(TradeTitlePresenter2 presenter) {
        Fragment fragmentLocal = presenter.fragment;
        if (!UserSession.isLogin()) {
            fragmentLocal.startActivity(new Intent(fragmentLocal.requireActivity(), LoginActivity.class));
        } else {
            fragmentLocal.startActivity(new Intent(fragmentLocal.requireActivity(), TradeSettingActivity.class));
        }
        return Unit.INSTANCE;
    }

    /**
     * Delegates to openNotices, which also records the click for analytics.
     */
    public static final Unit openMessages(TradeTitlePresenter2 presenter) {
        presenter.openNotices();
        return Unit.INSTANCE;
    }

    public final void openNotices() {
        Fragment fragmentLocal = fragment;
        if (!UserSession.isLogin()) {
            fragmentLocal.startActivity(new Intent(fragmentLocal.requireActivity(), LoginActivity.class));
        } else {
            fragmentLocal.startActivity(new Intent(fragmentLocal.requireActivity(), NoticeActivity.class));
        }
        // The click is tracked after the screen is started, for both logged-in and logged-out
        // users.
        trackMessagesClick();
    }

    public final void trackMessagesClick() {
        JSONObject jsonBuilder = new JSONObject();
        try {
            // The message status comes from the stored red-dot flag: true is reported as "unread"
            // and false as "read".
            jsonBuilder.put("messages_status", SpManager.INSTANCE.getRedPointState(false) ? "unread" : "read");
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        SensorsTracker.INSTANCE.track2("OrderPage_MessagesIcon_Click", jsonBuilder);
    }
}
