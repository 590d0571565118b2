/*
 * A text span that forwards a click on its range to the link annotation's interaction listener,
 * passing the annotation itself as the argument.
 */
package unnamed;

import android.text.style.ClickableSpan;
import android.view.View;

import androidx.compose.ui.text.LinkAnnotation;
import androidx.compose.ui.text.LinkInteractionListener;

public final class LinkClickableSpan extends ClickableSpan {
    public final LinkAnnotation link;

    public LinkClickableSpan(LinkAnnotation link) {
        this.link = link;
    }

    @Override
    public void onClick(View view) {
        LinkInteractionListener linkInteractionListener = this.link.getLinkInteractionListener();
        // A link with no listener is ignored on click rather than failing.
        if (linkInteractionListener != null) {
            linkInteractionListener.onClick(this.link);
        }
    }
}
