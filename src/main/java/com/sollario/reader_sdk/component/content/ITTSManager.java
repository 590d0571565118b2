package com.sollario.reader_sdk.component.content;

import java.util.List;

import unnamed.TtsArticleData;

/**
 * Provides Text-To-Speech support for article content.
 */
public interface ITTSManager {

    /**
     * Checks whether TTS is available for the given article.
     *
     * @param articleId The article identifier.
     * @return {@code true} if TTS is available.
     */
    boolean isSaved(String articleId);

    /**
     * Fetches TTS audio for an article.
     *
     * @param articleData The article's TTS data.
     * @param listener    Callback receiving the result.
     */
    void save(TtsArticleData articleData, IContentManager.IContentListener listener);

    /**
     * Fetches the Text-To-Speech content for an article.
     *
     * @param articleId The unique identifier of the article.
     * @param listener  Callback receiving the result.
     */
    void remove(String articleId, IContentManager.IContentListener listener);

    /**
     * Retrieves the TTS content entries.
     *
     * @param listener Callback receiving the result.
     */
    List loadAll(IContentManager.IContentListener listener);
}
