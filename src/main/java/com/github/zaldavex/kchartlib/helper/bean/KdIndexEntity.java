/*
 * Holds a k and a d value for one bar, written together by setKd, which marks the entity computed.
 * reset zeroes both and clears the flag.
 */
package com.github.zaldavex.kchartlib.helper.bean;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;

/**
 * Description：KD 指标（K 值、D 值）
 */
@Keep
public class KdIndexEntity extends BaseIndexEntity {
    private float k;
    private float d;

    public float getD() {
        return d;
    }

    public float getK() {
        return k;
    }

    @Override
    public void reset() {
        super.reset();
        k = 0;
        d = 0;
    }

    /**
     * The arguments come in k then d order. KLineEntity exposes them as getKDK and getKDD, apart
     * from the three-value entity.
     */
    public void setKd(float k, float d) {
        this.k = k;
        this.d = d;
        setComputed(true);
    }

    @NonNull
    @Override
    public String toString() {
        return "KDJIndexEntity{" +
                "k=" + k +
                ", d=" + d +
                '}';
    }
}
