/*
 * Builds a bar of four preset buttons, one single style button and a close button inside a layout
 * inflated into the given parent. The constructor creates and colors the buttons, wires their
 * clicks to listener lists, then ends with setLayoutConfig so updateLayout rebuilds the
 * ConstraintLayout constraints for a vertical or horizontal bar. Callers push state through
 * updateStyles, updateSelectedStyle and setPresetPreview, while setSingleButtonMode swaps the
 * preset row for the single button. setCompact and setLayoutConfig rerun the layout pass, and
 * setHighlighted reruns the color pass.
 */
package com.soldebex.pdf.widget.preset.component.view;

import android.content.Context;
import android.content.res.Resources;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;
import androidx.transition.Slide;
import androidx.transition.Transition;
import androidx.transition.TransitionSet;

import com.soldebex.pdf.controls.PdfViewCtrlTabHostFragment2;
import com.soldebex.pdf.model.AnnotStyle;
import com.soldebex.pdf.tools.R;
import com.soldebex.pdf.widget.toolbar.component.view.ActionButton;

import java.util.ArrayList;
import java.util.List;

import unnamed.AnnotStyleManager;
import unnamed.AnnotationToolbarTheme;
import unnamed.DelayedTransitionRunner;
import unnamed.DisplayUtils2;
import unnamed.PresetActionButton;
import unnamed.PresetBarColors;
import unnamed.PresetBarState;
import unnamed.PresetPreview;

public class PresetBarView {

    /**
     * Receives the 0-based index of the clicked preset button, the same index used for
     * presetButtons and PresetBarState.getButtonState.
     */
    public interface OnPresetViewButtonClickListener {
        void onPresetButtonClicked(int position);
    }

    /**
     * Called when the single button, shown only in single-button mode, is clicked.
     */
    public interface OnStyleButtonClickListener {
        void onStyleButtonClicked();
    }

    /**
     * The click listener sits on the whole close container, not just the icon inside it.
     */
    public interface OnCloseButtonClickListener {
        void onCloseButtonClicked();
    }

    /**
     * Resolved once from the parent's context; final, so every later color pass reuses these
     * values.
     */
    public final PresetBarColors colorScheme;
    public ViewGroup parent;
    public FrameLayout closeContainer;
    public ConstraintLayout container;
    public LinearLayout buttonContainer;
    public FrameLayout overlayContainer;
    /**
     * Listeners run in the order added, on each click; one added twice fires twice, and nothing in
     * this class removes entries.
     */
    public final List<OnCloseButtonClickListener> closeListeners = new ArrayList<>();
    public final List<OnPresetViewButtonClickListener> presetListeners = new ArrayList<>();
    public final List<OnStyleButtonClickListener> styleListeners = new ArrayList<>();
    /**
     * Builds a new 200 ms slide-from-bottom transition aimed only at container, so other children
     * of parent aren't animated, with the interpolator DelayedTransitionRunner shares.
     */
    public final Transition createTransition() {
        TransitionSet transitionSet = new TransitionSet();
        Slide slide = new Slide(Gravity.BOTTOM);
        transitionSet.addTransition(slide);
        transitionSet.addTarget(container);

        transitionSet.setDuration(200);
        transitionSet.setInterpolator(DelayedTransitionRunner.INTERPOLATOR);
        return transitionSet;
    }

    public void addCloseButtonListener(OnCloseButtonClickListener closeButtonListener) {
        closeListeners.add(closeButtonListener);
    }

    /**
     * Assigning layoutConfig directly skips updateLayout; this setter keeps constraints, button
     * orientation and single-button margins in line with the position.
     */
    public void setLayoutConfig(PdfViewCtrlTabHostFragment2.BarPosition layoutConfig) {
        this.layoutConfig = layoutConfig;
        updateLayout();
    }

    public PdfViewCtrlTabHostFragment2.BarPosition layoutConfig;
    public AppCompatImageView closeIcon;
    /**
     * Filled together in the constructor: wrapper i in buttonLayouts holds presetButtons entry i,
     * and setSingleButtonMode(false) re-adds the wrappers from this list.
     */
    public final List<PresetActionButton> presetButtons = new ArrayList<>();
    public final List<FrameLayout> buttonLayouts = new ArrayList<>();
    /**
     * Has no parent until setSingleButtonMode(true) adds it to overlayContainer.
     */
    public PresetSingleButton singleButton;

