/*
 * Keeps an ordered list of EMA values for one bar, appended one per add call. reset empties the
 * list and clears the flag.
 */
package com.github.zaldavex.kchartlib.helper.bean;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

@Keep
public class EmaIndexEntity extends BaseIndexEntity {
    /**
     * A copy-on-write list lets readers iterate while values are appended. getEmas hands out this
     * live list, so changes through it reach the entity.
     */
    private List<Float> emas = new CopyOnWriteArrayList<>();

    /**
     * Appending does not mark the entity computed; the caller sets that through setComputed.
     */
    public void add(Float ema) {
        emas.add(ema);
    }

    public List<Float> getEmas() {
        return emas;
    }

    @Override
    public void reset() {
        super.reset();
        emas.clear();
    }

    @NonNull
    @Override
    public String toString() {
        return "EmaIndexEntity{" +
                "emas=" + emas +
                '}';
    }
}
