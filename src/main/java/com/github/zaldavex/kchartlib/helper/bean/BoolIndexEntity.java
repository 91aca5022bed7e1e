/*
 * Holds three band values for one bar. setBool writes all three together and flags the entity
 * computed, and reset zeroes them and clears the flag.
 */
package com.github.zaldavex.kchartlib.helper.bean;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;

/**
 * Description：BOOL（布林）指标
 */
@Keep
public class BoolIndexEntity extends BaseIndexEntity {
    public float up;
    public float mb;
    public float dn;

    public float getDn() {
        return dn;
    }

    public float getMb() {
        return mb;
    }

    public float getUp() {
        return up;
    }

    @Override
    public void reset() {
        super.reset();
        up = 0;
        mb = 0;
        dn = 0;
    }

    /**
     * The parameter order is mb, up, dn, not the field order, so callers pass the middle value
     * first; for example, setBool(10, 12, 8) gives getUp 12, getMb 10 and getDn 8.
     */
    public void setBool(float mb, float up, float dn) {
        this.up = up;
        this.mb = mb;
        this.dn = dn;
        setComputed(true);
    }

    @NonNull
    @Override
    public String toString() {
        return "BOOLIndexEntity{" +
                "up=" + up +
                ", mb=" + mb +
                ", dn=" + dn +
                '}';
    }
}
