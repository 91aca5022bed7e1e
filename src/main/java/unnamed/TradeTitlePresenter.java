/*
 * Drives the trade page's title bar inside a lifecycle-aware controller: it shows the account id,
 * the live or demo label, the red dot and the connection state. It also routes title, settings and
 * message clicks either to login or to the matching screen. onCreate subscribes to the event bus,
 * registers a connection-status presenter with ConnectionMonitor and binds the click handlers;
 * onDestroy undoes both registrations. onResume and the logout and account-switch events all call
 * refreshTitle, which reads UserSession and SpManager each time rather than caching.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.LifecycleOwner;

import cn.com.torrovo.R;
import cn.com.torrovo.common.storage.SpManager;
import cn.com.torrovo.page.notice.activity.NoticeActivity;
import cn.com.torrovo.page.user.accountManager.AccountManagerActivity;
import cn.com.torrovo.page.user.login.LoginActivity;
import cn.com.torrovo.trade.activity.TradeSettingActivity;

import kotlin.Unit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.jetbrains.annotations.NotNull;
import org.json.JSONException;
import org.json.JSONObject;

public final class TradeTitlePresenter extends BaseController {

    public final FragmentOrderThemeBinding binding;
    public final Fragment fragment;
    /**
     * Null until initConnectStatus runs; onDestroy checks it before unregistering.
     */
    public ConnectionStatusPresenter connectStatusHelper;

    public TradeTitlePresenter(Fragment fragment,
                               FragmentOrderThemeBinding binding) {
        super();
        this.fragment = fragment;
        this.binding = binding;
    }

    @Override
    public void onCreate(LifecycleOwner owner) {
        super.onCreate(owner);
        // EventBus requires at least one @Subscribe method for registration, which onMsgEvent
        // supplies; the matching unregister is in onDestroy.
        EventBus.getDefault().register(this);
        initConnectStatus();
        bindTitleClicks();
    }

    // 1. 生命周期 ------------------------------------
    @Override
    public void onDestroy(LifecycleOwner owner) {
        super.onDestroy(owner);
        EventBus.getDefault().unregister(this);
        if (connectStatusHelper != null) {
            ConnectionMonitor.INSTANCE.unregister(connectStatusHelper);
        }
    }

    @Override
    public void onResume(LifecycleOwner owner) {
        super.onResume(owner);
        refreshTitle();
    }


    // 2. 事件总线 ------------------------------------
    @SuppressLint("SetTextI18n")
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMsgEvent(@NotNull String msg) {
        // ThreadMode.MAIN delivers on the main thread, which the view updates below need.
        // Connection and start-up messages are accepted but change nothing here.
        switch (msg) {
            case "after_logout_reset":
            case "switch_account":
                refreshTitle();
                break;
            case "point_remind_msg_show":
                // Only the dot is toggled; the stored red-point state is not written, so the next
                // refreshTitle restores it from SpManager.
                binding.titleView.setRedDotVisibility(true);
                break;
            case "point_remind_msg_hide":
                binding.titleView.setRedDotVisibility(false);
                break;
            case "ws_success_connect":
            case "socket_disconnected":
            case "socket_heartbeat_normal":
            case "socket_heartbeat_error":
            case "application_start":
                break;
            default:
                break;
        }
    }

    // 3. 初始化 ------------------------------------
    public void initConnectStatus() {
        connectStatusHelper =
                new ConnectionStatusPresenter(binding.titleView.getTvConnect(), fragment);
        // Registered with the ConnectionMonitor singleton, so it outlives this presenter unless
        // onDestroy removes it.
        ConnectionMonitor.INSTANCE.register(connectStatusHelper);
    }

    // 4. UI 更新 ------------------------------------
    private void updateConnectStatus() {
        // Only the disconnected case is handled here; when connected, the text and visibility are
        // left as they are.
        if (!ConnectionMonitor.INSTANCE.isConnected()) {
            setConnectState(ConnectState.Disconnected.INSTANCE,
                    View.VISIBLE);
        }
    }

    private void refreshTitleState() {
        binding.titleView.setAccountId(UserSession.getAccountId());
        binding.titleView.setAccountStatus(getAccountTypeLabel());
        // The account number is hidden for demo accounts.
        binding.titleView.setAccountNumVisibility(!UserSession.INSTANCE.isDemo());
        boolean isShowMessageCount = SpManager.INSTANCE.getRedPointState(false);
        binding.titleView.setRedDotVisibility(isShowMessageCount);
    }

    private void setConnectState(ConnectState state,
                                 int visibility) {
        binding.titleView.setConnectText(state);
        binding.titleView.setConnectVisibility(visibility);
    }

    // 5. 辅助方法 ------------------------------------
    public String getAccountTypeLabel() {
        // Live wins if both checks hold; any account that is neither live nor demo also gets the
        // demo label.
        if (UserSession.INSTANCE.isLiveAccount()) {
            return fragment.getString(R.string.live);
        } else if (UserSession.INSTANCE.isDemo()) {
            return fragment.getString(R.string.demo);
        } else {
            return fragment.getString(R.string.demo);
        }
    }

    public void bindTitleClicks() {
        // The listeners are Kotlin function types, so each lambda returns Unit.INSTANCE.
        binding.titleView.setOnTitleViewClick(() -> {
            if (!UserSession.isLogin()) {
                fragment.startActivity(new Intent(fragment.requireActivity(),
                        LoginActivity.class));
            } else {
                fragment.startActivity(new Intent(fragment.requireActivity(),
                        AccountManagerActivity.class));
            }
            // Tracking runs after navigation starts, whether or not the user was logged in.
            JSONObject json = new JSONObject();
            try {
                json.put("current_page_name", "Trades");
            } catch (JSONException e) {
                // The checked JSONException is rethrown unchecked because the lambda cannot
                // declare it.
                throw new IllegalStateException(e);
            }
            SensorsTracker.INSTANCE.track2("App_home_account_click", json);
            return Unit.INSTANCE;
        });

        binding.titleView.setOnSettingClick(() -> {
            if (!UserSession.isLogin()) {
                fragment.startActivity(new Intent(fragment.requireActivity(),
                        LoginActivity.class));
                return Unit.INSTANCE;
            }
            Intent intent = new Intent(fragment.requireActivity(),
                    TradeSettingActivity.class);
            fragment.startActivity(intent);
            return Unit.INSTANCE;
        });

        binding.titleView.setOnMessageClick(() -> {
            openNoticeOrLogin();
            return Unit.INSTANCE;
        });
    }

    /**
     * The click is tracked in both branches, after the activity is started.
     */
    private void openNoticeOrLogin() {
        if (!UserSession.isLogin()) {
            fragment.startActivity(new Intent(fragment.requireActivity(),
                    LoginActivity.class));
        } else {
            fragment.startActivity(new Intent(fragment.requireActivity(),
                    NoticeActivity.class));
        }
        trackMessagesIconClick();
    }

    public void refreshTitle() {
        // Title fields are refreshed first, then the connection state.
        refreshTitleState();
        updateConnectStatus();
    }

    public void trackMessagesIconClick() {
        JSONObject json = new JSONObject();
        boolean isShowMessageCount = SpManager.INSTANCE.getRedPointState(false);
        // With the stored flag true, the event sends unread; otherwise it sends read.
        String messages_status = isShowMessageCount ? "unread" : "read";
        try {
            json.put("messages_status", messages_status);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        SensorsTracker.INSTANCE.track2("OrderPage_MessagesIcon_Click", json);
    }

}
