/*
 * Holds dif, dea and macd for one bar. setMacd takes them in that order, which differs from the
 * field order, and flags the entity computed.
 */
package com.github.zaldavex.kchartlib.helper.bean;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;

@Keep
public class MacdIndexEntity extends BaseIndexEntity {
    /**
     * KLineEntity's getDea, getDif and getMacd read these public fields directly, and assigning
     * them directly leaves the computed flag unchanged.
     */
    public float dea;
    public float dif;
    public float macd;

    public float getDea() {
        return dea;
    }

    public float getDif() {
        return dif;
    }

    public float getMacd() {
        return macd;
    }

    @Override
    public void reset() {
        super.reset();
        dea = 0;
        dif = 0;
        macd = 0;
    }

    public void setMacd(float dif, float dea, float macd) {
        this.dif = dif;
        this.dea = dea;
        this.macd = macd;
        setComputed(true);
    }

    @NonNull
    @Override
    public String toString() {
        return "MACDIndexEntity{" +
                "dea=" + dea +
                ", dif=" + dif +
                ", macd=" + macd +
                '}';
    }
}
