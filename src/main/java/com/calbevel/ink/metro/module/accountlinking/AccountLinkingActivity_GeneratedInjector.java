/*
 * Declares the one method through which the activity component injects the members of
 * AccountLinkingActivity.
 */
package com.calbevel.ink.metro.module.accountlinking;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@OriginatingElement(
    topLevelClass = AccountLinkingActivity.class
)
@InstallIn({ActivityComponent.class})
@GeneratedEntryPoint
public interface AccountLinkingActivity_GeneratedInjector {
  // Called from Hilt_AccountLinkingActivity.inject, where the injected flag limits it to a single
  // call.
  void injectAccountLinkingActivity(AccountLinkingActivity accountLinkingActivity);
}
