/*
 * Function1 that casts its argument to ApiResponse and returns DefaultsKt.mapApiResponse of it.
 */
package unnamed;

import kotlin.jvm.functions.Function1;

public final class ApiResponseMapper implements Function1 {
    @Override
    public final Object invoke(Object apiResponse) {
        return DefaultsKt.mapApiResponse((ApiResponse) apiResponse);
    }
}
