/*
 * Data binding for a layout with a HeaderBar and a FragmentContainerView inside a ConstraintLayout
 * root. sViewIds maps the two child ids to binding slots 1 and 2, mapBindings fills the array, and
 * slot 0 holds the root. mDirtyFlags is read and written under the instance lock. markDirty sets
 * it to 2 and asks for a rebind, invalidateAll sets it to 0, and hasPendingBindings reports true
 * while it is non-zero.
 */
package unnamed;

import android.util.SparseIntArray;
import androidx.databinding.DataBindingComponent;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentContainerView;

import cn.com.torrovo.R;
import cn.com.torrovo.widget.HeaderBar;

public class HeaderFragmentBinding extends BaseBinding {

    public static final SparseIntArray sViewIds;
    public final ConstraintLayout mRootLayout;
    /**
     * Starts at -1, which counts as pending, until the constructor's markDirty call replaces it
     * with 2.
     */
    public long mDirtyFlags = -1L;

    static {
        sViewIds = new SparseIntArray();
        sViewIds.put(R.id.mHeaderBar, 1);
        sViewIds.put(R.id.mFragmentContainer, 2);
    }

    public HeaderFragmentBinding(
        final DataBindingComponent bindingComponent,
        final View root
    ) {
        // The 3 is the slot count: the root plus the two ids in sViewIds.
        this(bindingComponent, root, mapBindings(
            bindingComponent,
            root,
            3,
            null,
            sViewIds
        ));
    }

    public HeaderFragmentBinding(
        final DataBindingComponent bindingComponent,
        final View root,
        final Object[] bindings
    ) {
        // The children are cast from their slots, 2 for the container and 1 for the header bar, so
        // the slot numbers must match sViewIds.
        super(
            bindingComponent,
            root,
            0,
            (FragmentContainerView) bindings[2],
            (HeaderBar) bindings[1]
        );

        mRootLayout = (ConstraintLayout) bindings[0];
        mRootLayout.setTag(null);

        setRootTag(root);
        markDirty();
    }

    public void markDirty() {
        synchronized (this) {
            mDirtyFlags = 2L;
        }
        requestRebind();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0L;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0L;
        }
    }

    @Override
    public void setOnClickListener(@Nullable View.OnClickListener listener) {
        this.clickListener = listener;
    }

}
