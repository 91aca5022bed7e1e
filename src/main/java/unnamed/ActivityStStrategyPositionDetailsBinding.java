package unnamed;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

/** Data binding of activity_st_strategy_position_details (no variables): its root only. */
public class ActivityStStrategyPositionDetailsBinding extends PlainLayoutBinding {
    public ActivityStStrategyPositionDetailsBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        root.setTag(null);
        setRootTag(root);
        invalidateAll();
    }
}
