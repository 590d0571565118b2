/*
 * Sets the ads SDK name on a GetTopicsRequest.Builder and returns what setAdsSdkName returns, so
 * calls can be chained.
 */
package unnamed;

import android.adservices.topics.GetTopicsRequest;

public abstract class GetTopicsRequestBuilders {
    public static GetTopicsRequest.Builder withAdsSdkName(GetTopicsRequest.Builder builder, String adsSdkName) {
        return builder.setAdsSdkName(adsSdkName);
    }
}
