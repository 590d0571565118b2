/*
 * Abstract FrameLayout base for reader items. Both constructors call init, which inflates the
 * subclass's getLayout resource into this view unless it is running in a layout editor. The
 * remaining members hold per-item state (url, priority, action, parent, height percentage and
 * click listener) through plain getters and setters. applyRightToLeft resets layout and text
 * direction to inherit across a view tree, and any failure in inflation or direction changes is
 * reported through ReaderManager.reportError under tag uqb instead of being thrown.
 */
package unnamed;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.sollario.reader_sdk.ReaderManager;
import com.sollario.reader_sdk.component.action.Action;
import com.sollario.reader_sdk.component.object.content.ContentException;

public abstract class ReaderItemView extends FrameLayout {
    public static final String tag = "uqb";

    public String url;
    public int priority;
    public Action action;
    public ViewGroup parentView;
    public View.OnClickListener onClickListener;
    public View inflatedView;
    public int heightPercentage;

    public abstract View getContentView();

    public abstract int getLayout();

    public ReaderItemView(Context context) {
        super(context);

        // init runs inside this constructor, before a subclass's own fields are initialised, so
        // getLayout must not depend on them.
        init(context);
    }

    public ReaderItemView(Context context, AttributeSet attrs) {
        super(context, attrs);

        init(context);
    }

    public final View inflateLayout(Context context){
        try{
            // Because this view is passed as root, the layout is attached as its children and the
            // returned view is this view itself.
            return inflate(context, getLayout(), this);
        }catch (Throwable t){
            ContentException error = new ContentException(ContentException.ErrorType2.EXCEPTION, tag);
            error.setInternalException(t);
            ReaderManager.reportError(error);
        }
        // Reached only after a reported failure, so inflatedView can end up null.
        return null;
    }

    public void init(final Context context){
        try{
            // This check is to prevent the UI builder from erroring
            if(!isInEditMode()) {
                inflatedView = inflateLayout(context);
            }
        }catch (Throwable t){
            ContentException error = new ContentException(ContentException.ErrorType2.EXCEPTION, tag);
            error.setInternalException(t);
            ReaderManager.reportError(error);
        }
    }

    public ViewGroup getParentView(){
        return parentView;
    }

    public void setParentView(ViewGroup parentView){
        this.parentView = parentView;
    }

    public int getPriority(){
        return priority;
    }

    public void setPriority(int priority){
        this.priority = priority;
    }

    public String getUrl(){
        return url;
    }

    public void setUrl(String url) {
        this.url = url;

    }

    public Action getAction() {
        return action;
    }

    public void setAction(Action action){
        this.action = action;
    }

    public void setAction(ActionConfig actionConfig){
        // Builds a new Action from the config and replaces any previous one.
        this.action = new Action(actionConfig);
    }

    public int getHeightPercentage() {
        return heightPercentage;
    }

    public void setHeightPercentage(int heightPercentage) {
        this.heightPercentage = heightPercentage;
    }

    @Override
    public void setOnClickListener(OnClickListener onClickListener) {
        super.setOnClickListener(onClickListener);
        // Kept so that getOnClickListener can return the listener last set here.
        this.onClickListener = onClickListener;
    }

    public OnClickListener getOnClickListener(){
        return onClickListener;
    }

    /**
     * Walks the tree depth first: ViewGroups recurse into their children, and TextViews also get
     * inherited text direction, so every view follows its parent. A null view is ignored.
     */
    public void applyRightToLeft(View view){
        try {
            if(view != null) {
                view.setLayoutDirection(View.LAYOUT_DIRECTION_INHERIT);
                if (view instanceof ViewGroup) {
                    ViewGroup group = ((ViewGroup) view);
                    for(int i = 0; i < group.getChildCount(); i++){
                        applyRightToLeft(group.getChildAt(i));
                    }
                }else if (view instanceof TextView){
                    ((TextView)view).setTextDirection(View.TEXT_DIRECTION_INHERIT);
                }
            }
        }catch (Throwable t){
            ContentException error = new ContentException(ContentException.ErrorType2.EXCEPTION, tag);
            error.setInternalException(t);
            ReaderManager.reportError(error);
        }
    }
}
