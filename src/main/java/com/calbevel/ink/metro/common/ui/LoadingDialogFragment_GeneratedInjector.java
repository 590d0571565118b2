/*
 * Entry point installed in the fragment component; its implementation sets the loading dialog
 * fragment's injected members when Hilt_LoadingDialogFragment.inject() calls it once.
 */
package com.calbevel.ink.metro.common.ui;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@OriginatingElement(
    topLevelClass = LoadingDialogFragment.class
)
@InstallIn({FragmentComponent.class})
@GeneratedEntryPoint
public interface LoadingDialogFragment_GeneratedInjector {
  void injectLoadingDialogFragment(LoadingDialogFragment loadingDialogFragment);
}
