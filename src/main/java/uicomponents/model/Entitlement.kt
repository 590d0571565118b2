/*
 * Maps entitlement strings onto a fixed set of enum constants, each carrying a title string, and
 * falls back to UNKNOWN when a lookup finds no match.
 */
package uicomponents.model

import java.util.Locale
import unnamed.Logger

enum class Entitlement(val title: String) {
    AFR_ARTICLE("AFR_article"),
    AFR_TODAYS_PAPER("AFR_todays_paper"),
    AFR_NEWS_FEED("AFR_news_feed"),
    AFR_SAVE_FOR_LATER("AFR_save_for_later"),
    AFR_READING_HISTORY("AFR_reading_history"),
    AFR_SUBSCRIBER_NEWSLETTERS("AFR_subscriber_newsletters"),
    AFR_MARKETS_DATA("AFR_markets_data"),
    AFR_PORTFOLIOS("AFR_portfolios"),
    AFR_FRIDAY_PRINT("AFR_friday_print"),
    AFR_WEEKEND_PRINT("AFR_weekend_print"),
    AFR_COMPANY_DATA("AFR_company_data"),
    AFR_EMAIL_NOTIFICATION("AFR_email_notifications"),
    AFR_GIFTING("AFR_gifting"),
    METRO_ARTICLE("Metro_article"),
    METRO_TODAYS_PAPER("Metro_todays_paper"),
    METRO_PUZZLES("Metro_puzzles"),
    METRO_ALFRED_APPS("Metro_alfred_apps"),
    METRO_7DAY_PRINT("Metro_7day_print"),
    METRO_WEEKDAY_PRINT("Metro_weekday_print"),
    METRO_SUBSCRIBER_ONLY("Metro_subscriber_only"),
    UNKNOWN("unknown")
    ;

    companion object {
        /**
         * Matches the input against constant names, not titles, after uppercasing with
         * Locale.ENGLISH so that locale casing rules such as the Turkish dotted i cannot change
         * it. For example, "metro_puzzles" yields METRO_PUZZLES. An unmatched name is logged as a
         * warning and returns UNKNOWN instead of throwing.
         */
        fun of(name: String): Entitlement {
            return try {
                valueOf(name.uppercase(Locale.ENGLISH))
            } catch (ex: java.lang.IllegalArgumentException) {
                Logger.warn("Unknown entitlement: $name")
                UNKNOWN
            }
        }
    }
}
