/*
 * Holds a template-based edition as a Room entity and a Parcelable. Its page collections are
 * derived from the parent's page list. onPagesChanged calls super first, then buildSectionPages
 * splits the pages into section and article spreads, determineEditionType picks the edition type
 * from the first deciding page, and the single- and double-page views are set on the page spread
 * list. updateFrom merges another edition into this one and always ends by rerunning
 * onPagesChanged. indexOfMediaPage and findRelatedPage search the same page collections. Java
 * serialization carries mPageBrowserSections by hand as a HashMap.
 */
package com.sollario.reader_sdk.component.object.content.template;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;
import android.util.SparseArray;

import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.Ignore;

import com.sollario.reader_sdk.ReaderManager;
import com.sollario.reader_sdk.component.listener.IBrowsable;
import com.sollario.reader_sdk.component.object.config.PSConfigEditionRules;
import com.sollario.reader_sdk.component.object.content.ContentException;
import com.sollario.reader_sdk.component.object.content.IContent;
import com.sollario.reader_sdk.component.object.content.MediaObject;
import com.sollario.reader_sdk.component.object.content.PageSpread;
import com.sollario.reader_sdk.component.object.content.PageSpreadList;
import com.sollario.reader_sdk.component.object.content.ReaderEdition;
import com.sollario.reader_sdk.component.object.content.ReaderPage;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import unnamed.HashBuilder;
import unnamed.PageSpreadUtils;
import unnamed.ReflectiveEqualsBuilder;

@Entity
public class TemplateEdition extends ReaderEdition implements IBrowsable {

    /**
     * Used as the source tag on every ContentException this class reports to ReaderManager.
     */
    public static final String CLASS_NAME = TemplateEdition.class.getName();

    @ColumnInfo(name = "flow")
    private String flow;
    @ColumnInfo(name = "image")
    private String image;
    @ColumnInfo(name = "datemode")
    private String dateMode;
    @ColumnInfo(name = "articlemode")
    private String articleMode;
    @ColumnInfo(name = "lastprocessed")
    private long lastProcessed;
    @ColumnInfo(name = "applicationguid")
    private String applicationGuid;
    @ColumnInfo(name = "cache")
    private String cache;
    @ColumnInfo(name = "epochPubDate")
    private long epochPubDate;
    /**
     * Has no column annotation; updateFrom compares it with equals() to decide whether to replace
     * it.
     */
    private PSConfigEditionRules editionRules;
    /**
     * Starts false, while finishedProcessing starts true; updateFrom copies both flags only when
     * something else changed.
     */
    @ColumnInfo(name = "silentpushsent")
    private boolean silentPushSent = false;
    @ColumnInfo(name = "finishedprocessing")
    private boolean finishedProcessing = true;
    @ColumnInfo(name = "islive")
    private boolean isLive;
    @Ignore
    private List<TemplateSection> templateSections;
    @Ignore
    private List<TemplatePullout> mTemplatePullouts;
    /**
     * Marked transient, so defaultWriteObject skips it; writeObject and readObject carry it
     * instead as a HashMap of the same key/value pairs.
     */
    @ColumnInfo(name = "mPageBrowserSections")
    private transient SparseArray<String> mPageBrowserSections;
    /**
     * Set only by buildSectionPages when at least one section page exists, or taken from another
     * edition in updateFrom when still null here.
     */
    @Ignore
    private PageSpreadList mSectionPages;

    @Override
    public void onPagesChanged() {
        // The parent runs first so getPages() and getPageList() below already reflect the new
        // pages.
        super.onPagesChanged();

        try {
            // Must run before the spread views are set, because it reads the flat page list and
            // sets the section and article collections.
            buildSectionPages();

            // Reads the same flat page list; its result does not depend on buildSectionPages.
            determineEditionType();

            // Set secondary page collections after updated edition pages
            PageSpreadList pageSpreads = getPages();
            if (pageSpreads != null) {
                if (pageSpreads.size() > 0) {
                    // The single-page view is a copy of the current spread list, one entry per
                    // spread; an empty spread list leaves both views untouched.
                    ArrayList<IContent> singlePages = new ArrayList<IContent>(pageSpreads);
                    pageSpreads.setSinglePages(singlePages);
                    // Double spreads are paired from the flat page list, not from the spreads, so
                    // pages of any level are included.
                    ArrayList<PageSpread> doubleSpreads = PageSpreadUtils.buildDoublePages(getPageList());
                    pageSpreads.setDoublePages(doubleSpreads);
                }
            }
        } catch (Throwable e) {
            // Any Throwable is swallowed so a page change never fails the caller; a failure part
            // way leaves the earlier steps applied.
            e.printStackTrace();
        }
    }

