/*
 * Decodes a color from a JSON reader as three or four numbers, optionally wrapped in an array,
 * into a packed ARGB int; the scale argument is not read. One shared instance is used because the
 * class holds no state.
 */
package unnamed;

import android.graphics.Color;

import java.io.IOException;

public class ColorDecoder implements ColorTypeAdapter {
    public static final ColorDecoder INSTANCE = new ColorDecoder();

    // Reads [r, g, b(, a)]; values all within 0..1 are scaled up to 0..255
    @Override
    public Integer parse(JsonReader jsonReader, float scale) throws IOException {
        boolean isArray = jsonReader.peek() == JsonReader.Token.BEGIN_ARRAY;
        if (isArray) {
            jsonReader.beginArray();
        }
        double r = jsonReader.nextDouble();
        double g = jsonReader.nextDouble();
        double b = jsonReader.nextDouble();
        double a = 1.0d;
        // Alpha is optional; without a fourth number it stays at 1.0.
        if (jsonReader.peek() == JsonReader.Token.NUMBER) {
            a = jsonReader.nextDouble();
        }
        if (isArray) {
            jsonReader.endArray();
        }
        // Example: [0.5, 1, 0] is scaled to r 127.5, g 255, b 0 with the default alpha 1.0
        // becoming 255, and the int casts truncate this to argb(255, 127, 255, 0).
        if (r <= 1.0d && g <= 1.0d && b <= 1.0d) {
            r *= 255.0d;
            g *= 255.0d;
            b *= 255.0d;
            if (a <= 1.0d) {
                a *= 255.0d;
            }
        }
        return Color.argb((int) a, (int) r, (int) g, (int) b);
    }
}
