/*
 * Holds one cci value for a bar. KLineEntity.getCCI reads the public field directly, and assigning
 * that field skips the computed flag that setCci raises.
 */
package com.github.zaldavex.kchartlib.helper.bean;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;

@Keep
public class CciIndexEntity extends BaseIndexEntity {
    public float cci;

    public float getCci() {
        return cci;
    }

    @Override
    public void reset() {
        super.reset();
        cci = 0;
    }

    public void setCci(float cci) {
        this.cci = cci;
        setComputed(true);
    }

    @NonNull
    @Override
    public String toString() {
        return "CCIIndexEntity{" +
                "cci=" + cci +
                '}';
    }
}
