/*
 * Holds one sar value per bar. It starts as NaN and resets to NaN rather than zero, so an unset
 * value can be told apart, and setSar flags the entity computed.
 */
package com.github.zaldavex.kchartlib.helper.bean;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;

@Keep
public class SarIndexEntity extends BaseIndexEntity {
    public float sar = Float.NaN;

    public float getSar() {
        return sar;
    }

    @Override
    public void reset() {
        super.reset();
        sar = Float.NaN;
    }

    public void setSar(float sar) {
        this.sar = sar;
        setComputed(true);
    }

    @NonNull
    @Override
    public String toString() {
        return "RSIIndexEntity{" +
                "Sar=" + sar +
                '}';
    }
}
