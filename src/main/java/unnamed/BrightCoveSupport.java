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
     * This pairs the account id and policy key stored at the same index. An index past either list
     * yields null for that half.
     */
    public static final Pair<String, String> brightCoveCredentials(UICConfig $this$brightCoveCredentials, int environment) {
        return new Pair<>(CollectionsKt.getOrNull($this$brightCoveCredentials.getBrightCove().getAccountId(), environment),
                CollectionsKt.getOrNull($this$brightCoveCredentials.getBrightCove().getPolicyKey(), environment)
        );
    }
    public static final VideoClient createVideoClient(UICConfig $this$createVideoClient) {
        Intrinsics.checkNotNullParameter($this$createVideoClient, "<this>");
        // Index 1 is always used here, whatever the current environment.
        return VideoView.Coordinator.Companion.create(brightCoveCredentials($this$createVideoClient, 1)).getClient();
    }
    public static final void configureVideoClient(UICConfig $this$configureVideoClient, Environment env) {
        Intrinsics.checkNotNullParameter($this$configureVideoClient, "<this>");
        // Every early return leaves the client unauthenticated without signalling the caller.
        if (env == null) return;
        // Index 1 selects the production credentials, index 0 the others
        Pair<String, String> credentials = brightCoveCredentials($this$configureVideoClient, Environment.EnvironmentType.Companion.getEnvironmentType(env.getEnv()) == Environment.EnvironmentType.PROD ? 1 : 0);
        VideoClient client = VideoView.Coordinator.Companion.create(credentials).getClient();
        if (client == null) return;
        CharSequence charSequence = (CharSequence) credentials.getFirst();
        // Authentication goes ahead only when both the account id and the policy key are
        // non-blank.
        if (charSequence == null || StringsKt.isBlank(charSequence)) return;
        CharSequence charSequence2 = (CharSequence) credentials.getSecond();
        if (charSequence2 == null || StringsKt.isBlank(charSequence2)) return;
        String property1 = (String) credentials.getFirst();
        if (property1 == null) property1 = "";
        String property2 = (String) credentials.getSecond();
        if (property2 == null) property2 = "";
        client.authenticate(property1, property2);
    }
}
