/*
 * Coroutine body run for each StoriesResult emitted while loading a stories widget, updating the
 * given StoriesView through its static accessors. A Loading result may switch the view to a
 * loading state, and a Failure sets success or failure state depending on the exception. Any other
 * result applies widget settings, caps the stories and hands them to the presenter (replacing when
 * refresh is 1, merging otherwise), reports analytics, restarts the ads-config collection,
 * remeasures the recycler and ends with view callbacks. L$0 carries the emitted result from create
 * into invokeSuspend.
 */
package unnamed;

import android.view.View;

import androidx.lifecycle.FlowExtKt;
import androidx.lifecycle.Lifecycle;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.calbedex.android_sdk.network.model.WidgetBaseTemplate;
import com.calbedex.android_sdk.repository.exceptions.EmptyFlowResultException;
import com.calbedex.android_sdk.repository.exceptions.EndOfPaginationException;
import com.calbedex.android_sdk.ui.view.StoriesView;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.CancellationException;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlin.coroutines.jvm.internal.Boxing;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;

import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.Job;
import kotlinx.coroutines.flow.FlowKt;

public final class StoriesLoadContinuation extends SuspendLambda implements Function2 {
    /**
     * Holds one ads-config collection job per view, shared by all instances and guarded by
     * synchronizing on the map; weak keys let an entry go once its view is no longer referenced
     * elsewhere.
     */
    private static final Map<StoriesView, Job> ADS_CONFIG_JOBS = new WeakHashMap<>();
    public final int $refresh;
    public final StoriesView $storiesView;
    public final long $widgetId;
    /**
     * Holds the result passed to create, read back in invokeSuspend.
     */
    public Object L$0;

