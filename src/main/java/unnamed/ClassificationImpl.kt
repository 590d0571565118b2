package unnamed

import android.content.Context
import au.com.obvelix.pubapps.ads.classification.Classification
import au.com.obvelix.pubapps.ads.classification.mantis.data.MantisSource
import au.com.obvelix.pubapps.ads.classification.mantis.data.remote.MantisApi
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import uicomponents.core.UiComponents

/**
 * Classifies articles through the Mantis API at the app's back end (the endpoints' base URL of
 * its config) and turns each answer into the ad targeting keys of [MantisGamFormatter]. The api
 * key, when given, goes with each request.
 */
class ClassificationImpl(context: Context, apiKey: String?) : Classification {

    private val source: MantisSource = RemoteMantisSource(
        Retrofit.Builder()
            .baseUrl("${UiComponents.uicConfig.endpoints.baseUrl.trimEnd('/')}/")
            .client(
                OkHttpClient.Builder().apply {
                    apiKey?.let { key ->
                        addInterceptor { chain ->
                            chain.proceed(chain.request().newBuilder().header("x-api-key", key).build())
                        }
                    }
                }.build()
            )
            .addConverterFactory(GsonConverterFactory.create())
            .build()
            .create(MantisApi::class.java)
    )

    private val formatter = MantisGamFormatter()

    override fun getArticleClassification(url: String, filter: String?): Flow<AuthResult<Map<String, String>>> = flow {
        emit(
            when (val result = source.getArticleClassification(url, CACHE_TYPE, filter)) {
                is AuthResult.Success -> successOf(formatter.format(result.value))
                is AuthResult.Failure -> result
            }
        )
    }

    private companion object {
        const val CACHE_TYPE = "default"
    }
}
