/*
 * Continuation that returns a finished task unchanged unless it failed with an exception that
 * zzadg.zzc accepts. In that case it asks the token source for a new token for the tenant, passing
 * TRUE as the second argument. It then chains the wrapped continuation onto that request and
 * returns the new task.
 */
package unnamed;

import android.util.Log;

import com.google.android.gms.internal.firebase_auth_api.zzadg;
import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.Task;
import com.google.android.recaptcha.RecaptchaAction;

public final class RecaptchaRetryContinuation implements Continuation {

    public final RecaptchaTokenSource tokenSource;
    public final RecaptchaAction action;

    public final String tenantId;

    public final Continuation continuation;

    public RecaptchaRetryContinuation(String tenantId, RecaptchaTokenSource tokenSource, RecaptchaAction action, Continuation continuation) {
        this.tenantId = tenantId;
        this.tokenSource = tokenSource;
        this.action = action;
        this.continuation = continuation;
    }

    @Override // com.google.android.gms.tasks.Continuation
    public final Object then(Task task) {
        // The exception is read only for a failed task, and checkNotNull guards it before zzc
        // inspects it.
        if (!task.isSuccessful() && zzadg.zzc((Exception) Checks2.checkNotNull(task.getException()))) {
            if (Log.isLoggable("RecaptchaCallWrapper", 4)) {
                String str = this.tenantId;
                StringBuilder sb = new StringBuilder();
                sb.append("Invalid token - Refreshing Recaptcha Enterprise config and fetching new token for tenant ");
                sb.append(str);
            }
            // The caller receives the retried chain in place of the failed task, so the original
            // failure is not seen when the retry is taken.
            task = this.tokenSource.requestToken(this.tenantId, Boolean.TRUE, this.action).continueWithTask(this.continuation);
        }
        return task;
    }
}
