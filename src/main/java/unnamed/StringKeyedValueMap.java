/*
 * Map from String keys to MapValue values that is itself a MapValue, backed by a LinkedHashMap, so
 * iteration follows insertion order. Writes through put and putAll go through putEntry, which
 * ignores null keys and null values. The key, entry and value views and getEntries all expose the
 * live backing map.
 */
package unnamed;

import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

public class StringKeyedValueMap extends MapValue implements Map {
   private HashMap entries;

   public StringKeyedValueMap() {
      // The field type is HashMap but the instance is a LinkedHashMap.
      this.entries = new LinkedHashMap();
   }

   public void clear() {
      this.entries.clear();
   }

   public boolean containsKey(Object key) {
      return this.entries.containsKey(key);
   }

   public boolean containsValue(Object value) {
      // Null is never contained; any other value goes through wrap before the lookup.
      return value == null ? false : this.entries.containsValue(wrap(value));
   }

   public Set entrySet() {
      return this.entries.entrySet();
   }

   public boolean equals(Object other) {
      boolean result;
      // Requires the exact same runtime class, so a subclass instance with the same entries is not
      // equal.
      if (other != null && other.getClass().equals(this.getClass()) && this.entries.equals(((StringKeyedValueMap)other).entries)) {
         result = true;
      } else {
         result = false;
      }

      return result;
   }

   public int hashCode() {
      HashMap map = this.entries;
      int mapHash;
      if (map != null) {
         mapHash = map.hashCode();
      } else {
         mapHash = 0;
      }

      // Example: an empty map has hash 0, giving 581.
      return mapHash + 581;
   }

   public boolean isEmpty() {
      return this.entries.isEmpty();
   }

   public Set keySet() {
      return this.entries.keySet();
   }

   public boolean hasEntry(String key) {
      return this.entries.containsKey(key);
   }

   public MapValue get(Object key) {
      return (MapValue)this.entries.get(key);
   }

   public HashMap getEntries() {
      return this.entries;
   }

   public MapValue getByKey(String key) {
      return (MapValue)this.entries.get(key);
   }

   // A null value does not replace the entry; the current value is returned instead.
   public MapValue putEntry(String key, MapValue value) {
      // A null key changes nothing and returns null.
      if (key == null) {
         return null;
      } else {
         return value == null ? (MapValue)this.entries.get(key) : (MapValue)this.entries.put(key, value);
      }
   }

   public Object put(Object key, Object value) {
      // A key that is not a String or a value that is not a MapValue throws ClassCastException.
      return this.putEntry((String)key, (MapValue)value);
   }

   public void putAll(Map map) {
      // Entries with null keys or values are skipped by putEntry rather than stored.
      Iterator iterator = map.entrySet().iterator();

      while(iterator.hasNext()) {
         Map.Entry entry = (Map.Entry)iterator.next();
         this.putEntry((String)entry.getKey(), (MapValue)entry.getValue());
      }

   }

   public MapValue remove(Object key) {
      return (MapValue)this.entries.remove(key);
   }

   public int size() {
      return this.entries.size();
   }

   public Collection values() {
      return this.entries.values();
   }
}
