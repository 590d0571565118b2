/*
 * Retrofit call-adapter factory that sits in front of the adapter Retrofit would otherwise pick
 * and routes every call through ExceptionWrappingCall with the shared ExceptionWrapper. get looks
 * up the next factory's adapter for the same return type and wraps it. The wrapping adapter hands
 * a wrapped call to that delegate when adapt is called, and reports the delegate's response type
 * unchanged. The factory never adapts a return type on its own and relies on a later factory for
 * each one.
 */
package unnamed;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import retrofit2.Call;
import retrofit2.CallAdapter;
import retrofit2.Retrofit;
import kotlin.jvm.internal.Intrinsics;

public final class ExceptionWrappingCallAdapterFactory extends CallAdapter.Factory {
    public final ExceptionWrapper exceptionWrapper;

    public ExceptionWrappingCallAdapterFactory(ExceptionWrapper exceptionWrapper) {
        super();
        Intrinsics.checkNotNullParameter(exceptionWrapper, "exceptionWrapper");
        this.exceptionWrapper = exceptionWrapper;
    }

    @Override
    public CallAdapter get(Type returnType, Annotation[] annotations, Retrofit retrofit) {
        Intrinsics.checkNotNullParameter(returnType, "returnType");
        Intrinsics.checkNotNullParameter(annotations, "annotations");
        Intrinsics.checkNotNullParameter(retrofit, "retrofit");
        // Passing this as the skip-past factory makes Retrofit search only the factories after
        // this one, so the lookup cannot return this factory again. If no later factory matches,
        // Retrofit throws and this get fails instead of returning null.
        CallAdapter nextAdapter = retrofit.nextCallAdapter(this, returnType, annotations);
        Intrinsics.checkNotNull(nextAdapter);
        ExceptionWrapper exceptionWrapper = this.exceptionWrapper;
        return new ExceptionWrappingCallAdapter(nextAdapter, exceptionWrapper);
    }

    public static final class ExceptionWrappingCallAdapter implements CallAdapter {
        public final CallAdapter delegate;
        public final ExceptionWrapper exceptionWrapper;

        public ExceptionWrappingCallAdapter(CallAdapter delegateCallAdapter, ExceptionWrapper exceptionWrapper) {
            super();
            Intrinsics.checkNotNullParameter(delegateCallAdapter, "delegateCallAdapter");
            Intrinsics.checkNotNullParameter(exceptionWrapper, "exceptionWrapper");
            this.delegate = delegateCallAdapter;
            this.exceptionWrapper = exceptionWrapper;
        }

        @Override
        public Object adapt(Call call) {
            Intrinsics.checkNotNullParameter(call, "call");
            // Only the call given to the delegate is wrapped; whatever the delegate builds from it
            // is returned as produced.
            Object adapt = this.delegate.adapt(new ExceptionWrappingCall(call, this.exceptionWrapper));
            Intrinsics.checkNotNullExpressionValue(adapt, "adapt(...)");
            return adapt;
        }

        @Override
        public Type responseType() {
            // Retrofit picks the response body converter from this type, so it is reported exactly
            // as the delegate gives it.
            Type type = this.delegate.responseType();
            Intrinsics.checkNotNullExpressionValue(type, "responseType(...)");
            return type;
        }
    }
}
