/*
 * Declares the entry point, installed in the fragment component, that
 * Hilt_UserProfileFragment.injectMembers casts its component to in order to inject a
 * UserProfileFragment.
 */
package com.calbevel.ink.metro.module.main.userprofile.ui;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@InstallIn({FragmentComponent.class})
@OriginatingElement(
    topLevelClass = UserProfileFragment.class
)
@GeneratedEntryPoint
public interface UserProfileFragment_GeneratedInjector {
  void injectUserProfileFragment(UserProfileFragment userProfileFragment);
}
