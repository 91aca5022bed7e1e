/*
 * Builds the setting rows for the VOL indicator from a KLineOptionData: a header row with
 * localized column titles, one ValueIndicator per value/color item of the volume option, then a
 * marker switch, a line-width row and a transparency row, in that order. Every row gets the name
 * "VOL" and the same option data object that getData returns.
 */
package unnamed;

import android.content.Context;

import cn.com.torrovo.R;

import com.github.zaldavex.kchartlib.helper.bean.KLineOptionData;
import com.github.zaldavex.kchartlib.helper.bean.KlineIndicatorValueItem;

import java.util.ArrayList;
import java.util.List;

/**
 * 成交量(VOL)指标设置项的数据源
 */

public final class VolumeIndicatorSource implements BaseIndicator {
    public final String indicatorName;
    public final String title;
    public final Context context;
    public final KLineOptionData optionData2;

    @Override
    public List getList() {
        // 从对象中获取成交量选项值列表
        List<KlineIndicatorValueItem> volValueColorList = getData().getVolOption().getValueColorList();
        // Transparency and line width are read before the rows are built and are used only by the
        // last two rows.
        int transparent = getData().getVolOption().getTransparent();
        LineWidth lineWidth = getData().getVolOption().getLineWidth();
        // 初始化成交量指标设置项列表
        List list = new ArrayList<>();
        // 添加表头数据（指标线、参数值、颜色）
        list.add(new ColorPickerIndicator(
                getName(),
                getData(),
                context.getString(R.string.indicator_line),
                context.getString(R.string.parameter_value),
                context.getString(R.string.color)));

        // index counts items and is checked before each increment, so the loop throws through
        // CollectionUtils once the count has wrapped past Integer.MAX_VALUE.
        int index = 0;
        for (Object item:volValueColorList){
            // 索引溢出检查
            if (index < 0) {
                CollectionUtils.throwIndexOverflow();
            }
            index++;
            // 将当前成交量指标数据添加到列表中
            list.add(new ValueIndicator(
                    getName(), getData(),
                    StringUtils.areEqual(((KlineIndicatorValueItem) item).getTitle(), "VMA"),
                            (KlineIndicatorValueItem) item, ((KlineIndicatorValueItem) item).getId()));
        }

        // 添加开关设置项
        list.add(new MarkerIndicator(getName(), getData(), true));
        // 添加线宽设置项
        list.add(new LineWidthIndicator(getName(), getData(), lineWidth.getDp()));
        // 添加透明度设置项
        list.add(new TransparencyIndicator(getName(), getData(), transparent));
        // 返回成交量指标设置项列表
        return list;

    }

    // 构造方法，设置成交量指标的选项数据
    public VolumeIndicatorSource(Context context, KLineOptionData optionData) {
        this.context = context;
        // Name and title are both the fixed "VOL"; getName returns the name that tags every row.
        indicatorName = "VOL";
        title = "VOL";
        this.optionData2 = optionData;

    }

    @Override
    public KLineOptionData getData() {
        return optionData2;

    }

    public String getName() {
        return indicatorName;

    }
}