    public StoriesLoadContinuation(int i, StoriesView storiesView, long j, Continuation continuation) {
        super(2, continuation);
        this.$refresh = i;
        this.$storiesView = storiesView;
        this.$widgetId = j;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        // A fresh instance per emission keeps the captured refresh, view and widget id and stores
        // the new value in L$0.
        StoriesLoadContinuation storiesLoadContinuation = new StoriesLoadContinuation(this.$refresh, this.$storiesView, this.$widgetId, continuation);
        storiesLoadContinuation.L$0 = obj;
        return storiesLoadContinuation;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // The argument given to invokeSuspend is only checked by throwOnFailure; the real input is
        // the result stored by create.
        return ((StoriesLoadContinuation) create((StoriesResult) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        List list;
        IdKey idKey;
        IntrinsicsKt.getCOROUTINE_SUSPENDED();
        ResultKt.throwOnFailure(obj);
        StoriesResult storiesResult = (StoriesResult) this.L$0;
        if (storiesResult instanceof StoriesResult.Loading) {
            // Only a refresh value of 1 switches the view to LOADING; with any other value a
            // Loading result changes nothing.
            if (this.$refresh == 1) {
                StoriesView.I(this.$storiesView, LoadingState.LOADING);
            }
        } else if (storiesResult instanceof StoriesResult.Failure) {
            Exception exception = storiesResult.getException();
            // Reaching the end of pagination counts as success and C is called with true; an
            // EmptyFlowResultException, or any other error when refresh is not 1, leaves the
            // loading state unchanged.
            if (exception instanceof EndOfPaginationException) {
                StoriesView.I(this.$storiesView, LoadingState.SUCCESS);
                StoriesView.E(this.$storiesView, this.$refresh);
                StoriesView.C(this.$storiesView, true);
            } else if (!(exception instanceof EmptyFlowResultException) && this.$refresh == 1) {
                StoriesView.I(this.$storiesView, LoadingState.FAILED);
            }
            // D(view, false) runs for every failure, including end of pagination.
            StoriesView.D(this.$storiesView, false);
        } else {
            StoriesView.I(this.$storiesView, LoadingState.SUCCESS);
            StoriesData storiesData = (StoriesData) storiesResult.getData();
            StoryPresenter storiesAdapter = null;
            WidgetSettings widgetSettings = null;
            if (storiesData != null) {
                widgetSettings = storiesData.getSettings();
            }
            StoriesData storiesData2 = (StoriesData) storiesResult.getData();
            // A null payload or null story list becomes an empty list, so the steps below run with
            // zero stories rather than failing.
            if (storiesData2 == null || (list = storiesData2.getStories()) == null) {
                list = CollectionsKt.emptyList();
            }
            // When w(view) is false, C receives the negation of template.c(); with no template the
            // call is skipped.
            if (!StoriesView.w(this.$storiesView)) {
                StoriesData storiesData3 = (StoriesData) storiesResult.getData();
                if (storiesData3 != null) {
                    WidgetBaseTemplate template = storiesData3.getTemplate();
                    if (template != null) {
                        boolean paginated = template.c();
                        StoriesView.C(this.$storiesView, !paginated);
                    }
                }
            }
            if (widgetSettings != null) {
                StoriesView storiesView = this.$storiesView;
                int refresh = this.$refresh;
                WidgetTheme widgetTheme = StoriesView.r(storiesView);
                if (widgetTheme == null) {
                    // throwUninitializedPropertyAccessException always throws, so a null theme
                    // aborts here and the null assignment after it is never reached; the same
                    // pattern guards each later accessor.
                    Intrinsics.throwUninitializedPropertyAccessException("widgetTheme");
                    widgetTheme = null;
                }
                widgetTheme.setBackgroundColor(widgetSettings.getBackgroundColor());
                WidgetTheme widgetTheme3 = StoriesView.r(storiesView);
                if (widgetTheme3 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("widgetTheme");
                    widgetTheme3 = null;
                }
                widgetTheme3.setWidgetConfig(widgetSettings.getWidgetConfig());
                WidgetTheme widgetTheme4 = StoriesView.r(storiesView);
                if (widgetTheme4 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("widgetTheme");
                    widgetTheme4 = null;
                }
                widgetTheme4.setTextColor(widgetSettings.getTextColor());
                StoriesView.H(storiesView, list);
                if (StoriesView.t(storiesView) == HeightMode.DYNAMIC && storiesView.getUseCachedHeightForInitialViewDisplaying()) {
                    // -2 is LayoutParams.WRAP_CONTENT, so the view sizes itself to the new content
                    // instead of keeping a fixed height.
                    storiesView.getLayoutParams().height = -2;
                }
                if (refresh == 1) {
                    StoriesView.j(storiesView, list.size());
                }
                // When the settings' extras are non-null, they are set on each story's details, so
                // every story receives the same extras.
                for (CalbedexStory details : (List<CalbedexStory>) list) {
                    Map extras = widgetSettings.getWidgetConfig().getExtras();
                    if (extras != null) {
                        details.getDetails().setExtras(extras);
                    }
                }
            }
            StoriesLogger storiesLogger = StoriesLogger.INSTANCE;
            Long configWidgetId;
            if (widgetSettings != null && (idKey = widgetSettings.getWidgetConfig()) != null) {
                configWidgetId = Boxing.boxLong(idKey.getWidgetId());
            } else {
                configWidgetId = null;
            }
            // Only stories with a cover go into the log line; the full list is still used below.
            ArrayList arrayList = new ArrayList();
            Iterator it = list.iterator();
            while (it.hasNext()) {
                Object next = it.next();
                if (((CalbedexStory) next).getCover() != null) {
                    arrayList.add(next);
                }
            }
            storiesLogger.log("STORIES - widgetId: " + configWidgetId + " : STORIES: " + arrayList + "\n\n");
            WidgetTheme widgetTheme5 = StoriesView.r(this.$storiesView);
            if (widgetTheme5 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("widgetTheme");
                widgetTheme5 = null;
            }
            Integer maxItems = widgetTheme5.getMaxItems();
            // A null maximum becomes -1, meaning no cap. Example: a maximum of 5 with 8 stories
            // shows subList(0, 5); with 3 stories, or no maximum, the whole list is shown.
            int intValue = maxItems != null ? maxItems : -1;
            // Limit the shown stories to the theme's maximum, if one is set
            List list2;
            if (intValue != -1 && list.size() > intValue) {
                WidgetTheme widgetTheme6 = StoriesView.r(this.$storiesView);
                if (widgetTheme6 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("widgetTheme");
                    widgetTheme6 = null;
                }
                Integer maxItems2 = widgetTheme6.getMaxItems();
                Intrinsics.checkNotNull(maxItems2);
                // subList returns a view backed by list, not a copy.
                list2 = list.subList(0, maxItems2.intValue());
            } else {
                list2 = list;
            }
            // ids are taken from the full list, so they include stories beyond the cap.
            ArrayList arrayList2 = new ArrayList(CollectionsKt.collectionSizeOrDefault(list, 10));
            Iterator it2 = list.iterator();
            while (it2.hasNext()) {
                arrayList2.add(Boxing.boxLong(((CalbedexStory) it2.next()).getDetails().getId()));
            }
            long[] ids = CollectionsKt.toLongArray(arrayList2);
            if (this.$refresh == 1) {
                StoryPresenter adapter = StoriesView.p(this.$storiesView);
                if (adapter == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("storiesAdapter");
                    adapter = null;
                }
                // On refresh 1 the presenter receives the capped list directly, with no merge
                // against its current items.
                adapter.updateStories(ids, list2, list, new StoriesUpdateCallback(this.$storiesView));
            } else {
                StoryPresenter adapter2 = StoriesView.p(this.$storiesView);
                if (adapter2 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("storiesAdapter");
                    adapter2 = null;
                }
                // Otherwise the capped list is merged into the current items by story id, and the
                // diff from current to merged is computed before updateStories so that
                // DiffUpdateCallback is given that result.
                List merge = ListMerger.merge(adapter2.getCurrentItems(), list2, StoryIdMapper.ID_MAPPER);
                StoryPresenter adapter3 = StoriesView.p(this.$storiesView);
                if (adapter3 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("storiesAdapter");
                    adapter3 = null;
                }
                List currentItems = adapter3.getCurrentItems();
                DiffUtil.DiffResult calculateDiff = DiffUtil.calculateDiff(new StoryDiffCallback(currentItems, merge));
                Intrinsics.checkNotNullExpressionValue(calculateDiff, "calculateDiff(...)");
                StoryPresenter adapter4 = StoriesView.p(this.$storiesView);
                if (adapter4 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("storiesAdapter");
                    adapter4 = null;
                }
                adapter4.updateStories(ids, merge, list, new DiffUpdateCallback(calculateDiff, this.$storiesView));
            }
            long widgetId = this.$widgetId;
            com.calbedex.android_sdk.a_2.a_3 companion = com.calbedex.android_sdk.a_2.o;
            // The listener is fetched separately for each call, and both calls get the full
            // uncapped list.
            AnalyticsListener analyticsListener = companion.a().m();
            if (analyticsListener != null) {
                analyticsListener.onStoriesLoaded(list);
            }
            AnalyticsListener analyticsListener2 = companion.a().m();
            if (analyticsListener2 != null) {
                analyticsListener2.onTimeSpent(widgetId, list);
            }
            if (widgetSettings != null) {
                AdsConfigEntity adsConfig = widgetSettings.getAdsConfig();
                if (adsConfig != null) {
                    StoriesView storiesView2 = this.$storiesView;
                    // Ads config is observed only when it is enabled and the provider is not
                    // CUSTOM.
                    if (adsConfig.isEnabled() && adsConfig.getProvider() != AdProvider.CUSTOM) {
                        StoryRepository storyRepository = StoriesView.q(storiesView2);
                        if (storyRepository == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("storyRepository");
                            storyRepository = null;
                        }
                        synchronized (ADS_CONFIG_JOBS) {
                            // Any earlier job for this view is cancelled before the new one is
                            // stored, so repeated loads leave one collection running per view.
                            Job previousAdsJob = ADS_CONFIG_JOBS.get(storiesView2);
                            if (previousAdsJob != null) {
                                previousAdsJob.cancel((CancellationException) null);
                            }
                            // The chain collects only while the lifecycle is at least CREATED,
                            // drops consecutive equal configs, runs those upstream steps on the IO
                            // dispatcher, and passes each value to StoryCacheCollector in the
                            // scope from qn8.a.
                            ADS_CONFIG_JOBS.put(storiesView2, FlowKt.launchIn(FlowKt.onEach(FlowKt.flowOn(FlowKt.distinctUntilChanged(FlowExtKt.flowWithLifecycle(storyRepository.observeAdsConfig(adsConfig), storiesView2.getLifecycle(), Lifecycle.State.CREATED)), Dispatchers.getIO()), new StoryCacheCollector(storiesView2, null)), qn8.a(storiesView2)));
                        }
                    }
                }
            }
            // When v(view) is true the recycler is measured at its current width with EXACTLY
            // (1073741824) and height spec 0, which is UNSPECIFIED; otherwise only a GRID layout
            // is remeasured, with height spec 1.
            if (StoriesView.v(this.$storiesView)) {
                View recycler = StoriesView.o(this.$storiesView);
                if (recycler == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("recycler");
                    recycler = null;
                }
                View recycler2 = StoriesView.o(this.$storiesView);
                if (recycler2 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("recycler");
                    recycler2 = null;
                }
                recycler.measure(View.MeasureSpec.makeMeasureSpec(recycler2.getWidth(), 1073741824), 0);
            } else {
                WidgetTheme widgetTheme7 = StoriesView.r(this.$storiesView);
                if (widgetTheme7 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("widgetTheme");
                    widgetTheme7 = null;
                }
                if (widgetTheme7.getLayoutType() == LayoutType.GRID) {
                    View recycler3 = StoriesView.o(this.$storiesView);
                    if (recycler3 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("recycler");
                        recycler3 = null;
                    }
                    View recycler4 = StoriesView.o(this.$storiesView);
                    if (recycler4 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("recycler");
                        recycler4 = null;
                    }
                    recycler3.measure(View.MeasureSpec.makeMeasureSpec(recycler4.getWidth(), 1073741824), 1);
                }
            }
            View recycler5 = StoriesView.o(this.$storiesView);
            if (recycler5 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("recycler");
                recycler5 = null;
            }
            Integer measuredHeight = Boxing.boxInt(recycler5.getMeasuredHeight());
            // A measured height of zero or less, as when no measure pass has set one, falls back
            // to notifyStoriesChanged on the presenter.
            if (!(measuredHeight.intValue() > 0)) {
                measuredHeight = null;
            }
            if (measuredHeight == null) {
                StoryPresenter adapter5 = StoriesView.p(this.$storiesView);
                if (adapter5 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("storiesAdapter");
                    adapter5 = null;
                }
                adapter5.notifyStoriesChanged();
            }
            StoriesView.s(this.$storiesView);
            StoriesView.A(this.$storiesView);
            if (SkeletonCallbackHolder.INSTANCE.hasResultCallback()) {
                StoriesView storiesView3 = this.$storiesView;
                RecyclerView recycler6 = StoriesView.o(storiesView3);
                if (recycler6 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("recycler");
                    recycler6 = null;
                }
                RecyclerView.LayoutManager layoutManager = recycler6.getLayoutManager();
                // With a pending skeleton callback, the layout manager's saved state (null without
                // a layout manager) goes to G before J runs, and the callback receives a new
                // ArrayList copy of the presenter's items.
                StoriesView.G(storiesView3, layoutManager == null ? null : layoutManager.onSaveInstanceState());
                StoriesView.J(this.$storiesView);
                StoryPresenter adapter6 = StoriesView.p(this.$storiesView);
                if (adapter6 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("storiesAdapter");
                } else {
                    storiesAdapter = adapter6;
                }
                List items = storiesAdapter.getItems();
                SkeletonCallbackHolder.INSTANCE.deliverResult(new ArrayList(items));
            }
            // These last calls run for every successful result, after the presenter updates and
            // measuring.
            StoriesView.E(this.$storiesView, this.$refresh);
            StoriesView.D(this.$storiesView, false);
            StoriesView.k(this.$storiesView);
        }
        return Unit.INSTANCE;
    }
}
