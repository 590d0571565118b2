/*
 * Describes one page of a templated edition on top of PopupPage: section, level, template names,
 * colour, ordering and image settings, display flags, and lists of article stubs, adverts, puzzles
 * and hyperlinks. It is a Room entity and a Parcelable; the full article list is neither stored by
 * Room nor parcelled, so it only lives in memory. updateFrom merges a newer page into this one,
 * skipping unset values, and then lets PopupPage merge its own fields. compareTo orders pages by
 * template name, descending, then by orderBy, ascending.
 */
package com.sollario.reader_sdk.component.object.content.template;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import androidx.room.Entity;
import androidx.room.Ignore;

import com.sollario.reader_sdk.ReaderManager;
import com.sollario.reader_sdk.component.object.content.ContentException;
import com.sollario.reader_sdk.component.object.content.IContent;
import com.sollario.reader_sdk.component.object.content.PopupPage;

import java.util.List;

import org.json.JSONArray;

import unnamed.HashBuilder;
import unnamed.ReflectiveEqualsBuilder;

/**
 * inheritSuperIndices keeps the indices declared on PopupPage for this entity's table.
 */
@Entity(inheritSuperIndices = true)
public class TemplatePage extends PopupPage implements Comparable<TemplatePage> {
    /**
     * Evaluates to "PS_TemplatePage" and tags the errors reported from this class.
     */
    public static final String TAG2 = "PS_" + TemplatePage.class.getSimpleName();
    private String section;
    private String level;
    private List<TemplateArticleStub> articles;
    /**
     * Room does not give this field a column.
     */
    @Ignore
    private List<TemplateArticle> mFullArticles;
    private List<TemplateAdvert> mAdverts;
    private List<TemplatePuzzle> mPuzzles;
    private List<String> mHyperlinks;
    private boolean isFullPage = false;
    private boolean external;
    private boolean interactive;
    private boolean disableDoubleTap;
    private boolean disableLoadInAdvance;
    private boolean pullout;
    private boolean isPage0;
    /**
     * -1 marks "not set"; updateFrom copies platformId, orderBy and pagesInImage only when the
     * incoming value is not -1.
     */
    private int platformId = -1;
    private String originalTemplateName;
    private String templateName;
    private String sectionColour;
    private int orderBy = -1;
    private String appendToUrl;
    private String highResImageUrl;
    /**
     * NONE marks "not set"; updateFrom replaces the section type only when the incoming one is
     * something else.
     */
    private SectionType isSectionPage = SectionType.NONE;
    private String advertType;
    private int pagesInImage = -1;
    /**
     * Kept as raw JSON text and parsed on demand by getContentsSectionsAsJsonArray.
     */
    private String contentsSectionsJson;

    public TemplatePage() {
        // Empty constructor
    }

    /**
     * Template names sort descending, because the comparison is negated, and equal names fall back
     * to ascending orderBy. Example: "B" against "A" compares positive, negated to negative, so
     * "B" comes first; two pages named "A" with orderBy 1 and 3 put 1 first.
     */
    @Override
    public int compareTo(TemplatePage other) {
        int orderByNameResult = this.getTemplateName().compareTo(other.getTemplateName()) * -1;

        if (orderByNameResult != 0) {
            return orderByNameResult;
        } else {
            return Integer.compare(this.getOrderBy(), other.getOrderBy());
        }
    }

    public void setSection(String section) {
        this.section = section;
    }

    public String getAdvertType() {
        return advertType;
    }

    public void setSectionColour(String sectionColour) {
        this.sectionColour = sectionColour;
    }

    @Override
    public String getEditionId() {
        return null;
    }

    public List<TemplateAdvert> getAdverts() {
        return mAdverts;
    }

    public List<TemplateArticleStub> getArticles() {
        return articles;
    }

    public void setTemplateName(String templateName) {
        this.templateName = templateName;
    }

    public String getAppendToUrl() {
        return appendToUrl;
    }

    public List<TemplateArticle> getFullArticles() {
        return mFullArticles;
    }

    /**
     * Null both when there is no list and when it is empty.
     */
    public TemplateArticle getFirstFullArticle() {
        if (mFullArticles != null && !mFullArticles.isEmpty()) {
            return mFullArticles.get(0);
        } else {
            return null;
        }
    }

