package unnamed;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.sollario.readerui.component.model.PublicationModel;
import com.sollario.readerui.fragment.SinglePublicationFragment;

import java.util.List;

/**
 * Pager adapter of the publication tabs: one page per publication in contents, titled with its
 * display name (or its name). Subclasses choose the page fragment in makeFragment; the default is
 * a SinglePublicationFragment showing that publication.
 */
public class PublicationPagerAdapter extends FragmentStatePagerAdapter {

    private List<PublicationModel> contents;

    public PublicationPagerAdapter(FragmentManager fragmentManager) {
        super(fragmentManager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
    }

    public List<PublicationModel> getContents() {
        return contents;
    }

    public void setContents(List<PublicationModel> contents) {
        this.contents = contents;
    }

    public Fragment makeFragment(int position) {
        SinglePublicationFragment fragment = new SinglePublicationFragment();
        fragment.setPublicationModel(contents.get(position));
        return fragment;
    }

    @Override
    public Fragment getItem(int position) {
        return makeFragment(position);
    }

    @Override
    public int getCount() {
        return contents == null ? 0 : contents.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        PublicationModel model = contents.get(position);
        return model.getPubDisplayName() != null ? model.getPubDisplayName() : model.getPubName();
    }
}
