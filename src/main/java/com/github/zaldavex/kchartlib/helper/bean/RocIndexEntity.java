/*
 * Holds roc and its moving average for one bar. setRoc writes both and flags the entity computed,
 * and reset zeroes both and clears the flag.
 */
package com.github.zaldavex.kchartlib.helper.bean;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;

@Keep
public class RocIndexEntity extends BaseIndexEntity {
    /**
     * KLineEntity's getRoc and getRocMA read these public fields directly; assigning them directly
     * leaves the computed flag unchanged.
     */
    public float roc;
    public float rocMA;

    public float getRoc() {
        return roc;
    }

    public float getRocMA() {
        return rocMA;
    }

    @Override
    public void reset() {
        super.reset();
        roc = 0;
        rocMA = 0;
    }

    public void setRoc(float roc, float rocMA) {
        this.roc = roc;
        this.rocMA = rocMA;
        setComputed(true);
    }

    @NonNull
    @Override
    public String toString() {
        return "ROCIndexEntity{" +
                "roc=" + roc +
                ", rocMA=" + rocMA +
                '}';
    }

}
