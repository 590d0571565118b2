package unnamed;

import android.content.SharedPreferences;

import au.com.obvelix.pubapps.audio.di.AudioBridge;

import com.calbevel.ink.metro.base.ui.BaseActivity;

import dagger.MembersInjector;

import uicomponents.common.dependencies.DeviceInfo;

/**
 * Static injection helpers for BaseActivity. The base dependencies go through setDependencies,
 * which must run before onCreate.
 */
public abstract class BaseActivityInjector implements MembersInjector<BaseActivity> {
    public static void injectAudioBridge(BaseActivity instance, AudioBridge.Contract appContract) {
        instance.appContract = appContract;
    }

    public static void injectBaseDependencies(BaseActivity instance, DeviceInfo deviceInfo, GlobalEventBus flowBus, SharedPreferences sharedPreferences) {
        instance.setDependencies(deviceInfo, flowBus, sharedPreferences);
    }
}
