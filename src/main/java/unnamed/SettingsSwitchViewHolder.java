/*
 * Binds a settings row, made of an icon and a switch, to a config item and turns taps on the
 * switch into actions sent to the reader's action manager. init finds the two views, creates the
 * image options, tints the switch and attaches the click handler. bindDataToViewHolder relies on
 * those fields to load the icon and to set the switch's enabled and checked state from the SDK.
 * The bound ToolbarItem is kept in a field so that a later click can read its action. Each public
 * entry point catches any Throwable and reports it as a ContentException instead of throwing.
 */
package unnamed;

import android.content.res.ColorStateList;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.CompoundButton;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.SwitchCompat;

import com.sollario.configlib.model.App;
import com.sollario.configlib.model.ConfigModel;
import com.sollario.configlib.model.Theme;
import com.sollario.configlib.model.ToolbarItem;
import com.sollario.reader_sdk.IReaderManager;
import com.sollario.reader_sdk.ReaderManager;
import com.sollario.reader_sdk.ReaderManagerHolder;
import com.sollario.reader_sdk.component.action.Action;
import com.sollario.reader_sdk.component.action.IActionManager;
import com.sollario.reader_sdk.component.images.IImageManager;
import com.sollario.reader_sdk.component.object.config.ConfigItemState;
import com.sollario.reader_sdk.component.object.config.IConfigItem;
import com.sollario.reader_sdk.component.object.content.ContentException;
import com.sollario.reader_sdk.component.styling.IStylingManager;
import com.sollario.timessdk.sdk.SdkManager;

import kotlin.jvm.internal.Intrinsics;

public class SettingsSwitchViewHolder extends BaseItemViewHolder {
    public SwitchCompat switchView;
    public AppCompatImageView iconView;
    /**
     * Created in init and passed to each icon load; it stays null until init has run.
     */
    public ImageOptions imageOptions;
    /**
     * Set only when the bound data is a ToolbarItem. If later data is not a ToolbarItem, the
     * previous item is kept, and dispatchToggleAction keeps using its action.
     */
    public ToolbarItem toolbarItem;

    public SettingsSwitchViewHolder(View itemView, View.OnClickListener onClickListener) {
        super(itemView, null);
    }

