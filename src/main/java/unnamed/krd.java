/*
 * Builds a j8f record from an activity's launch data. c tries the query parameters of the launch
 * Uri first, then the extras Bundle, and returns the first result for which l8f.a is false;
 * otherwise it returns j8f.Companion.a(). Each j8f string field comes from the first key in one
 * lrd key list that is present, and the last argument maps every key in the SDK instance's
 * configured key set to its value.
 */
package unnamed;

import android.net.Uri;
import android.os.Bundle;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import kotlin.jvm.internal.Intrinsics;

public final class krd {
   /**
    * SDK instance whose d().d().b() set names the keys copied wholesale into the parameter map.
    */
   private final tsc a;

   public krd(tsc sdkInstance) {
      Intrinsics.checkNotNullParameter(sdkInstance, "sdkInstance");
      this.a = sdkInstance;
   }

   /**
    * Copies each configured key whose extras value is a String into a new map. Bundle.getString
    * returns null for absent or non-String entries, so those keys are left out rather than stored
    * as null.
    */
   private HashMap b(Bundle extras) {
      HashMap params = new HashMap();
      Iterator iterator = ((Set) this.a.d().d().b()).iterator();

      while (iterator.hasNext()) {
         String key = (String) iterator.next();
         String value = extras.getString(key);
         if (value != null) {
            params.put(key, value);
         }
      }

      return params;
   }

   /**
    * Same as the Bundle version, but reads Uri query parameters; getQueryParameter gives the first
    * decoded value for a repeated key.
    */
   private HashMap a(Uri uri) {
      HashMap params = new HashMap();
      Iterator iterator = ((Set) this.a.d().d().b()).iterator();

      while (iterator.hasNext()) {
         String key = (String) iterator.next();
         String value = uri.getQueryParameter(key);
         if (value != null) {
            params.put(key, value);
         }
      }

      return params;
   }

   /**
    * The order of targetKeys sets the priority. With targetKeys [x, y] and extras holding only y,
    * y's value is returned. The result is null when no key matches, and also when the first
    * matching key holds a non-String value.
    */
   private String g(Bundle extras, Set bundleKeys, List targetKeys) {
      Iterator iterator = targetKeys.iterator();

      while (iterator.hasNext()) {
         String key = (String) iterator.next();
         if (bundleKeys.contains(key)) {
            return extras.getString(key);
         }
      }

      return null;
   }

   /**
    * Uri counterpart of g: the first key in targetKeys that appears in queryKeys wins, and null
    * means none matched.
    */
   private String f(Uri uri, List targetKeys, Set queryKeys) {
      Iterator iterator = targetKeys.iterator();

      while (iterator.hasNext()) {
         String key = (String) iterator.next();
         if (queryKeys.contains(key)) {
            return uri.getQueryParameter(key);
         }
      }

      return null;
   }

   public final j8f c(td activityMeta) {
      Intrinsics.checkNotNullParameter(activityMeta, "activityMeta");
      new at2();
      j8f source;
      Uri uri = activityMeta.c();
      // Only hierarchical Uris are read, because Uri.getQueryParameterNames throws
      // UnsupportedOperationException for opaque ones such as mailto: links.
      if (uri != null && uri.isHierarchical()) {
         source = this.e(uri);
         if (!l8f.a(source)) {
            return source;
         }
      }

      // The Bundle is reached only when there is no usable Uri or when l8f.a holds for the Uri's
      // result.
      if (activityMeta.b() != null) {
         source = this.d(activityMeta.b());
         if (!l8f.a(source)) {
            return source;
         }
      }

      return j8f.Companion.a();
   }

   public final j8f d(Bundle extras) {
      Intrinsics.checkNotNullParameter(extras, "extras");
      Set keySet = extras.keySet();
      // A null key set gives the default record instead of a record of nulls.
      if (keySet == null) {
         return j8f.Companion.a();
      } else {
         Set keys = keySet;
         String first = this.g(extras, keys, lrd.e());
         String second = this.g(extras, keys, lrd.d());
         String third = this.g(extras, keys, lrd.b());
         String fourth = this.g(extras, keys, lrd.a());
         String fifth = this.g(extras, keys, lrd.c());
         // The fifth argument, which e fills with the Uri text, is null here because a Bundle has
         // no Uri string.
         return new j8f(first, second, third, fourth, null, fifth, this.g(extras, keys, lrd.f()), this.b(extras));
      }
   }

   public final j8f e(Uri uri) {
      Intrinsics.checkNotNullParameter(uri, "uri");
      Set parameterNames = uri.getQueryParameterNames();
      if (parameterNames == null) {
         return j8f.Companion.a();
      } else {
         Set queryKeys = parameterNames;
         // Uses the same lrd lists in the same order as d, so both sources fill matching j8f
         // positions.
         return new j8f(this.f(uri, lrd.e(), queryKeys), this.f(uri, lrd.d(), queryKeys), this.f(uri, lrd.b(), queryKeys), this.f(uri, lrd.a(), queryKeys), uri.toString(), this.f(uri, lrd.c(), queryKeys), this.f(uri, lrd.f(), queryKeys), this.a(uri));
      }
   }
}
