package unnamed;

import java.util.List;

public abstract class ListUtils {

  /**
   * Joins the elements using "," as the separator.
   */
  public static final String joinWithComma(List list) {
    ny7.i(list, "<this>");
    return l92.x0(list, ",", null, null, 0, null, null, 62, null);
  }
}
