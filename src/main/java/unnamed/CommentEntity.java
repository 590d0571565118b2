/*
 * Value object holding one comment tied to an article, with id marked as the Room primary key. The
 * constructor rejects null in any of the four string fields, so equals and hashCode dereference
 * them without null checks. Equality and hashing cover all five fields, so two entities with the
 * same id but different bodies are unequal.
 */
package unnamed;

import androidx.room.PrimaryKey;

import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;

public final class CommentEntity {
    @PrimaryKey
    @NotNull
    private final String id;
    public final String articleId;
    public final String body;
    public final String userName;
    public final long createdAt;

    public final String getId() {
        return this.id;
    }

    public final String getArticleId() {
        return this.articleId;
    }

    public final String getBody() {
        return this.body;
    }

    public final String getUserName() {
        return this.userName;
    }

    public final long getCreatedAt() {
        return this.createdAt;
    }

    public CommentEntity(String id, String articleId, String body, String userName, long createdAt) {
        super();
        // Throws before any field is assigned if a string argument is null; createdAt is primitive
        // and needs no check.
        Intrinsics.checkNotNullParameter(id, "id");
        Intrinsics.checkNotNullParameter(articleId, "articleId");
        Intrinsics.checkNotNullParameter(body, "body");
        Intrinsics.checkNotNullParameter(userName, "userName");
        this.id = id;
        this.articleId = articleId;
        this.body = body;
        this.userName = userName;
        this.createdAt = createdAt;
    }

    @Override
    public String toString() {
        return "CommentEntity(id=" + this.id + ", articleId=" + this.articleId + ", body=" + this.body + ", userName=" + this.userName + ", createdAt=" + this.createdAt + ')';
    }

    @Override
    public int hashCode() {
        int idHash = this.id.hashCode();
        // Folds the hashes with a 31 multiplier in field order: id, articleId, body, userName,
        // then createdAt through Long.hashCode.
        int result = ((idHash * 31 + this.articleId.hashCode()) * 31 + this.body.hashCode()) * 31;
        return (result + this.userName.hashCode()) * 31 + Long.hashCode(this.createdAt);
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        } else if (!(other instanceof CommentEntity)) {
            return false;
        } else {
            CommentEntity it = (CommentEntity)other;
            // Fields are compared in declaration order, and the first mismatch returns false.
            if (!Intrinsics.areEqual(this.id, it.id)) {
                return false;
            } else if (!Intrinsics.areEqual(this.articleId, it.articleId)) {
                return false;
            } else if (!Intrinsics.areEqual(this.body, it.body)) {
                return false;
            } else if (!Intrinsics.areEqual(this.userName, it.userName)) {
                return false;
            } else {
                return this.createdAt == it.createdAt;
            }
        }
    }

}
