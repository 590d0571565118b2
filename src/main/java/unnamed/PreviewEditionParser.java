/*
 * Builds a preview TemplateEdition from edition JSON. After the base parse, parse merges in an
 * existing edition and the edition rules, then reads sections (collecting section and article
 * lookups by guid), pages, pullouts and page-browser sections, each through mParserManager.
 * preparePages reshapes the page list: puzzles become pages of their own, and pages are renumbered
 * and given templates by the excluded-section rules. Following same-section pages are folded into
 * multi-article pages, each page's articles are ordered by their order in the section, and folded
 * and placeholder pages are removed. Exceptions in either method are reported through
 * ReaderManager instead of being thrown.
 */
package unnamed;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.SparseArray;

import com.sollario.reader_sdk.ReaderManager;
import com.sollario.reader_sdk.component.object.config.PSConfigEditionRules;
import com.sollario.reader_sdk.component.object.content.BaseReaderPage;
import com.sollario.reader_sdk.component.object.content.ContentException;
import com.sollario.reader_sdk.component.object.content.template.TemplateArticle;
import com.sollario.reader_sdk.component.object.content.template.TemplateArticleStub;
import com.sollario.reader_sdk.component.object.content.template.TemplateEdition;
import com.sollario.reader_sdk.component.object.content.template.TemplateImage;
import com.sollario.reader_sdk.component.object.content.template.TemplatePage;
import com.sollario.reader_sdk.component.object.content.template.TemplatePuzzle;
import com.sollario.reader_sdk.component.object.content.template.TemplateSection;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;

public class PreviewEditionParser extends TemplateEditionParser
{
    /**
     * Set only by the rules constructor; when null, parse sets no rules and preparePages applies
     * no excluded-section templates.
     */
    protected PSConfigEditionRules mEditionRules;
    /**
     * Set only by the edition constructor; when non-null, its data is merged into the result
     * before the JSON parts are parsed.
     */
    protected TemplateEdition mExistingEdition;

    /**
     * Tag attached to each ContentException this class reports.
     */
    private static final String TAG = "qlg";

    /**
     * Each constructor sets only one of the two fields, so a parser built here has rules but no
     * existing edition.
     */
    public PreviewEditionParser(PSConfigEditionRules editionRules)
    {
        mEditionRules = editionRules;
    }

    public PreviewEditionParser(TemplateEdition templateEdition)
    {
        mExistingEdition = templateEdition;
    }

    /**
     * Hook for the parser used on each page element. sectionHashMap is null when the JSON had no
     * sections or they produced no list.
     */
    public BaseParser getPageParser(String editionGuid, HashMap<String, TemplateSection> sectionHashMap, PSConfigEditionRules editionRules)
    {
        return new TemplatePageParser(editionGuid, sectionHashMap, editionRules, mPublicationGuid);
    }

    /**
     * Passed to the page parser as the "preview" extra in its Bundle.
     */
    public boolean isPreview()
    {
        return true;
    }

