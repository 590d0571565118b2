/*
 * Empty marker interface that declares no members, so implementers add no code.
 */
package com.moengage.inapp.listeners

interface SelfHandledCampaignsAvailableListener