    @Override
    public void bindDataToViewHolder(Object data, int metaIndex) {
        super.bindDataToViewHolder(data, metaIndex);

        try {

            // Only IConfigItem data touches the icon and switch; any other data only updates the
            // position tag below.
            if (data instanceof IConfigItem) {
                final AppCompatImageView iconView = getIconView();
                if (iconView != null) {
                    ConfigItemState tagState = ((IConfigItem) data).getCurrentConfigItemState();
                    // Records the current state's URL on the icon as a tag, or null when there is
                    // no current state.
                    iconView.setTag(TagIds.tag_imageUrl, tagState != null ? tagState.url : null);

                    SdkManager sdkManager = SdkHolder.Companion.getSdkManager();
                    if (sdkManager != null) {
                        IReaderManager readerManager = sdkManager.getReaderManager();
                        if (readerManager != null) {
                            IStylingManager stylingManager = readerManager.getStylingManager();
                            if (stylingManager != null) {
                                // Tints the icon with the reader_text_primary colour; if any link
                                // in the SdkManager, reader manager and styling manager chain is
                                // null, the tint is skipped without error.
                                stylingManager.setViewTint(getIconView(), "reader_text_primary");
                            }
                        }
                    }

                    ConfigItemState urlState = ((IConfigItem) data).getCurrentConfigItemState();
                    // A null or empty URL clears the icon with resource 0, so an image from
                    // earlier bound data is not left showing.
                    if(!TextUtils.isEmpty(urlState != null ? urlState.url : null)) {
                        // The image manager comes from ReaderManagerHolder rather than from the
                        // SdkHolder chain used for tinting; any exception from this call is
                        // reported by the catch below.
                        IImageManager imageManager = ReaderManagerHolder.getReaderManager().getImageManager();
                        ConfigItemState imageState = ((IConfigItem) data).getCurrentConfigItemState();
                        imageManager.loadImageWithOptions(iconView, imageState != null ? imageState.url : null, getImageOptions());
                    }
                    else {
                        iconView.setImageResource(0);
                    }
                }

                // This check sits inside the IConfigItem branch, so the item is both a config item
                // and a ToolbarItem. It is stored for later clicks before the switch state is set.
                if (data instanceof ToolbarItem) {
                    setToolbarItem((ToolbarItem) data);
                    final SwitchCompat switchView = getSwitchView();

                    if (switchView != null) {
                        SdkManager sdkManager = SdkHolder.Companion.getSdkManager();
                        // The switch is enabled only when an SdkManager exists and reports the
                        // setting as enabled; with no SdkManager it is shown disabled.
                        switchView.setEnabled(sdkManager != null && sdkManager.isSettingEnabled((IConfigItem) data));
                    }

                    SdkManager sdkManager = SdkHolder.Companion.getSdkManager();
                    // The raw checked state is false when there is no SdkManager.
                    boolean isChecked = sdkManager != null && sdkManager.isSettingActive((IConfigItem)data);
                    ActionConfig action = ((ToolbarItem) data).getCurrentItemState() != null ? ((ToolbarItem) data).getCurrentItemState().action : null;
                    // FLAG is read from the action's args; a missing action, missing args or
                    // non-String value never matches below.
                    Object flag = action != null && action.args != null ? action.args.get("FLAG") : null;
                    // the wifi-only setting is shown inverted on the switch
                    if (Intrinsics.areEqual(flag instanceof String ? flag : null, "downloadOnWifiOnly")) {
                        // Example: if isSettingActive returns true for downloadOnWifiOnly, the
                        // switch is shown unchecked.
                        isChecked = !isChecked;
                    }
                    SwitchCompat switchCompat = getSwitchView();
                    if (switchCompat != null) {
                        // setChecked does not call the OnClickListener set in init, so binding
                        // never dispatches a toggle action.
                        switchCompat.setChecked(isChecked);
                    }
                }
            }

            // The position tag is written for any data type, but not if an earlier step in this
            // try throws.
            this.itemView.setTag(TagIds.tag_metaPosition, metaIndex);
        }
        catch (Throwable throwable) {
            // Failures are reported with this class's simple name as the source and are not
            // rethrown, so one bad item does not stop binding.
            ReaderManager.reportError(new ContentException(ContentException.ErrorType2.EXCEPTION, this.getClass().getSimpleName(), throwable));
        }
    }

    /** Internal Helpers **/
    @Override
    public void init(View itemView) {
        // The superclass is initialized first, then this class's views and options.
        super.init(itemView);

        try {
            // A new ImageOptions instance is made on each init and reused by each later icon load.
            setImageOptions(new ImageOptions());
            // With a null itemView both views stay null, and the null checks below skip tinting
            // and listener setup. A view of another type fails the cast and is reported by the
            // catch.
            setIconView(itemView != null ? (AppCompatImageView) itemView.findViewById(ViewIds.menu_icon_iv) : null);
            setSwitchView(itemView != null ? (SwitchCompat) itemView.findViewById(ViewIds.menu_switch) : null);

            if(getSwitchView() != null) {
                updateSwitchTint();
            }

            if (getSwitchView() != null) {
                // The lambda passes this holder explicitly to the static handler.
                getSwitchView().setOnClickListener(v -> handleSwitchClick(this, v));
            }
        }
        catch (Throwable throwable) {
            ReaderManager.reportError(new ContentException(ContentException.ErrorType2.EXCEPTION, this.getClass().getSimpleName(), throwable));
        }
    }

    /**
     * Ignores clicks from views that are not SwitchCompat. CompoundButton toggles itself before
     * calling its click listener, so isChecked is already the new state.
     */
    public static void handleSwitchClick(SettingsSwitchViewHolder holder, View view) {
        SwitchCompat switchView = (SwitchCompat) (view instanceof SwitchCompat ? view : null);
        if (switchView != null) {
            try {
                holder.dispatchToggleAction(switchView, switchView.isChecked());
            } catch (Throwable throwable) {
                ReaderManager.reportError(new ContentException(ContentException.ErrorType2.EXCEPTION, holder.getClass().getSimpleName(), throwable));
            }
        }
    }

