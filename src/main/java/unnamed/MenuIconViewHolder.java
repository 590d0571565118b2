/*
 * List row holder that shows an optional menu icon loaded from a URL, places it against a start or
 * end guideline according to the row style, and tints it once the image arrives. The constructor
 * finds the views and routes icon clicks to the given listener while removing the row's own
 * listener. bindDataToViewHolder stores the item's config state on the icon's tag, requests the
 * image with a listener, and hides the icon when there is no URL; the listener hands the loaded
 * image to applyTint, which reads that config back from the tag. recycleViewHolder clears the
 * image so the row can be reused. Each method catches any throwable and reports it to
 * ReaderManager as a ContentException tagged with TAG instead of letting it escape.
 */
package unnamed;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;

import com.sollario.reader_sdk.ReaderManager;
import com.sollario.reader_sdk.component.content.IContentManager;
import com.sollario.reader_sdk.component.object.config.IConfigItem;
import com.sollario.reader_sdk.component.object.content.BaseContent;
import com.sollario.reader_sdk.component.object.content.ByteContent;
import com.sollario.reader_sdk.component.object.content.ContentException;
import com.sollario.reader_sdk.component.object.content.IContent;

public class MenuIconViewHolder extends BaseViewHolder {
   /**
    * Identifies this holder in every reported error; assigned in the static block.
    */
   public static final String TAG;

   public Guideline startGuideline;

   public Guideline endGuideline;

   public ImageView menuIcon;

   public MenuIconViewHolder(View itemRoot, View.OnClickListener clickListener, RowStyle rowStyle_) {
      super(itemRoot, rowStyle_);
      try {
         // findViewById returns null for an id not in this row's layout; menuIcon is null-checked
         // before every use.
         startGuideline = (Guideline) itemRoot.findViewById(ViewIds.guideline1);
         endGuideline = (Guideline) itemRoot.findViewById(ViewIds.guideline2);
         menuIcon = (ImageView) itemRoot.findViewById(ViewIds.menu_icon_iv);
         if(menuIcon != null) {
            menuIcon.setOnClickListener(clickListener);
         }
         // With the row's listener removed, the icon is the only view here that responds to
         // clicks.
         itemRoot.setOnClickListener(null);
      }
      catch(Throwable t) {
         ContentException ex = new ContentException(ContentException.ErrorType2.EXCEPTION, TAG);
         ex.setInternalException(t);
         ReaderManager.reportError(ex);
      }
   }

