/*
 * Declares an interface with no members, so implementers owe nothing.
 */
package au.com.obvelix.pubapps.core.network.util

public interface NetworkMonitor
