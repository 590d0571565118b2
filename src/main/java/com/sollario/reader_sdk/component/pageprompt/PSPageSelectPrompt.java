/*
 * Shows an overlay prompt where the user picks the left page, the right page or both pages of a
 * two-page spread, and keeps an icon for each choice in step with each page's state. Once the
 * header is inflated, setPageGroup seeds the left and right flags from each page's downloaded
 * state. Bookmark actions, received through the observer registered in initialize, later flip
 * those flags by page id. Every icon change is posted to its view and drawn by loadIcon, which
 * uses a URL, a drawable pair or a resource id. Clicks on the three containers go to the
 * PageSelectedListener; fadeOut drops the spread and listener, and release also unsubscribes and
 * clears the view references.
 */
package com.sollario.reader_sdk.component.pageprompt;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.sollario.reader_sdk.ReaderManager;
import com.sollario.reader_sdk.ReaderManagerHolder;
import com.sollario.reader_sdk.component.action.Action;
import com.sollario.reader_sdk.component.action.IActionListener;
import com.sollario.reader_sdk.component.listener.PageSelectedListener;
import com.sollario.reader_sdk.component.object.content.BaseReaderPage;
import com.sollario.reader_sdk.component.object.content.ContentException;
import com.sollario.reader_sdk.component.object.content.PageSpread;
import com.sollario.reader_sdk.component.styling.IStylingManager;

import java.util.HashMap;

import unnamed.AnimatedOverlayView;
import unnamed.LayoutIds;
import unnamed.ViewIds;

public class PSPageSelectPrompt extends AnimatedOverlayView {

    public static final String TAG = "PSPageSelectPrompt";

    /**
     * Image URLs for the two icon states; when non-empty they take precedence over the drawables
     * and resource ids in loadIcon.
     */
    public String iconDefault;
    public String iconSelected;
    /**
     * The spread being shown; null before setPageGroup and after fadeOut or release, and while
     * null, bookmark actions are ignored.
     */
    public PageSpread pageGroup;
    /**
     * Per-page selected flags; the both icon shows the selected state only when the two flags are
     * equal.
     */
    public boolean leftSelected = false;
    public boolean rightSelected = false;

    /**
     * Resource ids, used by loadIcon as the last fallback when no URL is set and the two drawables
     * are not both set.
     */
    public int iconDefaultRes;
    public int iconSelectedRes;
    public Drawable selectedIconDrawable;
    public Drawable defaultIconDrawable;

    public View leftContainer;
    public View bothContainer;
    public View rightContainer;

    public View leftDivider;
    public View rightDivider;

    public ImageView leftPageIcon;
    public ImageView bothPageIcon;
    public ImageView rightPageIcon;

    public TextView leftPageText;
    public TextView bothPageText;
    public TextView rightPageText;
    public TextView titleView;
    public TextView descriptionView;
    public PageSelectedListener listener;

    /**
     * Holds the exact instance added to the action manager, so that disable, enable and remove all
     * act on that same instance.
     */
    public IActionListener actionObserver;

