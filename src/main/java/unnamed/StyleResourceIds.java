/*
 * Eight non-final static int ids, ascending in name order; ArticleImageStyle with its _Video form,
 * the three TextAppearance_Article entries and the two VideoPlayer entries each take consecutive
 * values.
 */
package unnamed;

public abstract class StyleResourceIds {
   public static int ArticleElementVideoStyle = 2132082729;
   public static int ArticleImageStyle = 2132082731;
   public static int ArticleImageStyle_Video = 2132082732;
   public static int TextAppearance_Article = 2132083721;
   public static int TextAppearance_Article_Caption = 2132083722;
   public static int TextAppearance_Article_Caption_Bold = 2132083723;
   public static int VideoPlayerButton = 2132084194;
   public static int VideoPlayerTheme = 2132084195;
}
