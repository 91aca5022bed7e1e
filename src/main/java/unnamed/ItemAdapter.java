/*
 * Shows ListItem values in a RecyclerView, with each item choosing its own layout. getItemViewType
 * returns the item's view type, and onCreateViewHolder passes it straight to inflate as a layout
 * resource ID. View types must therefore be layout IDs. onBindViewHolder hands the holder's view
 * to the item only when the view matches the item's view class. DiffCallback lets ListAdapter work
 * out changes by comparing IDs for identity and asking the item about content.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.ListAdapter;
import androidx.recyclerview.widget.RecyclerView;

public class ItemAdapter extends ListAdapter<ListItem, RecyclerView.ViewHolder> {

    public ItemAdapter() {
        super(new DiffCallback());
    }

    @Override
    public int getItemViewType(int position) {
        return getItem(position).getViewType();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        ListItem listItem = this.getItem(position);
        View view = holder.itemView;
        Class<? extends View> viewClass = listItem.getViewClass();

        // bind only when the recycled view still matches the item's view class
        if (viewClass.isInstance(view)) {
            // A view of another class is left unbound and keeps whatever it showed before.
            listItem.bind(view);
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
        View view = layoutInflater.inflate(viewType, parent, false);
        // A plain anonymous holder is enough because binding goes through ListItem.bind on
        // itemView rather than cached child views.
        return new RecyclerView.ViewHolder(view) {
            // No custom child views implementation
        };
    }

    public static class DiffCallback extends DiffUtil.ItemCallback<ListItem> {

        @Override
        public boolean areItemsTheSame(@NonNull ListItem oldItem, @NonNull ListItem newItem) {
            return isSameItem(oldItem, newItem);
        }

        public boolean isSameItem(ListItem oldItem, ListItem newItem) {
            // An old item whose ID equals this constant is never treated as the same item, so
            // DiffUtil handles it as removed and inserted rather than moved or updated.
            if (oldItem.getId().equals(zendesk.classic.messaging.ui.b.h)) {
                return false;
            }
            return oldItem.getId().equals(newItem.getId());
        }

        @Override
        public boolean areContentsTheSame(@NonNull ListItem oldItem, @NonNull ListItem newItem) {
            return hasSameContents(oldItem, newItem);
        }

        public boolean hasSameContents(ListItem oldItem, ListItem newItem) {
            return oldItem.isContentSame(newItem);
        }
    }
}
