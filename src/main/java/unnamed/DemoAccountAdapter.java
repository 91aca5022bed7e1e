/*
 * Fills each row of a demo-account list with the account number, the equity formatted by currency,
 * the account type and the leverage. It also opens or closes an info panel, with a matching arrow,
 * according to each item's show flag. convert casts the raw item and hands it to bindAccountInfo.
 * Taps on llExt go to whatever child-click listener the adapter's owner registers.
 */
package unnamed;

import com.chad.library.adapter.base.BaseQuickAdapter;

import android.view.View;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;

import cn.com.torrovo.R;
import cn.com.torrovo.data.account.DemoAccountItem;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;

public final class DemoAccountAdapter extends BaseQuickAdapter {
    
    public DemoAccountAdapter() {
        super(R.layout.item_switch_demo_list);
        addChildClickViewIds(R.id.llExt);
    }
    
    @Override
    public void convert(BaseViewHolder holder, Object item) {
        // The cast throws ClassCastException if the list holds anything other than
        // DemoAccountItem.
        bindAccountInfo(holder, (DemoAccountItem) item);
    }
    
    public void bindAccountInfo(BaseViewHolder holder, DemoAccountItem item) {
        holder.setText(R.id.tvAccountNo, IfNullKt.ifNull(item.getMt4AccountId()));
        
        String equity = item.getEquity();
        // A null equity sets the text to null; otherwise the equity is formatted with the item's
        // currency.
        holder.setText(R.id.tvAccountAmount, equity != null ? NumberFormatUtilsKt.formatByCurrencyRounded(equity,IfNullKt.ifNull(item.getCurrency()),false) : null);
        holder.setText(R.id.tvAccountAmountUnit, IfNullKt.ifNull(item.getCurrency()));
        
        holder.setText(R.id.tvTypeNum, IfNullKt.ifNull(item.getAccountTypeName()));
        
        // 杠杆为空时显示空白
        String leverage = item.getLeverage();
        // A leverage of "100" shows as "100:1"; a null or blank leverage shows an empty string.
        String leverageText = (leverage != null && !StringUtils3.isBlank(leverage)) ? 
                (item.getLeverage() + ":1") : "";
            
        holder.setText(R.id.tvLeverageNum, leverageText);
        
        ConstraintLayout accountInfo = (ConstraintLayout) holder.getView(R.id.clAccountInfo);
        ImageView extentIcon = (ImageView) holder.getView(R.id.ivExtent);
        
        // The panel and the arrow change only when the visibility differs from the flag. Because
        // they always change together, a recycled row keeps the arrow that matches the panel.
        if (item.getShowAccountInfo()) {
            if (accountInfo.getVisibility() == View.GONE) {
                accountInfo.setVisibility(View.VISIBLE);
                holder.setImageResource(R.id.ivExtent, R.drawable.draw_bitmap2_arrow_top10x10_c1e1e1e_cebffffff);
            }
        } else {
            if (accountInfo.getVisibility() == View.VISIBLE) {
                accountInfo.setVisibility(View.GONE);
                holder.setImageResource(R.id.ivExtent, R.drawable.draw_bitmap2_arrow_bottom10x10_c1e1e1e_cebffffff);
            }
        }
    }
}
