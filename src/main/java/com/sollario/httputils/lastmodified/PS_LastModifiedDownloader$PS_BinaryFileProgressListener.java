/*
 * Empty public interface; implementers add no methods.
 */
package com.sollario.httputils.lastmodified;

public interface PS_LastModifiedDownloader$PS_BinaryFileProgressListener {
}