    /**
     * Entries that are not TemplatePage are skipped. A level of "article" in any case goes to the
     * articles; every other level, null included, goes to the section pages. For example, levels
     * [cover, article, ARTICLE] give one section spread and two article spreads. An empty group
     * does not call its setter, so the previous collection stays in place.
     */
    public final void buildSectionPages() {
        final List<TemplatePage> sectionPages = new ArrayList<TemplatePage>();
        final List<TemplatePage> articlePages = new ArrayList<TemplatePage>();

        // Create section specific page lists
        List editionPages = getPageList();
        if (editionPages != null) {
            for (Object obj : editionPages) {
                if (obj instanceof TemplatePage) {
                    // Each page gets its own PageSpread below, so each spread in these lists holds
                    // one page.
                    TemplatePage tPage = (TemplatePage) obj;

                    // Split pages into article pages and section pages
                    if ("article".equalsIgnoreCase(tPage.getLevel())) {
                        articlePages.add(tPage);
                    } else {
                        sectionPages.add(tPage);
                    }
                }
            }
        }

        // Set section related page collections
        if (!sectionPages.isEmpty()) {
            // Sized to the page count because there is one spread per page.
            PageSpreadList sPages = new PageSpreadList(sectionPages.size());
            for (TemplatePage tPage : sectionPages) {
                sPages.add(new PageSpread(tPage));
            }
            setSectionPages(sPages);
        }

        // setArticles belongs to the parent, unlike setSectionPages.
        if (!articlePages.isEmpty()) {
            PageSpreadList aPages = new PageSpreadList(articlePages.size());
            for (TemplatePage tPage : articlePages) {
                aPages.add(new PageSpread(tPage));
            }
            setArticles(aPages);
        }
    }

    public List<TemplateSection> getTemplateSections() {
        return templateSections;
    }

    public List<TemplatePullout> getTemplatePullouts() {
        return mTemplatePullouts;
    }

    public TemplateEdition() {
        super();
    }

    public TemplateEdition(Parcel in) {
        super(in);
    }

    /**
     * Reads back in the same order writeObject wrote: default fields first, then the map object.
     */
    private void readObject(ObjectInputStream ois) throws IOException, ClassNotFoundException {
        // Restores every non-transient field; mPageBrowserSections comes back null at this point.
        ois.defaultReadObject();

        // Restore the page browser section array
        HashMap<Integer, String> mapObject = (HashMap<Integer, String>) ois.readObject();
        // A null map means no sections were stored, so the field stays null instead of an empty
        // SparseArray.
        if (mapObject != null) {
            mPageBrowserSections = new SparseArray<String>();
            for (Map.Entry<Integer, String> entry : mapObject.entrySet()) {
                mPageBrowserSections.put(entry.getKey(), entry.getValue());
            }
        }
    }

