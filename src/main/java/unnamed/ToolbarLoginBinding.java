/*
 * Holds the login toolbar root with its title, close button and try-again-later text. inflate
 * builds the layout detached, adds it to the parent only when asked, then calls bind. bind finds
 * the three children with plain findViewById and does not check them, so any of them may be null.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;
import androidx.appcompat.widget.Toolbar;

import androidx.viewbinding.ViewBinding;

/**
 * Views of toolbar_login, included by other layouts.
 */
public final class ToolbarLoginBinding implements ViewBinding {
   public final Toolbar root;
   public final TextView loginToolbarTitle;
   public final ImageButton loginToolbarCloseButton;
   public final TextView loginToolbarTryAgainLaterText;

   public ToolbarLoginBinding(Toolbar root, TextView loginToolbarTitle, ImageButton loginToolbarCloseButton, TextView loginToolbarTryAgainLaterText) {
      this.root = root;
      this.loginToolbarTitle = loginToolbarTitle;
      this.loginToolbarCloseButton = loginToolbarCloseButton;
      this.loginToolbarTryAgainLaterText = loginToolbarTryAgainLaterText;
   }

   public static ToolbarLoginBinding bind(View rootView) {
      if (rootView == null) {
         throw new NullPointerException("rootView");
      }
      // A view of a different type under one of these ids throws ClassCastException at the
      // assignment.
      TextView loginToolbarTitle = rootView.findViewById(com.calbevel.ink.metro.R.id.loginToolbarTitle);
      ImageButton loginToolbarCloseButton = rootView.findViewById(com.calbevel.ink.metro.R.id.loginToolbarCloseButton);
      TextView loginToolbarTryAgainLaterText = rootView.findViewById(com.calbevel.ink.metro.R.id.loginToolbarTryAgainLaterText);
      return new ToolbarLoginBinding((Toolbar) rootView, loginToolbarTitle, loginToolbarCloseButton, loginToolbarTryAgainLaterText);
   }

   public static ToolbarLoginBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
      // parent may be null only when attachToParent is false, because it is dereferenced to add
      // the view.
      View view = inflater.inflate(com.calbevel.ink.metro.R.layout.toolbar_login, parent, false);
      if (attachToParent) {
         parent.addView(view);
      }
      return bind(view);
   }

   @Override
   public Toolbar getRoot() {
      return this.root;
   }
}
