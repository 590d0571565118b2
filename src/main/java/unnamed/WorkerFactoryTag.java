/*
 * Computes a log tag from r18.i("WorkerFactory") once, at class load, and returns it from getTag.
 */
package unnamed;

public abstract class WorkerFactoryTag {
   private static final String tag;

   static {
      String value = r18.i("WorkerFactory");
      v17.g(value, "tagWithPrefix(\"WorkerFactory\")");
      tag = value;
   }

   public static final String getTag() {
      return tag;
   }
}
