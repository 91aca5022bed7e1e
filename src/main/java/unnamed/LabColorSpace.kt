/*
 * Converts CIE L*a*b* values to and from XYZ relative to WhitePoint.xyz. toXy and toZ clamp L to
 * 0..100 and a, b to ±128, invert the Lab curve and scale by the white point. fromXyz divides by
 * the white point, applies the forward curve and passes the clamped L, a, b to packColor.
 */
package unnamed

class LabColorSpace(name: String, id: Int) :
    ColorSpace(name, ColorModel.Companion.getLab(), id) {
    override fun getMinValue(component: Int): Float {
        // Component 0 is L. Any other index gets the a/b range of ±128.
        return if (component == 0) 0.0f else -128.0f
    }

    override fun getMaxValue(component: Int): Float {
        return if (component == 0) 100.0f else 128.0f
    }

    override fun toXy(v0: Float, v1: Float, v2: Float): Long {
        val L = v0.coerceIn(0.0f, 100.0f)
        val a = v1.coerceIn(-128.0f, 128.0f)

        var x: Float
        var y: Float

        // Convert to fx
        val xy = (L + 16) / 116
        // xy is the L-derived term shared by every axis. For L=100 it is 1, so with a=0, za is 1
        // and x ends as the white point's X.
        val za: Float = xy + 0.002f * a
        if (za > 6.0f / 29.0f) {
            x = za * za * za
        } else {
            x = 0.12841855f * (za - 4.0f / 29.0f)
        }

        // Convert to fy
        if (xy > 6.0f / 29.0f) {
            y = xy * xy * xy
        } else {
            y = 0.12841855f * (xy - 4.0f / 29.0f)
        }

        x *= WhitePoint.xyz.get(0)
        y *= WhitePoint.xyz.get(1)

        // X goes in the high 32 bits and Y in the low 32, as raw float bits. The mask stops Y's
        // sign extension from overwriting X.
        return ((java.lang.Float.floatToRawIntBits(x).toLong() shl 32) or
                (java.lang.Float.floatToRawIntBits(y)
                    .toLong() and 0xffffffffL))
    }

    /**
     * The first argument is read as L and the third as b. The middle argument is ignored.
     */
    override fun toZ(x: Float, y: Float, z: Float): Float {
        val L = x.coerceIn(0.0f, 100.0f)
        val b = z.coerceIn(-128.0f, 128.0f)

        // Convert to fz
        val xy = (L + 16) / 116
        val zb: Float = xy - 0.005f * b

        val zz: Float
        if (zb > 6.0f / 29.0f) {
            zz = zb * zb * zb
        } else {
            zz = 0.12841855f * (zb - 4.0f / 29.0f)
        }

        return zz * WhitePoint.xyz.get(2)
    }

    override fun fromXyz(x: Float, y: Float, z: Float, alpha: Float, colorSpace: ColorSpace): Long {
        val epsilon = 0.008856452f

        var fx = x / WhitePoint.xyz.get(0)
        var fy = y / WhitePoint.xyz.get(1)
        var fz = z / WhitePoint.xyz.get(2)

        // Ratios at or below epsilon take the linear branch instead of the cube root. For example,
        // XYZ equal to the white point gives ratios of 1, 1, 1, so L=100 and a=b=0.
        fx = if ((fx > epsilon)) Math.pow(fx.toDouble(), (1.0f / 3.0f).toDouble())
            .toFloat() else (fx * 7.787037f + 4.0f / 29.0f)
        fy = if ((fy > epsilon)) Math.pow(fy.toDouble(), (1.0f / 3.0f).toDouble())
            .toFloat() else (fy * 7.787037f + 4.0f / 29.0f)
        fz = if ((fz > epsilon)) Math.pow(fz.toDouble(), (1.0f / 3.0f).toDouble())
            .toFloat() else (fz * 7.787037f + 4.0f / 29.0f)

        val a: Float = 500.0f * (fx - fy)
        val b: Float = 200.0f * (fy - fz)
        val l: Float = 116.0f * fy - 16

        return packColor(
            l.coerceIn(0.0f, 100.0f),
            a.coerceIn(-128.0f, 128.0f),
            b.coerceIn(-128.0f, 128.0f),
            alpha, colorSpace
        )
    }

    companion object
}
