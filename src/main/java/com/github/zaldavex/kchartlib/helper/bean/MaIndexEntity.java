/*
 * Keeps an ordered list of moving-average values for one bar, returned by KLineEntity.getMAs.
 * reset empties it and clears the flag.
 */
package com.github.zaldavex.kchartlib.helper.bean;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

@Keep
public class MaIndexEntity extends BaseIndexEntity {
    /**
     * A copy-on-write list can be iterated while values are appended, and getMas returns this live
     * list rather than a copy.
     */
    private final List<Float> mas = new CopyOnWriteArrayList<>();

    /**
     * Appending does not set the computed flag; the caller has to set it through setComputed.
     */
    public void add(Float ma) {
        mas.add(ma);
    }

    public List<Float> getMas() {
        return mas;
    }

    @Override
    public void reset() {
        super.reset();
        mas.clear();
    }

    @NonNull
    @Override
    public String toString() {
        return "MaIndexEntity{" +
                "mas=" + mas +
                '}';
    }
}
