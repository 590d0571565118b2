/*
 * Abstract contract for a top-stories data source. It offers fetch and refresh calls that take a
 * Continuation, Rx streams of data and state, and a one-shot Single. It also offers cache clearing
 * and accessors for the last update time, the refresh flag and the response status.
 */
package unnamed;

import io.reactivex.Observable;
import io.reactivex.Single;

import kotlin.coroutines.Continuation;

import uicomponents.model.topstories.ResponseStatus;

public abstract class TopStoriesSource {

    public abstract Object fetchData(Object params, Continuation continuation);

    public abstract Observable observeData();

    public abstract Single getDataSingle();

    public abstract long getLastUpdated();

    public abstract Observable observeState();

    public abstract boolean isRefreshing();

    public abstract ResponseStatus getResponseStatus();

    public abstract Object refreshData(Object params, Continuation continuation);

    public abstract void clearCache();
}
