/*
 * Holds k, d and j for one bar, written together by setKdj, which flags the entity computed. reset
 * zeroes all three and clears the flag.
 */
package com.github.zaldavex.kchartlib.helper.bean;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;

@Keep
public class KdjIndexEntity extends BaseIndexEntity {
    private float k;
    private float d;
    private float j;

    public float getD() {
        return d;
    }

    public float getJ() {
        return j;
    }

    public float getK() {
        return k;
    }

    @Override
    public void reset() {
        super.reset();
        k = 0;
        d = 0;
        j = 0;
    }

    /**
     * KLineEntity reads these through getK, getD and getJ, separately from the two-value entity
     * behind getKDK and getKDD.
     */
    public void setKdj(float k, float d, float j) {
        this.k = k;
        this.d = d;
        this.j = j;
        setComputed(true);
    }

    @NonNull
    @Override
    public String toString() {
        return "KDJIndexEntity{" +
                "k=" + k +
                ", d=" + d +
                ", j=" + j +
                '}';
    }
}