    @Override
    public TemplateEdition parse(Object result, int totalTimeMs)
    {
        // The base parse runs first; everything below reads mResult and mRootJson after it, and
        // mResult is returned even if later steps fail.
        super.parse(result, totalTimeMs);

        try
        {
            if(mExistingEdition != null)
            {
                mResult.updateFrom(mExistingEdition);
            }

            //Update edition result with edition rules obj if we have it
            if(mEditionRules != null)
            {
                mResult.setEditionRules(mEditionRules);
            }

            if (mRootJson != null)
            {
                //Sections/articles are parsed first
                HashMap<String, TemplateArticle> articles = new HashMap<>();
                // Stays null unless at least one section was parsed, and is handed to the page
                // parser in that state.
                HashMap<String, TemplateSection> sections = null;
                JSONArray elements;
                elements = mRootJson.optJSONArray("sections");
                Collection<TemplateSection> templateSections;
                if (elements != null)
                {
                    Object parsedSections = mParserManager.parseWithListener(new ListParser(new SectionJsonParser(mResult.getEditionGuid())), elements, null);
                    if (parsedSections != null)
                    {
                        if (parsedSections instanceof List)
                        {
                            //Update in our edition obj
                            templateSections = (Collection)parsedSections;
                            ArrayList <TemplateSection> sectionList = new ArrayList(templateSections);
                            mResult.setTemplateSections(sectionList);

                            //Stash for lookups when building our articles
                            if (sectionList.size() > 0)
                            {
                                sections = new HashMap<>();
                                for(TemplateSection ts : sectionList)
                                {
                                    // Sections and articles with the same guid replace earlier
                                    // ones, so the last occurrence wins in both maps.
                                    sections.put(ts.getSectionGuid(), ts);
                                    //Build articles hashmap while we are looping
                                    List<TemplateArticle> arts = ts.getArticles();
                                    if(arts != null && arts.size() > 0)
                                    {
                                        for(TemplateArticle article : arts) articles.put(article.getArticleGuid(), article);
                                    }
                                }
                            }
                        }
                    }
                }

                elements = mRootJson.optJSONArray("pages");

                if (elements != null)
                {
                    BaseParser pageParser = getPageParser(mResult.getEditionGuid(), sections, mEditionRules);
                    Bundle bundle = new Bundle();
                    bundle.putBoolean("preview", isPreview());
                    pageParser.setExtras(bundle);
                    List<BaseReaderPage> pagesList = (List)mParserManager.parseWithListener(new ListParser(pageParser), elements, null);

                    // Modifies pagesList in place, inserting puzzle pages and removing merged
                    // ones, so the spreads below are built from the final list.
                    preparePages(pagesList, articles);

                    //Save pageSpreads into TemplateEdition
                    List<BaseReaderPage> baseList = new ArrayList<BaseReaderPage>(pagesList);
                    com.sollario.reader_sdk.component.object.content.PageSpreadList spreads = new com.sollario.reader_sdk.component.object.content.PageSpreadList(baseList);
                    if (baseList.size() > 0)
                    {
                        List<com.sollario.reader_sdk.component.object.content.PageSpread> spreadList = new ArrayList<>();
                        // Each page becomes its own single-page spread with only a left page.
                        for(BaseReaderPage page : baseList)
                        {
                            com.sollario.reader_sdk.component.object.content.PageSpread pageSpread = new com.sollario.reader_sdk.component.object.content.PageSpread();
                            pageSpread.setLeft(page);
                            spreadList.add(pageSpread);
                        }

                        spreads.setSinglePages(spreadList);
                        spreads.setDoublePages(new com.sollario.reader_sdk.component.object.content.PageSpreadList(new ArrayList<>(baseList), true, false));
                        spreads.rebuild();
                    }
                    // Called even when the page list is empty, in which case the spread lists
                    // above are not set.
                    mResult.setPages(spreads);
                }

                //Process pullouts
                elements = mRootJson.optJSONArray("pullouts");
                if (elements != null)
                {
                    templateSections = (Collection)mParserManager.parseWithListener(new ListParser(new PulloutParser(mResult.getEditionGuid())), elements, null);
                    if (templateSections != null)
                    {
                        mResult.setTemplatePullouts(new ArrayList(templateSections));
                    }
                }

                //Process page browser sections
                elements = mRootJson.optJSONArray("pageBrowserSections");
                if (elements != null)
                {
                    Object sectionTitleArray = mParserManager.parseWithListener(new SectionTitleParser(mResult.getEditionGuid()), elements, null);
                    // Any result other than a SparseArray leaves the page-browser sections unset.
                    if (sectionTitleArray instanceof SparseArray)
                    {
                        mResult.setPageBrowserSections((SparseArray)sectionTitleArray);
                    }
                }
            }
        }
        catch (Exception ex)
        {
            // The first exception skips all remaining steps; mResult keeps whatever was set before
            // it.
            ReaderManager.reportError(new ContentException(ContentException.ErrorType2.EXCEPTION, TAG, ex));
        }

        return mResult;
    }


