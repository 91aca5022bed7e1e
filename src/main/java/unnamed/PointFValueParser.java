/*
 * Reads a PointF from JSON by delegating to JsonUtils3.readPoint with the given scale; use the
 * shared instance.
 */
package unnamed;

import android.graphics.PointF;

import java.io.IOException;

public class PointFValueParser implements ColorTypeAdapter<PointF> {
  public static final PointFValueParser instance = new PointFValueParser();

  @Override public PointF parse(JsonReader reader, float scale) throws IOException {
    return JsonUtils3.readPoint(reader, scale);
  }
}
