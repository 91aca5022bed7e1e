/*
 * Shows up to three image slots in a RecyclerView: one slot for each Uri in imageUris, then one
 * empty slot for adding another image. onCreateViewHolder inflates each row, and onBindViewHolder
 * passes it to bindItem. bindItem picks the text, colour and icon by whether the slot's Uri is
 * null. Taps are reported through OnImageActionListener as a slot position and an action code; the
 * listener is optional and is set with setListener. The Uri list is held by reference, so changes
 * to it show only after the rows are bound again.
 */
package cn.com.torrovo.page.user.openAccountFifth;

import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import cn.com.torrovo.R;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

import java.util.ArrayList;

import org.jetbrains.annotations.Nullable;

import unnamed.ListUtils;

public final class UploadImageAdapter extends RecyclerView.Adapter {

    public Context context;
    /**
     * The same list the caller passed in, not a copy; bindItem treats a null Uri as the empty add
     * slot.
     */
    public ArrayList<Uri> imageUris;
    public OnImageActionListener listener;
    /**
     * Label for the first slot and for every filled slot.
     */
    public String title;

    public UploadImageAdapter(Context context,ArrayList<Uri> imageUris,String title) {
        this.context = context;
        this.imageUris = imageUris;
        this.title = title;
    }

    @Override
    public UploadImageViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new UploadImageViewHolder(LayoutInflater.from(context).inflate(R.layout.item_open_upload_image, parent, false));
    }

    /**
     * The click lambdas capture uri and position when the row is bound, so after imageUris changes
     * the rows must be bound again or taps report the old state.
     */
    public void bindItem(UploadImageViewHolder holder,final int position) {
        final Uri uri = ListUtils.getOrNull(imageUris, position);
        holder.getRetakeButton().setOnClickListener(view -> {
            if (uri == null){
                if (listener != null) {
                    listener.onItemAction(position,0);
                }
            } else {
                if (listener != null) {
                    listener.onItemAction(position,1);
                }
                // Switches the row to the add look at once, before any rebind: the retake label is
                // hidden and the add icon is shown.
                holder.getRetakeText().setVisibility(View.GONE);
                holder.getRetakeIcon().setImageResource(R.drawable.bitmap2_add_cffffff);
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
        });
        holder.getIdentityEnsureText().setOnClickListener(view -> {
            if (uri == null){
                if (listener != null) {
                    listener.onItemAction(position,0);
                }
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
        });
        // An empty position 0 means nothing is uploaded yet, so it shows the title in white; a
        // later empty slot, e.g. position 2 after two uploads, shows the add-more text in the
        // accent colour.
        if (uri == null){
            holder.getRetakeText().setVisibility(View.GONE);
            if (position == 0){
                holder.getIdentityEnsureText().setText(title);
                holder.getIdentityEnsureText().setTextColor(ContextCompat.getColor(context,R.color.cffffff));
                holder.getRetakeIcon().setImageResource(R.drawable.bitmap2_add_cffffff);
            } else {
                holder.getIdentityEnsureText().setText(context.getString(R.string.add_more));
                holder.getIdentityEnsureText().setTextColor(ContextCompat.getColor(context,R.color.ce35728));
                holder.getRetakeIcon().setImageResource(R.drawable.bitmap2_add_ce35728);
            }

        } else {
            holder.getRetakeText().setVisibility(View.VISIBLE);
            holder.getIdentityEnsureText().setText(title);
            holder.getIdentityEnsureText().setTextColor(ContextCompat.getColor(context,R.color.cffffff));
            holder.getRetakeIcon().setImageResource(R.drawable.img_asic_uploaded);
        }
        // Only an empty slot's label takes taps; a filled slot is retaken through retakeButton.
        holder.getIdentityEnsureText().setClickable(uri == null);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindItem((UploadImageViewHolder) holder,position);
    }

    // One slot per uploaded image plus an empty "add" slot, capped at three
    @Override
    public int getItemCount() {
        // E.g. 0 Uris give 1 slot, 2 give 3, and 3 or more give 3 with no empty slot left.
        return imageUris.size() + 1 > 3 ?  3:  imageUris.size() + 1;
    }

    public final void setListener(@Nullable OnImageActionListener listener) {
        this.listener = listener;
    }

    public interface OnImageActionListener {
        // action is 0 for an empty slot and 1 when an uploaded image is retaken
        void onItemAction(int position, int action);
    }

    /**
     * Looks up the four child views once per inflated row, so binds don't search the layout again.
     */
    public static final class UploadImageViewHolder extends RecyclerView.ViewHolder {
        public final ImageView retakeIcon;
        public final ConstraintLayout retakeButton;
        public final TextView retakeText;
        public final TextView identityEnsureText;
        public UploadImageViewHolder(View view) {
            super(view);
            retakeButton = view.findViewById(R.id.retake_btn);
            retakeText = view.findViewById(R.id.tvRetake);
            retakeIcon =  view.findViewById(R.id.ivRetake);
            identityEnsureText = view.findViewById(R.id.tv_identity_ensure);
        }


        public final ImageView getRetakeIcon() {
            return this.retakeIcon;
        }

        public final ConstraintLayout getRetakeButton() {
            return this.retakeButton;
        }

        public final TextView getRetakeText() {
            return this.retakeText;
        }

        public final TextView getIdentityEnsureText() {
            return this.identityEnsureText;
        }
    }

}
