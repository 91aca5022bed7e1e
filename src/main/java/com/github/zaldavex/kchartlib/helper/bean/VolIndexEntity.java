/*
 * Keeps an ordered list of values for one bar, read through KLineEntity.getVOLList and separate
 * from the raw volume that getVOL returns.
 */
package com.github.zaldavex.kchartlib.helper.bean;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

@Keep
public class VolIndexEntity extends BaseIndexEntity {
    /**
     * A copy-on-write list can be iterated while it is appended to; getVolList returns the live
     * list, and reset empties it.
     */
    private final List<Float> volList = new CopyOnWriteArrayList<>();

    /**
     * Appending leaves the computed flag untouched, so the caller sets it.
     */
    public void add(Float vol) {
        volList.add(vol);
    }

    public List<Float> getVolList() {
        return volList;
    }

    @Override
    public void reset() {
        super.reset();
        volList.clear();
    }

    @NonNull
    @Override
    public String toString() {
        return "VolIndexEntity{" +
                "volList=" + volList +
                '}';
    }
}