    public PresetBarView(ViewGroup parent, PdfViewCtrlTabHostFragment2.BarPosition layoutConfig) {
        this.layoutConfig = layoutConfig;

        Context context = parent.getContext();
        colorScheme = PresetBarColors.fromContext(context);

        this.parent = parent;
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        // The layout is attached to parent at once, so the lookups below search parent for the
        // inflated views.
        inflater.inflate(R.layout.toolbar_preset_bar, parent, true);

        container = parent.findViewById(R.id.preset_bar_container);
        container.setBackgroundColor(colorScheme.backgroundColor);
        buttonContainer = parent.findViewById(R.id.preset_button_container);
        overlayContainer = parent.findViewById(R.id.overlay_container);
        // The bar starts GONE, without animation; showBar, or updateStyles with a visible state,
        // makes it VISIBLE.
        setBarHidden(false);

        // The loop index becomes the position reported to preset listeners and the index
        // updateStyles reads from presetButtons.
        for (int i = 0; i < 4; ++i) {
            PresetActionButton button = new PresetActionButton(parent.getContext());
            button.setIconColor(colorScheme.iconColor);
            button.setExpandStyleIconColor(colorScheme.expandIconColor);
            button.setSelectedIconColor(colorScheme.selectedIconColor);
            button.setDisabledIconColor(colorScheme.disabledIconColor);
            button.setSelectedBackgroundColor(colorScheme.selectedBackgroundColor);
            button.setClientBackgroundColor(colorScheme.backgroundColor);
            // compact still holds its default false here, so only the tablet check picks these
            // secondary colors, the same ones updateBackgroundColors sets when highlighted is
            // false.
            if (DisplayUtils2.isTablet(context) || compact) {
                AnnotationToolbarTheme toolbarTheme = AnnotationToolbarTheme.fromContext(context);
                button.setClientBackgroundColor(toolbarTheme.backgroundColorSecondary);
                button.setSelectedBackgroundColor(colorScheme.selectedBackgroundColorSecondary);
            }
            button.setCheckable(true);
            button.setAlwaysShowIconHighlightColor(true);

            // bindPresetButton returns the button itself, so the params set next center the button
            // inside its weighted wrapper.
            View wrappedView = bindPresetButton(button, i);
            button.setLayoutParams(new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER
            ));
            // Wrapper layout with weight 1 so the buttons share the available space evenly.
            FrameLayout newLayout = new FrameLayout(parent.getContext());
            newLayout.setLayoutParams(new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT, 1.0f
            ));
            newLayout.addView(wrappedView);
            buttonLayouts.add(newLayout);
            buttonContainer.addView(newLayout);

