/*
 * Public interface that declares no methods for implementers to supply.
 */
package com.sollario.httputils;

public interface PS_HttpPosterV2$HttpCompletionListener {
}
