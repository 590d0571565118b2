/*
 * Sizes and positions the primary container of an in-app nudge. setPrimaryContainerDimensions
 * picks the layout width and height from the display mode, gets margins from
 * transformMarginForInAppPosition2 and sets gravity from the payload position. In fullscreen and
 * minimised modes it adds the status bar height to the top margin, then installs the FrameLayout
 * params on the container. transformMarginForInAppPosition2 computes spacing from the style's
 * margin and the device dimensions, then extends the top or bottom with the height of a visible
 * system bar. A position it does not handle throws CouldNotCreateViewException, which propagates
 * out of setPrimaryContainerDimensions.
 */
package unnamed;

import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.moengage.inapp.internal.exceptions.CouldNotCreateViewException;

public class NudgeBuilder {
    /**
     * Prefix for every log message built by this class.
     */
    public final String logTag = "InApp_10.3.0_NudgeBuilder";
    public final WidgetBuilderMeta widgetBuilderMeta;

    public NudgeBuilder(WidgetBuilderMeta widgetBuilderMeta) {
        Intrinsics.i(widgetBuilderMeta, "widgetBuilderMeta");
        this.widgetBuilderMeta = widgetBuilderMeta;
    }

    public final WidgetBuilderMeta getWidgetBuilderMeta() {
        return this.widgetBuilderMeta;
    }

    public final void setPrimaryContainerDimensions(final RelativeLayout containerLayout, ContainerStyleImpl containerStyle, final ViewDimension campaignDimensions) throws CouldNotCreateViewException {
        FrameLayout.LayoutParams layoutParams;
        Intrinsics.i(containerLayout, "containerLayout");
        Intrinsics.i(containerStyle, "containerStyle");
        Intrinsics.i(campaignDimensions, "campaignDimensions");
        Logger2.log(this.widgetBuilderMeta.getSdkInstance().getLogger(), 0, null, null, () -> NudgeBuilder.logSetPrimaryContainerStart$lambda$0(this), 7, null);
        // Fullscreen overwrites the caller's campaignDimensions with the computed content size and
        // uses match-parent height (-1). Other modes keep the campaign width and use wrap-content
        // height (-2).
        if (containerStyle.getDisplayMode() == DisplayMode.FULLSCREEN) {
            final ViewDimension viewDimensionCalculateContentSize = ViewLayoutKt.calculateContentSize(this.widgetBuilderMeta.getViewCreationMeta(), containerStyle);
            Logger2.log(this.widgetBuilderMeta.getSdkInstance().getLogger(), 0, null, null, () -> NudgeBuilder.logFullScreenDimension$lambda$1(this, viewDimensionCalculateContentSize), 7, null);
            campaignDimensions.setWidth(viewDimensionCalculateContentSize.getWidth());
            campaignDimensions.setHeight(viewDimensionCalculateContentSize.getHeight());
            layoutParams = new FrameLayout.LayoutParams(campaignDimensions.getWidth(), -1);
        } else {
            layoutParams = new FrameLayout.LayoutParams(campaignDimensions.getWidth(), -2);
        }
        // An unsupported position throws here, before any layout params reach the container, so a
        // failure leaves the container's existing params in place.
        Spacing spacingTransformMarginForInAppPosition2 = transformMarginForInAppPosition2(containerStyle.getMargin(), this.widgetBuilderMeta.getPayload().getPosition());
        InAppViewUtils.setLayoutGravity(this.widgetBuilderMeta.getSdkInstance(), layoutParams, this.widgetBuilderMeta.getPayload().getPosition());
        // Status bar height counts only while the bar is visible and the position is not TOP (TOP
        // already includes it in the transformed margin); otherwise it is 0.
        int statusBarHeight = SystemBarInsetsHelper.INSTANCE.isStatusBarVisibleSafely() && this.widgetBuilderMeta.getPayload().getPosition() != InAppPosition.TOP ? this.widgetBuilderMeta.getViewCreationMeta().getStatusBarHeight() : 0;
        DisplayMode displayModeForMargins = containerStyle.getDisplayMode();
        if (displayModeForMargins == DisplayMode.FULLSCREEN) {
            // 48 is Gravity.TOP. It is OR-ed in so a fullscreen container anchors to the top and
            // keeps the horizontal gravity set from the position.
            layoutParams.gravity |= 48;
            // Example: with a visible 24-pixel status bar and a top margin of 10, BOTTOM gives
            // 10+24 = 34. TOP also gives 34, because the transform already added the 24 and the
            // extra height here is 0.
            layoutParams.setMargins(spacingTransformMarginForInAppPosition2.getLeft(), spacingTransformMarginForInAppPosition2.getTop() + statusBarHeight, spacingTransformMarginForInAppPosition2.getRight(), spacingTransformMarginForInAppPosition2.getBottom());
        } else if (displayModeForMargins == DisplayMode.MINIMISED) {
            layoutParams.setMargins(spacingTransformMarginForInAppPosition2.getLeft(), spacingTransformMarginForInAppPosition2.getTop() + statusBarHeight, spacingTransformMarginForInAppPosition2.getRight(), spacingTransformMarginForInAppPosition2.getBottom());
        } else {
            // Other display modes use the transformed margins unchanged, without the extra status
            // bar height.
            layoutParams.setMargins(spacingTransformMarginForInAppPosition2.getLeft(), spacingTransformMarginForInAppPosition2.getTop(), spacingTransformMarginForInAppPosition2.getRight(), spacingTransformMarginForInAppPosition2.getBottom());
        }
        containerLayout.setLayoutParams(layoutParams);
        Logger2.log(this.widgetBuilderMeta.getSdkInstance().getLogger(), 0, null, null, () -> NudgeBuilder.logSetPrimaryContainerEnd$lambda$3(this), 7, null);
    }