            presetButtons.add(button);
        }

        singleButton = new PresetSingleButton(parent.getContext());
        // The single button reports no index; it notifies style listeners, not preset listeners.
        singleButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                for (OnStyleButtonClickListener styleButtonListener : styleListeners) {
                    styleButtonListener.onStyleButtonClicked();
                }
            }
        });
        singleButton.setBackgroundColor(colorScheme.selectedBackgroundColor);
        singleButton.setIconColor(colorScheme.iconColor);
        singleButton.setTextColor(colorScheme.presetTextColor);
        singleButton.setExpandStyleIconColor(colorScheme.selectedIconColor);

        closeContainer = parent.findViewById(R.id.close_container);
        closeIcon = closeContainer.findViewById(R.id.close);
        closeIcon.setColorFilter(colorScheme.iconColor);

        closeContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                for (OnCloseButtonClickListener closeButtonListener : closeListeners) {
                    closeButtonListener.onCloseButtonClicked();
                }

            }
        });

        // Must stay last: updateLayout reads container, buttonContainer, overlayContainer,
        // singleButton and presetButtons, which are only all set at this point.
        setLayoutConfig(this.layoutConfig);
    }

    public PdfViewCtrlTabHostFragment2.BarPosition getLayoutConfig() {
        return layoutConfig;
    }

    public Context getContext() {
        return parent.getContext();
    }

    /**
     * Returns the parent passed in, not the inflated bar container.
     */
    public View getView() {
        return parent;
    }

    public void addPresetViewButtonListener(OnPresetViewButtonClickListener listener) {
        presetListeners.add(listener);
    }

    public void addStyleButtonListener(OnStyleButtonClickListener listener) {
        styleListeners.add(listener);
    }


    /**
     * The handler captures i, so each button always reports the index it was bound with, to every
     * preset listener.
     */
    public final View bindPresetButton(ActionButton button, int i) {
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                for (OnPresetViewButtonClickListener listener : presetListeners) {
                    listener.onPresetButtonClicked(i);
                }
            }
        });
        return button;
    }

    /**
     * Sets container GONE: through the slide transition queued on DelayedTransitionRunner for
     * parent when hidden is true, otherwise immediately.
     */
    public void setBarHidden(boolean hidden) {
        if (hidden) {
            Transition transition = createTransition();
            DelayedTransitionRunner.getInstance().queueTransition(parent, transition, new Runnable() {
                @Override
                public void run() {
                    container.setVisibility(View.GONE);
                }
            });
        } else {
            container.setVisibility(View.GONE);
        }
    }

    /**
     * Sets container VISIBLE: animated through the queued slide transition when show is true,
     * otherwise immediately; updateStyles uses the immediate path.
     */
    public void showBar(boolean show) {
        if (show) {
            Transition transition = createTransition();

            DelayedTransitionRunner.getInstance().queueTransition(parent, transition, new Runnable() {
                @Override
                public void run() {
                    container.setVisibility(View.VISIBLE);
                }
            });
        } else {
            container.setVisibility(View.VISIBLE);
        }

    }

    public void setSingleButtonSelected(boolean selected) {
        singleButton.setPresetSelected(selected);
    }

    public boolean compact = false;

    /**
     * The layout pass reruns because compact changes the bar's cross-axis size and the single
     * button's margins; updateBackgroundColors, which also reads compact, isn't called here.
     */
    public void setCompact(boolean compact) {
        this.compact = compact;
        updateLayout();
    }

    public void setSingleButtonMode(boolean singleButtonMode) {
        if (singleButtonMode) {
            buttonContainer.setVisibility(View.GONE);
            // The wrappers leave buttonContainer but stay in buttonLayouts, so switching back can
            // restore them.
            buttonContainer.removeAllViews();
            overlayContainer.setVisibility(View.VISIBLE);
            // Clearing first keeps a repeated call from adding singleButton while it still has a
            // parent, which Android rejects with an IllegalStateException.
            overlayContainer.removeAllViews();
            overlayContainer.addView(singleButton);
            // Margins can only be set once singleButton has FrameLayout params from being added
            // above, so they are applied here too.
            updateSingleButtonMargins();
        } else {
            buttonContainer.setVisibility(View.VISIBLE);
            overlayContainer.setVisibility(View.GONE);
            // Both containers are cleared before the wrappers return, in list order, so none is
            // added twice and positions still match listener indexes.
            buttonContainer.removeAllViews();
            overlayContainer.removeAllViews();
            for (FrameLayout layout : buttonLayouts) {
                buttonContainer.addView(layout);
            }
        }
    }

    public final void updateLayout() {
        Resources res = parent.getContext().getResources();
        // A vertical bar fills the parent's height and is full width or, when compact,
        // toolbar_preset_width wide; a horizontal bar swaps the axes and uses the same dimension
        // as its height.
        if (PdfViewCtrlTabHostFragment2.BarPosition.isVertical(layoutConfig)) {
            int width = ViewGroup.LayoutParams.MATCH_PARENT;
            if (compact) {
                width = (int) res.getDimension(R.dimen.toolbar_preset_width);
            }
            ViewGroup.LayoutParams params = container.getLayoutParams();
            params.height = ViewGroup.LayoutParams.MATCH_PARENT;
            params.width = width;
            container.setLayoutParams(params);

            int padding = (int) res.getDimension(R.dimen.preset_bar_padding);
            container.setPadding(0, padding, 0, padding);
            buttonContainer.setOrientation(LinearLayout.VERTICAL);
            // New LayoutParams carry no constraints, so the ConstraintSet cloned next sees none
            // for this view and every side is connected again; a size of 0 is match-constraint, so
            // the anchors set the height.
            ConstraintLayout.LayoutParams linearLayoutParams = new ConstraintLayout.LayoutParams(ConstraintLayout.LayoutParams.WRAP_CONTENT, 0);
            buttonContainer.setLayoutParams(linearLayoutParams);
            ConstraintSet constraintSet = new ConstraintSet();
            constraintSet.clone(container);
            // Sides use ConstraintSet constants, 3 top, 4 bottom, 6 start, 7 end, with 0 as target
            // meaning the parent: the row spans from the bar's top down to the top of the close
            // container.
            constraintSet.connect(R.id.preset_button_container, 4, R.id.close_container, 3);
            constraintSet.connect(R.id.preset_button_container, 6, 0, 6);
            constraintSet.connect(R.id.preset_button_container, 7, 0, 7);
            constraintSet.connect(R.id.preset_button_container, 3, 0, 3);
            constraintSet.constrainWidth(R.id.preset_button_container, ConstraintLayout.LayoutParams.WRAP_CONTENT);
            constraintSet.constrainHeight(R.id.preset_button_container, 0);
            constraintSet.applyTo(container);

            ConstraintLayout.LayoutParams frameLayoutParams = new ConstraintLayout.LayoutParams(ConstraintLayout.LayoutParams.WRAP_CONTENT, 0);
            overlayContainer.setLayoutParams(frameLayoutParams);

            // Cloned again after overlayContainer got new params, so this set starts from the
            // current children rather than the earlier snapshot.
            constraintSet = new ConstraintSet();
            constraintSet.clone(container);
            // The overlay gets the same box as the preset row, so the single button takes the
            // row's place when swapped in.
            constraintSet.connect(R.id.overlay_container, 4, R.id.close_container, 3);
            constraintSet.connect(R.id.overlay_container, 6, 0, 6);
            constraintSet.connect(R.id.overlay_container, 7, 0, 7);
            constraintSet.connect(R.id.overlay_container, 3, 0, 3);
            constraintSet.constrainWidth(R.id.overlay_container, ConstraintLayout.LayoutParams.WRAP_CONTENT);
            constraintSet.constrainHeight(R.id.overlay_container, 0);
            constraintSet.applyTo(container);

            constraintSet = new ConstraintSet();
            constraintSet.clone(container);
            // Dropping the top link pins the close container to the bottom, centered between start
            // and end.
            constraintSet.clear(R.id.close_container, 3);
            constraintSet.connect(R.id.close_container, 4, 0, 4);
            constraintSet.connect(R.id.close_container, 6, 0, 6);
            constraintSet.connect(R.id.close_container, 7, 0, 7);
            constraintSet.applyTo(container);
        } else {
            int height = ViewGroup.LayoutParams.MATCH_PARENT;
            if (compact) {
                height = (int) res.getDimension(R.dimen.toolbar_preset_width);
            }
            ViewGroup.LayoutParams params = container.getLayoutParams();
            params.height = height;
            params.width = ViewGroup.LayoutParams.MATCH_PARENT;
            container.setLayoutParams(params);

            int padding = (int) res.getDimension(R.dimen.preset_bar_padding);
            container.setPadding(padding, 0, padding, 0);
            buttonContainer.setOrientation(LinearLayout.HORIZONTAL);
            // Width 0 lets the row stretch from the parent's start to the close container's start,
            // set by the constraints below.
            ConstraintLayout.LayoutParams linearLayoutParams = new ConstraintLayout.LayoutParams(0, ConstraintLayout.LayoutParams.WRAP_CONTENT);
            buttonContainer.setLayoutParams(linearLayoutParams);

            ConstraintSet constraintSet = new ConstraintSet();
            constraintSet.clone(container);
            constraintSet.connect(R.id.preset_button_container, 4, 0, 4);
            constraintSet.connect(R.id.preset_button_container, 7, R.id.close_container, 6);
            constraintSet.connect(R.id.preset_button_container, 6, 0, 6);
            constraintSet.connect(R.id.preset_button_container, 3, 0, 3);
            constraintSet.constrainWidth(R.id.preset_button_container, 0);
            constraintSet.constrainHeight(R.id.preset_button_container, ConstraintLayout.LayoutParams.WRAP_CONTENT);
            constraintSet.applyTo(container);

            ConstraintLayout.LayoutParams frameLayoutParams = new ConstraintLayout.LayoutParams(0, ConstraintLayout.LayoutParams.WRAP_CONTENT);
            overlayContainer.setLayoutParams(frameLayoutParams);

            constraintSet = new ConstraintSet();
            constraintSet.clone(container);
            constraintSet.connect(R.id.overlay_container, 4, 0, 4);
            constraintSet.connect(R.id.overlay_container, 7, R.id.close_container, 6);
            constraintSet.connect(R.id.overlay_container, 6, 0, 6);
            constraintSet.connect(R.id.overlay_container, 3, 0, 3);
            constraintSet.constrainWidth(R.id.overlay_container, 0);
            constraintSet.constrainHeight(R.id.overlay_container, ConstraintLayout.LayoutParams.WRAP_CONTENT);
            constraintSet.applyTo(container);

            constraintSet = new ConstraintSet();
            constraintSet.clone(container);
            // Without a start link the close container sits at the end, centered top to bottom.
            constraintSet.clear(R.id.close_container, 6);
            constraintSet.connect(R.id.close_container, 4, 0, 4);
            constraintSet.connect(R.id.close_container, 7, 0, 7);
            constraintSet.connect(R.id.close_container, 3, 0, 3);
            constraintSet.applyTo(container);
        }

        singleButton.setVerticalLayout(layoutConfig);
        for (PresetActionButton button : presetButtons) {
            button.setVerticalLayout(layoutConfig);
        }
        // Margins follow the same orientation and compact flag, so they are redone at the end of
        // each pass.
        updateSingleButtonMargins();
    }

    public void updateStyles(PresetBarState styleGroup) {
        if (styleGroup.visible) {
            // showBar(false) makes the container VISIBLE at once, without the slide.
            showBar(false);
            // The count must not exceed four, the number of preset buttons, or presetButtons.get
            // throws IndexOutOfBoundsException.
            for (int i = 0; i < styleGroup.getButtonCount(); ++i) {
                AnnotStyleManager asm = styleGroup.getButtonState(i);
                PresetActionButton button = presetButtons.get(i);
                ArrayList<AnnotStyle> styles = asm.getStyles();
                // A button whose manager has no styles keeps whatever the previous call set on it.
                if (styles != null && !styles.isEmpty()) {
                    // Every updated button gets the same icon, from the group's toolbar item.
                    button.setIcon(button.getResources().getDrawable(styleGroup.toolbarItem.iconRes));
                    button.setAnnotStyles(styles);
                    boolean hasUnavailableStyle = false;
                    for (AnnotStyle style : styles) {
                        if (!style.isAvailable()) {
                            hasUnavailableStyle = true;
                            break;
                        }
                    }
                    // One unavailable style blanks the button, e.g. styles [available,
                    // unavailable] give INVISIBLE; INVISIBLE keeps its space inside the wrapper.
                    int visibility = hasUnavailableStyle ? View.INVISIBLE : View.VISIBLE;
                    button.setVisibility(visibility);
                    if (asm.isEnabled()) {
                        button.select();
                    } else {
                        button.deselect();
                    }
                    // Mode 1 shows the expand-style icon; any other mode hides it.
                    if (styleGroup.mode == 1) {
                        button.showExpandStyleIcon();
                    } else {
                        button.hideExpandStyleIcon();
                    }
                }
            }
        } else {
            // A hidden state makes the container GONE immediately, without the slide.
            setBarHidden(false);
        }
    }

    /**
     * Touches only the styles of one button; icon, visibility, selection and expand icon stay as
     * updateStyles left them, and a hidden group changes nothing.
     */
    public void updateSelectedStyle(PresetBarState styleGroup) {
        if (styleGroup.visible) {
            for (int i = 0; i < styleGroup.getButtonCount(); ++i) {
                AnnotStyleManager asm = styleGroup.getButtonState(i);
                // only the first enabled preset is refreshed
                if (asm.isEnabled()) {
                    PresetActionButton button = presetButtons.get(i);
                    ArrayList<AnnotStyle> styles = asm.getStyles();
                    // It returns even when that manager has no styles, so a later enabled preset
                    // is not reached.
                    if (styles != null && !styles.isEmpty()) {
                        button.setAnnotStyles(styles);
                    }
                    return;
                }
            }
        }
    }

    /**
     * Uses the first source present, in order: preset file, nonzero empty state, icon with its
     * color, then the bitmap; e.g. a preview with both a file and an icon shows only the file.
     */
    public void setPresetPreview(PresetPreview preview) {
        if (preview.getPresetFile() != null) {
            singleButton.setPresetFile(preview.getPresetFile());
        } else if (preview.getEmptyState() != 0) {
            singleButton.setEmptyState(preview.getEmptyState());
        } else if (preview.getIcon() != null) {
            singleButton.setPresetIcon(preview.getIcon(), preview.getIconColor());
        } else {
            singleButton.setPresetBitmap(preview.getPresetBitmap());
        }
    }

    public final void updateSingleButtonMargins() {
        Context context = singleButton.getContext();
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) singleButton.getLayoutParams();
        // singleButton has no params until first added to overlayContainer, which gives it
        // FrameLayout params, so earlier calls do nothing.
        if (layoutParams == null) {
            return;
        }
        int h = 0;
        int v = 0;
        // Compact bars and tablets get no margins; elsewhere the bar's long axis gets 16 dp and
        // the cross axis 4 dp, e.g. a vertical non-compact bar off tablets gets 4 dp left and
        // right, 16 dp top and bottom.
        if (compact || DisplayUtils2.isTablet(getContext())) {
            layoutParams.setMargins(h, v, h, v);
        } else {
            if (PdfViewCtrlTabHostFragment2.BarPosition.isVertical(layoutConfig)) {
                h = (int) DisplayUtils2.dpToPx(context, 4);
                v = (int) DisplayUtils2.dpToPx(context, 16);
            } else {
                h = (int) DisplayUtils2.dpToPx(context, 16);
                v = (int) DisplayUtils2.dpToPx(context, 4);
            }
            layoutParams.setMargins(h, v, h, v);
        }

        // The button fills the bar's length and is 40 dp across it.
        if (PdfViewCtrlTabHostFragment2.BarPosition.isVertical(layoutConfig)) {
            layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
            layoutParams.width = (int) DisplayUtils2.dpToPx(context, 40);
        } else {
            layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
            layoutParams.height = (int) DisplayUtils2.dpToPx(context, 40);
        }
    }

    /**
     * Changes colors only on tablets or compact bars; otherwise it is stored with no visible
     * effect.
     */
    public boolean highlighted;

    public void setHighlighted(boolean highlighted) {
        this.highlighted = highlighted;
        updateBackgroundColors();
    }

    public void updateBackgroundColors() {
        Context context = getContext();
        // Highlighted picks the toolbar's primary background with selectedBackgroundColor,
        // otherwise the secondary pair; elsewhere the preset bar's own colors apply whatever
        // highlighted holds.
        if (DisplayUtils2.isTablet(context) || compact) {
            AnnotationToolbarTheme toolbarTheme = AnnotationToolbarTheme.fromContext(context);
            if (highlighted) {
                container.setBackgroundColor(toolbarTheme.backgroundColor);
                // Container and every preset button share one background; singleButton keeps the
                // colors set in the constructor.
                for (PresetActionButton button : presetButtons) {
                    button.setClientBackgroundColor(toolbarTheme.backgroundColor);
                    button.setSelectedBackgroundColor(colorScheme.selectedBackgroundColor);
                }
            } else {
                container.setBackgroundColor(toolbarTheme.backgroundColorSecondary);
                for (PresetActionButton button : presetButtons) {
                    button.setClientBackgroundColor(toolbarTheme.backgroundColorSecondary);
                    button.setSelectedBackgroundColor(colorScheme.selectedBackgroundColorSecondary);
                }
            }
        } else {
            container.setBackgroundColor(colorScheme.backgroundColor);
            for (PresetActionButton button : presetButtons) {
                button.setClientBackgroundColor(colorScheme.backgroundColor);
                button.setSelectedBackgroundColor(colorScheme.selectedBackgroundColor);
            }
        }
    }
}
