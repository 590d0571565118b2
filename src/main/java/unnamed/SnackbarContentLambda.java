/*
 * Adapts SnackbarContent.render to a three-argument Kotlin function by casting its arguments to
 * SnackbarData, Composer and Integer, in that order.
 */
package unnamed;

import androidx.compose.material3.SnackbarData;
import androidx.compose.runtime.Composer;

import kotlin.jvm.functions.Function3;

public final class SnackbarContentLambda implements Function3 {
  @Override
  public final Object invoke(Object obj, Object obj2, Object obj3) {
    return SnackbarContent.render((SnackbarData)obj, (Composer)obj2, (Integer)obj3);
  }
}
