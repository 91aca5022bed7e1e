/*
 * Base for the per-bar indicator holders, keeping only a computed flag that subclass setters raise
 * and reset clears.
 */
package com.github.zaldavex.kchartlib.helper.bean;

import androidx.annotation.CallSuper;
import androidx.annotation.Keep;

/**
 * Description：K 线图各技术指标实体类
 */
@Keep
public abstract class BaseIndexEntity {
    private boolean isComputed;

    public final boolean isComputed() {
        return isComputed;
    }

    /**
     * Overrides must call super.reset() so the flag is cleared together with the subclass values.
     */
    @CallSuper
    public void reset(){
        isComputed = false;
    }

    public final void setComputed(boolean computed) {
        isComputed = computed;
    }
}
