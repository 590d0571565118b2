/*
 * Adds article handling to Room queries over TemplatePage rows. Each read collects the article
 * guids from a page's stubs, asks articleStubDao for the articles and sets them as the page's full
 * articles. Deletes first remove those articles by guid and then call the base delete. Edition
 * reads, bookmark reads and single-page reads all share this stub-to-guid step. A separate path
 * picks, for each edition, the first page whose template is not an advert, jpeg or pdf.
 */
package unnamed;

import android.text.TextUtils;

import androidx.room.Query;
import androidx.room.Transaction;

import com.sollario.reader_sdk.component.object.content.template.TemplateArticle;
import com.sollario.reader_sdk.component.object.content.template.TemplateArticleStub;
import com.sollario.reader_sdk.component.object.content.template.TemplatePage;

import java.util.ArrayList;
import java.util.List;

/**
 * Room DAO for TemplatePage that also loads and deletes the articles a page lists through its
 * stubs. setArticleStubDao must be called first; otherwise the article steps throw and, except in
 * deletePages, the catches below swallow the error.
 */
public abstract class TemplatePageDao extends PageDao<TemplatePage> {
    public static final String TAG = "PS_" + TemplatePageDao.class.getSimpleName();

    /**
     * Row shape for getPageTypeInfoForEditions; Room fills its fields by matching them by name to
     * the three selected columns.
     */
    public static class PageTypeInfo{
        public String editionGuid;
        public String level;
        public String originalTemplateName;
    }

    @Override
    @Transaction
    public void deletePages(String editionGuid, String pageType, String pageGuid, int imageQuality) {
        try {
            // Reuses the read path, so pageType has no effect and the articles of every page in
            // the edition are removed.
            List<TemplatePage> pagesToDelete = getPagesByEditionAndType(editionGuid, pageType);
            for (TemplatePage page : pagesToDelete) {
                List<TemplateArticleStub> articlesStubs = page.getArticles();

                if (articlesStubs != null && articlesStubs.size() > 0) {
                    ArrayList<String> articleGuids = new ArrayList<>();
                    for (TemplateArticleStub stub : articlesStubs) {
                        articleGuids.add(stub.getArticleGuid());
                    }
                    articleGuids.trimToSize();
                    // All guids of one page go in a single deleteByGuid call; pages with no stubs
                    // are skipped.
                    articleStubDao.deleteByGuid(articleGuids);
                }
            }

            // Page rows are deleted only after the articles of every collected page have been
            // deleted.
            super.deletePages(editionGuid, pageType, pageGuid, imageQuality);
        } catch (Throwable ex){
            // Failures are printed and rethrown, so the transaction rolls back and the caller
            // sees that the delete did not complete.
            ex.printStackTrace();
            throw new RuntimeException(ex);
        }
    }

    @Override
    public List<TemplatePage> getPagesByEditionAndType(String editionGuid, String pageType) {
        // pageType is forwarded, but getPages ignores it when isBookmarks is false, so this
        // returns every page of the edition in pageNum order.
        return getPages(editionGuid, pageType, false);
    }

    @Override
    public List<TemplatePage> getBookmarkedPagesByType(String pageType, final boolean all) {
        // Neither pageType nor all changes the result: editionGuid is null, so every bookmarked
        // page across editions is returned.
        return getPages(null, pageType, true);
    }

