/*
 * Keeps the eight column names of a campaign table, in a fixed order, in one shared static array
 * that getColumns returns.
 */
package unnamed;

public abstract class CampaignTableColumns {
    public static final String[] columns = new String[] {"_id", "campaign_id", "module", "trigger_campaign_path", "primary_event_time", "campaign_expiry_time", "time_for_secondary_event", "last_primary_event"};

    public static final String[] getColumns() {
        return columns;
    }
}
