/*
 * Declares an edition state type that adds nothing to ActionStateManager.
 */
package com.sollario.timessdk.sdk.manager

import unnamed.ActionStateManager

class SdkEditionState : ActionStateManager()
