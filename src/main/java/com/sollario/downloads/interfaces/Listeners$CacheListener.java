package com.sollario.downloads.interfaces;

/**
 * Declares no methods; implementing it adds no callbacks.
 */
public interface Listeners$CacheListener {
}
