/*
 * Holds one mutable static string: the fully qualified name of a view-model class.
 */
package unnamed;

public abstract class ArticleViewModelClass {
    public static String articleViewModelClassName = "com.calbevel.ink.metro.module.article.viewmodel.ArticleViewModel";
}
