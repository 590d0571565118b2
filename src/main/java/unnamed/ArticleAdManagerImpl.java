/*
 * Inserts inline ads into an article's element list. groupCallOuts first folds each call-out into
 * one CallOut element. insertAds then splits the list into a header (through the last Metadata), a
 * body (up to the first AuthorElement) and the authors. computeAdPositions picks body positions
 * from the ad configs and the body's element count, adjustAdIndex shifts each position by element
 * weight in AFR mode, and createInlineAd builds each ad. Finally header, body and authors are
 * joined again and flattenCallOuts expands the call-outs back into their parts; results depend on
 * the UiComponents config's AFR flag and on UicFlags values.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;
import java.util.Map;

import kotlin.Pair;
import kotlin.TuplesKt;
import kotlin.collections.CollectionsKt;
import kotlin.collections.MapsKt;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

import uicomponents.article.ads.ArticleAdElementFactory;
import uicomponents.article.ads.ArticleAdManager;
import uicomponents.common.dependencies.BaseAdPolicy;
import uicomponents.core.UiComponents;
import uicomponents.model.AdConfig;
import uicomponents.model.AdUnit;
import uicomponents.model.ads.InlineAd;
import uicomponents.model.article.Article;
import uicomponents.model.article.ArticleElement;
import uicomponents.model.article.AuthorElement;
import uicomponents.model.article.CallOut;
import uicomponents.model.article.CallOutListElement;
import uicomponents.model.article.CallOutTextElement;
import uicomponents.model.article.HorizontalLine;
import uicomponents.model.article.MediumPortraitImage;
import uicomponents.model.article.Metadata;

public final class ArticleAdManagerImpl implements ArticleAdManager {
    /**
     * Decides whether test ads are on and gives the test targeting value used by createInlineAd.
     */
    public final BaseAdPolicy adPolicy;
    public final ArticleAdElementFactory elementFactory;

    public ArticleAdManagerImpl(BaseAdPolicy baseAdPolicy, ArticleAdElementFactory articleAdElementFactory) {
        Intrinsics.checkNotNullParameter(baseAdPolicy, "adPolicy");
        Intrinsics.checkNotNullParameter(articleAdElementFactory, "articleAdElementFactory");
        this.adPolicy = baseAdPolicy;
        this.elementFactory = articleAdElementFactory;
    }

    /**
     * Call-out text that is not a title, and every call-out list, count as call-out body:
     * groupCallOuts removes these from the main list because they travel inside their title's
     * CallOut.
     */
    public static final boolean isCallOutBody(ArticleElement articleElement) {
        Intrinsics.checkNotNullParameter(articleElement, "el");
        if ((articleElement instanceof CallOutTextElement) && !((CallOutTextElement) articleElement).isTitle()) {
            return true;
        }
        if (articleElement instanceof CallOutListElement) {
            return true;
        }
        return false;
    }

    @Override
    public List insertAds(AdUnit adUnit, Article article, List articleElements, String nuid, String collectionId, Map extras) {
        Intrinsics.checkNotNullParameter(adUnit, "adUnit");
        Intrinsics.checkNotNullParameter(article, "article");
        Intrinsics.checkNotNullParameter(articleElements, "articleElements");
        Intrinsics.checkNotNullParameter(nuid, "nuid");
        // Grouping first makes a call-out count as one element, so no ad can land between a
        // call-out title and its body.
        List groupCallOuts = groupCallOuts(articleElements);
        ListIterator listIterator = groupCallOuts.listIterator(groupCallOuts.size());
        int lastMetadataIndex;
        // Searches backwards for the last Metadata; after previous(), nextIndex() is the index of
        // the element just returned, and -1 means none was found.
        while (true) {
            if (listIterator.hasPrevious()) {
                if (listIterator.previous() instanceof Metadata) {
                    lastMetadataIndex = listIterator.nextIndex();
                    break;
                }
            } else {
                lastMetadataIndex = -1;
                break;
            }
        }
        int max = Math.max(lastMetadataIndex, 0);
        // bodyEnd becomes the index of the first AuthorElement, or -1 when there is none.
        Iterator authorIterator = groupCallOuts.iterator();
        int bodyEnd = 0;
        while (true) {
            if (!authorIterator.hasNext()) {
                bodyEnd = -1;
                break;
            } else if (authorIterator.next() instanceof AuthorElement) {
                break;
            } else {
                bodyEnd++;
            }
        }
        // With no author, or an author at or before the last Metadata, the body runs to the end of
        // the list.
        if (bodyEnd <= max) {
            bodyEnd = groupCallOuts.size();
        }
        // The body starts after the last Metadata; with no Metadata, max goes from 0 to 1, so the
        // first element still stays in the header. Example: [Headline, Metadata, P1, P2, Author]
        // gives max 2, bodyEnd 4 and body [P1, P2].
        max++;
        List mutableList = CollectionsKt.toMutableList(groupCallOuts.subList(Math.min(max, bodyEnd), bodyEnd));
        // Configs before UicFlags.getNonAfrValue() are skipped; the offset must not exceed the
        // config count.
        List configs = adUnit.getConfigs().subList(UicFlags.getNonAfrValue(), adUnit.getConfigs().size());
        int lineCount;
        if (mutableList.isEmpty()) {
            lineCount = 0;
        } else {
            Iterator lineIterator = mutableList.iterator();
            lineCount = 0;
            while (lineIterator.hasNext()) {
                if (isHorizontalLine((ArticleElement) lineIterator.next())) {
                    lineCount++;
                    if (lineCount < 0) {
                        CollectionsKt.throwCountOverflow();
                    }
                }
            }
        }
        // Lines are left out and image captions added, matching getElementWeight; a body of 6 with
        // one line and one image with 2 texts gives 6 - 1 + 2 = 7.
        int elementCount = (mutableList.size() - lineCount) + countImageTexts(mutableList, mutableList.size());
        Iterator positionIterator = computeAdPositions(adUnit.getMax(), configs, elementCount).iterator();
        int adIndex = 0;
        while (positionIterator.hasNext()) {
            Object next = positionIterator.next();
            int nextAdIndex = adIndex + 1;
            if (adIndex < 0) {
                CollectionsKt.throwIndexOverflow();
            }
            Pair pair = (Pair) next;
            // Ads are numbered from UicFlags.getDefaultValue() upward, in the order they are
            // placed.
            InlineAd inlineAd = createInlineAd((AdConfig) pair.getSecond(), article, UicFlags.getDefaultValue() + adIndex, nuid, collectionId, extras);
            // Positions from computeAdPositions already include the ads placed before them, so
            // they index the growing list; the min with its size appends an ad whose position lies
            // past the end.
            mutableList.add(Math.min(adjustAdIndex(mutableList, ((Number) pair.getFirst()).intValue()), mutableList.size()), inlineAd);
            adIndex = nextAdIndex;
        }
        // The header is prepended only after the ads are in, so every ad position is relative to
        // the body.
        mutableList.addAll(0, groupCallOuts.subList(0, Math.min(max, groupCallOuts.size())));
        // Only AuthorElements follow the body; when the body ended at the first author, any other
        // element at or after it is not in the result.
        Collection authors = new ArrayList<>();
        for (Object element : groupCallOuts) {
            if (element instanceof AuthorElement) {
                authors.add(element);
            }
        }
        mutableList.addAll(authors);
        return flattenCallOuts(mutableList);
    }

    /**
     * With test ads off, collectionId and extras go to the factory unchanged.
     */
    public final InlineAd createInlineAd(AdConfig adConfig, Article article, int position, String nuid, String collectionId, Map extras) {
        // In test mode, collectionId and the targeting map are ignored; only the test key/value
        // pair is sent.
        if (this.adPolicy.isTestAdEnabled()) {
            Map testParams = MapsKt.mapOf(TuplesKt.to(UiComponents.INSTANCE.getUicConfig().getTestAd().getSpecialKey(), this.adPolicy.testAdValue()));
            return this.elementFactory.createInlineAdWithParams(adConfig, article, position, testParams, nuid);
        }
        return this.elementFactory.createInlineAd(adConfig, article, position, nuid, collectionId, extras);
    }

    /**
     * Non-default configs are used once each, in order, then the first default config repeats, up
     * to maxAds ads in total. Example with 20 elements and showAfter 5 and 6, then a default of 4:
     * positions 5, 12, 17, 22. Each position adds the count of ads already placed.
     */
    public final List computeAdPositions(int maxAds, List configs, int elementCount) {
        Collection nonDefaultConfigs = new ArrayList();
        for (Object next : configs) {
            if (!((AdConfig) next).getDefault()) {
                nonDefaultConfigs.add(next);
            }
        }
        int placed = 0;
        List positions = new ArrayList<>();
        int remaining = elementCount;
        for (Object next : nonDefaultConfigs) {
            AdConfig adConfig = (AdConfig) next;
            // The check uses getAdSpacing but the subtraction uses showAfter, so in AFR mode
            // minElements only decides whether an ad still fits.
            if ((remaining - getAdSpacing(adConfig)) <= 0 || placed >= maxAds) {
                break;
            }
            remaining -= adConfig.getShowAfter();
            positions.add(TuplesKt.to(Integer.valueOf(placed + (elementCount - remaining)), adConfig));
            placed++;
        }
        // Only the first default config is used; with none, just the non-default ads are placed.
        AdConfig defaultConfig = null;
        Iterator it = configs.iterator();
        while (true) {
            if (it.hasNext()) {
                Object next2 = it.next();
                if (((AdConfig) next2).getDefault()) {
                    defaultConfig = (AdConfig) next2;
                    break;
                }
            } else {
                break;
            }
        }
        if (defaultConfig != null) {
            // The default config repeats until the remaining count no longer exceeds its spacing
            // or maxAds ads are placed.
            while ((remaining - getAdSpacing(defaultConfig)) > 0 && placed < maxAds) {
                remaining -= defaultConfig.getShowAfter();
                positions.add(TuplesKt.to(Integer.valueOf(placed + (elementCount - remaining)), defaultConfig));
                placed++;
            }
        }
        return positions;
    }

    /**
     * Outside AFR mode, target is returned unchanged. In AFR mode the elements' weights are summed
     * from -1, and the first index where the sum reaches target is returned: for three paragraphs
     * and target 2 the sums are 0, 1, 2, so the ad goes before the third. If the sum never reaches
     * target, target itself is returned.
     */
    public final int adjustAdIndex(List elements, int target) {
        if (UiComponents.INSTANCE.getUicConfig().isAFR()) {
            Iterator it = elements.iterator();
            int weight = -1;
            int index = 0;
            while (it.hasNext()) {
                Object next = it.next();
                int nextIndex = index + 1;
                if (index < 0) {
                    CollectionsKt.throwIndexOverflow();
                }
                weight += getElementWeight((ArticleElement) next);
                // An ad goes after a portrait image, not before it
                if (elements.get(index) instanceof MediumPortraitImage) {
                    index = nextIndex;
                }
                if (weight >= target) {
                    return index;
                }
                index = nextIndex;
            }
        }
        return target;
    }

    /**
     * Example in AFR mode: with minElements 4 and showAfter 2, an ad is placed only while more
     * than 4 elements remain, yet each ad uses up 2.
     */
    public final int getAdSpacing(AdConfig adConfig) {
        if (!UiComponents.INSTANCE.getUicConfig().isAFR() || adConfig.getMinElements() <= 0) {
            return adConfig.getShowAfter();
        }
        return adConfig.getMinElements();
    }

    /**
     * A portrait image weighs 1 plus one per text, a horizontal line weighs 0, and any other
     * element, inline ads included, weighs 1.
     */
    public final int getElementWeight(ArticleElement articleElement) {
        if (articleElement instanceof MediumPortraitImage) {
            return 1 + ((MediumPortraitImage) articleElement).getTexts().size();
        }
        return isHorizontalLine(articleElement) ^ true ? 1 : 0;
    }

    /**
     * end must not exceed the list size.
     */
    public final int countImageTexts(List list, int end) {
        // Sums the text counts of the portrait images among the first end elements; insertAds
        // passes the full size.
        int textCount = 0;
        Iterable subList = list.subList(0, end);
        Collection images = new ArrayList();
        for (Object next : subList) {
            if (next instanceof MediumPortraitImage) {
                images.add(next);
            }
        }
        for (MediumPortraitImage image : (Collection<MediumPortraitImage>) images) {
            textCount += image.getTexts().size();
        }
        return textCount;
    }

    // Wraps each call-out title and the call-out elements after it into one CallOut.
    public final List groupCallOuts(List articleElements) {
        // Example: [P, T1, B1, B2, P2, T2, B3] gives call-out elements [T1, B1, B2, T2, B3], title
        // indices 0 and 3, and groups [T1, B1, B2] and [T2, B3]. Removing the body leaves [P, T1,
        // P2, T2], and each title is then replaced, giving [P, C1, P2, C2].
        List callOuts = new ArrayList();
        Collection callOutElements = new ArrayList();
        for (Object next : articleElements) {
            ArticleElement articleElement = (ArticleElement) next;
            if ((articleElement instanceof CallOutTextElement) || (articleElement instanceof CallOutListElement)) {
                callOutElements.add(next);
            }
        }
        List<Integer> titleIndices = new ArrayList<>();
        int index = 0;
        for (Object next2 : callOutElements) {
            int nextIndex = index + 1;
            if (index < 0) {
                CollectionsKt.throwIndexOverflow();
            }
            ArticleElement element = (ArticleElement) next2;
            Integer titleIndex = null;
            if ((element instanceof CallOutTextElement) && ((CallOutTextElement) element).isTitle()) {
                titleIndex = Integer.valueOf(index);
            }
            if (titleIndex != null) {
                titleIndices.add(titleIndex);
            }
            index = nextIndex;
        }
        List callOutElementList = (List) callOutElements;
        int groupIndex = 0;
        for (Object next3 : titleIndices) {
            int nextGroupIndex = groupIndex + 1;
            if (groupIndex < 0) {
                CollectionsKt.throwIndexOverflow();
            }
            int start = ((Number) next3).intValue();
            // The last group runs to the end; every other group stops at the next title. Call-out
            // elements before the first title join no group and are removed by the next step.
            callOuts.add(groupIndex == titleIndices.size() - 1 ? new CallOut("", "", CollectionsKt.toMutableList(callOutElementList.subList(start, callOutElementList.size()))) : new CallOut("", "", CollectionsKt.toMutableList(callOutElementList.subList(start, ((Number) titleIndices.get(nextGroupIndex)).intValue()))));
            groupIndex = nextGroupIndex;
        }
        List mutableList = CollectionsKt.toMutableList(articleElements);
        CollectionsKt.removeAll(mutableList, (Function1<ArticleElement, Boolean>) element -> isCallOutBody(element));
        Iterator it = callOuts.iterator();
        while (it.hasNext()) {
            CallOut callOut = (CallOut) it.next();
            Iterator elementIterator = mutableList.iterator();
            Object found;
            while (true) {
                if (!elementIterator.hasNext()) {
                    found = null;
                    break;
                }
                Object candidate = elementIterator.next();
                // A group's first element is always its title, found by equality and not by
                // position.
                if (Intrinsics.areEqual((ArticleElement) candidate, callOut.getElements().get(0))) {
                    found = candidate;
                    break;
                }
            }
            ArticleElement title = (ArticleElement) found;
            if (title != null) {
                int indexOf = mutableList.indexOf(title);
                mutableList.remove(indexOf);
                mutableList.add(indexOf, callOut);
            }
        }
        return CollectionsKt.toList(mutableList);
    }

    public final boolean isHorizontalLine(ArticleElement articleElement) {
        return articleElement instanceof HorizontalLine;
    }

    /**
     * Each CallOut is replaced in place by its elements, so the earlier example's [P, C1, P2, C2]
     * becomes [P, T1, B1, B2, P2, T2, B3] again, with any ads kept outside the call-outs.
     */
    public final List flattenCallOuts(List list) {
        Collection arrayList = new ArrayList();
        for (Object next : list) {
            if (next instanceof CallOut) {
                arrayList.add(next);
            }
        }
        List mutableList = CollectionsKt.toMutableList(list);
        for (CallOut callOut : (Collection<CallOut>) arrayList) {
            int indexOf = mutableList.indexOf(callOut);
            mutableList.remove(indexOf);
            mutableList.addAll(indexOf, callOut.getElements());
        }
        return mutableList;
    }
}
