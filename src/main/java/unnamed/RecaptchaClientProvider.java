/*
 * Gets a reCAPTCHA tasks client by passing the application and site key to
 * Recaptcha.getTasksClient and returning its Task unchanged.
 */
package unnamed;

import android.app.Application;

import com.google.android.gms.tasks.Task;
import com.google.android.recaptcha.Recaptcha;
import com.google.android.recaptcha.RecaptchaException;

public final class RecaptchaClientProvider implements RecaptchaClientSource {
    @Override
    public final Task getTasksClient(Application app, String siteKey) throws RecaptchaException, TasksClientException {
        return Recaptcha.getTasksClient(app, siteKey);
    }
}