    @Override
    @Transaction
    public List<TemplatePage> getPages(String editionGuid, String pageType, final boolean isBookmarks){
        List<TemplatePage> pages;
        // Edition reads ignore bookmarks, and bookmark reads with a null or empty edition guid
        // fall back to all bookmarked pages.
        if(!isBookmarks)
            pages = getTemplatePagesByEditionGuid(editionGuid);
        else{
            if(!TextUtils.isEmpty(editionGuid))
                pages =  getBookmarksForEdition(editionGuid);
            else
                pages = getAllBookmarks();
        }

        try {
            // If the article lookup throws, the loop stops there and the pages are still returned:
            // earlier pages have full articles, while that page and later ones keep what they had.
            for (TemplatePage page : pages) {
                List<TemplateArticleStub> articlesStubs = page.getArticles();

                if (articlesStubs != null && articlesStubs.size() > 0) {
                    ArrayList<String> articleGuids = new ArrayList<>();
                    for (TemplateArticleStub stub : articlesStubs) {
                        articleGuids.add(stub.getArticleGuid());
                    }
                    articleGuids.trimToSize();

                    // Guids are passed in stub order, and the page's full articles become whatever
                    // list comes back.
                    List<TemplateArticle> articles = articleStubDao.getOrderedArticles(articleGuids);
                    page.setFullArticles(articles);
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return pages;
    }

    @Override
    @Transaction
    public TemplatePage getPage(String editionGuid, String pageType, String pageGuid) {
        // When the base lookup returns null, null is returned without touching articles.
        TemplatePage page = (TemplatePage) super.getPage(editionGuid, pageType, pageGuid);

        try {
            if (page != null) {
                List<TemplateArticleStub> articlesStubs = page.getArticles();

                if (articlesStubs != null && articlesStubs.size() > 0) {
                    ArrayList<String> articleGuids = new ArrayList<>();
                    for (TemplateArticleStub stub : articlesStubs) {
                        articleGuids.add(stub.getArticleGuid());
                    }
                    articleGuids.trimToSize();

                    List<TemplateArticle> articles = articleStubDao.getOrderedArticles(articleGuids);
                    page.setFullArticles(articles);
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        return page;
    }

    @Override
    public TemplatePage findPageById(String pageGuid) {
        // Uses a null edition guid and the fixed page type "template", so the page gets its full
        // articles as in getPage.
        return getPage(null, "template", pageGuid);
    }

    @Override
    public String getEntityName() {
        return TemplatePage.class.getSimpleName();
    }

    @Query("SELECT * FROM TemplatePage WHERE `isBookmarked`== 1 ORDER BY pageNum")
    public abstract List<TemplatePage> getAllBookmarks();

    @Query("SELECT * FROM TemplatePage WHERE `editionGuid`=:key AND `isBookmarked`== 1 ORDER BY pageNum")
    public abstract List<TemplatePage> getBookmarksForEdition(String key);

    /**
     * Lowest pageNum page of the edition whose template is none of advert_html, advert, jpeg, pdf
     * or advert_pdf; null when there is no such page.
     */
    @Query("SELECT * FROM TemplatePage WHERE `editionGuid` == :guid AND `originalTemplateName` != 'advert_html'" +
            "AND `originalTemplateName` != 'advert'" +
            "AND `originalTemplateName` != 'jpeg'" +
            "AND `originalTemplateName` != 'pdf' " +
            "AND `originalTemplateName` != 'advert_pdf' ORDER BY pageNum LIMIT 1")
    public abstract TemplatePage getFirstNonAdvertPage(String guid);

    @Query("SELECT * FROM TemplatePage WHERE `editionGuid`=:key ORDER BY pageNum")
    public abstract List<TemplatePage> getTemplatePagesByEditionGuid(String key);

    /**
     * GROUP BY yields at most one row per edition from its non-article, non-advert pages; the
     * query does not fix which page's values fill that row.
     */
    @Query("SELECT `editionGuid`, `level`, `originalTemplateName` FROM TemplatePage " +
            "WHERE `editionGuid` IN (:editionGuids) AND `level` != 'article' " +
            "AND `originalTemplateName` != 'advert_html'" +
            "AND `originalTemplateName` != 'advert'" +
            "AND `originalTemplateName` != 'jpeg'" +
            "AND `originalTemplateName` != 'pdf' " +
            "AND `originalTemplateName` != 'advert_pdf' " +
            "GROUP BY `editionGuid`")
    public abstract List<PageTypeInfo> getPageTypeInfoForEditions(List<String> editionGuids);

    @Override
    public List<TemplatePage> getFirstPagesByEditions(List<String> editionGuids, String pageType) {
        List<TemplatePage> pages = new ArrayList<>();

        try {
            // One query per edition guid, keeping input order; editions with no matching page are
            // left out, and pageType is not used.
            for (String editionGuid : editionGuids) {
                TemplatePage page = getFirstNonAdvertPage(editionGuid);

                if (page != null) {
                    pages.add(page);
                }
            }

            ((ArrayList<TemplatePage>) pages).trimToSize();

        } catch (Throwable ex){
            // Any failure is printed, and the pages gathered so far are returned.
            ex.printStackTrace();
        }

        return pages;
    }

    /**
     * Set after construction through setArticleStubDao; every article load and delete in this
     * class reads it.
     */
    public ArticleDao2 articleStubDao;

    public void setArticleStubDao(ArticleDao2 articleStubDao) {
        this.articleStubDao = articleStubDao;
    }
}
