/*
 * A concrete subclass that passes its TimeZone straight to ZonedFormatBase and adds nothing.
 */
package unnamed;

import java.util.TimeZone;

public class ZonedFormat extends ZonedFormatBase {
   public ZonedFormat(TimeZone tz) {
      super(tz);
   }
}
