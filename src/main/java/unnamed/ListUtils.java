/*
 * Joins the elements with commas, with no prefix, postfix or limit; [a, b] becomes "a,b".
 */
package unnamed;

import java.util.List;

public abstract class ListUtils {

  public static final String joinWithComma(List list) {
    kotlin.jvm.internal.Intrinsics.checkNotNullParameter(list, "<this>");
    return kotlin.collections.CollectionsKt.joinToString(list, ",", "", "", -1, "...", null);
  }
}
