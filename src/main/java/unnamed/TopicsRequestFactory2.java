/*
 * Builds GetTopicsRequest objects from an un5 request. Each build starts from
 * TopicsRequestFactory.createBuilder and ends with TopicsRequestFinisher.build.
 */
package unnamed;

import android.adservices.topics.GetTopicsRequest;

public final class TopicsRequestFactory2 {
   public static final TopicsRequestFactory2 INSTANCE = new TopicsRequestFactory2();

   private TopicsRequestFactory2() {
   }

   public final GetTopicsRequest buildTopicsRequest(un5 request) {
      v17.h(request, "request");
      // Sets the ads SDK name from request.a() and the record-observation flag from request.b().
      GetTopicsRequest result = TopicsRequestFinisher.build(ObservationRecordingBuilders.withShouldRecordObservation(
              GetTopicsRequestBuilders.withAdsSdkName(TopicsRequestFactory.createBuilder(), request.a()), request.b()));
      v17.g(result, "Builder()\n            .s\u2026ion)\n            .build()");
      return result;
   }

   public final GetTopicsRequest buildBasicTopicsRequest(un5 request) {
      v17.h(request, "request");
      // Sets only the ads SDK name and leaves the observation flag at the builder's default.
      GetTopicsRequest result = TopicsRequestFinisher.build(GetTopicsRequestBuilders.withAdsSdkName(TopicsRequestFactory.createBuilder(), request.a()));
      v17.g(result, "Builder()\n            .s\u2026ame)\n            .build()");
      return result;
   }
}
