/*
 * Keeps an ordered list of RSI values for one bar, returned by KLineEntity.getRSIList. reset
 * empties it and clears the flag.
 */
package com.github.zaldavex.kchartlib.helper.bean;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

@Keep
public class RsiIndexEntity extends BaseIndexEntity {
    /**
     * A copy-on-write list can be iterated while values are added; getRsiList hands out the live
     * list.
     */
    private final List<Float> rsiList = new CopyOnWriteArrayList<>();

    /**
     * Appending does not set the computed flag; callers raise it through setComputed.
     */
    public void add(Float ma) {
        rsiList.add(ma);
    }

    public List<Float> getRsiList() {
        return rsiList;
    }

    @Override
    public void reset() {
        super.reset();
        rsiList.clear();
    }

    @NonNull
    @Override
    public String toString() {
        return "RSIndexEntity{" +
                "rsiList=" + rsiList +
                '}';
    }
}
