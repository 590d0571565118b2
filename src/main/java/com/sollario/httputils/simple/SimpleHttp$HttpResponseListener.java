/*
 * Public interface whose body declares no methods.
 */
package com.sollario.httputils.simple;

public interface SimpleHttp$HttpResponseListener {
}
