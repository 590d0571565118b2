/*
 * Four property style constants, declared as BEAN, NONE, FLUENT, FLUENT_BEAN.
 */
package unnamed;

public enum PropertyStyle {
   BEAN, NONE, FLUENT, FLUENT_BEAN;

   private PropertyStyle() {
   }
}
