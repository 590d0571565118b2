/*
 * Turns campaign and stats request objects into JSON attribute objects. buildCampaignPayload
 * always writes query_params. It adds the event, identifiers, screen_name, contexts and
 * campaign_context keys only when their source data is present and non-empty. buildStatsPayload
 * always writes exactly stats and query_params.
 */
package unnamed;

import java.util.Collection;
import java.util.Set;

/**
 * Builds the JSON payloads for campaign and stats requests.
 */
public final class CampaignRequestMapper {
    public final Attributes buildCampaignPayload(CampaignRequest campaignRequest) {
        // Throws at once on a null request, before any JSON is built.
        Intrinsics.checkNotNullParameter(campaignRequest, "campaignRequest");
        JsonObjectBuilder json = new JsonObjectBuilder();
        // The event object is added only when a campaign format exists. It nests that format's
        // name, time and converted attributes under "event".
        if (campaignRequest.getCampaignFormat() != null) {
            JsonObjectBuilder eventJson = new JsonObjectBuilder();
            JsonBuilderUtils.put(eventJson, "name", campaignRequest.getCampaignFormat().getName());
            JsonBuilderUtils.put(eventJson, "time", campaignRequest.getCampaignFormat().getTime());
            eventJson.put("attributes", JsonConverter.toJson(campaignRequest.getCampaignFormat().getAttributes()));
            json.put("event", eventJson.build());
        }
        // An empty identifiers collection adds no key at all, rather than an empty value.
        if (!(campaignRequest.getUserIdentifiers().isEmpty())) {
            json.put("identifiers", campaignRequest.getUserIdentifiers());
        }
        json.put("query_params", campaignRequest.getQueryParams().toJson());
        String screenName = campaignRequest.getTag();
        // A tag that is null, empty or only whitespace adds no screen_name key.
        if (screenName != null && !StringUtils2.isBlank(screenName)) {
            JsonBuilderUtils.put(json, "screen_name", campaignRequest.getTag());
        }
        Collection contexts = (Collection) campaignRequest.getExcludedIds();
        // The excluded ids become a JSON array under "contexts", in the set's iteration order. A
        // null or empty set adds no key.
        if (contexts != null && !contexts.isEmpty()) {
            ElementListBuilder contextBuilder = new ElementListBuilder();
            for (String context : (Set<String>) campaignRequest.getExcludedIds()) {
                JsonBuilderUtils.add(contextBuilder, context);
            }
            json.put("contexts", contextBuilder.build());
        }
        if (campaignRequest.getPlacement() != null) {
            json.put("campaign_context", JsonConverter.toJson(campaignRequest.getPlacement().getAttributes()));
        }
        return json.build();
    }

    public final Attributes buildStatsPayload(StatsRequest request) {
        Intrinsics.checkNotNullParameter(request, "request");
        JsonObjectBuilder json = new JsonObjectBuilder();
        // Unlike the campaign payload, both keys here are written without any null or emptiness
        // checks.
        json.put("stats", request.getStats().toJson());
        json.put("query_params", request.getQueryParams().toJson());
        return json.build();
    }
}
