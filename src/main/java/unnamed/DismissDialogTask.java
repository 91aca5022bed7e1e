/*
 * Task that resets the owning host's dialog manager and then dismisses the given dialog if it is
 * still showing.
 */
package unnamed;

import android.app.Dialog;

public final class DismissDialogTask extends DismissTask {
    public final Dialog dialog;

    public final DialogHost owner;

    public DismissDialogTask(DialogHost owner, Dialog dialog) {
        this.owner = owner;
        this.dialog = dialog;
    }

    @Override
    public final void execute() {
        DialogManager.reset(this.owner.manager);
        // The reset above runs even when the dialog is already closed; only the dismiss call is
        // skipped then.
        if (this.dialog.isShowing()) {
            this.dialog.dismiss();
        }
    }
}
