/*
 * Contract for a host that takes a background drawable and four padding values and reports
 * readiness.
 */
package unnamed;

import android.graphics.drawable.Drawable;

public interface DrawableHost {

    /**
     * 设置背景Drawable
     */
    void setBackground(Drawable background);

    /**
     * 设置内边距
     */
    void setPadding(int padding1, int padding2, int padding3, int padding4);

    /**
     * 检查是否已就绪
     */
    boolean isReady();
}