    public void preparePages(List pagesList, HashMap articles)
    {
        try
        {
            // total grows as puzzle pages are inserted, so both loops visit every position.
            int total = pagesList.size();

            //Puzzles of a page are split out into pages of their own
            for (int n = 0; n < total; n++)
            {
                TemplatePage pageTest = (TemplatePage) pagesList.get(n);
                List<TemplatePuzzle> pageList = pageTest.getPuzzles();
                // Only pages that have both a puzzle list and at least one article are expanded.
                if (pageList != null && pageTest.getArticles() != null && pageTest.getArticles().size() > 0)
                {
                    int puzzleSize = pageList.size();
                    for (int i = 0; i < puzzleSize; i++)
                    {
                        TemplatePuzzle tp = pageList.get(i);
                        //Id is hashed from the display name if it exists, or the URL if not
                        String puzzleDisplayName = tp.getDisplayName();
                        String hashedId = CryptoUtils.sha1(TextUtils.isEmpty(puzzleDisplayName) ? tp.getUrl().getBytes(StandardCharsets.UTF_8) : puzzleDisplayName.getBytes(StandardCharsets.UTF_8));

                        //Make a new page
                        TemplatePage puzzlePage = new TemplatePage(pageTest);
                        puzzlePage.setId(hashedId);
                        puzzlePage.setOriginalTemplateName("templateArticle");
                        puzzlePage.setTemplateName("templateArticle");
                        puzzlePage.setFullArticles(new ArrayList<>(1));

                        //Make its corresponding image
                        TemplateImage fakeImage = new TemplateImage();
                        // Example: ".../p1/index.html" with image id "7" becomes ".../p1/7.png". A URL
                        // without "index.html" stays unchanged.
                        String fakeImagePath = puzzlePage.getUrl().replace("index.html", tp.getImageId() + ".png");
                        fakeImage.setImage(fakeImagePath);

                        //Make an article
                        TemplateArticle fakeArticle = new TemplateArticle();
                        fakeArticle.setSectionName(puzzlePage.getSection());
                        fakeArticle.setSectionColour(puzzlePage.getSectionColour());
                        fakeArticle.setArticleGuid(hashedId);
                        fakeArticle.setHeadline(puzzlePage.getDisplayName());
                        fakeArticle.setImages(new ArrayList<>(1));
                        fakeArticle.getImages().add(fakeImage);

                        //Hydrate our puzzle page with its full article
                        puzzlePage.getFullArticles().add(fakeArticle);
                        // Replaced only after the image path and headline were taken from the
                        // source page's URL and display name.
                        puzzlePage.setUrl(tp.getUrl());
                        puzzlePage.setInteractive(true);

                        //Insert the page at its position in the page order
                        puzzlePage.setOrderBy((n + i));
                        puzzlePage.setPageNum((n + i + 1));
                        // Inserting at n+i shifts the source page right each time. Example: source
                        // at n=2 with two puzzles; they land at 2 and 3 with orderBy 2 and 3 and
                        // page numbers 3 and 4, and the source moves to 4.
                        pagesList.add((n + i), puzzlePage);
                    }
                    //Skip the inserted pages and the page they came from
                    n += puzzleSize;
                    total += puzzleSize;
                }
            }

            // Sorts with the pages' own compareTo before page numbers are rewritten below.
            Collections.sort(pagesList);

            //Prep our deletion paths
            List<TemplatePage> pagesToRemove = new ArrayList<>();
            List<TemplateArticleStub> hydrationArray = new ArrayList<>();
            HashMap<String, TemplatePage> pageLookup = new HashMap<>();

            // Counts how far past the current multi-article page the merge has looked; reset for
            // each such page.
            int offset = 1;
            for (int i = 0; i < total; i++)
            {
                TemplatePage article = (TemplatePage) pagesList.get(i);
                // Renumbers every page 1-based in sorted order, replacing the numbers given to
                // puzzle pages during insertion.
                article.setPageNum(i + 1);
                String sectionName = article.getSection();
                // A page is treated as excluded only when rules exist, list excluded sections, and
                // name this page's non-empty section.
                if (!TextUtils.isEmpty(sectionName) && mEditionRules != null && mEditionRules.getExcludedSectionPages() != null && mEditionRules.getExcludedSectionPages().size() > 0 &&
                        mEditionRules.getExcludedSectionPages().contains(sectionName))
                {
                    if ("templateSection".equalsIgnoreCase(article.getOriginalTemplateName()))
                    {
                        article.setTemplateName("templateMultiArticlesPlaceHolder");
                    }
                    else article.setTemplateName("templateMultiArticles");
                }
                else
                {
                    article.setTemplateName(article.getOriginalTemplateName());
                }

                //If we're a placeholder page, stash for our section name
                if (!pageLookup.containsKey(article.getSection()) && "templateMultiArticlesPlaceHolder".equalsIgnoreCase(article.getTemplateName()))
                {
                    pageLookup.put(article.getSection(), article);
                }

                //On a multi article page, collect the following pages of the same section
                if ("templateMultiArticles".equalsIgnoreCase(article.getTemplateName()))
                {
                    offset = 1;
                    hydrationArray = new ArrayList<>();
                    if (article.getArticles() != null) hydrationArray.addAll(article.getArticles());
                    // The page's own article count; the article list is replaced only once at
                    // least one following page has been merged.
                    int ownCount = hydrationArray.size();
                    boolean nextOffset = true;
                    while (nextOffset)
                    {
                        int nextSpot = i + offset;
                        // Past the end of the list there is no next page, which ends the merge.
                        TemplatePage nextArticle = (total > nextSpot) ? (TemplatePage) pagesList.get(nextSpot) : null;
                        //If next article is in the same section.....
                        if (nextArticle != null && nextArticle.getArticles() != null && nextArticle.getArticles().size() > 0 && (total > nextSpot) &&
                                (nextArticle.getSection().equalsIgnoreCase(article.getSection())))
                        {
                            //add next article to our remove list
                            nextArticle.setTemplateName("delete");
                            // Only the first article of each merged page is taken, and merging
                            // stops at the first page that fails the test. Example: a multi page
                            // of section X with 2 articles, then X pages with 3 and 1 articles,
                            // then a page of Y: the list grows to 4, and the two X pages are
                            // marked for removal.
                            pagesToRemove.add(nextArticle);
                            //add next articles first article to our list
                            hydrationArray.add(nextArticle.getArticles().get(0));
                            ++offset;
                        }
                        else
                        {
                            nextOffset = false;
                        }
                        // Checked each round, so the page holds hydrationArray after the first
                        // merge and later rounds append to that same list object.
                        if (hydrationArray.size() > ownCount)
                        {
                            article.setArticles(hydrationArray);
                            //Use the url of the section's placeholder page
                            TemplatePage tp = pageLookup.get(article.getSection());
                            if (tp != null) article.setUrl(tp.getUrl());
                        }
                    }
                }
            }

            // Second pass over every page, including those marked "delete"; placeholders are only
            // queued for removal.
            for (TemplatePage tp : (List<TemplatePage>) pagesList)
            {
                if ("templateMultiArticlesPlaceHolder".equalsIgnoreCase(tp.getTemplateName()))
                {
                    pagesToRemove.add(tp);
                    continue;
                }
                //Order articles by their order in the section
                List<TemplateArticleStub> artStubs = tp.getArticles();
                if (artStubs != null && artStubs.size() > 0)
                {
                    SparseArray<TemplateArticle> sortArts = new SparseArray();
                    for (TemplateArticleStub as : artStubs)
                    {
                        TemplateArticle oo = (TemplateArticle) articles.get(as.getArticleGuid());
                        // SparseArray keys come out ascending. Articles sharing an order keep the last
                        // one, and stubs with no matching article are dropped.
                        if (oo != null) sortArts.append(oo.getOrderInSection(), oo);
                    }
                    // When no stub matched an article, the page keeps the full articles it already
                    // had.
                    int sortArtSize = sortArts.size();
                    if (sortArtSize > 0)
                    {
                        List<TemplateArticle> newArticleList = new ArrayList<>();
                        for (int v = 0; v < sortArtSize; v++)
                        {
                            newArticleList.add(sortArts.get(sortArts.keyAt(v)));
                        }
                        tp.setFullArticles(newArticleList);
                    }
                }
            }

            // Removal comes last so the indexes used by the loops above stay valid; removeAll
            // matches pages through their equals.
            pagesList.removeAll(pagesToRemove);
        }
        catch (Exception ex)
        {
            // A failure here can leave pagesList partly reshaped; parse continues with it.
            ReaderManager.reportError(new ContentException(ContentException.ErrorType2.EXCEPTION, TAG, ex));
        }
    }
}
