/*
 * Turns a callback-based remote string fetch into a Kotlin suspend call. getPrograms gives storage
 * a callback that parses the JSON with Gson, stores it in the shared sections field and resumes
 * the caller with the programs or with a failure. Gson and the remote storage are both created
 * lazily, and the storage is initialised with the context on first use.
 */
package unnamed;

import android.content.Context;

import au.com.obvelix.pubapps.audio.podcasts.sections.SectionsSource;
import au.com.obvelix.pubapps.audio.podcasts.sections.model.Sections;
import au.com.obvelix.pubapps.core.remotestorage.RemoteStorage;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.util.List;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.Result;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.SafeContinuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlin.coroutines.jvm.internal.DebugProbesKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function1;

/**
 * Loads the podcast sections config from remote storage and keeps the last parsed Sections.
 * getAppLink reads that cached copy and returns null until a load has succeeded.
 */
public final class PodcastSectionsRepository implements SectionsSource {
    /**
     * Written by the fetch callback and read by getAppLink. It is replaced on every successful
     * parse, even when Gson returns null.
     */
    private Sections sections;
    private final Lazy<Gson> gsonLazy;
    private final Lazy<RemoteStorage> storageLazy;

    public PodcastSectionsRepository(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        // The constructor builds neither object. The storage lambda captures the context, and
        // initialise runs only on the first getStorage call.
        this.gsonLazy = LazyKt.lazy(() -> buildGson());
        this.storageLazy = LazyKt.lazy(() -> buildRemoteStorage(context));
    }

    public static Gson createGson() {
        return buildGson();
    }

    public static RemoteStorage createRemoteStorage(Context context) {
        return buildRemoteStorage(context);
    }

    public static final Gson access$getGson(PodcastSectionsRepository podcastSectionsRepository) {
        return podcastSectionsRepository.getGsonInstance();
    }

    public static final Sections access$getSections(PodcastSectionsRepository podcastSectionsRepository) {
        return podcastSectionsRepository.sections;
    }

    public static final void access$setSections(PodcastSectionsRepository podcastSectionsRepository, Sections sections) {
        podcastSectionsRepository.sections = sections;
    }

    private final Gson getGsonInstance() {
        return this.gsonLazy.getValue();
    }

    private final RemoteStorage getStorage() {
        return this.storageLazy.getValue();
    }

    private static final Gson buildGson() {
        return new GsonBuilder().create();
    }

    private static final RemoteStorage buildRemoteStorage(Context context) {
        RemoteStorage storage = RemoteStorage.Companion.create();
        // initialise has already been called on the storage by the time it is returned and cached
        // in the lazy holder.
        storage.initialise(context);
        return storage;
    }

    @Override
    public Object getPrograms(Continuation continuation) {
        // SafeContinuation lets the callback resume either synchronously inside getString or later
        // from another thread. intercepted routes that resumption through the caller's dispatcher.
        SafeContinuation safeContinuation = new SafeContinuation(IntrinsicsKt.intercepted(continuation));
        Continuation callbackContinuation = safeContinuation;
        getStorage().getString("podcastssectionsconfig.json", 512000L, new Function1() {
            public final void onResult(Object result) {
                PodcastSectionsRepository repository = PodcastSectionsRepository.this;
                Continuation resultContinuation = callbackContinuation;
                // On success the JSON is parsed and stored before the caller resumes, so
                // getAppLink sees the new sections once getPrograms returns. A parse exception
                // resumes the caller with that exception instead, and a null parse result resumes
                // it with null.
                if (!(result instanceof Result.Failure)) {
                    String json = (String) result;
                    try {
                        access$setSections(repository, access$getGson(repository).fromJson(json, Sections.class));
                        Sections loaded = access$getSections(repository);
                        resultContinuation.resumeWith(loaded != null ? loaded.getPrograms() : null);
                    } catch (Exception e) {
                                                resultContinuation.resumeWith(ResultKt.createFailure(e));
                    }
                }
                // This check also runs after the success branch, but error is null there, so each
                // callback resumes the continuation exactly once.
                Continuation failureContinuation = callbackContinuation;
                Throwable error = result instanceof Result.Failure ? ((Result.Failure) result).exception : null;
                if (error != null) {
                    failureContinuation.resumeWith(ResultKt.createFailure(error));
                }
            }

            @Override
            public Object invoke(Object o) {
                // A raw Throwable is wrapped as a failure, so onResult only ever sees a plain
                // value or a Result.Failure.
                onResult(o instanceof Throwable ? ResultKt.createFailure((Throwable) o) : o);
                return Unit.INSTANCE;
            }
        });
        // getOrThrow returns the result if the callback has already resumed, and otherwise the
        // suspension marker, which tells the coroutine machinery that getPrograms suspended. The
        // debug probe is told only in that case.
        Object outcome = safeContinuation.getOrThrow();
        if (outcome == IntrinsicsKt.getCOROUTINE_SUSPENDED()) {
            DebugProbesKt.probeCoroutineSuspended(continuation);
        }
        return outcome;
    }

    @Override
    public AppLink getAppLink() {
        List<AppLink> appLink;
        Sections current = this.sections;
        // Also null when the sections have no app-link list. firstOrNull turns an empty list into
        // null and otherwise returns the first entry.
        if (current == null || (appLink = current.getAppLink()) == null) {
            return null;
        }
        return kotlin.collections.CollectionsKt.firstOrNull(appLink);
    }
}
