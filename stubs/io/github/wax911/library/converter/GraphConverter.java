// Stand-in for retrofit-graphql (io.github.wax911), which no registry serves: writes a QueryContainer request body as JSON with Gson; other bodies and every response are left to the next converter.
package io.github.wax911.library.converter;

import com.google.gson.Gson;

import io.github.wax911.library.model.request.QueryContainer;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import okhttp3.RequestBody;

import retrofit2.Converter;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class GraphConverter extends Converter.Factory {
    private final GsonConverterFactory gsonConverterFactory;

    private GraphConverter(Gson gson) {
        this.gsonConverterFactory = GsonConverterFactory.create(gson);
    }

    public static GraphConverter create(Gson gson) {
        return new GraphConverter(gson);
    }

    @Override
    public Converter<?, RequestBody> requestBodyConverter(Type type, Annotation[] parameterAnnotations,
            Annotation[] methodAnnotations, Retrofit retrofit) {
        if (type != QueryContainer.class) return null;
        return gsonConverterFactory.requestBodyConverter(type, parameterAnnotations, methodAnnotations, retrofit);
    }
}
