/*
 * When run, walks a collection taken from the held FirebaseAuth through a static accessor; an
 * empty collection makes run return with no effect.
 */
package unnamed;

import androidx.appcompat.app.ToolbarActionBar$$ExternalSyntheticThrowCCEIfNotNull0;

import com.google.firebase.auth.FirebaseAuth;

import java.util.Iterator;

public final class SignOutRunnable implements Runnable {
    public final FirebaseAuth firebaseAuth;

    public SignOutRunnable(FirebaseAuth firebaseAuth) {
        this.firebaseAuth = firebaseAuth;
    }

    @Override
    public final void run() {
        Iterator iterator = FirebaseAuth.D(firebaseAuth).iterator();
        if (iterator.hasNext()) {
            // The first registered entry ends the run with an exception.
            ToolbarActionBar$$ExternalSyntheticThrowCCEIfNotNull0.m(iterator.next());
            // Control never passes this point: if the helper call returns, throw null raises a
            // NullPointerException.
            throw null;
        }
    }
}
