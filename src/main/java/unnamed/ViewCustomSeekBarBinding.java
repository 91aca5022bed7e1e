package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import cn.com.torrovo.R;

/** View binding of R.layout.view_custom_seek_bar: the bar and its min, most-selected and max labels. */
public final class ViewCustomSeekBarBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final SeekBar seekBar;

  @NonNull
  public final TextView tvMinScale;

  @NonNull
  public final TextView tvMostSelectedScale;

  @NonNull
  public final TextView tvMaxScale;

  private ViewCustomSeekBarBinding(@NonNull LinearLayout rootView, @NonNull SeekBar seekBar, @NonNull TextView tvMinScale,
      @NonNull TextView tvMostSelectedScale, @NonNull TextView tvMaxScale) {
    this.rootView = rootView;
    this.seekBar = seekBar;
    this.tvMinScale = tvMinScale;
    this.tvMostSelectedScale = tvMostSelectedScale;
    this.tvMaxScale = tvMaxScale;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewCustomSeekBarBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.view_custom_seek_bar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewCustomSeekBarBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.seekBar;
      SeekBar seekBar = ViewBindings.findChildViewById(rootView, id);
      if (seekBar == null) {
        break missingId;
      }
      id = R.id.tvMinScale;
      TextView tvMinScale = ViewBindings.findChildViewById(rootView, id);
      if (tvMinScale == null) {
        break missingId;
      }
      id = R.id.tvMostSelectedScale;
      TextView tvMostSelectedScale = ViewBindings.findChildViewById(rootView, id);
      if (tvMostSelectedScale == null) {
        break missingId;
      }
      id = R.id.tvMaxScale;
      TextView tvMaxScale = ViewBindings.findChildViewById(rootView, id);
      if (tvMaxScale == null) {
        break missingId;
      }
      return new ViewCustomSeekBarBinding((LinearLayout) rootView, seekBar, tvMinScale, tvMostSelectedScale, tvMaxScale);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
