/*
 * Holds one bbi value for a bar: setBbi stores it and marks the entity computed, and reset returns
 * it to zero and uncomputed.
 */
package com.github.zaldavex.kchartlib.helper.bean;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;

@Keep
public class BbiIndexEntity extends BaseIndexEntity {
    private float bbi;

    public float getBbi() {
        return bbi;
    }

    @Override
    public void reset() {
        super.reset();
        bbi = 0;
    }

    public void setBbi(float bbi) {
        this.bbi = bbi;
        setComputed(true);
    }

    @NonNull
    @Override
    public String toString() {
        return "BBIIndexEntity{" +
                "bbi=" + bbi +
                '}';
    }
}
