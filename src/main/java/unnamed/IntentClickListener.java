/*
 * Dialog click listener that hands the launch to a subclass's launchIntent and dismisses the
 * dialog afterwards. The factory methods return variants bound to an Activity or a FragmentHost,
 * together with an intent and a request code.
 */
package unnamed;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;

// 点击时发起 Intent 的 Dialog 监听基类
public abstract class IntentClickListener implements DialogInterface.OnClickListener {

    public abstract void launchIntent(); // 由子类发起 Intent

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // The finally block dismisses the dialog even when launchIntent throws; a missing target
        // activity is caught here, while other exceptions propagate after the dismissal.
        try {
            launchIntent();
        } catch (ActivityNotFoundException e) {
            // 检查是否为模拟器，结果未使用
            Build.FINGERPRINT.contains("generic");
        } finally {
            dialog.dismiss(); // 关闭提示 Dialog 窗口
        }
    }

    public static IntentClickListener createForActivity(final Activity host, Intent intent,
                                                        final int requestCode) {
        return new ActivityIntentClickListener(intent, host, requestCode);
    }

    public static IntentClickListener createForFragment(final FragmentHost host, Intent intent,
                                                        final int requestCode) {
        return new FragmentIntentClickListener(intent, host, requestCode);
    }
}
