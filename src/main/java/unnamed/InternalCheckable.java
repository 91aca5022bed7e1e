/*
 * A Checkable that also exposes an id and accepts a nullable internal listener whose callback gets
 * the checkable as Object and the new checked state.
 */
package unnamed;

import android.widget.Checkable;

import androidx.annotation.Nullable;

public interface InternalCheckable extends Checkable {

    interface OnCheckedChangeListener {
        void onCheckedChanged(Object checkable, boolean isChecked);
    }

    int getId();

    void setInternalOnCheckedChangeListener(@Nullable OnCheckedChangeListener onCheckedChangeListener);
}
