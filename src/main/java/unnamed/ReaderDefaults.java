/*
 * Builds five static j0d values once when the class loads, each from one of the Default provider
 * singletons, and exposes them through getters that return the shared instances. Four use
 * ComposeUtilsKt.createProducedState; the nullable one uses createStateDefault with null, the
 * null-returning provider, 1 and null.
 */
package unnamed;

public abstract class ReaderDefaults {
   public static final j0d defaultSize = ComposeUtilsKt.createProducedState(DefaultSizeProvider.INSTANCE);
   public static final j0d defaultContext = ComposeUtilsKt.createProducedState(DefaultContextProvider.INSTANCE);
   public static final j0d defaultNullable = ComposeUtilsKt.createStateDefault(null, DefaultNullProvider.INSTANCE, 1, null);
   public static final j0d defaultGlanceId = ComposeUtilsKt.createProducedState(DefaultGlanceIdProvider.INSTANCE);
   public static final j0d defaultStyle = ComposeUtilsKt.createProducedState(DefaultStyleProvider.INSTANCE);

   public static final j0d getDefaultStyle() {
      return defaultStyle;
   }

   public static final j0d getDefaultContext() {
      return defaultContext;
   }

   public static final j0d getDefaultGlanceId() {
      return defaultGlanceId;
   }

   public static final j0d getDefaultSize() {
      return defaultSize;
   }

   public static final j0d getDefaultNullable() {
      return defaultNullable;
   }
}
