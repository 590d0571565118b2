/*
 * Data-binding holder for the inline_image layout: it keeps the image, title, subtitle and root
 * views and declares setters for an index and a start and end alpha, which a concrete subclass
 * must implement. Both inflate methods end in the base class's q method with the inline_image
 * layout id, and the three-argument form supplies androidx.databinding.a_2.e() as the binding
 * component.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;

import uicomponents.common.ui.views.InkTextView;

public abstract class InlineImageBinding extends androidx.databinding.b {
   /**
    * Boxed types, so these protected fields start as null until a subclass assigns them.
    */
   protected Float alphaEnd;
   protected Float alphaStart;
   protected Integer index;
   public final ImageView imageView;
   public final ConstraintLayout rootLayout;
   public final InkTextView subtitleView;
   public final InkTextView titleView;

    /**
     * The views are stored as given; bindingComponent, root and localFieldCount go to the base
     * class unchanged.
     */
    protected InlineImageBinding(Object bindingComponent, View root, int localFieldCount, ImageView imageView, InkTextView titleView, InkTextView subtitleView, ConstraintLayout rootLayout) {
      super(bindingComponent, root, localFieldCount);
      this.imageView = imageView;
      this.titleView = titleView;
      this.subtitleView = subtitleView;
      this.rootLayout = rootLayout;
   }

   public static InlineImageBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
      // Same as the four-argument form, with the component taken from androidx.databinding.a_2.e()
      // at each call.
      return inflate(inflater, parent, attachToParent, androidx.databinding.a_2.e());
   }

   public static InlineImageBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent, Object component) {
      // The result of q is cast without a check, so a binding of another type fails here with
      // ClassCastException.
      return (InlineImageBinding) q(inflater, LayoutResourceIds.inline_image, parent, attachToParent, component);
   }

   public abstract void setIndex(Integer index);

   public abstract void setAlphaStart(Float alphaStart);

   public abstract void setAlphaEnd(Float alphaEnd);
}
