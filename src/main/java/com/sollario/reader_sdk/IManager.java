package com.sollario.reader_sdk;

/**
 * Common type of the reader's managers (config, styling, commenting, widgets).
 */
public interface IManager {
}
