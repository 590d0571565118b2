/*
 * Comments source backed by CommentsDatabase, which it obtains from
 * CommentsDatabase.Companion.getDatabase using the given context.
 */
package au.com.obvelix.pubapps.article.data.comment.local;

import android.content.Context;

import androidx.annotation.NonNull;

import au.com.obvelix.pubapps.article.data.comment.CommentsSource;

import kotlin.Lazy;

import kotlin.LazyKt;

public final class LocalCommentsSource implements CommentsSource {

    public final Lazy<CommentsDatabase> database;

    public LocalCommentsSource(@NonNull Context context) {
        // The database is opened only on the first database.getValue() call. Kotlin's default lazy
        // mode synchronizes that first initialization.
        this.database = LazyKt.lazy(() -> CommentsDatabase.Companion.getDatabase(context));
    }
}
