/*
 * Holds six levels for one bar as a list in a fixed order, which setMikes rebuilds in full.
 */
package com.github.zaldavex.kchartlib.helper.bean;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

@Keep
public class MikeIndexEntity extends BaseIndexEntity {
    private final List<Float> mikes = new CopyOnWriteArrayList<>(); // 6个元素

    public List<Float> getMikes() {
        return mikes;
    }

    /**
     * After reset the list is empty, not six zeros.
     */
    @Override
    public void reset() {
        super.reset();
        mikes.clear();
    }

    /**
     * Clearing first keeps exactly six entries over repeated calls. Index 0 is weak and index 5 is
     * ref, so getMikes().get(2) is middle.
     */
    public void setMikes(float weak, float mweak, float middle, float strong, float mstrong, float ref) {
        mikes.clear();
        mikes.add(weak);
        mikes.add(mweak);
        mikes.add(middle);
        mikes.add(strong);
        mikes.add(mstrong);
        mikes.add(ref);
        setComputed(true);
    }

    @NonNull
    @Override
    public String toString() {
        return "MIKEIndexEntity{" +
                "mikes=" + mikes +
                '}';
    }
}
