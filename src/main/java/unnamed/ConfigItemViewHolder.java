/*
 * Binds a config item to a menu row that holds an icon and a trailing tick or arrow image. init
 * looks up both image views by id and creates the image options; bindDataToViewHolder later reads
 * those fields, so init must run first or the icon and tick steps are skipped because the fields
 * stay null. Binding tints both images with one styling color, loads or clears the icon from the
 * item's current state URL, and picks the trailing image from the toolbar action. Any failure in
 * either method is reported as a content error and swallowed.
 */
package unnamed;

import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.widget.AppCompatImageView;

import com.sollario.configlib.model.ToolbarItem;
import com.sollario.reader_sdk.IReaderManager;
import com.sollario.reader_sdk.ReaderManager;
import com.sollario.reader_sdk.ReaderManagerHolder;
import com.sollario.reader_sdk.component.action.Action;
import com.sollario.reader_sdk.component.images.IImageManager;
import com.sollario.reader_sdk.component.object.config.ConfigItemState;
import com.sollario.reader_sdk.component.object.config.IConfigItem;
import com.sollario.reader_sdk.component.object.content.ContentException;
import com.sollario.reader_sdk.component.styling.IStylingManager;
import com.sollario.timessdk.sdk.SdkManager;

public class ConfigItemViewHolder extends BaseItemViewHolder {

    /**
     * Icon view found in init; null when init got a null view or the lookup failed, in which case
     * binding leaves the icon alone.
     */
    public AppCompatImageView menuIconView;

    /**
     * Trailing image view that shows an arrow, a check mark, or nothing, depending on the bound
     * item's action.
     */
    public AppCompatImageView menuTickedView;

    /**
     * Options passed to every icon load; created in init, so a holder that skipped init loads with
     * whatever this field holds.
     */
    public ImageOptions imageOptions;

    public ConfigItemViewHolder(View view, View.OnClickListener onClickListener) {
        super(view, onClickListener);
        NullChecks.checkParameter(view, "itemView");
    }