    public static final String logSetPrimaryContainerStart$lambda$0(NudgeBuilder nudgeBuilder) {
        return nudgeBuilder.logTag + " setPrimaryContainerDimensions() : will set primary container dimensions for nudges.";
    }

    public static final String logFullScreenDimension$lambda$1(NudgeBuilder nudgeBuilder, ViewDimension viewDimension) {
        return nudgeBuilder.logTag + " setPrimaryContainerDimensions() : fullScreen dimension: " + viewDimension;
    }

    public static final String logSetPrimaryContainerEnd$lambda$3(NudgeBuilder nudgeBuilder) {
        return nudgeBuilder.logTag + " setPrimaryContainerDimensions() : ";
    }

    /**
     * Spacing values are in the units that ViewLayoutKt.calculateMargin returns. The system bar
     * heights come from viewCreationMeta and are added in without conversion.
     */
    public final Spacing transformMarginForInAppPosition2(Margin margin, final InAppPosition position) throws CouldNotCreateViewException {
        Intrinsics.i(margin, "margin");
        Intrinsics.i(position, "position");
        Spacing spacingCalculateMargin = ViewLayoutKt.calculateMargin(this.widgetBuilderMeta.getViewCreationMeta().getDeviceDimensions(), margin);
        Logger2.log(this.widgetBuilderMeta.getSdkInstance().getLogger(), 0, null, null, () -> NudgeBuilder.logTransformMarginPosition$lambda$4(this, position), 7, null);
        Logger2.log(this.widgetBuilderMeta.getSdkInstance().getLogger(), 0, null, null, () -> NudgeBuilder.logTransformMarginMeta$lambda$5(this), 7, null);
        SystemBarInsetsHelper systemBarInsetsHelper = SystemBarInsetsHelper.INSTANCE;
        // Each bar adds its height only while it is reported visible; otherwise it adds 0.
        int statusBarHeight = systemBarInsetsHelper.isStatusBarVisibleSafely() ? this.widgetBuilderMeta.getViewCreationMeta().getStatusBarHeight() : 0;
        int navigationBarHeight = systemBarInsetsHelper.isNavigationBarVisibleSafely() ? this.widgetBuilderMeta.getViewCreationMeta().getNavigationBarHeight() : 0;
        switch (position) {
            case TOP:
                // Spacing takes left, right, top and bottom in that order. TOP adds the status bar
                // height to the top, so a top of 16 with a 24 bar gives 40.
                return new Spacing(spacingCalculateMargin.getLeft(), spacingCalculateMargin.getRight(), spacingCalculateMargin.getTop() + statusBarHeight, spacingCalculateMargin.getBottom());
            case BOTTOM:
            case BOTTOM_LEFT:
            case BOTTOM_RIGHT:
                // The bottom positions add the navigation bar height to the bottom. Any other
                // position reaches the default branch and throws.
                return new Spacing(spacingCalculateMargin.getLeft(), spacingCalculateMargin.getRight(), spacingCalculateMargin.getTop(), spacingCalculateMargin.getBottom() + navigationBarHeight);
            default:
                throw new CouldNotCreateViewException("Unsupported InApp position: " + position);
        }
    }

    public static final String logTransformMarginPosition$lambda$4(NudgeBuilder nudgeBuilder, InAppPosition inAppPosition) {
        return nudgeBuilder.logTag + " transformMarginForInAppPosition() : Position: " + inAppPosition;
    }

    public static final String logTransformMarginMeta$lambda$5(NudgeBuilder nudgeBuilder) {
        return nudgeBuilder.logTag + " transformMarginForInAppPosition() : widgetBuilderMeta.viewCreationMeta: " + nudgeBuilder.widgetBuilderMeta + ".viewCreationMeta";
    }
}
