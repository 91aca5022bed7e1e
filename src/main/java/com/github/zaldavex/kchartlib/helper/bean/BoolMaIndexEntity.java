/*
 * Keeps one stored price per bar. setMA20Price writes it and marks the entity computed, and reset
 * puts it back to zero and uncomputed.
 */
package com.github.zaldavex.kchartlib.helper.bean;

import androidx.annotation.Keep;

@Keep
public class BoolMaIndexEntity extends BaseIndexEntity {
    private float mA20Price;

    public float getMA20Price() {
        return mA20Price;
    }

    @Override
    public void reset() {
        super.reset();
        mA20Price = 0;
    }

    public void setMA20Price(float mA20Price) {
        this.mA20Price = mA20Price;
        setComputed(true);
    }

}
