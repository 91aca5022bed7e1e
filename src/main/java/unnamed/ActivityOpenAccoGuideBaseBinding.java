package unnamed;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

/** Data binding of activity_open_acco_guide_base (no variables): its root only. */
public class ActivityOpenAccoGuideBaseBinding extends PlainLayoutBinding {
    public ActivityOpenAccoGuideBaseBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        root.setTag(null);
        setRootTag(root);
        invalidateAll();
    }
}
