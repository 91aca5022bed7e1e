/*
 * Reads the fields of one JSON object into a ParsedObject. Each key is matched against NAMES by
 * position, and nested values are handed to ShapeParser and EffectParser.
 */
package unnamed;

import java.io.IOException;

public abstract class ObjectParser {

    public static final JsonReader.Options NAMES = JsonReader.Options.of("nm", "p", "s", "r", "hd");

    public static ParsedObject parse(JsonReader reader, Composition composition) throws IOException {
        String name = null;
        AnimatableFloat startDotProperty = null;
        AnimatableValue offsetProperty = null;
        IndicatorListSource indicatorList = null;
        boolean hidden = false;

        // The loop neither begins nor ends the object, so the caller must have entered it before
        // this call and must close it afterwards.
        while (reader.hasNext()) {
            int i = reader.selectName(NAMES);
            switch (i) {
                case 0:
                    name = reader.nextString();
                    break;
                case 1:
                    startDotProperty = ShapeParser.parseFloat(reader, composition);
                    break;
                case 2:
                    offsetProperty = EffectParser.parseValue(reader, composition);
                    break;
                case 3:
                    indicatorList = EffectParser.parseIndicatorList(reader, composition);
                    break;
                case 4:
                    hidden = reader.nextBoolean();
                    break;
                default:
                    // Keys not listed in NAMES are skipped. A repeated key overwrites the earlier
                    // value, and absent keys leave null or false. Example: {"nm":"a","hd":true}
                    // yields name "a", hidden true and three null properties.
                    reader.skipValue();
            }
        }

        return new ParsedObject(name, startDotProperty, offsetProperty, indicatorList, hidden);
    }
}
