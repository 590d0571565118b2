/*
 * Holds the register toolbar root with its title, close button and try-again-later text. inflate
 * creates the view unattached, optionally adds it to the parent, and passes it to bind. bind uses
 * unchecked findViewById lookups, so a child absent from the layout becomes a null field rather
 * than an error.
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
 * Views of toolbar_register, included by other layouts.
 */
public final class ToolbarRegisterBinding implements ViewBinding {
   public final Toolbar root;
   public final TextView registerToolbarTitle;
   public final ImageButton registerToolbarCloseButton;
   public final TextView registerToolbarTryAgainLaterText;

   public ToolbarRegisterBinding(Toolbar root, TextView registerToolbarTitle, ImageButton registerToolbarCloseButton, TextView registerToolbarTryAgainLaterText) {
      this.root = root;
      this.registerToolbarTitle = registerToolbarTitle;
      this.registerToolbarCloseButton = registerToolbarCloseButton;
      this.registerToolbarTryAgainLaterText = registerToolbarTryAgainLaterText;
   }

   public static ToolbarRegisterBinding bind(View rootView) {
      if (rootView == null) {
         throw new NullPointerException("rootView");
      }
      // Each lookup casts to its field's type, so a view of another type under the same id throws
      // ClassCastException.
      TextView registerToolbarTitle = rootView.findViewById(com.calbevel.ink.metro.R.id.registerToolbarTitle);
      ImageButton registerToolbarCloseButton = rootView.findViewById(com.calbevel.ink.metro.R.id.registerToolbarCloseButton);
      TextView registerToolbarTryAgainLaterText = rootView.findViewById(com.calbevel.ink.metro.R.id.registerToolbarTryAgainLaterText);
      return new ToolbarRegisterBinding((Toolbar) rootView, registerToolbarTitle, registerToolbarCloseButton, registerToolbarTryAgainLaterText);
   }

   public static ToolbarRegisterBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
      // The view is inflated with attachToRoot false and added by hand, which means parent must be
      // non-null whenever attachToParent is true.
      View view = inflater.inflate(com.calbevel.ink.metro.R.layout.toolbar_register, parent, false);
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
