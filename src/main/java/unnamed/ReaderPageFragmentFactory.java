/*
 * Chooses which PageFragment subclass renders a page spread. The choice depends on the template
 * name, content type, page type and first advert type of a page in the spread. Every fragment
 * created here gets the shared contentDelegate. The cover, rear-cover and double-page methods
 * first test for PDF content, then fall through to getPageFragment2. getPageFragment2 asks
 * createFragmentForPage and uses the base factory when that returns null. putFragmentArguments
 * adds a double-tap flag, taken from the SDK manager, on top of the base arguments.
 */
package unnamed;

import android.os.Bundle;

import androidx.fragment.app.FragmentManager;

import com.sollario.reader_sdk.component.object.content.BaseReaderPage;
import com.sollario.reader_sdk.component.object.content.PageSpread;
import com.sollario.reader_sdk.component.object.content.template.TemplateAdvert;
import com.sollario.reader_sdk.component.object.content.template.TemplatePage;
import com.sollario.reader_sdk.fragment.page.PageFragment;
import com.sollario.timessdk.sdk.SdkManager;
import com.sollario.timessdk.ui.fragment.reader.content.SdkTemplatePageFragment;
import com.sollario.timessdk.ui.fragment.reader.content.TemplateAdvertImage;
import com.sollario.timessdk.ui.fragment.reader.content.TemplateAdvertPdf;
import com.sollario.timessdk.ui.fragment.reader.content.TemplateDpsPageFragment;
import com.sollario.timessdk.ui.fragment.reader.content.TemplatePageFragment;
import com.sollario.timessdk.ui.fragment.reader.content.TemplatePdfCoverFragment;
import com.sollario.timessdk.ui.fragment.reader.content.TemplatePdfPage;
import com.sollario.timessdk.ui.fragment.reader.content.TemplatePdfRearCoverFragment;
import com.sollario.timessdk.util.IContentDelegate;

import java.util.Collection;
import java.util.List;

import kotlin.jvm.internal.Intrinsics;

public class ReaderPageFragmentFactory extends BasePageFragmentFactory {
    /**
     * Handed to every fragment this factory creates, via setMDelegate. The constructor does not
     * check it for null.
     */
    public IContentDelegate contentDelegate;

    public ReaderPageFragmentFactory(FragmentManager fragmentManager, IContentDelegate contentDelegate) {
        super(fragmentManager);
        this.contentDelegate = contentDelegate;
    }

