package unnamed;

import android.view.View;
import android.view.ViewGroup;

import com.sollario.reader_sdk.component.object.content.ContentException;

/**
 * Error card of a template page: the reader's card, shown for a given error and hidden without one.
 */
public class TemplatePageErrorViewHolder extends ReaderErrorCard {

    public TemplatePageErrorViewHolder(ViewGroup parentView, View.OnClickListener retryListener, View.OnClickListener clickListener) {
        super(parentView, retryListener, clickListener);
    }

    public void showError(ContentException exception) {
        if (cardRoot != null) {
            cardRoot.setVisibility(exception != null ? View.VISIBLE : View.GONE);
        }
    }
}