    @Override
    public void bindDataToViewHolder(Object obj, int i) {
        // The superclass runs first, so its binding happens even if the steps below throw.
        super.bindDataToViewHolder(obj, i);
        try {
            // Objects that are not config items skip all view updates but still get their position
            // tag below.
            if (obj instanceof IConfigItem) {
                SdkManager instance = SdkHolder.Companion.getSdkManager();
                // Fallback tint used when the SDK manager, reader manager or styling manager is
                // missing, or the styling color key is not defined.
                int i2 = -16777216;
                if (instance != null) {
                    IReaderManager readerManager = instance.getReaderManager();
                    if (readerManager != null) {
                        IStylingManager stylingManager = readerManager.getStylingManager();
                        if (stylingManager != null) {
                            i2 = stylingManager.getColorOrDefault("reader_text_primary", -16777216);
                        }
                    }
                }
                AppCompatImageView menuImageView = getMenuImageView();
                if (menuImageView != null) {
                    int i3 = ViewIds.tag_imageUrl;
                    ConfigItemState currentConfigItemState = ((IConfigItem) obj).getCurrentConfigItemState();
                    String str = null;
                    // The URL is stored as a tag on the view, which lets other code match an image
                    // that arrives later against the row's current item; the tag is null when the
                    // item has no state.
                    menuImageView.setTag(i3, currentConfigItemState != null ? currentConfigItemState.url : null);
                    // SRC_ATOP keeps the icon's shape and replaces its pixels with the tint color.
                    menuImageView.setColorFilter(new PorterDuffColorFilter(i2, PorterDuff.Mode.SRC_ATOP));
                    ConfigItemState currentConfigItemState2 = ((IConfigItem) obj).getCurrentConfigItemState();
                    if (!TextUtils.isEmpty(currentConfigItemState2 != null ? currentConfigItemState2.url : null)) {
                        IImageManager imageManager = ReaderManagerHolder.getReaderManager().getImageManager();
                        ConfigItemState currentConfigItemState3 = ((IConfigItem) obj).getCurrentConfigItemState();
                        if (currentConfigItemState3 != null) {
                            str = currentConfigItemState3.url;
                        }
                        // The state is read again here, and a null state passes a null URL,
                        // although the emptiness check above already needs a non-empty URL.
                        imageManager.loadImageWithOptions(menuImageView, str, getImageOptions());
                    } else {
                        // Resource id 0 clears the image, so a recycled row does not keep showing
                        // the previous item's icon.
                        menuImageView.setImageResource(0);
                    }
                }
                // Only toolbar items change the trailing view; other config items leave it as the
                // last bound row set it.
                if (obj instanceof ToolbarItem) {
                    String action = ((ToolbarItem) obj).getAction();
                    // Both menu-opening actions share the arrow, which marks rows that lead to
                    // another screen.
                    if (NullChecks.areEqual(action, Action.ActionName.OPEN_CUSTOM_MENU.getConfigName()) || NullChecks.areEqual(action, Action.ActionName.OPEN_SEARCH.getConfigName())) {
                        View menuTickedView = getMenuTickedView();
                        if (menuTickedView != null) {
                            // 0 is View.VISIBLE.
                            menuTickedView.setVisibility(0);
                        }
                        ImageView menuTickedView2 = getMenuTickedView();
                        if (menuTickedView2 != null) {
                            menuTickedView2.setImageResource(ReaderDrawables.ic_next_arrow);
                        }
                        ImageView menuTickedView3 = getMenuTickedView();
                        if (menuTickedView3 != null) {
                            menuTickedView3.setColorFilter(new PorterDuffColorFilter(i2, PorterDuff.Mode.SRC_ATOP));
                        }
                    } else if (NullChecks.areEqual(action, Action.ActionName.UPDATE_SETTING.getConfigName())) {
                        SdkManager instance2 = SdkHolder.Companion.getSdkManager();
                        // With no SDK manager the setting counts as inactive and the tick is
                        // hidden.
                        if (instance2 != null ? instance2.isSettingActive((IConfigItem) obj) : false) {
                            View menuTickedView4 = getMenuTickedView();
                            if (menuTickedView4 != null) {
                                menuTickedView4.setVisibility(0);
                            }
                            ImageView menuTickedView5 = getMenuTickedView();
                            if (menuTickedView5 != null) {
                                menuTickedView5.setImageResource(DrawableResources.ic_check_black_24dp);
                            }
                            ImageView menuTickedView6 = getMenuTickedView();
                            if (menuTickedView6 != null) {
                                menuTickedView6.setColorFilter(new PorterDuffColorFilter(i2, PorterDuff.Mode.SRC_ATOP));
                            }
                        } else {
                            View menuTickedView7 = getMenuTickedView();
                            if (menuTickedView7 != null) {
                                // 8 is View.GONE, so the hidden tick takes no space in the row.
                                menuTickedView7.setVisibility(8);
                            }
                        }
                    } else {
                        View menuTickedView8 = getMenuTickedView();
                        if (menuTickedView8 != null) {
                            menuTickedView8.setVisibility(8);
                        }
                    }
                }
            }
            // This runs only when nothing above threw, so a failed bind leaves the previous
            // position tag on the row.
            this.itemView.setTag(ViewIds.tag_metaPosition, Integer.valueOf(i));
        } catch (Throwable th) {
            // Any Throwable, including errors, is reported with this class name and never
            // rethrown, so a bad item cannot crash list rendering.
            ReaderManager.reportError(new ContentException(ContentException.ErrorType2.EXCEPTION, getClass().getSimpleName(), th));
        }
    }

    @Override
    public void init(View view) {
        super.init(view);
        try {
            // Created before the view lookups, so the options exist even if a lookup throws.
            setImageOptions(new ImageOptions());
            AppCompatImageView tickedImageView = null;
            // A null view gives a null icon view and a null tick view, and binding then skips
            // both.
            setMenuIconView(view != null ? (AppCompatImageView) view.findViewById(MenuViewIds.menu_icon_iv) : null);
            if (view != null) {
                tickedImageView = (AppCompatImageView) view.findViewById(MenuViewIds.menu_ticked_iv);
            }
            setMenuTickedView(tickedImageView);
        } catch (Throwable th) {
            ReaderManager.reportError(new ContentException(ContentException.ErrorType2.EXCEPTION, getClass().getSimpleName(), th));
        }
    }

    public AppCompatImageView getMenuImageView() {
        return this.menuIconView;
    }

    public ImageOptions getImageOptions() {
        return this.imageOptions;
    }

    public AppCompatImageView getMenuTickedView() {
        return this.menuTickedView;
    }

    public void setMenuIconView(AppCompatImageView appCompatImageView) {
        this.menuIconView = appCompatImageView;
    }

    public void setImageOptions(ImageOptions imageOptions2) {
        this.imageOptions = imageOptions2;
    }

    public void setMenuTickedView(AppCompatImageView appCompatImageView) {
        this.menuTickedView = appCompatImageView;
    }
}
