/*
 * Abstract Glance widget receiver that serves one MetroAppWidget and turns widget lifecycle
 * callbacks into WidgetRefreshScheduler calls. Updates and option changes queue an immediate
 * refresh, and enabling queues the periodic refresh as well. On disable, scheduled work is
 * cancelled only when no small, medium or large widget is still placed. Each callback calls its
 * super method first and then the scheduler.
 */
package com.calbevel.ink.metro.module.widget;

import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Context;
import android.os.Bundle;

import androidx.glance.appwidget.GlanceAppWidget;
import androidx.glance.appwidget.GlanceAppWidgetReceiver;

import kotlin.collections.CollectionsKt;

import unnamed.MetroAppWidget;
import unnamed.WidgetRefreshScheduler;

public abstract class WidgetReceiverBase extends GlanceAppWidgetReceiver {
    /**
     * This class never assigns the field, but every callback below dereferences it, so it must be
     * set before the first broadcast arrives.
     */
    public WidgetRefreshScheduler scheduler;
    /**
     * Created once per receiver instance and returned unchanged by getGlanceAppWidget.
     */
    private final GlanceAppWidget glanceAppWidget = new MetroAppWidget();

    @Override
    public GlanceAppWidget getGlanceAppWidget() {
        return this.glanceAppWidget;
    }

    public final WidgetRefreshScheduler getScheduler() {
        return this.scheduler;
    }

    @Override
    public void onAppWidgetOptionsChanged(Context context, AppWidgetManager appWidgetManager, int appWidgetId, Bundle newOptions) {
        super.onAppWidgetOptionsChanged(context, appWidgetManager, appWidgetId, newOptions);
        // Any change to a widget's size options queues one immediate refresh.
        getScheduler().enqueueImmediateRefresh();
    }

    @Override
    public void onDisabled(Context context) {
        super.onDisabled(context);
        AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(context);
        // Keep the scheduler running while any widget size is still placed.
        for (Class receiverClass : CollectionsKt.listOf(MetroAppSmallWidgetReceiver.class, MetroAppMediumWidgetReceiver.class, MetroAppLargeWidgetReceiver.class)) {
            // For example, if the last small widget is removed while one medium widget remains,
            // this gives an empty array and then one id, so the method returns before cancelAll.
            int[] appWidgetIds = appWidgetManager.getAppWidgetIds(new ComponentName(context, receiverClass));
            // One placed instance of any size is enough to return early. cancelAll() runs only when all
            // three lists are empty.
            if (appWidgetIds.length != 0) {
                return;
            }
        }
        getScheduler().cancelAll();
    }

    @Override
    public void onEnabled(Context context) {
        super.onEnabled(context);
        // The periodic refresh and an immediate refresh are both queued, so content is fetched at
        // once as well as on the schedule.
        getScheduler().enqueuePeriodicRefresh();
        getScheduler().enqueueImmediateRefresh();
    }

    @Override
    public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
        super.onUpdate(context, appWidgetManager, appWidgetIds);
        // Each onUpdate queues a single immediate refresh, however many ids it carries, and the
        // ids are not passed to the scheduler.
        getScheduler().enqueueImmediateRefresh();
    }
}