   @Override
   public void bindDataToViewHolder(Object dataObject, int position) {
      super.bindDataToViewHolder(dataObject, position);
      try {
         // Data of any other type leaves the icon untouched; only a ConfigItemState drives it.
         if(dataObject instanceof com.sollario.reader_sdk.component.object.config.ConfigItemState) {
            com.sollario.reader_sdk.component.object.config.ConfigItemState itemConfigState = (com.sollario.reader_sdk.component.object.config.ConfigItemState) dataObject;
            String menuImageURL = itemConfigState.url;
            if(menuIcon != null) {
               if(!TextUtils.isEmpty(menuImageURL)) {
                  // Without a row style the icon keeps its current layout params.
                  if(rowStyle != null) {
                     final ConstraintLayout.LayoutParams menuNewParams = (ConstraintLayout.LayoutParams) menuIcon.getLayoutParams();
                     // The comparison ignores case, so "left" also matches; "Left" puts the start
                     // guideline's id in s and -1 in u, "Right" puts the end guideline's id in u
                     // and -1 in s, and any other value leaves both fields unchanged.
                     if(rowStyle.originates.equalsIgnoreCase("Left")) {
                        menuNewParams.u = -1;
                        menuNewParams.s = startGuideline.getId();
                     }
                     else if(rowStyle.originates.equalsIgnoreCase("Right")) {
                        menuNewParams.u = endGuideline.getId();
                        menuNewParams.s = -1;
                     }
                     // The params object is set again so the changed constraints take effect on
                     // the next layout.
                     menuIcon.setLayoutParams(menuNewParams);
                  }
                  //Store this item's configuration on the menu icon
                  menuIcon.setTag(ViewIds.tag_itemConfig, itemConfigState);
                  //Show the ImageView
                  menuIcon.setVisibility(View.VISIBLE);
                  //Create the 'IContentListener' that will fire once the image has loaded
                  IContentManager.IContentListener contentListener = new IContentManager.IContentListener() {
                     // Tint failures are caught and reported here so they do not propagate out of
                     // the listener.
                     public void onImageLoaded(ByteContent content) {
                        try {
                           applyTint(content);
                        }
                        catch(Throwable t) {
                           ContentException ex = new ContentException(ContentException.ErrorType2.EXCEPTION, getTag());
                           ex.setInternalException(t);
                           ReaderManager.reportError(ex);
                        }
                     }

                     @Override
                     public void deliverContent(IContent content) {
                        // The delivered content is treated as a ByteContent and passed on for
                        // tinting.
                        onImageLoaded((ByteContent) content);
                     }

                     @Override
                     public void failed(ContentException exception) {
                        try {
                           onFailed(exception);
                        }
                        catch(Throwable t) {
                           ContentException ex = new ContentException(ContentException.ErrorType2.EXCEPTION, getTag());
                           ex.setInternalException(t);
                           ReaderManager.reportError(ex);
                        }
                     }
                  };
                  //Tag the ImageView with the image URL
                  menuIcon.setTag(ViewIds.tag_imageUrl, menuImageURL);
                  //Request the menu icon with the listener
                  com.sollario.reader_sdk.ReaderManagerHolder.getReaderManager().getImageManager().r0(menuIcon, menuImageURL, contentListener);
               }
               else {
                  //No menu icon URL - hide the ImageView
                  menuIcon.setVisibility(View.GONE);
               }
            }
            //Clear the config tag on the itemView - the config was set on the menu ImageView
            itemView.setTag(ViewIds.tag_itemConfig, null);
         }
      }
      catch(Throwable t) {
         ContentException ex = new ContentException(ContentException.ErrorType2.EXCEPTION, TAG);
         ex.setInternalException(t);
         ReaderManager.reportError(ex);
      }
   }

   @Override
   public void recycleViewHolder() {
      try {
         if(menuIcon != null) {
            // Resource id 0 removes the drawable, so a reused row does not show the previous
            // item's icon before its new image loads.
            menuIcon.setImageResource(0);
         }
      }
      catch(Throwable t) {
         ContentException ex = new ContentException(ContentException.ErrorType2.EXCEPTION, TAG);
         ex.setInternalException(t);
         ReaderManager.reportError(ex);
      }
   }

   /**
    * The tint comes from the config stored on the icon's tag at bind time, so it follows whichever
    * item was bound last; nothing is applied when the tag is not an IConfigItem or it has no
    * DEFAULT state.
    */
   public void applyTint(BaseContent content) {
      try {
         if(menuIcon != null) {
            Object tag = menuIcon.getTag(ViewIds.tag_itemConfig);
            if(tag instanceof IConfigItem) {
               IConfigItem config = (IConfigItem) tag;
               com.sollario.reader_sdk.component.object.config.ConfigItemState defaultState = config.getState(com.sollario.reader_sdk.component.object.config.ConfigItemState.ConfigItemStateType.DEFAULT);
               if(defaultState != null) {
                  com.sollario.reader_sdk.ReaderManagerHolder.getReaderManager().getStylingManager().setViewAlpha(menuIcon, defaultState.tintColor);
               }
            }
         }
      }
      catch(Throwable t) {
         ContentException ex = new ContentException(ContentException.ErrorType2.EXCEPTION, TAG);
         ex.setInternalException(t);
         ReaderManager.reportError(ex);
      }
   }

   public void onFailed(ContentException exception) {

   }

   /**
    * Static accessor for TAG, used by the listener created during binding when it reports errors.
    */
   public static String getTag() {
      return TAG;
   }

   static {
      TAG = "oz9";
   }
}
