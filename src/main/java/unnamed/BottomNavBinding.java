package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import cn.com.torrovo.R;
import com.airbnb.lottie.LottieAnimationView;

public final class BottomNavBinding implements ViewBinding {
  @NonNull
  private final ViewGroup rootView;

  @NonNull
  public final FrameLayout tab0Container;

  @NonNull
  public final LottieAnimationView tab0Icon;

  @NonNull
  public final TextView tab0Label;

  @NonNull
  public final View tab0RedDot;

  @NonNull
  public final FrameLayout tab1Container;

  @NonNull
  public final LottieAnimationView tab1Icon;

  @NonNull
  public final TextView tab1Label;

  @NonNull
  public final View tab1RedDot;

  @NonNull
  public final FrameLayout tab2Container;

  @NonNull
  public final LottieAnimationView tab2Icon;

  @NonNull
  public final TextView tab2Label;

  @NonNull
  public final View tab2RedDot;

  @NonNull
  public final FrameLayout tab3Container;

  @NonNull
  public final LottieAnimationView tab3Icon;

  @NonNull
  public final TextView tab3Label;

  @NonNull
  public final View tab3RedDot;

  @NonNull
  public final FrameLayout tab4Container;

  @NonNull
  public final LottieAnimationView tab4Icon;

  @NonNull
  public final TextView tab4Label;

  @NonNull
  public final View tab4RedDot;

  private BottomNavBinding(@NonNull ViewGroup rootView, @NonNull FrameLayout tab0Container, @NonNull LottieAnimationView tab0Icon, @NonNull TextView tab0Label, @NonNull View tab0RedDot, @NonNull FrameLayout tab1Container, @NonNull LottieAnimationView tab1Icon, @NonNull TextView tab1Label, @NonNull View tab1RedDot, @NonNull FrameLayout tab2Container, @NonNull LottieAnimationView tab2Icon, @NonNull TextView tab2Label, @NonNull View tab2RedDot, @NonNull FrameLayout tab3Container, @NonNull LottieAnimationView tab3Icon, @NonNull TextView tab3Label, @NonNull View tab3RedDot, @NonNull FrameLayout tab4Container, @NonNull LottieAnimationView tab4Icon, @NonNull TextView tab4Label, @NonNull View tab4RedDot) {
    this.rootView = rootView;
    this.tab0Container = tab0Container;
    this.tab0Icon = tab0Icon;
    this.tab0Label = tab0Label;
    this.tab0RedDot = tab0RedDot;
    this.tab1Container = tab1Container;
    this.tab1Icon = tab1Icon;
    this.tab1Label = tab1Label;
    this.tab1RedDot = tab1RedDot;
    this.tab2Container = tab2Container;
    this.tab2Icon = tab2Icon;
    this.tab2Label = tab2Label;
    this.tab2RedDot = tab2RedDot;
    this.tab3Container = tab3Container;
    this.tab3Icon = tab3Icon;
    this.tab3Label = tab3Label;
    this.tab3RedDot = tab3RedDot;
    this.tab4Container = tab4Container;
    this.tab4Icon = tab4Icon;
    this.tab4Label = tab4Label;
    this.tab4RedDot = tab4RedDot;
  }

  @Override
  @NonNull
  public ViewGroup getRoot() {
    return rootView;
  }

  @NonNull
  public static BottomNavBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    inflater.inflate(R.layout.bottom_nav, parent);
    return bind(parent);
  }

  @NonNull
  public static BottomNavBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.tab0Container;
      FrameLayout tab0Container = ViewBindings.findChildViewById(rootView, id);
      if (tab0Container == null) {
        break missingId;
      }

      id = R.id.tab0Icon;
      LottieAnimationView tab0Icon = ViewBindings.findChildViewById(rootView, id);
      if (tab0Icon == null) {
        break missingId;
      }

      id = R.id.tab0Label;
      TextView tab0Label = ViewBindings.findChildViewById(rootView, id);
      if (tab0Label == null) {
        break missingId;
      }

      id = R.id.tab0RedDot;
      View tab0RedDot = ViewBindings.findChildViewById(rootView, id);
      if (tab0RedDot == null) {
        break missingId;
      }

      id = R.id.tab1Container;
      FrameLayout tab1Container = ViewBindings.findChildViewById(rootView, id);
      if (tab1Container == null) {
        break missingId;
      }

      id = R.id.tab1Icon;
      LottieAnimationView tab1Icon = ViewBindings.findChildViewById(rootView, id);
      if (tab1Icon == null) {
        break missingId;
      }

      id = R.id.tab1Label;
      TextView tab1Label = ViewBindings.findChildViewById(rootView, id);
      if (tab1Label == null) {
        break missingId;
      }

      id = R.id.tab1RedDot;
      View tab1RedDot = ViewBindings.findChildViewById(rootView, id);
      if (tab1RedDot == null) {
        break missingId;
      }

      id = R.id.tab2Container;
      FrameLayout tab2Container = ViewBindings.findChildViewById(rootView, id);
      if (tab2Container == null) {
        break missingId;
      }

      id = R.id.tab2Icon;
      LottieAnimationView tab2Icon = ViewBindings.findChildViewById(rootView, id);
      if (tab2Icon == null) {
        break missingId;
      }

      id = R.id.tab2Label;
      TextView tab2Label = ViewBindings.findChildViewById(rootView, id);
      if (tab2Label == null) {
        break missingId;
      }

      id = R.id.tab2RedDot;
      View tab2RedDot = ViewBindings.findChildViewById(rootView, id);
      if (tab2RedDot == null) {
        break missingId;
      }

      id = R.id.tab3Container;
      FrameLayout tab3Container = ViewBindings.findChildViewById(rootView, id);
      if (tab3Container == null) {
        break missingId;
      }

      id = R.id.tab3Icon;
      LottieAnimationView tab3Icon = ViewBindings.findChildViewById(rootView, id);
      if (tab3Icon == null) {
        break missingId;
      }

      id = R.id.tab3Label;
      TextView tab3Label = ViewBindings.findChildViewById(rootView, id);
      if (tab3Label == null) {
        break missingId;
      }

      id = R.id.tab3RedDot;
      View tab3RedDot = ViewBindings.findChildViewById(rootView, id);
      if (tab3RedDot == null) {
        break missingId;
      }

      id = R.id.tab4Container;
      FrameLayout tab4Container = ViewBindings.findChildViewById(rootView, id);
      if (tab4Container == null) {
        break missingId;
      }

      id = R.id.tab4Icon;
      LottieAnimationView tab4Icon = ViewBindings.findChildViewById(rootView, id);
      if (tab4Icon == null) {
        break missingId;
      }

      id = R.id.tab4Label;
      TextView tab4Label = ViewBindings.findChildViewById(rootView, id);
      if (tab4Label == null) {
        break missingId;
      }

      id = R.id.tab4RedDot;
      View tab4RedDot = ViewBindings.findChildViewById(rootView, id);
      if (tab4RedDot == null) {
        break missingId;
      }

      return new BottomNavBinding((ViewGroup) rootView, tab0Container, tab0Icon, tab0Label, tab0RedDot, tab1Container, tab1Icon, tab1Label, tab1RedDot, tab2Container, tab2Icon, tab2Label, tab2RedDot, tab3Container, tab3Icon, tab3Label, tab3RedDot, tab4Container, tab4Icon, tab4Label, tab4RedDot);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

