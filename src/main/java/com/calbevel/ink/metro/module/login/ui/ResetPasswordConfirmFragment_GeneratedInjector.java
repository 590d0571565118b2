/*
 * Entry point installed in the fragment component; the Hilt base fragment casts the component to
 * it and calls its method to set the fragment's members.
 */
package com.calbevel.ink.metro.module.login.ui;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@OriginatingElement(
    topLevelClass = ResetPasswordConfirmFragment.class
)
@InstallIn({FragmentComponent.class})
@GeneratedEntryPoint
public interface ResetPasswordConfirmFragment_GeneratedInjector {
  void injectResetPasswordConfirmFragment(ResetPasswordConfirmFragment resetPasswordConfirmFragment);
}
