/*
 * Contract for building directory and file paths from path segments or from content items, and for
 * giving the root and cache locations.
 */
package com.sollario.reader_sdk.component.content;

import com.sollario.reader_sdk.component.object.content.IContent;

public interface IPathManager {
    String buildPath(String... subPaths);

    String getContentPath(IContent content);

    String buildFilePath(String... subPaths);

    String getContentFilePath(IContent content);

    String getRootPath();

    String getCachePath();
}
