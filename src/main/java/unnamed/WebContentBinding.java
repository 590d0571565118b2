/*
 * A data binding class for a web content screen; it holds the views of its layout: a web view, a
 * progress bar, a button, an included toolbar binding, a card, and root, content and toolbar
 * containers. The constructor passes the component, root view and local field count to
 * ViewDataBinding and stores each view in a final field. Screen code reads these fields instead of
 * looking views up by id.
 */
package unnamed;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.calbevel.ink.metro.common.ui.views.CustomWebView;

public abstract class WebContentBinding extends ViewDataBinding {
   public final ImageButton imageButton;
   public final CustomWebView webView;
   /**
    * A nested binding for an included toolbar layout, not a plain view.
    */
   public final ToolbarLayoutBinding toolbarLayout;
   public final ProgressBar progressBar;
   public final ConstraintLayout contentLayout;
   public final CardView cardView;
   public final RelativeLayout rootLayout;
   public final ConstraintLayout webViewToolbarLayout;

   public WebContentBinding(Object component,
                               View view,
                               int localFieldCount,
                               ImageButton imageButton,
                               CustomWebView webView,
                               ToolbarLayoutBinding toolbarLayout,
                               ProgressBar progressBar,
                               ConstraintLayout clCommonWebContentContentLayout,
                               CardView cardView,
                               RelativeLayout clCommonWebContentRootLayout,
                               ConstraintLayout webViewToolbarLayout) {
      // The local field count tells ViewDataBinding how many observable fields it has to track for
      // this layout.
      super(component, view, localFieldCount);
      this.imageButton = imageButton;
      this.webView = webView;
      this.toolbarLayout = toolbarLayout;
      this.progressBar = progressBar;
      this.contentLayout = clCommonWebContentContentLayout;
      this.cardView = cardView;
      this.rootLayout = clCommonWebContentRootLayout;
      this.webViewToolbarLayout = webViewToolbarLayout;
   }
}
