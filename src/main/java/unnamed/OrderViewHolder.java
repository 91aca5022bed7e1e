package unnamed;

import android.content.Context;
import android.view.View;

import cn.com.torrovo.R;

/** A row of the order picker (OrderSelectAdapter); unselected rows show in the theme's text colour. */
public class OrderViewHolder extends OrderSelectAdapter.BaseOrderViewHolder {
    private final int textColor;

    public OrderViewHolder(View itemView, Context context) {
        super(itemView);
        this.textColor = ContextColorUtils.getAttrColor(context, R.attr.color_c1e1e1e_cebffffff);
    }

    public int getTextColor() {
        return textColor;
    }
}
