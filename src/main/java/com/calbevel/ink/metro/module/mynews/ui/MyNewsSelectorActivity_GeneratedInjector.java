package com.calbevel.ink.metro.module.mynews.ui;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

/**
 * Entry point installed in the activity component. Its implementation fills the my news selector activity's
 * injected members.
 */
@OriginatingElement(
    topLevelClass = MyNewsSelectorActivity.class
)
@InstallIn({ActivityComponent.class})
@GeneratedEntryPoint
public interface MyNewsSelectorActivity_GeneratedInjector {
  void injectMyNewsSelectorActivity(MyNewsSelectorActivity myNewsSelectorActivity);
}
