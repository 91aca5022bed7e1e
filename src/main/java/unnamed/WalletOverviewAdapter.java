/*
 * Shows one wallet row per CurrencyAccount: crypto balance, fiat value with fiatSymbol, currency
 * icon and code, and full name. balanceVisible swaps both amounts for a fixed mask. Its setters do
 * not refresh the list, so callers follow them with refreshItems to rebind every row.
 */
package unnamed;

import cn.com.torrovo.R;

import com.chad.library.adapter.base.BaseQuickAdapter;

import cn.com.torrovo.data.wallet.CurrencyAccount;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;

public final class WalletOverviewAdapter extends BaseQuickAdapter {

    /**
     * Visibility flag for monetary values. When false, amounts are masked.
     */
    public boolean balanceVisible;

    public String fiatSymbol = "";

    public WalletOverviewAdapter() {
        super(R.layout.item_wallet_overview_assets);
    }

    @Override
    public void convert(BaseViewHolder holder, Object item) {
        bindAccount(holder, (CurrencyAccount) item);
    }

    public void bindAccount(BaseViewHolder holder, CurrencyAccount item) {
        // When balances are hidden, the mask still goes through withSymbol, so the fiat field
        // keeps its symbol around the masked text.
        holder.setText(R.id.tvTotalCryptoBalance, balanceVisible
                ? AmountFormatter.INSTANCE.format(item.getBalance())
                : "*****");
        holder.setText(R.id.tvTotalFiatBalance,
                CurrencyIdGenerator.INSTANCE.withSymbol(balanceVisible
                        ? AmountFormatter.INSTANCE.format(item.getCurrencyValue())
                        : "*****", fiatSymbol));
        String currency = item.getCurrency();
        // A null currency leaves the icon and code views untouched, showing whatever the recycled
        // holder held before; a null full name is handled the same way.
        if (currency != null) {
            holder.setImageResource(R.id.ivAssetsCurrency, CurrencyIdGenerator.INSTANCE.iconResource(currency));
            holder.setText(R.id.tvAssetsCurrency, currency);
        }
        String currencyWholeName = item.getCurrencyWholeName();
        if (currencyWholeName != null) {
            holder.setText(R.id.tvAssetsCurrencyName, currencyWholeName);
        }
    }

    /**
     * Updates whether cryptocurrency and fiat balances are shown.
     */
    public final void setBalanceVisible(boolean visible) {
        balanceVisible = visible;
    }

    /**
     * Updates the fiat symbol displayed next to the converted balance.
     */
    public final void setFiatSymbol(String symbol) {
        fiatSymbol = symbol;
    }

    /**
     * Refreshes all items.
     */
    public final void refreshItems() {
        // Marks every current position as changed so RecyclerView rebinds them with the latest
        // visibility and symbol; on an empty list the count is zero and nothing is rebound.
        notifyItemRangeChanged(0, getItemCount());
    }
}
