/*
 * Reads one JSON object of text-document properties into a DocumentData. Each key is matched by
 * index against a fixed name list, and its value is read into a local that starts with a default.
 * Unknown keys are skipped, so key order does not matter and a repeated key keeps its last value.
 * Only box position and box size are multiplied by the scale argument. The parser keeps no state
 * between calls, so the shared INSTANCE can be reused.
 */
package unnamed;

import android.graphics.PointF;

import java.io.IOException;

public class DocumentDataParser implements ColorTypeAdapter {

    public static final DocumentDataParser INSTANCE = new DocumentDataParser();

    /**
     * The order of these names sets the indices in parse's switch, from "t" at 0 to "sz" at 12.
     * Adding or reordering a name means renumbering the cases.
     */
    public static final JsonReader.Options PROPERTY_NAMES = JsonReader.Options.of(
            "t", "f", "s", "j", "tr", "lh", "ls",
            "fc", "sc", "sw", "of", "ps", "sz");

    @Override
    public DocumentData parse(JsonReader reader, float scale) throws IOException {
        String text = null;
        String fontName = null;

        // These are the values used for any key absent from the object: zero sizes, tracking and
        // colours, centre justification, stroke over fill, and no box.
        float fontSize = 0f;
        DocumentData.Justification justification = DocumentData.Justification.CENTER;
        int tracking = 0;
        float lineHeight = 0f;
        float baselineShift = 0f;
        int fillColor = 0;
        int strokeColor = 0;
        float strokeWidth = 0f;
        boolean strokeOverFill = true;
        PointF boxPosition = null;
        PointF boxSize = null;


        reader.beginObject();
        while (reader.hasNext()) {
            switch (reader.selectName(PROPERTY_NAMES)) {
                case 0:
                    text = reader.nextString();
                    break;
                case 1:
                    fontName = reader.nextString();
                    break;
                case 2:
                    fontSize = (float) reader.nextDouble();
                    break;
                case 3:
                    int justificationInt = reader.nextInt();
                    // Codes below 0 or above CENTER's ordinal fall back to CENTER. Any other code
                    // picks the enum constant at that ordinal, so constants declared after CENTER
                    // can never be chosen.
                    if (justificationInt > DocumentData.Justification.CENTER.ordinal() ||
                            justificationInt < 0) {
                        justification = DocumentData.Justification.CENTER;
                    } else {
                        justification = DocumentData.Justification.values()[justificationInt];
                    }
                    break;
                case 4:
                    tracking = reader.nextInt();
                    break;
                case 5:
                    lineHeight = (float) reader.nextDouble();
                    break;
                case 6:
                    baselineShift = (float) reader.nextDouble();
                    break;
                case 7:
                    fillColor = JsonUtils3.jsonToColor(reader);
                    break;
                case 8:
                    strokeColor = JsonUtils3.jsonToColor(reader);
                    break;
                case 9:
                    strokeWidth = (float) reader.nextDouble();
                    break;
                case 10:
                    strokeOverFill = reader.nextBoolean();
                    break;
                case 11:
                    // The value is an array whose first two numbers are read as x and y and
                    // scaled. For example, [10, 20] with scale 2 gives (20, 40).
                    reader.beginArray();
                    float x = (float) reader.nextDouble();
                    float y = (float) reader.nextDouble();
                    boxPosition = new PointF(x * scale, y * scale);
                    reader.endArray();
                    break;
                case 12:
                    reader.beginArray();
                    float width = (float) reader.nextDouble();
                    float height = (float) reader.nextDouble();
                    boxSize = new PointF(width * scale, height * scale);
                    reader.endArray();
                    break;
                default:
                    // An unmatched name is skipped together with its value so the loop can move on
                    // to the next key.
                    reader.skipName();
                    reader.skipValue();
            }
        }
        reader.endObject();
        return new DocumentData(text, fontName, fontSize, justification, tracking, lineHeight, baselineShift, fillColor, strokeColor,
                strokeWidth, strokeOverFill, boxPosition, boxSize);
    }
}