    public PSPageSelectPrompt(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Pauses delivery to the observer without removing it; this does nothing before initialize or
     * after release, because actionObserver is null then.
     */
    public void disableActionObserver(){
        if(actionObserver != null){
            ReaderManagerHolder.getReaderManager().getActionManager().disableObserver(actionObserver);
        }
    }

    public void enableActionObserver(){
        if(actionObserver != null){
            ReaderManagerHolder.getReaderManager().getActionManager().enableObserver(actionObserver);
        }
    }

    /**
     * Each of the three notify methods does nothing when there is no listener, which is the case
     * after fadeOut or release.
     */
    public void notifyBothPagesSelected() {
        if(listener != null){
            listener.bothPagesSelected();
        }
    }

    public void notifyLeftPageSelected() {
        if(listener != null){
            listener.leftPageSelected();
        }
    }

    public void notifyRightPageSelected() {
        if(listener != null){
            listener.rightPageSelected();
        }
    }

    /**
     * Receive an action from the manager
     * @param action The contained action data
     * @return Whether the action was handled
     */
    public boolean onAction(Action action){
        // Only the bookmark added and removed actions are acted on. The method returns false for
        // every action, including those it handled, and reports any exception instead of throwing
        // it.
        try{
            switch(action.getName()){
                case BOOKMARK_REMOVED:
                case BOOKMARK_ADDED:
                    handleBookmarkAction(action);

                    break;
                //Ignore others
                default:
                    break;
            }
        }catch(Throwable throwable){
            ContentException error = new ContentException(ContentException.ErrorType2.EXCEPTION, TAG);
            error.setInternalException(throwable);
            ReaderManager.reportError(error);
        }

        return false;
    }

    /**
     * Defers loadIcon to the view's message queue, so the icon is set on the view's thread
     * whatever thread calls this. A null view or a null inherited context drops the request.
     */
    public void postLoadIcon(final ImageView imageView, final boolean iconReference){
        if(imageView == null || imageView.getContext() == null || context == null ){
            return;
        }

        imageView.post(() -> loadIcon(imageView, iconReference));
    }

    public final void loadIcon(ImageView imageView, boolean iconReference){
        try{
            // Checked again because the state can change between posting the runnable and running
            // it.
            if(imageView.getContext() == null || context == null ){
               return;
            }

            // An iconReference of true picks the selected state; false picks the default state.
            String url = iconReference ? iconSelected : iconDefault;

            if(!TextUtils.isEmpty(url)) {
                // The tag holds the last URL given to the image manager. A new request is made
                // only when the stored tag is not the same String reference, so repeated posts of
                // the same field value skip the reload.
                if (imageView.getTag(ViewIds.tag_imageUrl) != url) {
                    imageView.setTag(ViewIds.tag_imageUrl, url);
                    ReaderManagerHolder.getReaderManager().getImageManager().setImage(imageView, url);
                }
            } else if(defaultIconDrawable != null && selectedIconDrawable != null){
                imageView.setImageDrawable(iconReference ? selectedIconDrawable : defaultIconDrawable);
            } else {
                imageView.setImageResource(iconReference ? iconSelectedRes : iconDefaultRes);
            }

            // The tint is applied after whichever source was chosen, so every icon gets the
            // primary text colour.
            ReaderManagerHolder.getReaderManager().getStylingManager().setViewTint(imageView, "reader_text_primary");
        }catch(Throwable throwable){
            ContentException error = new ContentException(ContentException.ErrorType2.EXCEPTION, TAG);
            error.setInternalException(throwable);
            ReaderManager.reportError(error);
        }
    }

    public final void onLeftContainerClick(View view){
        notifyLeftPageSelected();
    }

    public final void onBothContainerClick(View view){
        notifyBothPagesSelected();
    }

    public final void onRightContainerClick(View view){
        notifyRightPageSelected();
    }

    /**
     * Updates the icon of whichever page in the current spread matches the action's page id.
     * Example: the left id is 'p1', the right id is 'p2', rightSelected is false, and a
     * BOOKMARK_ADDED action arrives for 'P1'. The case-insensitive match sets leftSelected to true
     * and posts the selected left icon; the flags now differ, so the both icon is posted in its
     * default state.
     */
    public void handleBookmarkAction(Action action){
        try{
            HashMap<Action.ActionParam, Object> params = action.getParams();

            // With no spread or no parameters there is nothing to match, so the action is dropped.
            if(pageGroup == null || params == null || params.size() <=0){
                return;
            }

            // Added marks the page selected; removed, the only other name onAction sends here,
            // clears it.
            boolean selected = action.getName().equals(Action.ActionName.BOOKMARK_ADDED);
            Object paramValue =  action.getParam(Action.ActionParam.PAGE_GUID);

            if(!(paramValue instanceof String)){
                return;
            }

            String guid = (String) paramValue;

            if(TextUtils.isEmpty(guid)){
                return;
            }

            BaseReaderPage referencePage = pageGroup.getLeft();

            if(referencePage != null && guid.equalsIgnoreCase(referencePage.getPageId())){
                leftSelected = selected;
                postLoadIcon(leftPageIcon, selected);
            }

            // The two sides are checked separately, so a guid that matches both pages updates both
            // flags.
            referencePage = pageGroup.getRight();

            if(referencePage != null && guid.equalsIgnoreCase(referencePage.getPageId())){
                rightSelected = selected;
                postLoadIcon(rightPageIcon, selected);
            }

            // The both icon follows the flags' shared state only when the two flags agree; if they
            // differ it always shows the default icon.
            if(leftSelected == rightSelected){
                postLoadIcon(bothPageIcon, leftSelected);
            } else {
                postLoadIcon(bothPageIcon, false);
            }
        }catch(Throwable throwable){
            ContentException error = new ContentException(ContentException.ErrorType2.EXCEPTION, TAG);
            error.setInternalException(throwable);
            ReaderManager.reportError(error);
        }
    }

    //region Overrides
    @Override
    public void initialize(Context context) {
        // Subscribes only after the superclass setup has run.
        super.initialize(context);

        try{
            //Subscribe to data
            actionObserver = this::onAction;
            ReaderManagerHolder.getReaderManager().getActionManager().addObserver(actionObserver);
        }catch(Throwable throwable){
            ContentException error = new ContentException(ContentException.ErrorType2.EXCEPTION, TAG);
            error.setInternalException(throwable);
            ReaderManager.reportError(error);
        }
    }

    @Override
    public int getLayout() {
        return LayoutIds.ps_layout_pageselectprompt_view;
    }

    @Override
    public void inflateHeader() {
        // headerView is read below, so the superclass must inflate it first.
        super.inflateHeader();

        try{
            IStylingManager stylingManager = ReaderManagerHolder.getReaderManager().getStylingManager();

            // Each title, description, text view and divider that is found gets the primary text
            // colour; one that is absent is skipped.
            titleView = headerView.findViewById(ViewIds.ps_pageSelectPrompt_title);

            if(titleView != null){
                stylingManager.setTextColor2(titleView, "reader_text_primary");
            }

            descriptionView = headerView.findViewById(ViewIds.ps_pageSelectPrompt_description);

            if(descriptionView != null){
                stylingManager.setTextColor2(descriptionView, "reader_text_primary");
            }

            // The containers are used without a null check, unlike the text views. If one is
            // absent, the catch reports the exception and the lookups after it in this method do
            // not run.
            leftContainer = headerView.findViewById(ViewIds.ps_pageSelectPrompt_leftContainer);
            leftContainer.setOnClickListener(this::onLeftContainerClick);
            leftPageIcon = headerView.findViewById(ViewIds.ps_pageSelectPrompt_leftPageIcon);
            leftPageText = headerView.findViewById(ViewIds.ps_pageSelectPrompt_leftPageText);

            if(leftPageText != null){
                stylingManager.setTextColor2(leftPageText, "reader_text_primary");
            }

            bothContainer = headerView.findViewById(ViewIds.ps_pageSelectPrompt_bothContainer);
            bothContainer.setOnClickListener(this::onBothContainerClick);
            bothPageIcon = headerView.findViewById(ViewIds.ps_pageSelectPrompt_bothPageIcon);

            bothPageText = headerView.findViewById(ViewIds.ps_pageSelectPrompt_bothPageText);

            if(bothPageText != null){
                stylingManager.setTextColor2(bothPageText, "reader_text_primary");
            }

            rightContainer = headerView.findViewById(ViewIds.ps_pageSelectPrompt_rightContainer);
            rightContainer.setOnClickListener(this::onRightContainerClick);
            rightPageIcon = headerView.findViewById(ViewIds.ps_pageSelectPrompt_rightPageIcon);
            rightPageText = headerView.findViewById(ViewIds.ps_pageSelectPrompt_rightPageText);

            if(rightPageText != null){
                stylingManager.setTextColor2(rightPageText, "reader_text_primary");
            }

            leftDivider = headerView.findViewById(ViewIds.ps_pageSelectPrompt_leftDivider);

            if(leftDivider != null){
                stylingManager.setViewBackgroundColor(leftDivider, "reader_text_primary");
            }

            rightDivider = headerView.findViewById(ViewIds.ps_pageSelectPrompt_rightDivider);

            if(rightDivider != null){
                stylingManager.setViewBackgroundColor(rightDivider, "reader_text_primary");
            }

        }catch(Throwable throwable){
            ContentException error = new ContentException(ContentException.ErrorType2.EXCEPTION, TAG);
            error.setInternalException(throwable);
            ReaderManager.reportError(error);
        }
    }

    /**
     * Close the view
     */
    @Override
    public void fadeOut() {
        // Clearing the spread makes later bookmark actions return early, and clearing the listener
        // turns clicks into no-ops; the views and the observer stay in place.
        super.fadeOut();

        //Release the page group and listener
        pageGroup = null;
        listener = null;
    }

    @Override
    public void release() {

        //Dispose of observer
        if(actionObserver != null){
            try {
                ReaderManagerHolder.getReaderManager().getActionManager().removeObserver(actionObserver);
            }catch(Throwable throwable){
                ContentException error = new ContentException(ContentException.ErrorType2.EXCEPTION, TAG);
                error.setInternalException(throwable);
                ReaderManager.reportError(error);
            }

            actionObserver = null;
        }

        pageGroup = null;
        listener = null;

        // Click listeners are detached before the container fields are set to null, because those
        // fields are the only way to reach the containers here.
        if(leftContainer != null){
            leftContainer.setOnClickListener(null);
        }

        if(bothContainer != null){
            bothContainer.setOnClickListener(null);
        }

        if(rightContainer != null){
            rightContainer.setOnClickListener(null);
        }

        leftPageIcon = null;
        bothPageIcon = null;
        rightPageIcon = null;

        leftPageText = null;
        bothPageText = null;
        rightPageText = null;

        titleView = null;
        descriptionView = null;

        leftContainer = null;
        bothContainer = null;
        rightContainer = null;

        leftDivider = null;
        rightDivider = null;

        selectedIconDrawable = null;
        defaultIconDrawable = null;

        // The superclass release runs last, after this class has dropped its own references.
        super.release();
    }

    //endregion

    //region Getters & setters
    public void setIconSelected(String iconSelected){
        this.iconSelected = iconSelected;
    }

    public void setIconSelected(int icon){
        this.iconSelectedRes = icon;
    }

    public void setIconDefault(String iconDefault){
        this.iconDefault = iconDefault;
    }

    public void setIconDefault(int icon){
        this.iconDefaultRes = icon;
    }

    /**
     * The apply methods check the field and context again when the posted runnable runs, because
     * release may have set the view to null after the post.
     */
    public final void applyTitle(String title){
        if(titleView != null && titleView.getContext() != null && context != null) {
            titleView.setText(title);
        }
    }

    /**
     * Posts the text change to the view's queue. If inflateHeader has not found the view yet, the
     * text is dropped, not stored.
     */
    public void setTitle(String title){
        if(titleView != null && titleView.getContext() != null && context != null) {
            titleView.post(() -> applyTitle(title));
        }
    }

    public final void applyDescription(String description){
        if(descriptionView != null && descriptionView.getContext() != null && context != null) {
            descriptionView.setText(description);
        }
    }

    public void setDescription(String description){
        if(descriptionView != null && descriptionView.getContext() != null && context != null) {
            descriptionView.post(() -> applyDescription(description));
        }
    }

    /**
     * Uses the same post-then-apply pattern as the title and description.
     */
    public void setLeftPageText(String leftPageText){
        if(this.leftPageText != null && this.leftPageText.getContext() != null && context != null) {
            this.leftPageText.post(() -> applyLeftPageText(leftPageText));
        }
    }

    public final void applyLeftPageText(String leftPageText){
        if(this.leftPageText != null && this.leftPageText.getContext() != null && context != null) {
            this.leftPageText.setText(leftPageText);
        }
    }

    public void setBothPagesText(String bothPagesText){
        if(bothPageText != null && bothPageText.getContext() != null && context != null) {
            bothPageText.post(() -> applyBothPagesText(bothPagesText));
        }
    }

    public final void applyBothPagesText(String bothPagesText){
        if(bothPageText != null && bothPageText.getContext() != null && context != null) {
            bothPageText.setText(bothPagesText);
        }
    }

    public void setRightPageText(String rightPageText){
        if(this.rightPageText != null && this.rightPageText.getContext() != null && context != null) {
            this.rightPageText.post(() -> applyRightPageText(rightPageText));
        }
    }

    public final void applyRightPageText(String rightPageText){
        if(this.rightPageText != null && this.rightPageText.getContext() != null && context != null) {
            this.rightPageText.setText(rightPageText);
        }
    }

    /**
     * Resets both flags, then seeds each one from its page's downloaded state; a missing side
     * stays false and its icon is not posted. Example: the left page is downloaded and the right
     * is not, so the left icon is posted as selected, the right as default, and the both icon as
     * default because the flags differ.
     */
    public void setPageGroup(final PageSpread pageGroup){
        this.pageGroup = pageGroup;

        try{
            leftSelected = false;
            rightSelected = false;

            if(pageGroup.getLeft()!=null){
                leftSelected = this.pageGroup.getLeft().isDownloaded();
                postLoadIcon(leftPageIcon, leftSelected);
            }

            if(this.pageGroup.getRight()!=null){
                rightSelected = this.pageGroup.getRight().isDownloaded();
                postLoadIcon(rightPageIcon, rightSelected);
            }

            if(leftSelected == rightSelected){
                postLoadIcon(bothPageIcon, leftSelected);
            } else {
                postLoadIcon(bothPageIcon, false );
            }
        }catch(Throwable throwable){
            ContentException error = new ContentException(ContentException.ErrorType2.EXCEPTION, TAG);
            error.setInternalException(throwable);
            ReaderManager.reportError(error);
        }
    }

    /**
     * loadIcon uses the drawables only when both of them are set.
     */
    public void setSelectedIconDrawable(Drawable drawable){
        selectedIconDrawable = drawable;
    }

    public void setDefaultIconDrawable(Drawable drawable){
        defaultIconDrawable = drawable;
    }

    /**
     * Each call replaces the previous listener; fadeOut and release clear it.
     */
    public void setPageSelectedListener(PageSelectedListener pageSelectedListener){
        listener = pageSelectedListener;
    }
    //endregion
}
