/*
 * Assisted-injection factory that lets Hilt's WorkManager integration build WidgetRefreshWorker.
 */
package com.calbevel.ink.metro.module.widget;

import androidx.hilt.work.WorkerAssistedFactory;

import dagger.assisted.AssistedFactory;

@AssistedFactory
public interface WidgetRefreshWorker_AssistedFactory extends WorkerAssistedFactory<WidgetRefreshWorker> {
}
