/*
 * A one-argument function that casts its argument to EpisodeEmbedUiState and returns
 * CollectEpisodeTask.reduceSuccess with the stored ApiResponse; any other argument type fails the
 * cast.
 */
package unnamed;

import kotlin.jvm.functions.Function1;

public final class ValueMapper implements Function1 {
    public final ApiResponse handler;

    public ValueMapper(ApiResponse apiResponse) {
        this.handler = apiResponse;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        return CollectEpisodeTask.reduceSuccess(this.handler, (EpisodeEmbedUiState) obj);
    }
}