    /**
     * Builds thumb and track ColorStateLists from a brand colour and the reader's dark-mode flag,
     * then applies both to the switch.
     */
    public void updateSwitchTint() {
        try {
            SdkManager sdkManager = SdkHolder.Companion.getSdkManager();
            IReaderManager readerManager = sdkManager != null ? sdkManager.getReaderManager() : null;
            IStylingManager stylingManager = readerManager != null ? readerManager.getStylingManager() : null;
            int brandColor;
            // Color.GREEN is the fallback when any step of the SdkManager, config, app, theme or
            // brand colour chain is null.
            SdkManager sdkManager1 = SdkHolder.Companion.getSdkManager();
            if (sdkManager1 != null) {
                ConfigModel configModel = sdkManager1.getConfigModel();
                if (configModel != null) {
                    App app = configModel.getApp();
                    if (app != null) {
                        Theme theme = app.getTheme();
                        if (theme != null) {
                            String brandColorString = theme.getBrandColor();
                            if (brandColorString != null) {
                                // The parsed theme brand colour is passed as the default for
                                // reader_text_primary. Without a styling manager the result is
                                // null and green is used.
                                Integer brandColorOrNull = stylingManager != null ? stylingManager.getColorOrDefault("reader_text_primary", ColorParser.parseColor(brandColorString)) : null;
                                brandColor = brandColorOrNull != null ? brandColorOrNull : Color.GREEN;
                            } else {
                                brandColor = Color.GREEN;
                            }
                        } else {
                            brandColor = Color.GREEN;
                        }
                    } else {
                        brandColor = Color.GREEN;
                    }
                } else {
                    brandColor = Color.GREEN;
                }
            } else {
                brandColor = Color.GREEN;
            }

            int uncheckedLightMode = Color.LTGRAY;
            int uncheckedDarkMode = Color.GRAY;
            // Dark mode counts as off when there is no reader manager.
            boolean isDarkMode = readerManager != null && readerManager.isDarkMode();
            int disabledColor = Color.DKGRAY;
            // Enabled but unchecked, the thumb is light grey in light mode and grey in dark mode.
            int disabledThumbColor = isDarkMode ? uncheckedDarkMode : uncheckedLightMode;

            // ColorStateList uses the first state set that matches, so order matters. Disabled
            // wins over checked, and the empty set catches the remaining case, enabled and
            // unchecked.
            int[][] thumbStates = {
                    new int[]{-android.R.attr.state_enabled},
                    new int[]{android.R.attr.state_checked},
                    new int[]{}
            };

            // The colours line up by index with thumbStates: disabled, checked, then the default.
            int[] thumbColors = {
                    disabledColor,
                    brandColor,
                    disabledThumbColor
            };

            ColorStateList thumbTintList = new ColorStateList(thumbStates, thumbColors);

            // The unchecked track uses this colour: dark grey in dark mode and grey otherwise.
            int disabledTrackColor = isDarkMode ? Color.DKGRAY : Color.GRAY;
            // The checked track is the brand colour at alpha 128 of 255, about half opacity; for
            // example, opaque green 0xFF00FF00 becomes 0x8000FF00.
            int checkedTrackColor = Color.argb(
                    128,
                    Color.red(brandColor),
                    Color.green(brandColor),
                    Color.blue(brandColor)
            );
            int uncheckedTrackColor = disabledTrackColor;
            // The disabled track is dark grey at alpha 64, about a quarter opacity, whatever the
            // dark-mode setting.
            int disabledTrackColorFinal = Color.argb(64, Color.red(disabledColor), Color.green(disabledColor), Color.blue(disabledColor));

            int[][] trackStates = {
                    new int[]{-android.R.attr.state_enabled},
                    new int[]{android.R.attr.state_checked},
                    new int[]{}
            };

            // The colours line up by index with trackStates, in the same order as the thumb list.
            int[] trackColors = {
                    disabledTrackColorFinal,
                    checkedTrackColor,
                    uncheckedTrackColor
            };

            ColorStateList trackTintList = new ColorStateList(trackStates, trackColors);

            if (getSwitchView() != null) {
                getSwitchView().setThumbTintList(thumbTintList);
            }
            if (getSwitchView() != null) {
                getSwitchView().setTrackTintList(trackTintList);
            }
        }
        catch (Throwable throwable) {
            ReaderManager.reportError(new ContentException(ContentException.ErrorType2.EXCEPTION, this.getClass().getSimpleName(), throwable));
        }
    }

