/*
 * Abstract RecyclerView holder base that only forwards its root view to RecyclerView.ViewHolder;
 * subclasses add behavior.
 */
package unnamed;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import org.jetbrains.annotations.NotNull;

public abstract class ItemViewHolder extends RecyclerView.ViewHolder {
    /**
     * 创建ViewHolder
     * @param v 根布局视图
     */
    public ItemViewHolder(@NotNull View v) {
        super(v);
    }
}
