/*
 * An interface whose implementers must answer one Boolean query, isRequired.
 */
package au.com.obvelix.pubapps.core.utils.region.gdpr

public interface GdprCompliance {
    public fun isRequired(): Boolean
}
