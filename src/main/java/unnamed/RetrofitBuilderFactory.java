package unnamed;

import android.content.Context;

import au.com.obvelix.pubapps.core.network.graphql.ConverterFactory;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import io.github.wax911.library.converter.GraphConverter;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;

import uicomponents.core.UiComponents;
import uicomponents.core.network.RetrofitExceptionWrapper;
import uicomponents.model.utils.GsonFactoryKt;

/**
 * The Retrofit builder every API starts from: the app config's base URL, the shared client, the
 * GraphQL converters, and call failures wrapped as the app's network exceptions. Each API passes
 * full URLs, so the base URL only anchors relative ones.
 */
public abstract class RetrofitBuilderFactory implements Factory<Retrofit.Builder> {
    public static Retrofit.Builder create(Context context, OkHttpClient okHttpClient, RetrofitExceptionWrapper exceptionWrapper) {
        return Preconditions.checkNotNullFromProvides(new Retrofit.Builder()
                .baseUrl(UiComponents.INSTANCE.getUicConfig().getEndpoints().getBaseUrl())
                .client(okHttpClient)
                .addConverterFactory(GraphConverter.create(GsonFactoryKt.getGson()))
                .addConverterFactory(ConverterFactory.Companion.create(GsonFactoryKt.getGson(), context))
                .addCallAdapterFactory(new ExceptionWrappingCallAdapterFactory(exceptionWrapper))
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create()));
    }
}
