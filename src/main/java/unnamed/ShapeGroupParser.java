/*
 * Reads a shape group from a Lottie-style JSON object into a name, an index and a transform.
 */
package unnamed;

import android.util.JsonReader;

import java.io.IOException;

public abstract class ShapeGroupParser {
  /**
   * The reader must already be inside the object; the loop reads up to its end without consuming
   * the closing brace. Missing keys give null, 0 and null, and unknown keys are skipped so the
   * reader stays aligned.
   */
  public static ShapeGroup parseShapeGroup(JsonReader reader, Composition composition) throws IOException {
    String name = null;
    int hd = 0;
    KeyframeAnimationFactory animatableTransform = null;

    while (reader.hasNext()) {
      switch (reader.nextName()) {
        case "nm":
          name = reader.nextString();
          break;
        case "ind":
          hd = reader.nextInt();
          break;
        case "ks":
          animatableTransform = com.airbnb.lottie.parser.a_2.k(reader, composition);
          break;
        default:
          reader.skipValue();
      }
    }

    return new ShapeGroup(name, hd, animatableTransform);
  }
}
