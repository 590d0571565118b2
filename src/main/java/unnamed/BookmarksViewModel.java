package unnamed;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import com.sollario.reader_sdk.component.content.ContentOptions;
import com.sollario.reader_sdk.component.content.IContentManager;

/**
 * The bookmark lists of the bookmarks screen, shared by the screen's tabs through the activity:
 * bookmarked pages of a page type, all of them or those of one edition.
 */
public class BookmarksViewModel extends ViewModel {

    public final IContentManager contentManager;

    public BookmarksViewModel(IContentManager contentManager) {
        this.contentManager = contentManager;
    }

    public static BookmarksViewModel getInstance(AppCompatActivity activity, BookmarksViewModelFactory factory) {
        return new ViewModelProvider(activity, factory).get(BookmarksViewModel.class);
    }

    public LiveData getBookmarks(String pageType) {
        return getBookmarksForContent(null, pageType);
    }

    /** The content manager reads allowOffline as the bookmarked filter of its page lists. */
    public LiveData getBookmarksForContent(String editionGuid, String pageType) {
        ContentOptions options = new ContentOptions();
        options.displayType = pageType;
        options.allowOffline = true;
        return contentManager.getEditionLiveData(editionGuid, options);
    }
}
