/*
 * Sets a BaseFragment's event bus and device info. Each static method writes one field directly,
 * so both fields must be visible from this package.
 */
package uicomponents.common.base;

import dagger.MembersInjector;

import uicomponents.common.dependencies.DeviceInfo;

import unnamed.GlobalEventBus;

/**
 * Writes the fields every BaseFragment injects, with no null check.
 */
public abstract class BaseFragment_MembersInjector implements MembersInjector<BaseFragment> {
    public static void injectFlowBus(BaseFragment instance, GlobalEventBus flowBus) {
        instance.flowBus = flowBus;
    }

    public static void injectDeviceInfo(BaseFragment instance, DeviceInfo deviceInfo) {
        instance.deviceInfo = deviceInfo;
    }
}
