/*
 * Data binding for the layout whose views are listed in idToIndex. The idToIndex table tells
 * mapBindings which slot each view with an id fills, and the constructor hands the resulting views
 * to DepositOrderBindingBase. The only bound value is a click listener on tvAction.
 * setOnClickListener and invalidateAll set bits in mDirtyFlags and request a rebind;
 * executeBindings later reads and clears those bits under the object's lock and reapplies the
 * listener when either bit is set.
 */
package unnamed;

import androidx.databinding.DataBindingComponent;
import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;

import cn.com.torrovo.R;
import cn.com.torrovo.widget.HeaderBar;

public class DepositOrderBinding extends DepositOrderBindingBase {
    /**
     * Slots 0 and 1 are absent because the root and tvAction have no entry here; each listed id
     * fills the slot given, from 2 to 23.
     */
    public static final SparseIntArray idToIndex = new SparseIntArray();
    @NonNull
    public final ConstraintLayout rootLayout;
    /**
     * Starts at -1, with every bit set, so the binding counts as pending until the constructor's
     * invalidateAll narrows it to 2.
     */
    public long mDirtyFlags = -1L;

    static {
        idToIndex.put(R.id.mHeaderBar, 2);
        idToIndex.put(R.id.clOrderInfo, 3);
        idToIndex.put(R.id.ivStatus, 4);
        idToIndex.put(R.id.tvOrderAmount, 5);
        idToIndex.put(R.id.tvOrderStatus, 6);
        idToIndex.put(R.id.tvOrderExpired, 7);
        idToIndex.put(R.id.tvOrderExpiredTime, 8);
        idToIndex.put(R.id.clDepositInfo, 9);
        idToIndex.put(R.id.gl35, 10);
        idToIndex.put(R.id.split1, 11);
        idToIndex.put(R.id.tvMethodTitle, 12);
        idToIndex.put(R.id.ivMethodIcon, 13);
        idToIndex.put(R.id.tvMethod, 14);
        idToIndex.put(R.id.split2, 15);
        idToIndex.put(R.id.tvOrderNumberTitle, 16);
        idToIndex.put(R.id.tvOrderNumber, 17);
        idToIndex.put(R.id.split3, 18);
        idToIndex.put(R.id.tvUserNameTitle, 19);
        idToIndex.put(R.id.tvUserNeme, 20);
        idToIndex.put(R.id.split4, 21);
        idToIndex.put(R.id.tvAccountTitle, 22);
        idToIndex.put(R.id.tvAccount, 23);
    }

    public DepositOrderBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // 24 slots cover indices 0 through 23; the null argument maps no included layouts.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 24, null, idToIndex));
    }

    public DepositOrderBinding(DataBindingComponent bindingComponent, View root, Object[] views) {
        // Each cast must match the view type in the inflated layout; a mismatch throws
        // ClassCastException here.
        super(bindingComponent, root, 0, (ConstraintLayout) views[9], (ConstraintLayout) views[3], (Guideline) views[10],
                (AppCompatImageView) views[13], (AppCompatImageView) views[4], (HeaderBar) views[2], (View) views[11],
                (View) views[15], (View) views[18], (View) views[21], (AppCompatTextView) views[23], (AppCompatTextView) views[22],
                (AppCompatTextView) views[14], (AppCompatTextView) views[12], (AppCompatTextView) views[1],
                (AppCompatTextView) views[5], (AppCompatTextView) views[7], (AppCompatTextView) views[8],
                (AppCompatTextView) views[17], (AppCompatTextView) views[16], (AppCompatTextView) views[6],
                (AppCompatTextView) views[19], (AppCompatTextView) views[20]);
        this.rootLayout = (ConstraintLayout) views[0];
        // Clears the tags of the root and tvAction, the two views that have no entry in idToIndex.
        this.rootLayout.setTag(null);
        this.tvAction.setTag(null);
        this.setRootTag(root);
        // Flag 2 requests a full first pass. executeBindings applies the listener then because 2 & 3 is nonzero.
        this.invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            this.mDirtyFlags = 2L;
        }
        super.requestRebind();
    }

    // Applies the pending click listener change to the bound view
    @Override
    public void executeBindings() {
        long dirtyFlags;
        // Reading and zeroing the flags in one locked step means a setOnClickListener call that
        // comes later sets bit 1 again, and the next pass handles it.
        synchronized(this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
        View.OnClickListener listener = this.clickListener;
        // After setOnClickListener alone the flags are 1, and 1 & 3 is 1, so the stored listener,
        // which may be null, is set on tvAction.
        if((dirtyFlags & 3L) != 0L) {
            this.tvAction.setOnClickListener(listener);
        }
    }

    // Reports whether any binding changes are still pending
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if(this.mDirtyFlags == 0L) {
                return false;
            }
        }
        return true;
    }

    @Override
    public void setOnClickListener(@Nullable View.OnClickListener listener) {
        // The field is written before the flag is raised, so the next executeBindings pass reads
        // the new listener; observers are then notified with property id 2.
        this.clickListener = listener;
        synchronized(this) {
            this.mDirtyFlags |= 1L;
        }
        this.notifyPropertyChanged(2);
        super.requestRebind();
    }
}
