/*
 * Callback pair in which both onAttach and onDetach receive the affected view.
 */
package unnamed;

import android.view.View;

public interface ViewAttachListener {
    void onAttach(View view);
    void onDetach(View view);
}
