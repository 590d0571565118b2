/*
 * Handles a List<Long> argument type. The single-letter overrides cast their arguments and
 * delegate to parseValueOrDefault, putList, equalsValues and toStringList, which resolve null
 * cases before calling the kotlin.collections helpers. a reads a key from a Bundle, and b reports
 * the type name.
 */
package unnamed;

import android.os.Bundle;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

public final class LongListNavType extends ListNavTypeBase {
   public LongListNavType() {
      super(true);
   }

   @Override
   public String b() {
      return "List<Long>";
   }

   @Override
   public Object g(String value, Object previousValue) {
      return this.parseValueOrDefault(value, (List)previousValue);
   }

   @Override
   public void h(Bundle bundle, String key, Object value) {
      this.putList(bundle, key, (List)value);
   }

   @Override
   public boolean j(Object left, Object right) {
      return this.equalsValues((List)left, (List)right);
   }

   @Override
   public List l(Object value) {
      return this.toStringList((List)value);
   }

   @Override
   public List k() {
      return kotlin.collections.m.l();
   }

   @Override
   public List a(Bundle bundle, String key) {
      NullChecks.checkParameterNotNull(bundle, "bundle");
      NullChecks.checkParameterNotNull(key, "key");
      Bundle source = BundleReader.wrap(bundle);
      // A key that is absent or that holds null returns null without reading a long array;
      // otherwise the stored long array is passed to f.d1.
      return BundleReader.contains(source, key) && !BundleReader.isNull(source, key) ? kotlin.collections.f.d1(BundleReader.getLongArray(source, key)) : null;
   }

   @Override
   public List f(String value) {
      NullChecks.checkParameterNotNull(value, "value");
      List parsed = kotlin.collections.m.e(androidx.navigation.i.h.f(value));
      return parsed;
   }

   public List parseValueOrDefault(String value, List defaultValue) {
      NullChecks.checkParameterNotNull(value, "value");
      Object result;
      // With no previous value the result is just f(value). With a previous value, it and f(value)
      // go to m.K0, and f(value) is used again only if that result is null.
      if (defaultValue != null) {
         List combined = kotlin.collections.m.K0((Collection)defaultValue, (Iterable)this.f(value));
         if (combined != null) {
            result = combined;
            return (List)result;
         }
      }

      result = this.f(value);
      return (List)result;
   }

   public void putList(Bundle bundle, String key, List value) {
      NullChecks.checkParameterNotNull(bundle, "bundle");
      NullChecks.checkParameterNotNull(key, "key");
      Bundle target = BundleWriter.wrap(bundle);
      // A null list is written through putNull instead of being passed to m.e1.
      if (value != null) {
         BundleWriter.putLongArray(target, key, kotlin.collections.m.e1((Collection)value));
      } else {
         BundleWriter.putNull(target, key);
      }

   }

   public List toStringList(List value) {
      List result;
      if (value != null) {
         Iterable values = (Iterable)value;
         Collection destination = (Collection)(new ArrayList(kotlin.collections.m.w(values, 10)));
         Iterator iterator = values.iterator();

         while(iterator.hasNext()) {
            Object item = iterator.next();
            // Each element must be a Number and is written by its longValue; for example [3, 40]
            // becomes ["3", "40"].
            Number number = (Number)item;
            CharSequence text = (CharSequence)String.valueOf(number.longValue());
            destination.add(text);
         }

         result = (List)destination;
      } else {
         // A null list yields the m.l() result rather than null.
         result = kotlin.collections.m.l();
      }

      return result;
   }

   public boolean equalsValues(List left, List right) {
      Long[] leftArray;
      if (left != null) {
         Collection leftValues = (Collection)left;
         // Each non-null list is copied into a Long array before f.d runs, and a null list stays a
         // null array.
         Long[] emptyLeft = new Long[0];
         Object[] copiedLeft = leftValues.toArray(emptyLeft);
         leftArray = (Long[])copiedLeft;
      } else {
         leftArray = null;
      }

      Long[] rightArray;
      if (right != null) {
         Collection rightValues = (Collection)right;
         rightArray = new Long[0];
         Object[] copiedRight = rightValues.toArray(rightArray);
         rightArray = (Long[])copiedRight;
      } else {
         rightArray = null;
      }

      return kotlin.collections.f.d(leftArray, rightArray);
   }
}
