/*
 * Paint subclass whose constructors can install a PorterDuff transfer mode, whose text locale
 * setter does nothing, and whose alpha setter passes the value through MathUtils3.clamp(alpha, 0,
 * 255) before applying it.
 */
package unnamed;

import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.os.Build;
import android.os.LocaleList;

public class CompatPaint extends Paint {

    public CompatPaint(){
        super();
    }

    public CompatPaint(int flags) {
        super(flags);
    }

    public CompatPaint(PorterDuff.Mode mode) {
        super();
        setXfermode(new PorterDuffXfermode(mode));
    }

    public CompatPaint(int flags,PorterDuff.Mode mode)
    {
        super(flags);
        setXfermode(new PorterDuffXfermode(mode));
    }

    @Override
    public void setTextLocales(LocaleList localelist) {}

    @Override
    public void setAlpha(int alpha) {
        // Below API 30 alpha is written into the top byte of the color while the 0xFFFFFF mask
        // keeps RGB; e.g. alpha 0x40 turns color 0x80112233 into 0x40112233.
        if (Build.VERSION.SDK_INT < 30) {
            setColor(MathUtils3.clamp(alpha, 0, 255) << 24 | (getColor() & 16777215));
        } else {
            super.setAlpha(MathUtils3.clamp(alpha, 0, 255));
        }
    }
}
