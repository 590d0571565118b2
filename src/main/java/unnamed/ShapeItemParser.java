/*
 * Builds a PolygonShape from the fields of a JSON object the reader is already inside. It reads
 * name/value pairs until the object has no more, routing each known key to its own parser. Every
 * unknown key is skipped, and all nine values go to the constructor at the end. Opening and
 * closing the object is left to the caller.
 */
package unnamed;

import android.util.JsonReader;

import com.airbnb.lottie.model.animatable.AnimatableValue;

import java.io.IOException;

public abstract class ShapeItemParser {

    public static PolygonShape parse(JsonReader reader, AnimationComposition composition) throws IOException {
        String name = null;
        PolygonShape.Kind type = null;
        AnimatedFloat points = null;
        AnimatableValue position = null;
        AnimatedFloat rotation = null;
        AnimatedFloat innerRadius = null;
        AnimatedFloat outerRadius = null;
        AnimatedFloat innerRoundness = null;
        AnimatedFloat outerRoundness = null;
        // hasNext turns false at the end of the current object; the closing brace itself is not
        // consumed here.
        while (reader.hasNext()) {
            // A repeated key overwrites the earlier value, so the last occurrence wins.
            switch (reader.nextName()) {
                case "p":
                    // Position is parsed by PathValueParser, while the other animated values go
                    // through the a_2 helpers.
                    position = PathValueParser.parse(reader, composition);
                    break;
                case "r":
                    rotation = com.airbnb.lottie.parser.a_2.f(reader, composition, false);
                    break;
                case "ir":
                    innerRadius = com.airbnb.lottie.parser.a_2.e(reader, composition);
                    break;
                case "is":
                    innerRoundness = com.airbnb.lottie.parser.a_2.f(reader, composition, false);
                    break;
                case "nm":
                    name = reader.nextString();
                    break;
                case "or":
                    outerRadius = com.airbnb.lottie.parser.a_2.e(reader, composition);
                    break;
                case "os":
                    outerRoundness = com.airbnb.lottie.parser.a_2.f(reader, composition, false);
                    break;
                case "pt":
                    points = com.airbnb.lottie.parser.a_2.f(reader, composition, false);
                    break;
                case "sy":
                    // The integer is mapped through PolygonShape.Kind.forValue; the result is
                    // stored whatever it returns.
                    type = PolygonShape.Kind.forValue(reader.nextInt());
                    break;
                default:
                    // Skipping the value keeps the reader aligned on the next name, so unknown
                    // keys such as extra metadata do not break parsing.
                    reader.skipValue();
                    break;
            }
        }
        // Any key absent from the JSON reaches the constructor as null.
        return new PolygonShape(name, type, points, position, rotation, innerRadius, outerRadius, innerRoundness, outerRoundness);
    }
}
