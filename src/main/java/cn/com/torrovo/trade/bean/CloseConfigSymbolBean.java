package cn.com.torrovo.trade.bean;

import cn.com.torrovo.data.init.ShareOrderData;

/** A row of the close configuration: an open order (its symbol) and whether it is chosen. */
public class CloseConfigSymbolBean {
    private boolean selected;
    private ShareOrderData shareOrderData;

    public boolean isSelected() { return selected; }

    public void setSelected(boolean selected) { this.selected = selected; }

    public ShareOrderData getShareOrderData() { return shareOrderData; }

    public void setShareOrderData(ShareOrderData shareOrderData) { this.shareOrderData = shareOrderData; }
}