    /**
     * Keys and values are copied by index, so each SparseArray entry becomes one map entry.
     */
    private void writeObject(ObjectOutputStream oos) throws IOException {
        oos.defaultWriteObject();

        // Store the page browser section array as a map
        HashMap<Integer, String> mapObject = null;
        if (mPageBrowserSections != null) {
            mapObject = new HashMap<Integer, String>();
            int size = mPageBrowserSections.size();
            for (int i = 0; i < size; i++) {
                int key = mPageBrowserSections.keyAt(i);
                String value = mPageBrowserSections.valueAt(i);
                mapObject.put(key, value);
            }
        }
        // Written even when null, so readObject can always read exactly one object after the
        // defaults.
        oos.writeObject(mapObject);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The first TemplatePage that is neither an article nor an advert decides the type, and the
     * loop returns at once. For example, pages [advert_pdf, article, replica_pdf_page, cover] give
     * REPLICA_PDF, and the cover page is never read. If only articles, adverts or non-TemplatePage
     * entries exist, or the list is null or empty, the type is UNKNOWN.
     */
    public void determineEditionType() {
        List editionPages = getPageList();
        if (editionPages != null && !editionPages.isEmpty()) {
            for (Object obj : editionPages) {
                if (obj instanceof TemplatePage) {
                    TemplatePage tPage = (TemplatePage) obj;

                    // A null level or template name never matches these constants, so such a page
                    // counts as deciding and yields TEMPLATE.
                    String pageLevel = tPage.getLevel();
                    String templateName = tPage.getOriginalTemplateName();
                    // Article and advert pages don't decide the edition type
                    if (!"article".equalsIgnoreCase(pageLevel) && !"advert_html".equalsIgnoreCase(templateName) && !"advert_pdf".equalsIgnoreCase(templateName)) {
                        // Only this template name gives a replica edition; any other deciding page
                        // gives TEMPLATE.
                        if ("replica_pdf_page".equalsIgnoreCase(templateName)) {
                            setEditionType(EditionType.REPLICA_PDF);
                            return;
                        }

                        setEditionType(EditionType.TEMPLATE);
                        return;
                    }
                }
            }
            // Reached only when no page qualified to decide.
            setEditionType(EditionType.UNKNOWN);
        }
        else {
            setEditionType(EditionType.UNKNOWN);
        }
    }

    public boolean isFinishedProcessing() {
        return finishedProcessing;
    }

    public boolean isLive() {
        return isLive;
    }

    public boolean isSilentPushSent() {
        return silentPushSent;
    }

    public void setApplicationGuid(String applicationGuid) {
        this.applicationGuid = applicationGuid;
    }

    public void setArticleMode(String articleMode) {
        this.articleMode = articleMode;
    }

    public void setCache(String cache) {
        this.cache = cache;
    }

    public void setDateMode(String dateMode) {
        this.dateMode = dateMode;
    }

    public void setEditionRules(PSConfigEditionRules editionRules) {
        this.editionRules = editionRules;
    }

    public void setEpochPubDate(long epochPubDate) {
        this.epochPubDate = epochPubDate;
    }

    public void setFinishedProcessing(boolean finishedProcessing) {
        this.finishedProcessing = finishedProcessing;
    }

    public void setFlow(String flow) {
        this.flow = flow;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public void setLastProcessed(long lastProcessed) {
        this.lastProcessed = lastProcessed;
    }

    public void setLive(boolean live) {
        isLive = live;
    }

    public void setTemplateSections(List<TemplateSection> templateSections) {
        this.templateSections = templateSections;
    }

    public void setSilentPushSent(boolean silentPushSent) {
        this.silentPushSent = silentPushSent;
    }

    public void setTemplatePullouts(List<TemplatePullout> templatePullouts) {
        this.mTemplatePullouts = templatePullouts;
    }

    public void setPageBrowserSections(SparseArray pageBrowserSections) {
        this.mPageBrowserSections = pageBrowserSections;
    }

    public void setSectionPages(PageSpreadList sectionPages) {
        this.mSectionPages = sectionPages;
    }

    @Override
    public String getImage() {
        return image;
    }

    /**
     * These return fixed values (null and 0) instead of anything read from the pages.
     */
    @Override
    public String getPageId() {
        return null;
    }

    @Override
    public int getPageNum() {
        return 0;
    }

    /**
     * Returns the parent's publication id.
     */
    @Override
    public String getPubGuid() {
        return getPublicationId();
    }

    @Override
    public String getIosPid() {
        return null;
    }

    @Override
    public boolean equals(Object obj) {
        // Requires the exact same runtime class, so this never equals a plain ReaderEdition or any
        // other subclass.
        if (this == obj) {
            return true;
        } else if (obj == null || getClass() != obj.getClass()) {
            return false;
        }

        TemplateEdition edition = (TemplateEdition) obj;
        // The result comes from super.equals alone, and hashCode likewise builds on
        // super.hashCode, which keeps the two consistent.
        return new ReflectiveEqualsBuilder().updateEqual(super.equals(obj)).isEqual();
    }

    @Override
    public int hashCode() {
        // Seeds 17 and 37 with only the parent hash appended.
        return new HashBuilder(17, 37).append(super.hashCode()).toHashCode();
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        // Delegates to the parent; the Parcel constructor reads back through super(in) in the same
        // way.
        super.writeToParcel(parcel, flags);
    }

    @SuppressWarnings("unused")
    public static final Parcelable.Creator<TemplateEdition> CREATOR = new Parcelable.Creator<TemplateEdition>() {
        @Override
        public TemplateEdition createFromParcel(Parcel in) {
            // Rebuilds through the Parcel constructor, so it matches what writeToParcel wrote.
            return new TemplateEdition(in);
        }

        @Override
        public TemplateEdition[] newArray(int size) {
            return new TemplateEdition[size];
        }
    };

    /**
     * Starts from the parent's merge result. For a TemplateEdition argument, each collection is
     * taken over only while it is still null here. A non-empty string, a positive long or non-null
     * rules replaces the local value only when it differs: local flow "a" with incoming "" stays
     * "a", but incoming "b" becomes "b" and marks the edition updated. Any exception is reported
     * and the flag gathered so far is returned; any other content type returns only the parent's
     * result.
     */
    @Override
    public boolean updateFrom(IContent content) {
        // A change the parent reports also makes the status flags below get copied.
        boolean isUpdated = super.updateFrom(content);
        try {
            // After merging, onPagesChanged always reruns for a TemplateEdition argument,
            // rebuilding section and article pages and the edition type even when nothing changed.
            if (content instanceof TemplateEdition) {
                TemplateEdition updatedObject = (TemplateEdition) content;
                // Only take over sections that are not set yet
                if (getTemplateSections() == null) {
                  // Collections are never overwritten once set; later updates cannot replace them
                  // here.
                  setTemplateSections(updatedObject.getTemplateSections());
                  isUpdated = true;
                }
                if (getTemplatePullouts() == null) {
                    setTemplatePullouts(updatedObject.getTemplatePullouts());
                    isUpdated = true;
                }
                // Do likewise for the page browser sections and section pages
                if (getPageBrowserSections() == null) {
                    setPageBrowserSections(updatedObject.getPageBrowserSections());
                    isUpdated = true;
                }
                if (getSectionPages() == null) {
                    setSectionPages(updatedObject.getSectionPages());
                    isUpdated = true;
                }

                // TextUtils.isEmpty covers both null and "", so an empty incoming value never
                // erases a stored one.
                String flowVersion = updatedObject.getFlow();
                if (!TextUtils.isEmpty(flowVersion) && !flowVersion.equals(getFlow())) {
                  setFlow(flowVersion);
                  isUpdated = true;
                }

                String image = updatedObject.getImage();
                if (!TextUtils.isEmpty(image) && !image.equals(getImage())) {
                  setImage(image);
                  isUpdated = true;
                }

                String dateMode = updatedObject.getDateMode();
                if (!TextUtils.isEmpty(dateMode) && !dateMode.equals(getDateMode())) {
                  setDateMode(dateMode);
                  isUpdated = true;
                }

                String articleMode = updatedObject.getArticleMode();
                if (!TextUtils.isEmpty(articleMode) && !articleMode.equals(getArticleMode())) {
                  setArticleMode(articleMode);
                  isUpdated = true;
                }

                // Zero and negative values count as unset and are ignored, like the epoch date
                // below.
                long lastProcessed = updatedObject.getLastProcessed();
                if (lastProcessed > 0 && lastProcessed != getLastProcessed()) {
                  setLastProcessed(lastProcessed);
                  isUpdated = true;
                }

                String applicationGuid = updatedObject.getApplicationGuid();
                if (!TextUtils.isEmpty(applicationGuid) && !applicationGuid.equals(getApplicationGuid())) {
                  setApplicationGuid(applicationGuid);
                  isUpdated = true;
                }

                String cache = updatedObject.getCache();
                if (!TextUtils.isEmpty(cache) && !cache.equals(getCache())) {
                  setCache(cache);
                  isUpdated = true;
                }

                long ePochDate = updatedObject.getEpochPubDate();
                if (ePochDate > 0 && ePochDate != getEpochPubDate()) {
                  setEpochPubDate(ePochDate);
                  isUpdated = true;
                }

                // Incoming null rules never clear local rules.
                PSConfigEditionRules editionRules = updatedObject.getEditionRules();
                if (editionRules != null && !editionRules.equals(getEditionRules())) {
                  setEditionRules(editionRules);
                  isUpdated = true;
                }

                // Take over the status flags when anything changed
                if (isUpdated) {
                  // Copied wholesale, false values included, so a merge can switch a live edition
                  // to not live.
                  setLive(updatedObject.isLive());
                  setSilentPushSent(updatedObject.isSilentPushSent());
                  setFinishedProcessing(updatedObject.isFinishedProcessing());
                }

                // Reattempt page processing
                onPagesChanged();
            }
        }
        catch (Exception e) {
            // Wraps the cause, reports it centrally, and then returns whatever isUpdated held when
            // the exception hit.
            ContentException exception = new ContentException(ContentException.ErrorType2.EXCEPTION, CLASS_NAME);
            exception.setInternalException(e);
            ReaderManager.reportError(exception);
        }
        // A reported exception does not reset this; it still reflects the changes made before the
        // failure.
        return isUpdated;
    }

    /**
     * Returns -1 when both locations are null or empty. Otherwise it scans pages in flat-list
     * order and compares each media object's playable file to either location, ignoring case. The
     * first match on a TemplatePage gives that page's index from getPages().indexOfPage. A match
     * on any other ReaderPage is passed over and the scan continues. A null argument just never
     * matches, since equalsIgnoreCase(null) is false.
     */
    public int indexOfMediaPage(String fileLocation, String highResFileLocation) {
        // Can't find if lacking resource location details
        if (((fileLocation == null || fileLocation.isEmpty()) && (highResFileLocation == null || highResFileLocation.isEmpty()))) {
            return -1;
        }

        // Stays -1 when nothing matches, a page list is null, or an error is reported.
        int mediaPageIndex = -1;
        try {
            List editionPages = getPageList();
            PageSpreadList pageSpreads = getPages();

            // Can't find if lacking edition pages
            if (editionPages == null || pageSpreads == null) {
                return mediaPageIndex;
            }

            boolean found = false;
            for (Object obj : editionPages) {
                // Media objects come from any ReaderPage, but only a TemplatePage match can
                // produce an index.
                if (obj instanceof ReaderPage) {
                    ReaderPage tPage = (ReaderPage) obj;
                    List<MediaObject> objects = tPage.getMediaObjects();
                    if (objects == null) {
                        continue;
                    }

                    for (MediaObject object : objects) {
                        String objectLocation = object.getPlayableFile();
                        if (objectLocation == null || objectLocation.isEmpty()) {
                            continue;
                        }

                        // Either location may match, so passing only a high-resolution path still
                        // finds the page.
                        if (objectLocation.equalsIgnoreCase(fileLocation) || objectLocation.equalsIgnoreCase(highResFileLocation)) {
                            if (tPage instanceof TemplatePage) {
                                mediaPageIndex = pageSpreads.indexOfPage(tPage);
                                found = true;
                                break;
                            }
                        }
                    }

                    // The inner break only leaves the media loop; this flag stops the page loop
                    // too, so the first match wins.
                    if (found) {
                        break;
                    }
                }
            }
        }
        catch (Throwable e) {
            ContentException exception = new ContentException(ContentException.ErrorType2.EXCEPTION, CLASS_NAME);
            exception.setInternalException(e);
            ReaderManager.reportError(exception);
        }

        return mediaPageIndex;
    }

    /**
     * Tries two matches in order and returns null if both fail or an error is reported. First it
     * looks for a non-article page whose article stubs share a GUID with the given page's stubs:
     * if the given page lists g1 and section page S lists g0 and g1, S is returned. Otherwise it
     * returns the first page whose original template name is "templateSection" and whose section
     * equals the given page's section, ignoring case.
     */
    public TemplatePage findRelatedPage(TemplatePage relatedPage) {
        if (relatedPage == null) {
            return null;
        }

        try {
            // Can't find if lacking template pages
            PageSpreadList spreadList = getPages();
            if (spreadList ==  null) {
                return null;
            }

            // Relate articles by shared dependencies
            List<TemplateArticleStub> aStubs = relatedPage.getArticles();
            // Pages without stubs skip straight to the section fallback.
            if (aStubs != null && !aStubs.isEmpty()) {

                // Gather GUIDs of any referenced articles
                Set<String> articleGuids = new HashSet<String>();
                for (TemplateArticleStub aStub : aStubs) {
                    if (aStub.getArticleGuid() != null) {
                        articleGuids.add(aStub.getArticleGuid());
                    }
                }

                // Stubs that all have null GUIDs also fall through to the section fallback.
                if (!articleGuids.isEmpty()) {
                    // Iterate available pages and find the one that refs them
                    for (PageSpread spread : spreadList) {
                        for (Object obj : spread.getPages()) {
                            if (!(obj instanceof TemplatePage)) {
                                continue;
                            }

                            // Article-level pages are skipped, so only section-level pages can
                            // match by GUID; this includes the given page itself if it is present
                            // and not an article.
                            TemplatePage tPage = (TemplatePage) obj;
                            String level = tPage.getLevel();
                            if ("article".equalsIgnoreCase(level)) {
                                continue;
                            }

                            // Return the first page matched
                            List<TemplateArticleStub> stubs = tPage.getArticles();
                            if (stubs != null) {
                                for (TemplateArticleStub stub : stubs) {
                                    // The first shared GUID in spread order decides; later pages
                                    // are never checked.
                                    if (stub.getArticleGuid() != null && articleGuids.contains(stub.getArticleGuid())) {
                                        return tPage;
                                    }
                                }
                            }
                        }
                    }
                }
            }

            // Otherwise fall back to the section page of the same section
            String templateSection = relatedPage.getSection();
            // A null or empty section ends the search with null.
            if (templateSection != null && !templateSection.isEmpty()) {
                for (PageSpread spread : spreadList) {
                    for (Object obj : spread.getPages()) {
                        if (!(obj instanceof TemplatePage)) {
                            continue;
                        }
                        TemplatePage tPage = (TemplatePage) obj;
                        // Both the template name and the section must match, ignoring case; the
                        // first page that passes is returned.
                        if (!"templateSection".equalsIgnoreCase(tPage.getOriginalTemplateName()) ||
                                !templateSection.equalsIgnoreCase(tPage.getSection())) {
                            continue;
                        }

                        // Return the first page matched
                        return tPage;
                    }
                }
            }
        }
        catch (Throwable e) {
            ContentException exception = new ContentException(ContentException.ErrorType2.EXCEPTION, CLASS_NAME);
            exception.setInternalException(e);
            ReaderManager.reportError(exception);
        }

        return null;
    }

    public String getFlow() {
        return flow;
    }

    public String getArticleMode() {
        return articleMode;
    }

    public String getCache() {
        return cache;
    }

    public String getDateMode() {
        return dateMode;
    }

    public PSConfigEditionRules getEditionRules() {
        return editionRules;
    }

    public long getEpochPubDate() {
        return epochPubDate;
    }

    /**
     * Always false for this edition type.
     */
    @Override
    public boolean shouldUseCustomName() {
        return false;
    }

    public long getLastProcessed() {
        return lastProcessed;
    }

    public String getApplicationGuid() {
        return applicationGuid;
    }

    /**
     * Returns the raw SparseArray as stored, which stays null until set, merged or deserialized
     * with content.
     */
    public SparseArray getPageBrowserSections() {
        return mPageBrowserSections;
    }

    public PageSpreadList getSectionPages() {
        return mSectionPages;
    }
}
