/*
 * Room DAO for TemplateArticle rows keyed by articleGuid: two generated queries fetch rows in no
 * set order, one deletes by guid, and getOrderedArticles wraps the fetch so rows come back in the
 * caller's key order.
 */
package unnamed;

import androidx.room.Query;

import com.sollario.reader_sdk.component.object.content.template.TemplateArticle;
import com.sollario.reader_sdk.component.object.db.dao.BaseDao;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public abstract class ArticleDao2 implements BaseDao {
    public static final String TAG = "PS_" + ArticleDao2.class.getSimpleName();

    @Query("SELECT * FROM TemplateArticle WHERE `articleGuid` in (:keys)")
    public abstract List<TemplateArticle> getArticlesUnordered(List<String> keys);

    @Query("SELECT * FROM TemplateArticle")
    public abstract List<TemplateArticle> getAllArticlesUnordered();

    @Query("DELETE FROM TemplateArticle WHERE `articleGuid` in (:keys)")
    public abstract void deleteByGuid(List<String> keys);

    /**
     * Null or empty keys mean every article, and a null result becomes an empty list. Otherwise
     * rows are sorted by the position of getId in keys: for keys [b, a] and rows [a, b], a maps to
     * 1 and b to 0, giving [b, a].
     */
    public List<TemplateArticle> getOrderedArticles(final List<String> keys) {
        if (keys == null || keys.isEmpty()) {
            List<TemplateArticle> allArticles = getAllArticlesUnordered();
            return allArticles != null ? allArticles : new ArrayList<>();
        }
        List<TemplateArticle> retrievedArticles = getArticlesUnordered(keys);
        // restore the order in which the keys were requested
        Collections.sort(retrievedArticles, Comparator.comparing((TemplateArticle article) -> keys.indexOf(article.getId())));
        return retrievedArticles;
    }
}
