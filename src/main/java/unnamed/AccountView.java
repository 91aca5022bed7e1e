/*
 * Contract for a screen that shows captcha, errors, messages, a guide-login dialog, navigates back
 * and restores state.
 */
package unnamed;

import android.os.Bundle;

public interface AccountView extends NetDialogHost {
    void showCaptcha();
    void showError(String message);
    void showMessage(String message);
    void back();
    void showGuideLoginDialog();
    void restoreState(Bundle savedInstanceState);
}
