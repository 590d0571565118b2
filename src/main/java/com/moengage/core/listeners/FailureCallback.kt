/*
 * Empty marker interface that declares no members, so implementing it requires no code.
 */
package com.moengage.core.listeners

interface FailureCallback
