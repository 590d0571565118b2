/*
 * Builds a Brightcove video client from credentials held in the UI config and, in one path,
 * authenticates it. The credentials are an account id and a policy key, each taken from a
 * per-environment list at the same index. createVideoClient always uses index 1, while
 * configureVideoClient picks the index from the runtime environment and authenticates only when
 * both values are non-blank.
 */
package unnamed;

import au.com.obvelix.pubapps.article.ui.component.view.video.VideoClient;
import au.com.obvelix.pubapps.article.ui.component.view.video.VideoView;

import kotlin.Pair;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

import uicomponents.core.UICConfig;
import uicomponents.core.network.Environment;

public abstract class BrightCoveSupport {

    /**
     * getOrNull returns null for an index outside a list, so an environment with no entry yields a
     * pair with a null side instead of throwing.
     */
    public static final Pair<String, String> brightCoveCredentials(UICConfig config, int environment) {
        return new Pair<>(CollectionsKt.getOrNull(config.getBrightCove().getAccountId(), environment),
                CollectionsKt.getOrNull(config.getBrightCove().getPolicyKey(), environment)
        );
    }
    public static final VideoClient createVideoClient(UICConfig config) {
        Intrinsics.checkNotNullParameter(config, "<this>");
        return VideoView.Coordinator.Companion.create(brightCoveCredentials(config, 1)).getClient();
    }
    public static final void configureVideoClient(UICConfig config, Environment env) {
        Intrinsics.checkNotNullParameter(config, "<this>");
        if (env == null) return;
        // Index 1 selects the production credentials, index 0 the others
        Pair<String, String> credentials = brightCoveCredentials(config, Environment.EnvironmentType.Companion.getEnvironmentType(env.getEnv()) == Environment.EnvironmentType.PROD ? 1 : 0);
        // The client is created before the credentials are checked, so a blank id or key still
        // creates a client but leaves it unauthenticated.
        VideoClient client = VideoView.Coordinator.Companion.create(credentials).getClient();
        if (client == null) return;
        CharSequence accountIdText = (CharSequence) credentials.getFirst();
        if (accountIdText == null || StringsKt.isBlank(accountIdText)) return;
        CharSequence policyKeyText = (CharSequence) credentials.getSecond();
        if (policyKeyText == null || StringsKt.isBlank(policyKeyText)) return;
        String accountId = credentials.getFirst();
        if (accountId == null) accountId = "";
        String policyKey = credentials.getSecond();
        if (policyKey == null) policyKey = "";
        client.authenticate(accountId, policyKey);
    }
}
