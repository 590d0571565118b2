/*
 * Declares an empty listener interface with no methods to implement.
 */
package com.sollario.reader_sdk.util;

public interface NetworkHandler$NetworkListener {}
