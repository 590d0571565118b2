/*
 * Identifies an audio item by id, with an optional description that defaults to null.
 */
package com.sollario.reader_sdk.component.audio;

public interface IAudioItem
{
    public String getId();
    default  String getDescription()
    {
        return null;
    }
}