    public String getHighResImageUrl() {
        return highResImageUrl;
    }

    public List<String> getHyperlinks() {
        return mHyperlinks;
    }

    public SectionType getSectionType() {
        return isSectionPage;
    }

    public String getLevel() {
        return level;
    }

    public int getOrderBy() {
        return orderBy;
    }

    public String getOriginalTemplateName() {
        return originalTemplateName;
    }

    public int getPagesInImage() {
        return pagesInImage;
    }

    public int getPlatformId() {
        return platformId;
    }

    public List<TemplatePuzzle> getPuzzles() {
        return mPuzzles;
    }

    public String getSection() {
        return section;
    }

    public String getSectionColour() {
        return sectionColour;
    }

    /**
     * Parses the stored text into a new JSONArray on each call. Null or empty text gives null;
     * text that fails to parse is reported through ReaderManager and also gives null.
     */
    public JSONArray getContentsSectionsAsJsonArray() {
        try {
            if (!TextUtils.isEmpty(contentsSectionsJson)) {
                return new JSONArray(contentsSectionsJson);
            }
        } catch (Exception e) {
            ReaderManager.reportError(new ContentException(ContentException.ErrorType2.EXCEPTION, TAG2, e));
        }

        return null;
    }

    public String getContentsSectionsJson() {
        return contentsSectionsJson;
    }

    public String getTemplateName() {
        return templateName;
    }

    public boolean isDisableDoubleTap() {
        return disableDoubleTap;
    }

    public boolean isDisableLoadInAdvance() {
        return disableLoadInAdvance;
    }

    public boolean isExternal() {
        return external;
    }

    public boolean isFullPage() {
        return isFullPage;
    }

    public boolean isInteractive() {
        return interactive;
    }

    public boolean isPage0() {
        return isPage0;
    }

    public boolean isPullout() {
        return pullout;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public void setAdvertType(String advertType) {
        this.advertType = advertType;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) return true;
        if (obj == null || getClass() != obj.getClass()) return false;

        TemplatePage that = (TemplatePage) obj;

        // Equality is what PopupPage.equals decides plus the full articles; no other field of this
        // class takes part, and hashCode uses the same two inputs.
        return new ReflectiveEqualsBuilder()
                .updateEqual(super.equals(obj))
                .appendObject(mFullArticles, that.getFullArticles())
                .isEqual();
    }

    /**
     * Takes a raw List, so element types are not checked here; the list is stored as given, not
     * copied.
     */
    public void setAdverts(List adverts) {
        mAdverts = adverts;
    }

    public void setAppendToUrl(String appendToUrl) {
        this.appendToUrl = appendToUrl;
    }

    public void setArticles(List articles) {
        this.articles = articles;
    }

    @Override
    public int hashCode() {
        return new HashBuilder(17, 37)
                .appendSuper(super.hashCode())
                .appendObject(mFullArticles)
                .toHashCode();
    }

    public void setContentsSectionsJson(String contentsSectionsJson) {
        this.contentsSectionsJson = contentsSectionsJson;
    }

    public void setDisableDoubleTap(boolean disableDoubleTap) {
        this.disableDoubleTap = disableDoubleTap;
    }

