/*
 * Lets a ViewModelProvider build the bookmarks view model with the content manager this factory
 * was given.
 */
package unnamed;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import com.sollario.reader_sdk.component.content.IContentManager;

/**
 * Builds the bookmarks view model on the reader's content manager.
 */
public class BookmarksViewModelFactory implements ViewModelProvider.Factory {

    public final Context context;
    public final IContentManager contentManager;

    public BookmarksViewModelFactory(Context context, IContentManager contentManager) {
        this.context = context;
        this.contentManager = contentManager;
    }

    @NonNull
    @Override
    public <T extends ViewModel> T create(@NonNull Class<T> modelClass) {
        // Builds a BookmarksViewModel whatever class is asked for. Class.cast throws
        // ClassCastException when modelClass cannot hold one.
        return modelClass.cast(new BookmarksViewModel(contentManager));
    }
}
