package unnamed;

import android.database.DataSetObservable;
import android.database.DataSetObserver;

/** The bars a K-line chart shows: how many, each bar, its time text; the chart redraws when told the data changed. */
public abstract class ChartAdapter {
    private final DataSetObservable observable = new DataSetObservable();

    public abstract int getCount();

    public abstract Object getItem(int position);

    /** The time of bar [position] as the chart writes it. */
    public abstract String getDateText(int position);

    /** The seconds one candle spans (the chart's period). */
    public abstract long getInterval();

    public void registerDataSetObserver(DataSetObserver observer) {
        observable.registerObserver(observer);
    }

    public void unregisterDataSetObserver(DataSetObserver observer) {
        observable.unregisterObserver(observer);
    }

    public void notifyDataSetChanged() {
        observable.notifyChanged();
    }
}
