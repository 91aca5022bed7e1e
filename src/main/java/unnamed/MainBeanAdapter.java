package unnamed;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.ArrayList;
import java.util.List;

import cn.com.torrovo.R;
import cn.com.torrovo.common.view.popup.bean.MainBean;

/**
 * The landscape K-line's indicator rows: each row's name, selected while its indicator (main or
 * sub) is among the ones drawn.
 */
public class MainBeanAdapter extends BaseQuickAdapter<MainBean, BaseViewHolder> {
    private final List<MainIndicatorType> selectedMain = new ArrayList<>();
    private final List<SubIndicatorType> selectedSub = new ArrayList<>();

    public MainBeanAdapter() {
        super(R.layout.item_land_kline_main_params);
    }

    @Override
    protected void convert(BaseViewHolder holder, MainBean item) {
        convertBean(holder, item);
    }

    public void convertBean(BaseViewHolder holder, MainBean item) {
        holder.setText(R.id.tvMainParamsName, item.getMainType().getShowName());
        holder.itemView.setSelected(selectedMain.contains(item.getMainType()) || selectedSub.contains(item.getMainType()));
    }

    /** The indicators drawn now: their rows show selected. */
    public void setIndicatorList(List<MainIndicatorType> main, List<SubIndicatorType> sub) {
        selectedMain.clear();
        selectedMain.addAll(main);
        selectedSub.clear();
        selectedSub.addAll(sub);
        notifyDataSetChanged();
    }

    public void changeMainSelected(List<MainIndicatorType> main) {
        selectedMain.clear();
        selectedMain.addAll(main);
        notifyDataSetChanged();
    }

    public void changeSubSelected(List<SubIndicatorType> sub) {
        selectedSub.clear();
        selectedSub.addAll(sub);
        notifyDataSetChanged();
    }
}
