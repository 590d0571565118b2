/*
 * Wraps a TimeZone through TimeZoneWrapper without adding any behaviour of its own.
 */
package unnamed;

import java.util.TimeZone;

public class DeviceTimeZone extends TimeZoneWrapper {
   public DeviceTimeZone(TimeZone timeZone) {
      super(timeZone);
   }
}