    /**
     * Merges a newer page into this one. Reference fields are copied only when the source's value
     * is non-null, and the -1 and NONE markers are not copied, so an incomplete update does not
     * erase known values. The six booleans and advertType are copied as they are, so a source with
     * false or a null advertType clears ours. section and isFullPage are left untouched. Whatever
     * the source type, the result is that of PopupPage.updateFrom, not whether this method changed
     * anything.
     */
    @Override
    public boolean updateFrom(IContent content) {
        try {
            if (content instanceof TemplatePage) {
                TemplatePage templatePage = (TemplatePage) content;

                if (templatePage.level != null) {
                    level = templatePage.level;
                }

                if (templatePage.articles != null) {
                    articles = templatePage.articles;
                }

                if (templatePage.mFullArticles != null) {
                    mFullArticles = templatePage.mFullArticles;
                }

                if (templatePage.mAdverts != null) {
                    mAdverts = templatePage.mAdverts;
                }

                if (templatePage.platformId != -1) {
                    platformId = templatePage.platformId;
                }

                if (templatePage.originalTemplateName != null) {
                    originalTemplateName = templatePage.originalTemplateName;
                }

                if (templatePage.templateName != null) {
                    templateName = templatePage.templateName;
                }

                if (templatePage.sectionColour != null) {
                    sectionColour = templatePage.sectionColour;
                }

                if (templatePage.orderBy != -1) {
                    orderBy = templatePage.orderBy;
                }

                if (templatePage.isSectionPage != SectionType.NONE) {
                    isSectionPage = templatePage.isSectionPage;
                }

                if (templatePage.mPuzzles != null) {
                    mPuzzles = templatePage.mPuzzles;
                }

                if (templatePage.mHyperlinks != null) {
                    mHyperlinks = templatePage.mHyperlinks;
                }

                if (templatePage.appendToUrl != null) {
                    appendToUrl = templatePage.appendToUrl;
                }

                // No "not set" value exists for these, so the source always wins here when it is a
                // TemplatePage.
                setExternal(templatePage.isExternal());
                setInteractive(templatePage.isInteractive());
                setDisableDoubleTap(templatePage.isDisableDoubleTap());
                setDisableLoadInAdvance(templatePage.isDisableLoadInAdvance());
                setPullout(templatePage.isPullout());
                setPage0(templatePage.isPage0());
                setAdvertType(templatePage.getAdvertType());

                if (templatePage.highResImageUrl != null) {
                    highResImageUrl = templatePage.highResImageUrl;
                }

                if (templatePage.pagesInImage != -1) {
                    pagesInImage = templatePage.pagesInImage;
                }

                if (templatePage.contentsSectionsJson != null) {
                    contentsSectionsJson = templatePage.contentsSectionsJson;
                }
            }
        } catch (Exception e) {
            ReaderManager.reportError(new ContentException(ContentException.ErrorType2.EXCEPTION, TAG2, e));
        }

        return super.updateFrom(content);
    }

    public void setDisableLoadInAdvance(boolean disableLoadInAdvance) {
        this.disableLoadInAdvance = disableLoadInAdvance;
    }

    public void setExternal(boolean external) {
        this.external = external;
    }

    /**
     * Stores the raw List as given; these articles are kept only in memory, since neither Room nor
     * the Parcel form holds them.
     */
    public void setFullArticles(List fullArticles) {
        mFullArticles = fullArticles;
    }

    public void setFullPage(boolean fullPage) {
        isFullPage = fullPage;
    }

    public void setHighResImageUrl(String highResImageUrl) {
        this.highResImageUrl = highResImageUrl;
    }

    public void setHyperlinks(List hyperlinks) {
        mHyperlinks = hyperlinks;
    }

    public void setInteractive(boolean interactive) {
        this.interactive = interactive;
    }

    public void setSectionType(SectionType sectionType) {
        this.isSectionPage = sectionType;
    }

    public void setLevel(String level) {
        this.level = level;
    }

    public void setOrderBy(int orderBy) {
        this.orderBy = orderBy;
    }

    public void setOriginalTemplateName(String originalTemplateName) {
        this.originalTemplateName = originalTemplateName;
    }

    public void setPage0(boolean page0) {
        isPage0 = page0;
    }

    public void setPagesInImage(int pagesInImage) {
        this.pagesInImage = pagesInImage;
    }

    public void setPlatformId(int platformId) {
        this.platformId = platformId;
    }

    public void setPullout(boolean pullout) {
        this.pullout = pullout;
    }

    public void setPuzzles(List puzzles) {
        mPuzzles = puzzles;
    }

    public static final Parcelable.Creator<TemplatePage> CREATOR = new Parcelable.Creator<TemplatePage>() {
        @Override
        public TemplatePage createFromParcel(Parcel in) {
            return new TemplatePage(in);
        }

        @Override
        public TemplatePage[] newArray(int size) {
            return new TemplatePage[size];
        }
    };

