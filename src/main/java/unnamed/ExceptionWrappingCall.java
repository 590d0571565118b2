/*
 * Wraps a Retrofit Call so that its callers see every failure as the ExceptionWrapper maps it.
 * Both execute and enqueue turn a transport failure, or a response outside the 2xx range, into the
 * wrapper's result. Everything else passes straight to the delegate.
 */
package unnamed;

import java.io.IOException;

import okhttp3.Request;
import okio.Timeout;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.HttpException;
import retrofit2.Response;

/**
 * A call that hands its failures (and unsuccessful answers) through the ExceptionWrapper.
 */
public final class ExceptionWrappingCall<T> implements Call<T> {
    private final Call<T> delegate;
    private final ExceptionWrapper exceptionWrapper;

    public ExceptionWrappingCall(Call<T> delegate, ExceptionWrapper exceptionWrapper) {
        this.delegate = delegate;
        this.exceptionWrapper = exceptionWrapper;
    }

    @Override
    public Response<T> execute() throws IOException {
        Response<T> response;
        try {
            response = delegate.execute();
        } catch (Throwable t) {
            throw rethrow(exceptionWrapper.wrap(t));
        }
        // A non-2xx response is first turned into an HttpException that carries it and is then
        // wrapped, so execute never returns an unsuccessful Response.
        if (!response.isSuccessful()) throw rethrow(exceptionWrapper.wrap(new HttpException(response)));
        return response;
    }

    @Override
    public void enqueue(Callback<T> callback) {
        delegate.enqueue(new Callback<T>() {
            @Override
            public void onResponse(Call<T> call, Response<T> response) {
                // Callbacks receive this wrapper as their call, not the delegate.
                if (response.isSuccessful()) callback.onResponse(ExceptionWrappingCall.this, response);
                else callback.onFailure(ExceptionWrappingCall.this, exceptionWrapper.wrap(new HttpException(response)));
            }

            @Override
            public void onFailure(Call<T> call, Throwable t) {
                callback.onFailure(ExceptionWrappingCall.this, exceptionWrapper.wrap(t));
            }
        });
    }

    @SuppressWarnings("unchecked")
    private static <E extends Throwable> RuntimeException rethrow(Throwable t) throws E {
        throw (E) t;
    }

    @Override
    public boolean isExecuted() {
        return delegate.isExecuted();
    }

    @Override
    public void cancel() {
        delegate.cancel();
    }

    @Override
    public boolean isCanceled() {
        return delegate.isCanceled();
    }

    @Override
    public Call<T> clone() {
        // The clone wraps a clone of the delegate with the same wrapper, so a retried call keeps
        // the mapping.
        return new ExceptionWrappingCall<>(delegate.clone(), exceptionWrapper);
    }

    @Override
    public Request request() {
        return delegate.request();
    }

    @Override
    public Timeout timeout() {
        return delegate.timeout();
    }
}
