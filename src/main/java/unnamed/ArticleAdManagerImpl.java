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
    public final BaseAdPolicy adPolicy;
    public final ArticleAdElementFactory elementFactory;

    public ArticleAdManagerImpl(BaseAdPolicy baseAdPolicy, ArticleAdElementFactory articleAdElementFactory) {
        Intrinsics.checkNotNullParameter(baseAdPolicy, "adPolicy");
        Intrinsics.checkNotNullParameter(articleAdElementFactory, "articleAdElementFactory");
        this.adPolicy = baseAdPolicy;
        this.elementFactory = articleAdElementFactory;
    }

    /**
     * A call-out body is a non-title text element or a list element. Titles are kept so they can
     * anchor their CallOut.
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
    public List insertAds(AdUnit adUnit, Article article, List list, String str, String str2, Map map) {
        Intrinsics.checkNotNullParameter(adUnit, "adUnit");
        Intrinsics.checkNotNullParameter(article, "article");
        Intrinsics.checkNotNullParameter(list, "articleElements");
        Intrinsics.checkNotNullParameter(str, "nuid");
        List groupCallOuts = groupCallOuts(list);
        // The backward scan finds the last Metadata, giving -1 when there is none.
        ListIterator listIterator = groupCallOuts.listIterator(groupCallOuts.size());
        int i;
        while (true) {
            if (listIterator.hasPrevious()) {
                if (listIterator.previous() instanceof Metadata) {
                    i = listIterator.nextIndex();
                    break;
                }
            } else {
                i = -1;
                break;
            }
        }
        int max = Math.max(i, 0);
        Iterator it2 = groupCallOuts.iterator();
        int i2 = 0;
        while (true) {
            if (!it2.hasNext()) {
                i2 = -1;
                break;
            } else if (it2.next() instanceof AuthorElement) {
                break;
            } else {
                i2++;
            }
        }
        // With no AuthorElement, or one at or before the Metadata, the body runs to the end of the
        // list.
        if (i2 <= max) {
            i2 = groupCallOuts.size();
        }
        // The body starts after the Metadata. With no Metadata max is 0, so index 0 still stays
        // out of the body.
        max++;
        List mutableList = CollectionsKt.toMutableList(groupCallOuts.subList(Math.min(max, i2), i2));
        // Configs before UicFlags.getNonAfrValue() are skipped; the offset must not exceed the
        // config count.
        List subList = adUnit.getConfigs().subList(UicFlags.getNonAfrValue(), adUnit.getConfigs().size());
        int i3;
        if (mutableList.isEmpty()) {
            i3 = 0;
        } else {
            Iterator it3 = mutableList.iterator();
            i3 = 0;
            while (it3.hasNext()) {
                if (isHorizontalLine((ArticleElement) it3.next())) {
                    i3++;
                    if (i3 < 0) {
                        CollectionsKt.throwCountOverflow();
                    }
                }
            }
        }
        // Lines weigh 0 and portrait images weigh 1 plus their texts, matching getElementWeight.
        // Example: 10 elements with 2 lines and one image holding 3 texts give 10 - 2 + 3 = 11.
        int elementCount = (mutableList.size() - i3) + countImageTexts(mutableList, mutableList.size());
        Iterator it4 = computeAdPositions(adUnit.getMax(), subList, elementCount).iterator();
        int i4 = 0;
        while (it4.hasNext()) {
            Object next = it4.next();
            int i5 = i4 + 1;
            if (i4 < 0) {
                CollectionsKt.throwIndexOverflow();
            }
            Pair pair = (Pair) next;
            InlineAd inlineAd = createInlineAd((AdConfig) pair.getSecond(), article, UicFlags.getDefaultValue() + i4, str, str2, map);
            // Positions ascend and are inserted into the list that already holds the earlier ads,
            // which computeAdPositions accounts for.
            mutableList.add(Math.min(adjustAdIndex(mutableList, ((Number) pair.getFirst()).intValue()), mutableList.size()), inlineAd);
            i4 = i5;
        }
        // The head, up to and including the last Metadata, is prepended after the ads, so it never
        // shifts ad positions.
        mutableList.addAll(0, groupCallOuts.subList(0, Math.min(max, groupCallOuts.size())));
        Collection arrayList = new ArrayList<>();
        for (Object next2 : groupCallOuts) {
            if (next2 instanceof AuthorElement) {
                arrayList.add(next2);
            }
        }
        // Every AuthorElement is appended at the end, in its original order.
        mutableList.addAll(arrayList);
        return flattenCallOuts(mutableList);
    }

    public final InlineAd createInlineAd(AdConfig adConfig, Article article, int i, String str, String str2, Map map) {
        // In test mode, str2 and the targeting map are ignored; only the test key/value pair is
        // sent.
        if (this.adPolicy.isTestAdEnabled()) {
            Map testParams = MapsKt.mapOf(TuplesKt.to(UiComponents.INSTANCE.getUicConfig().getTestAd().getSpecialKey(), this.adPolicy.testAdValue()));
            return this.elementFactory.createInlineAdWithParams(adConfig, article, i, testParams, str);
        }
        return this.elementFactory.createInlineAd(adConfig, article, i, str, str2, map);
    }

    /**
     * Non-default configs are used once each, in order, then the first default config repeats, up
     * to i ads in total. Example with 20 elements and showAfter 5 and 6, then a default of 4:
     * positions 5, 12, 17, 22. Each position adds the count of ads already placed.
     */
    public final List computeAdPositions(int i, List list, int i2) {
        Collection arrayList = new ArrayList();
        for (Object next : list) {
            if (!((AdConfig) next).getDefault()) {
                arrayList.add(next);
            }
        }
        int i3 = 0;
        List arrayList2 = new ArrayList<>();
        int i5 = i2;
        for (Object next : arrayList) {
            AdConfig adConfig = (AdConfig) next;
            // The first non-default config that does not fit also stops all later ones. The check
            // uses the spacing, but only showAfter is consumed.
            if ((i5 - getAdSpacing(adConfig)) <= 0 || i3 >= i) {
                break;
            }
            i5 -= adConfig.getShowAfter();
            arrayList2.add(TuplesKt.to(Integer.valueOf(i3 + (i2 - i5)), adConfig));
            i3++;
        }
        AdConfig adConfig2 = null;
        Iterator it = list.iterator();
        while (true) {
            if (it.hasNext()) {
                Object next2 = it.next();
                if (((AdConfig) next2).getDefault()) {
                    adConfig2 = (AdConfig) next2;
                    break;
                }
            } else {
                break;
            }
        }
        AdConfig adConfig3 = adConfig2;
        if (adConfig3 != null) {
            while ((i5 - getAdSpacing(adConfig3)) > 0 && i3 < i) {
                i5 -= adConfig3.getShowAfter();
                arrayList2.add(TuplesKt.to(Integer.valueOf(i3 + (i2 - i5)), adConfig3));
                i3++;
            }
        }
        return arrayList2;
    }

    /**
     * Only AFR re-maps the index; otherwise it is returned unchanged. The cursor starts at -1, so
     * unweighted lists keep the same index. Example: an image with 2 texts at index 0 and target 2
     * gives 1, after the image.
     */
    public final int adjustAdIndex(List list, int i) {
        int i2 = i;
        if (UiComponents.INSTANCE.getUicConfig().isAFR()) {
            Iterator it = list.iterator();
            int i3 = -1;
            int i4 = 0;
            while (it.hasNext()) {
                Object next = it.next();
                int i5 = i4 + 1;
                if (i4 < 0) {
                    CollectionsKt.throwIndexOverflow();
                }
                i3 += getElementWeight((ArticleElement) next);
                // An ad goes after a portrait image, not before it
                if (list.get(i4) instanceof MediumPortraitImage) {
                    i4 = i5;
                }
                if (i3 >= i2) {
                    return i4;
                }
                i4 = i5;
            }
        }
        return i;
    }

    public final int getAdSpacing(AdConfig adConfig) {
        // In AFR, a positive minElements replaces showAfter as the required gap.
        if (!UiComponents.INSTANCE.getUicConfig().isAFR() || adConfig.getMinElements() <= 0) {
            return adConfig.getShowAfter();
        }
        return adConfig.getMinElements();
    }

    public final int getElementWeight(ArticleElement articleElement) {
        if (articleElement instanceof MediumPortraitImage) {
            return 1 + ((MediumPortraitImage) articleElement).getTexts().size();
        }
        return isHorizontalLine(articleElement) ^ true ? 1 : 0;
    }

    /**
     * i must not exceed the list size.
     */
    public final int countImageTexts(List list, int i) {
        int i2 = 0;
        Iterable subList = list.subList(0, i);
        Collection arrayList = new ArrayList();
        for (Object next : subList) {
            if (next instanceof MediumPortraitImage) {
                arrayList.add(next);
            }
        }
        for (MediumPortraitImage texts : (Collection<MediumPortraitImage>) arrayList) {
            i2 += texts.getTexts().size();
        }
        return i2;
    }

    // Wraps each call-out title and the call-out elements after it into one CallOut.
    public final List groupCallOuts(List list) {
        // Example: [T1, b, x, T2, b2] gives [CallOut(T1, b), x, CallOut(T2, b2)]. Body elements
        // before the first title join no group and are dropped.
        List arrayList = new ArrayList();
        Collection arrayList2 = new ArrayList();
        for (Object next : list) {
            ArticleElement articleElement = (ArticleElement) next;
            if ((articleElement instanceof CallOutTextElement) || (articleElement instanceof CallOutListElement)) {
                arrayList2.add(next);
            }
        }
        List<Integer> arrayList3 = new ArrayList<>();
        int i = 0;
        for (Object next2 : arrayList2) {
            int i2 = i + 1;
            if (i < 0) {
                CollectionsKt.throwIndexOverflow();
            }
            ArticleElement articleElement2 = (ArticleElement) next2;
            Integer num = null;
            if ((articleElement2 instanceof CallOutTextElement) && ((CallOutTextElement) articleElement2).isTitle()) {
                num = Integer.valueOf(i);
            }
            if (num != null) {
                arrayList3.add(num);
            }
            i = i2;
        }
        List list2 = (List) arrayList2;
        int i3 = 0;
        for (Object next3 : arrayList3) {
            int i4 = i3 + 1;
            if (i3 < 0) {
                CollectionsKt.throwIndexOverflow();
            }
            int intValue = ((Number) next3).intValue();
            // Each group runs from its title to the next title, and the last group runs to the
            // end.
            arrayList.add(i3 == arrayList3.size() - 1 ? new CallOut("", "", CollectionsKt.toMutableList(list2.subList(intValue, list2.size()))) : new CallOut("", "", CollectionsKt.toMutableList(list2.subList(intValue, ((Number) arrayList3.get(i4)).intValue()))));
            i3 = i4;
        }
        List mutableList = CollectionsKt.toMutableList(list);
        CollectionsKt.removeAll(mutableList, (Function1<ArticleElement, Boolean>) element -> isCallOutBody(element));
        Iterator it = arrayList.iterator();
        while (it.hasNext()) {
            CallOut callOut = (CallOut) it.next();
            Iterator it2 = mutableList.iterator();
            Object found;
            while (true) {
                if (!it2.hasNext()) {
                    found = null;
                    break;
                }
                Object next4 = it2.next();
                // The group is matched by equals on its title; the first equal element is
                // replaced.
                if (Intrinsics.areEqual((ArticleElement) next4, callOut.getElements().get(0))) {
                    found = next4;
                    break;
                }
            }
            ArticleElement articleElement3 = (ArticleElement) found;
            if (articleElement3 != null) {
                int indexOf = mutableList.indexOf(articleElement3);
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
     * Each CallOut is replaced in place by its elements, so surrounding order is kept.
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
