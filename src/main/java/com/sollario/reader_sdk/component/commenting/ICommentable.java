/*
 * Item that can carry comments; by default commenting is off and there is no comment article id.
 */
package com.sollario.reader_sdk.component.commenting;

public interface ICommentable {

    String getId();

    String getName();

    default boolean isCommentingEnabled() {
        return false;
    }

    default String getCommentArticleId() {
        return null;
    }
}
