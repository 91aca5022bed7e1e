/*
 * Holds one wr value for a bar. KLineEntity.getWR reads the public field directly, setWr flags the
 * entity computed, and reset zeroes the value and clears the flag.
 */
package com.github.zaldavex.kchartlib.helper.bean;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;

@Keep
public class WrIndexEntity extends BaseIndexEntity {
    public float wr;
    
    public float getWr() {
        return wr;
    }

    @Override
    public void reset() {
        super.reset();
        wr = 0;
    }

    public void setWr(float wr) {
        this.wr = wr;
        setComputed(true);
    }

    @NonNull
    @Override
    public String toString() {
        return "WrIndexEntity{" +
                "wr=" + wr +
                '}';
    }
}