    /**
     * A PDF template cover (the right page, beside page zero when the spread has one) gets its own
     * fragment. Anything else goes through getPageFragment2, including a null group or an
     * exception while checking.
     */
    @Override
    public PageFragment getCoverFragment(PageSpread pageGroup) {
        try {
            // A page that is not a TemplatePage becomes null, and isPdfPage then returns false.
            BaseReaderPage page = pageGroup != null ? pageGroup.getRight() : null;
            if (isPdfPage(page instanceof TemplatePage ? (TemplatePage) page : null)) {
                TemplatePdfCoverFragment templateFragment = new TemplatePdfCoverFragment();
                templateFragment.setMDelegate(contentDelegate);
                return templateFragment;
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }

        return getPageFragment2(pageGroup);
    }

    @Override
    public PageFragment getRearCoverFragment(PageSpread pageGroup) {
        try {
            // Unlike the cover, the rear cover decision uses the primary page rather than the
            // right page.
            BaseReaderPage page = pageGroup != null ? pageGroup.getPrimaryPage() : null;
            if (isPdfPage(page instanceof TemplatePage ? (TemplatePage) page : null)) {
                TemplatePdfRearCoverFragment templateFragment = new TemplatePdfRearCoverFragment();
                templateFragment.setMDelegate(contentDelegate);
                return templateFragment;
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }

        return getPageFragment2(pageGroup);
    }

    @Override
    public PageFragment getDpsPageFragment(PageSpread pageGroup) {
        try {
            // Both sides must have PDF content. If either side is not a TemplatePage, the cast
            // throws, and the catch returns the base factory's DPS fragment instead of going
            // through getPageFragment2.
            if (pageGroup != null && pageGroup.isSpread() && isPdfPage((TemplatePage) pageGroup.getLeft()) && isPdfPage((TemplatePage) pageGroup.getRight())) {
                TemplateDpsPageFragment templateFragment = new TemplateDpsPageFragment();
                templateFragment.setMDelegate(contentDelegate);
                // Only the DPS fragment is given the spread directly as its content.
                templateFragment.content = pageGroup;
                return templateFragment;
            }
            return getPageFragment2(pageGroup);
        } catch (Throwable e) {
            e.printStackTrace();
            // Falls back to the base implementation rather than this class's own routing.
            return super.getDpsPageFragment(pageGroup);
        }
    }

    @Override
    public PageFragment getPageFragment2(PageSpread pageGroup) {
        // Returns null for pages it does not recognize, which sends them to the base factory
        // below.
        PageFragment pageFragment = createFragmentForPage(pageGroup);
        if (pageFragment != null) {
            return pageFragment;
        }

        return super.getPageFragment2(pageGroup);
    }

    public PageFragment createFragmentForPage(PageSpread pageGroup) {
        TemplateAdvert templateAdvert;
        // Only the spread's primary page decides the fragment type. A null spread yields null.
        BaseReaderPage page = pageGroup != null ? pageGroup.getPrimaryPage() : null;
        if (page instanceof TemplatePage) {
            String templateAdvertType = null;
            TemplatePage templatePage = (TemplatePage) page;
            // Advert-style templates are "advert", "pdf", "advert_pdf", "jpeg" and "advert_html".
            // With a non-empty advert list, the first advert's type decides the fragment.
            if (Intrinsics.areEqual(templatePage.getTemplateName(), "advert") || Intrinsics.areEqual(templatePage.getTemplateName(), "pdf") || Intrinsics.areEqual(templatePage.getTemplateName(), "advert_pdf") || Intrinsics.areEqual(templatePage.getTemplateName(), "jpeg") || Intrinsics.areEqual(templatePage.getTemplateName(), "advert_html")) {
                if (templatePage.getAdverts() != null) {
                    Collection adverts = templatePage.getAdverts();
                    if (adverts != null) {
                        Intrinsics.checkNotNull(adverts);
                        if (!adverts.isEmpty()) {
                            List advertList = templatePage.getAdverts();
                            if (advertList != null) {
                                // Only the first advert is examined, whatever else the list holds.
                                templateAdvert = (TemplateAdvert) advertList.get(0);
                            } else {
                                templateAdvert = null;
                            }
                            if (templateAdvert != null) {
                                templateAdvertType = templateAdvert.getType();
                            }
                            if (templateAdvertType != null) {
                                // Each case number is the String.hashCode of the literal that its
                                // equals call checks. For example, "pdf" gives 112*961 + 100*31 +
                                // 102 = 110834. The equals call guards against hash collisions.
                                switch (templateAdvertType.hashCode()) {
                                    case 110834:
                                        if (templateAdvertType.equals("pdf")) {
                                            // Leaves the switch and reaches the shared
                                            // TemplateAdvertPdf creation below. "advert_pdf" does
                                            // the same.
                                            break;
                                        } else {
                                            return createTemplateFragment(pageGroup);
                                        }
                                    case 3268712:
                                        if (templateAdvertType.equals("jpeg")) {
                                            // A "jpeg" advert gets an image fragment, whatever the
                                            // page's template name is.
                                            TemplateAdvertImage templateAdvertImage = new TemplateAdvertImage();
                                            templateAdvertImage.setMDelegate(contentDelegate);
                                            return templateAdvertImage;
                                        } else {
                                            return createTemplateFragment(pageGroup);
                                        }
                                    case 71779847:
                                        if (templateAdvertType.equals("advert_pdf")) {
                                            break;
                                        } else {
                                            return createTemplateFragment(pageGroup);
                                        }
                                    default:
                                        // Any other advert type, such as "html", gets the generic
                                        // template fragment.
                                        return createTemplateFragment(pageGroup);
                                }
                                TemplatePdfPage pdfPageFragment = new TemplateAdvertPdf();
                                pdfPageFragment.setMDelegate(contentDelegate);
                                return pdfPageFragment;
                            }
                            // The advert list is non-empty but the first advert has no type, so
                            // the generic template fragment is used.
                            return createTemplateFragment(pageGroup);
                        }
                    }
                }
                // Reached only when the advert list is null or empty. Here "jpeg" and
                // "advert_html" pages get a PDF fragment only if their content type is "pdf";
                // otherwise they get the generic template fragment.
                if (Intrinsics.areEqual(templatePage.getTemplateName(), "advert") || Intrinsics.areEqual(templatePage.getTemplateName(), "pdf") || Intrinsics.areEqual(templatePage.getTemplateName(), "advert_pdf") || Intrinsics.areEqual(templatePage.getContentType(), "pdf")) {
                    TemplatePdfPage pdfPageFragment = new TemplateAdvertPdf();
                    pdfPageFragment.setMDelegate(contentDelegate);
                    return pdfPageFragment;
                }
                return createTemplateFragment(pageGroup);
            } else if (Intrinsics.areEqual(templatePage.getTemplateName(), "page_pdf") || Intrinsics.areEqual(templatePage.getTemplateName(), "replica_pdf_page")) {
                // A PDF page gets its own fragment only when it is shown alone. That is either a
                // non-spread with double-page mode off, or a group holding exactly one page. A
                // two-page spread fails both tests, returns null, and goes to the base factory.
                if ((pageGroup != null && !pageGroup.isSpread() && !getDoublePageSpread()) || (pageGroup != null && pageGroup.getPageCount() == 1)) {
                    TemplatePdfPage templatePdfPage = new TemplatePdfPage();
                    templatePdfPage.setMDelegate(contentDelegate);
                    return templatePdfPage;
                }
            } else if (Intrinsics.areEqual(templatePage.getPageType(), "template")) {
                return createTemplateFragment(pageGroup);
            }
        }
        // Non-template pages, and PDF pages shown as part of a spread, end here.
        return null;
    }


    public PageFragment createTemplateFragment(PageSpread pageGroup) {
        // Always creates the SDK's template fragment subclass. Template-specific data is not
        // attached here.
        TemplatePageFragment templatePageFragment = new SdkTemplatePageFragment();
        templatePageFragment.setMDelegate(contentDelegate);
        return templatePageFragment;
    }

    @Override
    public void putFragmentArguments(Bundle bundle, PageSpread pageGroup, int i) {
        // The base arguments are written first. The extra flag below is added on top of them, or
        // overwrites them if the key is already present.
        super.putFragmentArguments(bundle, pageGroup, i);
        if (bundle != null) {
            SdkManager manager = SdkHolder.Companion.getSdkManager();
            // Defaults to false when no SDK manager is available.
            bundle.putBoolean("arg_doubletap", manager != null ? manager.shouldAllowDoubleTapToZoom() : false);
        }
    }

    /** A template page whose content is rendered as PDF; false for null. */
    public static boolean isPdfPage(TemplatePage page) {
        return page != null && Intrinsics.areEqual(page.getContentType(), "pdf");
    }

    public final IContentDelegate getContentDelegate() {
        return this.contentDelegate;
    }
}
