/*
 * Exposes an Activity plus calls to show and hide a network dialog.
 */
package unnamed;

import android.app.Activity;

public interface NetDialogHost {
    Activity getAc();

    void showNetDialog();

    void hideNetDialog();
}
