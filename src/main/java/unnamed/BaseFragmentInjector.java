/*
 * Static setters in the shape Dagger's member injection uses for any BaseInkFragment. Each one
 * assigns a single field, the event bus or the device info, directly on the instance.
 */
package unnamed;

import com.calbevel.ink.metro.base.ui.BaseInkFragment;

import dagger.MembersInjector;

import uicomponents.common.dependencies.DeviceInfo;

/**
 * Writes the fields every BaseInkFragment injects, with no null check.
 */
public abstract class BaseFragmentInjector implements MembersInjector<BaseInkFragment> {
    public static void injectEventBus(BaseInkFragment instance, GlobalEventBus flowBus) {
        instance.flowBus = flowBus;
    }

    public static void injectDeviceInfo(BaseInkFragment instance, DeviceInfo deviceInfo) {
        instance.deviceInfo = deviceInfo;
    }
}
