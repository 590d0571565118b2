/*
 * Maps data classes to Glide resource encoders. The first registered entry whose class is the
 * requested class or a supertype of it wins, so registration order decides between overlapping
 * entries. Both methods synchronize on the registry.
 */
package unnamed;

import com.bumptech.glide.load.ResourceEncoder;

import java.util.ArrayList;
import java.util.List;

public class EncoderRegistry
{
  public final List entries = new ArrayList();

  /**
   * Appends to the end and keeps duplicates, so a second encoder for a class already registered is
   * never reached.
   */
  public synchronized <T> void register(Class<T> cls, ResourceEncoder<T> resourceEncoder) {
    this.entries.add(new EncoderEntry(cls, resourceEncoder));
  }

  public synchronized <T> ResourceEncoder<T> getEncoder(Class<T> dataClass) {
    int i = 0;
    int size = this.entries.size();
    while (i < size) {
      EncoderEntry encoderEntry = (EncoderEntry)this.entries.get(i);
      // Example: an entry for Object matches a String request, and if it was registered first it
      // hides a later String entry.
      if (encoderEntry.handles(dataClass))
        return (ResourceEncoder<T>)encoderEntry.encoder;
      i++;
    }
    // Null means no registered class can accept the requested data class.
    return null;
  }

  public static final class EncoderEntry<T>
  {
    public final Class<T> dataClass;
    public final ResourceEncoder<T> encoder;

    public EncoderEntry(Class<T> dataClass, ResourceEncoder<T> resourceEncoder) {

      this.dataClass = dataClass;
      this.encoder = resourceEncoder;
    }

    /**
     * True when the registered class equals cls or is a superclass or interface of it.
     */
    public boolean handles(Class<?> cls) {
      return this.dataClass.isAssignableFrom(cls);
    }
  }
}
