/*
 * Builds an HTTP User-Agent of the form name/version followed by the system http.agent value, and
 * reports whether a network's type is known. buildUserAgentDefaults fills in the version and name
 * from the context before delegating to buildUserAgent.
 */
package au.com.obvelix.pubapps.core.network;

import android.content.Context;

import kotlin.jvm.internal.Intrinsics;
import kotlin.text.Regex;

import unnamed.ContextKtKt;

public abstract class NetworkUtilsKt {
    public static final String buildUserAgent(Context context, String appVersion, String appName) {
        Intrinsics.checkNotNullParameter(context, "<this>");
        // If the property is unset, append writes the text null in its place.
        final String property = System.getProperty("http.agent");
        final StringBuilder sb = new StringBuilder();
        sb.append(appName);
        sb.append("/");
        sb.append(appVersion);
        sb.append(" ");
        sb.append(property);
        // Strip non-ASCII characters, which are not allowed in header values.
        return new Regex("[^\\x00-\\x7F]").replace(sb.toString(), "");
    }

    public static String buildUserAgentDefaults(Context context, String appVersion, String appName, int mask, Object ignored) {
        // Bit 1 replaces appVersion and bit 2 replaces appName, so mask 3 replaces both and mask 0
        // keeps the given values.
        if ((mask & 1) != 0) {
            appVersion = ContextKtKt.getVersionName(context);
        }
        if ((mask & 2) != 0) {
            appName = ContextKtKt.getAppName(context);
        }
        return buildUserAgent(context, appVersion, appName);
    }

    public static final boolean isTypeKnown(Network network) {
        Intrinsics.checkNotNullParameter(network, "<this>");
        return network.getType() != Network.Type.UNKNOWN;
    }
}
