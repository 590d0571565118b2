package unnamed;

import androidx.fragment.app.FragmentManager;

import com.sollario.reader_sdk.component.object.content.PageSpread;
import com.sollario.reader_sdk.fragment.page.PageFragment;
import com.sollario.timessdk.ui.fragment.reader.content.SdkPublishedTemplatePageFragment;
import com.sollario.timessdk.ui.fragment.reader.content.TemplatePageFragment;
import com.sollario.timessdk.util.IContentDelegate;

/**
 * Page factory of the published-edition reader: template pages are built as
 * SdkPublishedTemplatePageFragment, which reads its images from the downloaded published edition.
 */
public class PublishedPagesAdapter extends ReaderPageFragmentFactory {

    public PublishedPagesAdapter(FragmentManager fragmentManager, IContentDelegate contentDelegate) {
        super(fragmentManager, contentDelegate);
    }

    @Override
    public PageFragment createTemplateFragment(PageSpread pageGroup) {
        TemplatePageFragment templatePageFragment = new SdkPublishedTemplatePageFragment();
        templatePageFragment.setMDelegate(getContentDelegate());
        return templatePageFragment;
    }
}
