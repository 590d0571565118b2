/*
 * Remote repository that sends universal-link click sync requests through the API manager, after
 * logging a message built from its tag through the SDK instance's logger.
 */
package unnamed;

import com.moengage.campaigns.core.internal.repository.remote.RemoteRepository;

public final class RemoteRepositoryImpl implements RemoteRepository {
   public final ApiManager apiManager;
   public final SdkComponents sdkInstance;
   public final String tag = "{CAMPAIGNS_CORE_1.6.0_}RemoteRepositoryImpl";

   public RemoteRepositoryImpl(ApiManager apiManager, SdkComponents sdkInstance) {
      Intrinsics.i(apiManager, "apiManager");
      Intrinsics.i(sdkInstance, "sdkInstance");
      this.apiManager = apiManager;
      this.sdkInstance = sdkInstance;
   }

   /**
    * Builds the log text: the tag followed by " syncUniversalLinkClick(): ".
    */
   public static final String syncUniversalLinkClickLog$lambda$0(RemoteRepositoryImpl repository) {
      StringBuilder builder = new StringBuilder();
      builder.append(repository.tag);
      builder.append(" syncUniversalLinkClick(): ");
      return builder.toString();
   }

   @Override
   public NetworkResult c(SyncRequest request) {
      Intrinsics.i(request, "request");
      RemoteRepositoryImpl repository = this;
      // The message is passed as a lambda, so the string is built only if the logger calls it.
      SdkLogger.log$default(this.sdkInstance.getLogger(), 0, null, null, () -> syncUniversalLinkClickLog$lambda$0(repository), 7, null);
      return this.apiManager.syncUniversalLinkClick(request);
   }
}
