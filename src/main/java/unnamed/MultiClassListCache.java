/*
 * Caches lists keyed by a triple of classes, with every map access synchronized on the shared map.
 * getList borrows a single reusable key from an atomic slot to avoid allocating, while putList
 * always stores a freshly built key.
 */
package unnamed;

import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

public class MultiClassListCache {
   public final AtomicReference cachedKey = new AtomicReference<>();
   public final CacheMap listCache = new CacheMap();

   // Reuses one key instance for lookups instead of allocating a new one each time.
   public List getList(Class first, Class second, Class third) {
      // Taking the key and leaving null means a concurrent caller finds the slot empty and builds
      // its own key, so no two threads change the same key.
      ClassTripleKey key = (ClassTripleKey) this.cachedKey.getAndSet(null);
      if (key == null) {
         key = new ClassTripleKey(first, second, third);
      } else {
         key.setClasses(first, second, third);
      }

      List list;
      synchronized (this.listCache) {
         list = (List) this.listCache.get(key);
      }

      // The key goes back for the next lookup; it was used only for get, so the map does not keep
      // it.
      this.cachedKey.set(key);
      return list;
   }

   public void putList(Class first, Class second, Class third, List list) {
      synchronized (this.listCache) {
         // A new key, never the reusable one, so a stored entry is not altered by later setClasses
         // calls.
         ClassTripleKey key = new ClassTripleKey(first, second, third);
         this.listCache.put(key, list);
      }
   }
}