    /**
     * Copies the superclass state, then each field; lists are shared by reference, so a change to
     * one page's list shows in the other.
     */
    public TemplatePage(TemplatePage source) {
        super(source);

        try {
            level = source.getLevel();
            section = source.getSection();
            articles = source.getArticles();
            mFullArticles = source.getFullArticles();
            isFullPage = source.isFullPage();
            platformId = source.getPlatformId();
            originalTemplateName = source.getOriginalTemplateName();
            templateName = source.getTemplateName();
            sectionColour = source.getSectionColour();
            orderBy = source.getOrderBy();
            isSectionPage = source.getSectionType();
            mAdverts = source.getAdverts();
            mPuzzles = source.getPuzzles();
            mHyperlinks = source.getHyperlinks();
            appendToUrl = source.getAppendToUrl();
            external = source.isExternal();
            interactive = source.isInteractive();
            disableDoubleTap = source.isDisableDoubleTap();
            disableLoadInAdvance = source.isDisableLoadInAdvance();
            pullout = source.isPullout();
            // isPage0 and advertType are read straight from the source's fields rather than
            // through getters.
            isPage0 = source.isPage0;
            advertType = source.advertType;
            highResImageUrl = source.getHighResImageUrl();
            pagesInImage = source.getPagesInImage();
            contentsSectionsJson = source.getContentsSectionsJson();
        } catch (Exception e) {
            ReaderManager.reportError(new ContentException(ContentException.ErrorType2.EXCEPTION, TAG2, e));
        }
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // After the superclass fields, in the order the Parcel constructor reads them. The full
        // articles, which Room does not store either, are not written.
        super.writeToParcel(dest, flags);
        dest.writeString(section);
        dest.writeString(level);
        dest.writeList(articles);
        dest.writeList(mAdverts);
        dest.writeList(mPuzzles);
        dest.writeList(mHyperlinks);
        dest.writeByte((byte) (isFullPage ? 1 : 0));
        dest.writeByte((byte) (external ? 1 : 0));
        dest.writeByte((byte) (interactive ? 1 : 0));
        dest.writeByte((byte) (disableDoubleTap ? 1 : 0));
        dest.writeByte((byte) (disableLoadInAdvance ? 1 : 0));
        dest.writeByte((byte) (pullout ? 1 : 0));
        dest.writeByte((byte) (isPage0 ? 1 : 0));
        dest.writeInt(platformId);
        dest.writeString(originalTemplateName);
        dest.writeString(templateName);
        dest.writeString(sectionColour);
        dest.writeInt(orderBy);
        dest.writeString(appendToUrl);
        dest.writeString(highResImageUrl);
        dest.writeSerializable(isSectionPage);
        dest.writeString(advertType);
        dest.writeInt(pagesInImage);
        dest.writeString(contentsSectionsJson);
    }

    /**
     * Reads the superclass part first, then this class's fields in the order writeToParcel writes
     * them. mFullArticles is never read, so a page from a Parcel has null full articles.
     */
    public TemplatePage(Parcel in) {
        super(in);
        section = in.readString();
        level = in.readString();
        // Each list is read with the element class's loader so the parcelled elements can be
        // rebuilt.
        articles = in.readArrayList(TemplateArticleStub.class.getClassLoader());
        mAdverts = in.readArrayList(TemplateAdvert.class.getClassLoader());
        mPuzzles = in.readArrayList(TemplatePuzzle.class.getClassLoader());
        mHyperlinks = in.readArrayList(String.class.getClassLoader());
        isFullPage = in.readByte() != 0;
        external = in.readByte() != 0;
        interactive = in.readByte() != 0;
        disableDoubleTap = in.readByte() != 0;
        disableLoadInAdvance = in.readByte() != 0;
        pullout = in.readByte() != 0;
        isPage0 = in.readByte() != 0;
        platformId = in.readInt();
        originalTemplateName = in.readString();
        templateName = in.readString();
        sectionColour = in.readString();
        orderBy = in.readInt();
        appendToUrl = in.readString();
        highResImageUrl = in.readString();
        // The enum was written as a Serializable and is cast back; a null written there reads back
        // as null.
        isSectionPage = (SectionType) in.readSerializable();
        advertType = in.readString();
        pagesInImage = in.readInt();
        contentsSectionsJson = in.readString();
    }

    /**
     * Marks whether a page is the first ever, the first in its section, or neither.
     */
    public enum SectionType {
        FIRST_EVER, FIRST_IN_SECTION, NONE;

        /**
         * Returns a new array of the three constants in declaration order on every call, so
         * callers may change it freely.
         */
        public static SectionType[] allValues() {
            return new SectionType[]{FIRST_EVER, FIRST_IN_SECTION, NONE};
        }
    }
}
