package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import cn.com.torrovo.R;

/** fragment_kline_info: the symbol info page with its row labels (tvInfoLabel1..31, one per value in order). */
public final class FragmentKLineInfoBinding extends FragmentKlineInfoBinding {
    @NonNull
    private final LinearLayout rootView;
    @NonNull
    public final TextView tvInfoLabel1;
    @NonNull
    public final TextView tvInfoLabel2;
    @NonNull
    public final TextView tvInfoLabel3;
    @NonNull
    public final TextView tvInfoLabel4;
    @NonNull
    public final TextView tvInfoLabel5;
    @NonNull
    public final TextView tvInfoLabel6;
    @NonNull
    public final TextView tvInfoLabel7;
    @NonNull
    public final TextView tvInfoLabel8;
    @NonNull
    public final TextView tvInfoLabel9;
    @NonNull
    public final TextView tvInfoLabel10;
    @NonNull
    public final TextView tvInfoLabel11;
    @NonNull
    public final TextView tvInfoLabel12;
    @NonNull
    public final TextView tvInfoLabel13;
    @NonNull
    public final TextView tvInfoLabel14;
    @NonNull
    public final TextView tvInfoLabel15;
    @NonNull
    public final TextView tvInfoLabel16;
    @NonNull
    public final TextView tvInfoLabel17;
    @NonNull
    public final TextView tvInfoLabel18;
    @NonNull
    public final TextView tvInfoLabel19;
    @NonNull
    public final TextView tvInfoLabel20;
    @NonNull
    public final TextView tvInfoLabel21;
    @NonNull
    public final TextView tvInfoLabel22;
    @NonNull
    public final TextView tvInfoLabel23;
    @NonNull
    public final TextView tvInfoLabel24;
    @NonNull
    public final TextView tvInfoLabel25;
    @NonNull
    public final TextView tvInfoLabel26;
    @NonNull
    public final TextView tvInfoLabel27;
    @NonNull
    public final TextView tvInfoLabel28;
    @NonNull
    public final TextView tvInfoLabel29;
    @NonNull
    public final TextView tvInfoLabel30;
    @NonNull
    public final TextView tvInfoLabel31;

    private FragmentKLineInfoBinding(@NonNull LinearLayout rootView) {
        super(rootView);
        this.rootView = rootView;
        tvInfoLabel1 = rootView.findViewById(R.id.tvInfoLabel1);
        tvInfoLabel2 = rootView.findViewById(R.id.tvInfoLabel2);
        tvInfoLabel3 = rootView.findViewById(R.id.tvInfoLabel3);
        tvInfoLabel4 = rootView.findViewById(R.id.tvInfoLabel4);
        tvInfoLabel5 = rootView.findViewById(R.id.tvInfoLabel5);
        tvInfoLabel6 = rootView.findViewById(R.id.tvInfoLabel6);
        tvInfoLabel7 = rootView.findViewById(R.id.tvInfoLabel7);
        tvInfoLabel8 = rootView.findViewById(R.id.tvInfoLabel8);
        tvInfoLabel9 = rootView.findViewById(R.id.tvInfoLabel9);
        tvInfoLabel10 = rootView.findViewById(R.id.tvInfoLabel10);
        tvInfoLabel11 = rootView.findViewById(R.id.tvInfoLabel11);
        tvInfoLabel12 = rootView.findViewById(R.id.tvInfoLabel12);
        tvInfoLabel13 = rootView.findViewById(R.id.tvInfoLabel13);
        tvInfoLabel14 = rootView.findViewById(R.id.tvInfoLabel14);
        tvInfoLabel15 = rootView.findViewById(R.id.tvInfoLabel15);
        tvInfoLabel16 = rootView.findViewById(R.id.tvInfoLabel16);
        tvInfoLabel17 = rootView.findViewById(R.id.tvInfoLabel17);
        tvInfoLabel18 = rootView.findViewById(R.id.tvInfoLabel18);
        tvInfoLabel19 = rootView.findViewById(R.id.tvInfoLabel19);
        tvInfoLabel20 = rootView.findViewById(R.id.tvInfoLabel20);
        tvInfoLabel21 = rootView.findViewById(R.id.tvInfoLabel21);
        tvInfoLabel22 = rootView.findViewById(R.id.tvInfoLabel22);
        tvInfoLabel23 = rootView.findViewById(R.id.tvInfoLabel23);
        tvInfoLabel24 = rootView.findViewById(R.id.tvInfoLabel24);
        tvInfoLabel25 = rootView.findViewById(R.id.tvInfoLabel25);
        tvInfoLabel26 = rootView.findViewById(R.id.tvInfoLabel26);
        tvInfoLabel27 = rootView.findViewById(R.id.tvInfoLabel27);
        tvInfoLabel28 = rootView.findViewById(R.id.tvInfoLabel28);
        tvInfoLabel29 = rootView.findViewById(R.id.tvInfoLabel29);
        tvInfoLabel30 = rootView.findViewById(R.id.tvInfoLabel30);
        tvInfoLabel31 = rootView.findViewById(R.id.tvInfoLabel31);
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentKLineInfoBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentKLineInfoBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.fragment_kline_info, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentKLineInfoBinding bind(@NonNull View rootView) {
        return new FragmentKLineInfoBinding((LinearLayout) rootView);
    }
}