    public void dispatchToggleAction(CompoundButton switchView, boolean isChecked) {
        try {

            // The action comes from the stored ToolbarItem, so nothing is sent until a ToolbarItem
            // has been bound.
            ConfigItemState itemState = getToolbarItem() != null ? getToolbarItem().getCurrentItemState() : null;
            ActionConfig action = itemState != null ? itemState.action : null;
            if (action != null) {

                // The outgoing Action is built from the config action. The switch value, and for
                // custom views the view argument, are then added as params.
                Action toggleAction = new Action(itemState.action);
                Object flag = action.args != null ? action.args.get("FLAG") : null;
                // the wifi-only setting is sent inverted relative to the switch
                if(flag instanceof String && Intrinsics.areEqual(flag, "downloadOnWifiOnly")) {
                    // Example: turning the switch on for downloadOnWifiOnly sends VALUE false.
                    // This undoes the inverted display set in bindDataToViewHolder, so the stored
                    // setting becomes active.
                    isChecked = !isChecked;
                }

                toggleAction.addParam(Action.ActionParam.VALUE, isChecked);

                String actionName = action.name;
                // Only for OPEN_CUSTOM_VIEW actions, a CUSTOM_VIEW argument, when present, is
                // forwarded under the FLAG param.
                if (Intrinsics.areEqual(actionName, Action.ActionName.OPEN_CUSTOM_VIEW.getConfigName())) {
                    Object customView = itemState.action.args != null ? itemState.action.args.get("CUSTOM_VIEW") : null;
                    if (customView != null) {
                        toggleAction.addParam(Action.ActionParam.FLAG, customView);
                    }
                }

                // The origin names this class as the sender of the action.
                toggleAction.setOrigin(this.getClass().getSimpleName());
                SdkManager sdkManager = SdkHolder.Companion.getSdkManager();
                IReaderManager readerManager = sdkManager != null ? sdkManager.getReaderManager() : null;
                IActionManager actionManager = readerManager != null ? readerManager.getActionManager() : null;
                // With no action manager the action is dropped without error.
                if (actionManager != null) {
                    actionManager.notify(toggleAction);
                }
            }
        }
        catch (Throwable throwable) {
            ReaderManager.reportError(new ContentException(ContentException.ErrorType2.EXCEPTION, this.getClass().getSimpleName(), throwable));
        }
    }

    /**
     * Reapplies the icon tint and the switch colours without rebinding data, so a change in dark
     * mode or styling is picked up; the checked and enabled states are not touched.
     */
    @Override
    public void refreshViews() {
        super.refreshViews();

        try {
            SdkManager sdkManager = SdkHolder.Companion.getSdkManager();
            if (sdkManager != null) {
                IReaderManager readerManager = sdkManager.getReaderManager();
                if (readerManager != null) {
                    IStylingManager stylingManager = readerManager.getStylingManager();
                    if (stylingManager != null) {
                        stylingManager.setViewTint(getIconView(), "reader_text_primary");
                    }
                }
            }

            if (getSwitchView() != null) {
                updateSwitchTint();
            }
        }
        catch (Throwable throwable) {
            ReaderManager.reportError(new ContentException(ContentException.ErrorType2.EXCEPTION, this.getClass().getSimpleName(), throwable));
        }
    }

    /** Getters / Setters **/
    public SwitchCompat getSwitchView() {
        return switchView;
    }

    public void setSwitchView(SwitchCompat switchView) {
        this.switchView = switchView;
    }

    public AppCompatImageView getIconView() {
        return iconView;
    }

    public void setIconView(AppCompatImageView iconView) {
        this.iconView = iconView;
    }

    public ImageOptions getImageOptions() {
        return imageOptions;
    }

    public void setImageOptions(ImageOptions imageOptions) {
        this.imageOptions = imageOptions;
    }

    public ToolbarItem getToolbarItem() {
        return toolbarItem;
    }

    public void setToolbarItem(ToolbarItem toolbarItem) {
        this.toolbarItem = toolbarItem;
    }
}
