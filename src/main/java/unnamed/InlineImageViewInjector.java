/*
 * Static setters, one per field, that a member injector for InlineImageView can call. They assign
 * the fields directly, so those fields must be reachable from this package, and the two calls may
 * come in either order.
 */
package unnamed;

import com.calbevel.ink.metro.module.article.ui.views.InlineImageView;

import dagger.MembersInjector;

import uicomponents.common.dependencies.DeviceInfo;
import uicomponents.common.dependencies.ImageUrlFormatter;

/**
 * Writes each injected field of InlineImageView directly, with no null check.
 */
public abstract class InlineImageViewInjector implements MembersInjector<InlineImageView> {
    public static void injectImageUrlFormatter(InlineImageView instance, ImageUrlFormatter imageUrlFormatter) {
        instance.imageUrlFormatter = imageUrlFormatter;
    }

    public static void injectDeviceInfo(InlineImageView instance, DeviceInfo deviceInfo) {
        instance.deviceInfo = deviceInfo;
    }
}
