/*
 * Wraps composable content in an article theme. ArticleTheme builds its dirty bits from the
 * changed mask and takes darkTheme from the system setting when bit 1 of defaultFlags is set. It
 * then looks up the article colors registered in the shared theme object, provides them through a
 * static composition local, and renders the content inside the shared theme composable. Finally it
 * registers a restart lambda that re-enters ArticleTheme with the same arguments, while the public
 * static wrappers give the lambda classes access to the private bodies.
 */
package unnamed;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ScopeUpdateScope;

import au.com.obvelix.pubapps.compose.theme.NineColors;
import au.com.obvelix.pubapps.compose.theme.NineTheme;
import au.com.obvelix.pubapps.compose.theme.NineThemeKt;

import kotlin.jvm.functions.Function2;
import kotlin.text.l;

public abstract class ArticleThemeKt {
   /**
    * Static local whose default comes from MissingArticleColorsFactory; ArticleTheme provides the
    * resolved value to everything composed inside it.
    */
   private static final ProvidableLocal articleColorsLocal = CompositionLocals.staticLocalOf(new MissingArticleColorsFactory());

   /**
    * Never returns normally, because defaultArticleColors always throws IllegalStateException.
    */
   public static oa0 getArticleColors() {
      return defaultArticleColors();
   }

   /**
    * Entry point for the restart lambda; it forwards all six arguments to the private body, which
    * re-enters ArticleTheme.
    */
   public static Unit restartArticleTheme(boolean darkTheme, Function2 content, int changed, int defaultFlags, Composer composer, int composerChanged) {
      return ArticleTheme$lambda$0(darkTheme, content, changed, defaultFlags, composer, composerChanged);
   }

   public static Unit articleThemeContent(boolean darkTheme, Function2 content, Composer composer, int changed) {
      return ArticleTheme$lambda$2$lambda$1(darkTheme, content, composer, changed);
   }

   public static final void ArticleTheme(boolean darkTheme, Function2 content, Composer composer, int changed, int defaultFlags) {
      Intrinsics.h(content, "content");
      Composer restartComposer = composer.A(1125963569);
      int dirty;
      // Bits 2 and 4 of changed describe darkTheme; when neither is set, dirty gets 4 or 2 from
      // the composer check, and always 2 when defaultFlags bit 1 is set, since the check is then
      // skipped.
      if ((changed & 6) == 0) {
         dirty = ((defaultFlags & 1) == 0 && restartComposer.v(darkTheme) ? 4 : 2) | changed;
      } else {
         dirty = changed;
      }

      // Bits 16 and 32 record the content parameter in the same way.
      if ((changed & 48) == 0) {
         dirty |= restartComposer.O(content) ? 32 : 16;
      }

      // Example: dirty 2|16 = 18 gives 18 & 19 = 18, so the first argument is false; dirty 4|16 =
      // 20 gives 16, so it is true.
      if (restartComposer.f((dirty & 19) != 18, dirty & 1)) {
         restartComposer.P();
         if ((changed & 1) != 0 && !restartComposer.o()) {
            restartComposer.n();
            if ((defaultFlags & 1) != 0) {
               // -15 clears the values 2, 4 and 8, dropping darkTheme's recorded state because the
               // value comes from the default; bit 1 is kept.
               dirty &= -15;
            }
         } else if ((defaultFlags & 1) != 0) {
            // With defaultFlags bit 1 set, the caller's darkTheme is replaced by the system
            // dark-theme setting.
            darkTheme = DarkThemeDetection.isSystemInDarkTheme(restartComposer, 0);
            dirty &= -15;
         }

         restartComposer.H();
         if (androidx.compose.runtime.e.L()) {
            androidx.compose.runtime.e.U(1125963569, dirty, -1, "au.com.obvelix.pubapps.article.ui.component.compose.theme.ArticleTheme (ArticleTheme.kt:16)");
         }

         // Colors are registered in the theme under the canonical class name, with an optional dark variant.
         NineColors colors;
         try {
            NineTheme theme = NineTheme.INSTANCE;
            // The registry is keyed by oa0's canonical name; a null name or a missing entry leaves
            // colors null.
            String canonicalName = oa0.class.getCanonicalName();
            colors = null;
            if (canonicalName != null) {
               if (l.v0(canonicalName)) {
                  canonicalName = null;
               }

               if (canonicalName != null) {
                  ThemedValue themedColors = (ThemedValue)theme.getColorConfigs().get(canonicalName);
                  if (themedColors != null) {
                     Object darkColors = themedColors.getDark();
                     // This cast runs even in light theme, so a dark entry of another type throws
                     // here and lands in the catch below.
                     NineColors checkedDarkColors = (NineColors)darkColors;
                     // In dark theme the dark value is tried first and a null one falls back to
                     // light; in light theme the light value is always used.
                     NineColors selectedColors = (NineColors)(!darkTheme ? null : darkColors);
                     if (selectedColors == null) {
                        selectedColors = (NineColors)themedColors.getLight();
                     }

                     // A selection that is not an oa0 leaves colors null.
                     if (selectedColors instanceof oa0) {
                        colors = selectedColors;
                     }

                     colors = (oa0)colors;
                  }
               }
            }
         } catch (Exception e) {
            // Any exception during the lookup, such as a failed cast, switches to oa0's default
            // colors.
            colors = oa0.Companion.defaultColors();
         }

         // The resolved colors, possibly null, are provided around the content lambda, which
         // receives darkTheme after any system override.
         CompositionLocals.provide(articleColorsLocal.provides(colors), ComposableLambdaKt.e(-1653797903, true, new ArticleThemeContentLambda(darkTheme, content), restartComposer, 54), restartComposer, ProvidedLocalValue.stability | 48);
         if (androidx.compose.runtime.e.L()) {
            androidx.compose.runtime.e.T();
         }
      } else {
         restartComposer.n();
      }

      // The restart lambda captures darkTheme as resolved above, content, and the original changed
      // and defaultFlags.
      ScopeUpdateScope scope = restartComposer.C();
      if (scope != null) {
         scope.updateScope(new ArticleThemeRestartLambda(darkTheme, content, changed, defaultFlags));
      }

   }

   /**
    * Body of the content lambda: when the mask check passes it renders content inside the shared
    * theme composable with darkTheme, leaving the other three optional arguments null.
    */
   private static final Unit ArticleTheme$lambda$2$lambda$1(boolean darkTheme, Function2 content, Composer composer, int changed) {
      if (composer.f((changed & 3) != 2, changed & 1)) {
         if (androidx.compose.runtime.e.L()) {
            androidx.compose.runtime.e.U(-1653797903, changed, -1, "au.com.obvelix.pubapps.article.ui.component.compose.theme.ArticleTheme.<anonymous> (ArticleTheme.kt:26)");
         }

         NineThemeKt.NineTheme(darkTheme, null, null, null, content, composer, 0, 14);
         if (androidx.compose.runtime.e.L()) {
            androidx.compose.runtime.e.T();
         }
      } else {
         composer.n();
      }

      return Unit.INSTANCE;
   }

   private static final Unit ArticleTheme$lambda$0(boolean darkTheme, Function2 content, int changed, int defaultFlags, Composer composer, int composerChanged) {
      // Sets bit 1 on changed through ChangedFlags.update before re-entering.
      ArticleTheme(darkTheme, content, composer, ChangedFlags.update(changed | 1), defaultFlags);
      return Unit.INSTANCE;
   }

   private static final oa0 defaultArticleColors() {
      // Reached through getArticleColors; there is no fallback value.
      throw new IllegalStateException("No config found for ArticleColors");
   }
}
