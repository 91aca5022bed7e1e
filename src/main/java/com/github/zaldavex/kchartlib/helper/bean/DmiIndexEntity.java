/*
 * Holds four directional values for one bar, each with its own setter so they can be filled one at
 * a time. KLineEntity reads the public fields directly.
 */
package com.github.zaldavex.kchartlib.helper.bean;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;

/**
 * DMI 趋向指标（directional movement index）：+DI、-DI、ADX、ADXR
 */
@Keep
public class DmiIndexEntity extends BaseIndexEntity {
    /**
     * All four start as NaN rather than zero, and reset restores NaN, so a value that was never
     * set stays distinguishable from a real zero.
     */
    public float plusDMI = Float.NaN;
    public float minusDMI = Float.NaN;
    public float adx = Float.NaN;
    public float adxr = Float.NaN;

    public float getAdx() {
        return adx;
    }

    public float getAdxr() {
        return adxr;
    }

    public float getMinusDMI() {
        return minusDMI;
    }

    public float getPlusDMI() {
        return plusDMI;
    }

    @Override
    public void reset() {
        super.reset();
        plusDMI = Float.NaN;
        minusDMI = Float.NaN;
        adx = Float.NaN;
        adxr = Float.NaN;
    }

    /**
     * Each setter flags the whole entity computed, so after only setAdx the flag is true while the
     * other three can still be NaN.
     */
    public void setAdx(float adx) {
        this.adx = adx;
        setComputed(true);
    }

    public void setAdxr(float adxr) {
        this.adxr = adxr;
        setComputed(true);
    }

    public void setMinusDMI(float minusDMI) {
        this.minusDMI = minusDMI;
        setComputed(true);
    }

    public void setPlusDMI(float plusDMI) {
        this.plusDMI = plusDMI;
        setComputed(true);
    }

    @NonNull
    @Override
    public String toString() {
        return "DMIIndexEntity{" +
                "plusDMI=" + plusDMI +
                ", minusDMI=" + minusDMI +
                ", adx=" + adx +
                ", adxr=" + adxr +
                '}';
    }

}
