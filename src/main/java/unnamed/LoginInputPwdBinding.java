package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import cn.com.torrovo.R;

public final class LoginInputPwdBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final View inputFrame;

  @NonNull
  public final EditText etPassword;

  @NonNull
  public final ImageView ivClear;

  @NonNull
  public final ImageView ivShowPassword;

  private LoginInputPwdBinding(@NonNull View rootView, @NonNull View inputFrame, @NonNull EditText etPassword, @NonNull ImageView ivClear, @NonNull ImageView ivShowPassword) {
    this.rootView = rootView;
    this.inputFrame = inputFrame;
    this.etPassword = etPassword;
    this.ivClear = ivClear;
    this.ivShowPassword = ivShowPassword;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static LoginInputPwdBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    inflater.inflate(R.layout.login_input_pwd, parent);
    return bind(parent);
  }

  @NonNull
  public static LoginInputPwdBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.inputFrame;
      View inputFrame = ViewBindings.findChildViewById(rootView, id);
      if (inputFrame == null) {
        break missingId;
      }

      id = R.id.etPassword;
      EditText etPassword = ViewBindings.findChildViewById(rootView, id);
      if (etPassword == null) {
        break missingId;
      }

      id = R.id.ivClear;
      ImageView ivClear = ViewBindings.findChildViewById(rootView, id);
      if (ivClear == null) {
        break missingId;
      }

      id = R.id.ivShowPassword;
      ImageView ivShowPassword = ViewBindings.findChildViewById(rootView, id);
      if (ivShowPassword == null) {
        break missingId;
      }

      return new LoginInputPwdBinding(rootView, inputFrame, etPassword, ivClear, ivShowPassword);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
