/*
 * Holds one episode record as an immutable value of sixteen fields set once by the constructor. id
 * and title must be non-null, durationSeconds is a primitive, and every other field may be null.
 * copy builds a new instance with the same null checks. copyWithDefaults$default chooses, for each
 * mask bit, either the passed value or the existing field, and then calls copy. equals, hashCode
 * and toString all cover the same sixteen fields, so instances with equal fields compare equal and
 * hash alike.
 */
package unnamed;

import androidx.room.PrimaryKey;

import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;

public final class EpisodeEntity {
    /**
     * Boxed Long, unlike durationSeconds, so it can be null; a null field adds 0 to hashCode and
     * prints as "null" in toString, and the same holds for every nullable field below.
     */
    public final Long audioSizeInBytes;
    public final String audioUrl;
    public final String descriptionHtml;
    public final long durationSeconds;
    public final String episodeType;

    /**
     * Room key for the entity; the constructor and copy both reject null, so every instance has
     * one.
     */
    @PrimaryKey
    @NotNull
    private final String id;
    public final String imageUrl;
    public final Long mediaDurationMs;
    public final String modifiedDate;
    public final String podcastId;
    public final String podcastName;
    public final String publishedDate;
    public final String referenceBy;
    public final String season;
    public final String slug;
    public final String title;

    /**
     * A set bit n of mask takes parameter n (0 = id … 15 = referenceBy) from episodeEntity instead of
     * the value passed in. For example, mask = 1 | 32 = 33 keeps the original id and durationSeconds
     * and uses the other arguments. With mask = 65535 the result matches the original field for
     * field. obj is not read.
     */
    public static EpisodeEntity copyWithDefaults$default(EpisodeEntity episodeEntity, String id, String title, String audioUrl, String imageUrl, String descriptionHtml, long durationSeconds, String podcastId, String podcastName, String season, String episodeType, Long audioSizeInBytes, String modifiedDate, String publishedDate, Long mediaDurationMs, String slug, String referenceBy, int mask, Object obj) {
        // Bits are tested independently, so any combination works; bits above 15 are never read.
        if ((mask & 1) != 0) {
            id = episodeEntity.id;
        }
        // When a bit is clear the argument is used as passed, so a clear bit with a null argument
        // stores null; for the primitive durationSeconds a clear bit stores whatever number is
        // passed, 0 included.
        if ((mask & 2) != 0) {
            title = episodeEntity.title;
        }
        if ((mask & 4) != 0) {
            audioUrl = episodeEntity.audioUrl;
        }
        if ((mask & 8) != 0) {
            imageUrl = episodeEntity.imageUrl;
        }
        if ((mask & 16) != 0) {
            descriptionHtml = episodeEntity.descriptionHtml;
        }
        if ((mask & 32) != 0) {
            durationSeconds = episodeEntity.durationSeconds;
        }
        if ((mask & 64) != 0) {
            podcastId = episodeEntity.podcastId;
        }
        if ((mask & 128) != 0) {
            podcastName = episodeEntity.podcastName;
        }
        if ((mask & 256) != 0) {
            season = episodeEntity.season;
        }
        if ((mask & 512) != 0) {
            episodeType = episodeEntity.episodeType;
        }
        if ((mask & 1024) != 0) {
            audioSizeInBytes = episodeEntity.audioSizeInBytes;
        }
        if ((mask & 2048) != 0) {
            modifiedDate = episodeEntity.modifiedDate;
        }
        if ((mask & 4096) != 0) {
            publishedDate = episodeEntity.publishedDate;
        }
        if ((mask & 8192) != 0) {
            mediaDurationMs = episodeEntity.mediaDurationMs;
        }
        if ((mask & 16384) != 0) {
            slug = episodeEntity.slug;
        }
        if ((mask & 32768) != 0) {
            referenceBy = episodeEntity.referenceBy;
        }
        // copy repeats the null checks, so clearing bit 0 or 1 while passing null for id or title
        // throws instead of returning.
        return episodeEntity.copy(id, title, audioUrl, imageUrl, descriptionHtml, durationSeconds, podcastId, podcastName, season, episodeType, audioSizeInBytes, modifiedDate, publishedDate, mediaDurationMs, slug, referenceBy);
    }

    /**
     * Always returns a new instance, even when every argument matches the current fields; the
     * referenced Strings and Longs themselves are passed along, not duplicated.
     */
    public final EpisodeEntity copy(String id, String title, String audioUrl, String imageUrl, String descriptionHtml, long durationSeconds, String podcastId, String podcastName, String season, String episodeType, Long audioSizeInBytes, String modifiedDate, String publishedDate, Long mediaDurationMs, String slug, String referenceBy) {
        // Fails before construction on a null id or title, matching the constructor.
        Intrinsics.checkNotNullParameter(id, "id");
        Intrinsics.checkNotNullParameter(title, "title");
        return new EpisodeEntity(id, title, audioUrl, imageUrl, descriptionHtml, durationSeconds, podcastId, podcastName, season, episodeType, audioSizeInBytes, modifiedDate, publishedDate, mediaDurationMs, slug, referenceBy);
    }

    public boolean equals(Object other) {
        // Identity check skips the sixteen field comparisons.
        if (this == other) {
            return true;
        }
        // instanceof is false for null, so equals(null) returns false here.
        if (!(other instanceof EpisodeEntity)) {
            return false;
        }
        EpisodeEntity episodeEntity = (EpisodeEntity) other;
        // Intrinsics.areEqual is null-safe, so two null fields count as equal; durationSeconds is
        // primitive and uses !=. The first differing field ends the check.
        if (!Intrinsics.areEqual(this.id, episodeEntity.id) || !Intrinsics.areEqual(this.title, episodeEntity.title) || !Intrinsics.areEqual(this.audioUrl, episodeEntity.audioUrl) || !Intrinsics.areEqual(this.imageUrl, episodeEntity.imageUrl) || !Intrinsics.areEqual(this.descriptionHtml, episodeEntity.descriptionHtml) || this.durationSeconds != episodeEntity.durationSeconds || !Intrinsics.areEqual(this.podcastId, episodeEntity.podcastId) || !Intrinsics.areEqual(this.podcastName, episodeEntity.podcastName) || !Intrinsics.areEqual(this.season, episodeEntity.season) || !Intrinsics.areEqual(this.episodeType, episodeEntity.episodeType) || !Intrinsics.areEqual(this.audioSizeInBytes, episodeEntity.audioSizeInBytes) || !Intrinsics.areEqual(this.modifiedDate, episodeEntity.modifiedDate) || !Intrinsics.areEqual(this.publishedDate, episodeEntity.publishedDate) || !Intrinsics.areEqual(this.mediaDurationMs, episodeEntity.mediaDurationMs) || !Intrinsics.areEqual(this.slug, episodeEntity.slug) || !Intrinsics.areEqual(this.referenceBy, episodeEntity.referenceBy)) {
            return false;
        }
        return true;
    }

    public int hashCode() {
        // id and title are hashed directly because they are never null. Each step multiplies by 31
        // and adds the next field: id "a" (97) and title "b" (98) give (97*31+98)*31 = 96255
        // before audioUrl is added. int overflow wraps silently.
        int titleHash = (this.id.hashCode() * 31 + this.title.hashCode()) * 31;
        String audioUrl = this.audioUrl;
        int hashCode = (titleHash + (audioUrl == null ? 0 : audioUrl.hashCode())) * 31;
        String imageUrl = this.imageUrl;
        int hashCode2 = (hashCode + (imageUrl == null ? 0 : imageUrl.hashCode())) * 31;
        String descriptionHtml = this.descriptionHtml;
        // Long.hashCode folds the high 32 bits into the low ones, so a duration of 60 contributes
        // 60.
        int durationHash = ((hashCode2 + (descriptionHtml == null ? 0 : descriptionHtml.hashCode())) * 31 + Long.hashCode(this.durationSeconds)) * 31;
        String podcastId = this.podcastId;
        int hashCode3 = (durationHash + (podcastId == null ? 0 : podcastId.hashCode())) * 31;
        String podcastName = this.podcastName;
        int hashCode4 = (hashCode3 + (podcastName == null ? 0 : podcastName.hashCode())) * 31;
        String season = this.season;
        int hashCode5 = (hashCode4 + (season == null ? 0 : season.hashCode())) * 31;
        String episodeType = this.episodeType;
        int hashCode6 = (hashCode5 + (episodeType == null ? 0 : episodeType.hashCode())) * 31;
        Long audioSizeInBytes = this.audioSizeInBytes;
        int hashCode7 = (hashCode6 + (audioSizeInBytes == null ? 0 : audioSizeInBytes.hashCode())) * 31;
        String modifiedDate = this.modifiedDate;
        int hashCode8 = (hashCode7 + (modifiedDate == null ? 0 : modifiedDate.hashCode())) * 31;
        String publishedDate = this.publishedDate;
        int hashCode9 = (hashCode8 + (publishedDate == null ? 0 : publishedDate.hashCode())) * 31;
        Long mediaDurationMs = this.mediaDurationMs;
        int hashCode10 = (hashCode9 + (mediaDurationMs == null ? 0 : mediaDurationMs.hashCode())) * 31;
        String slug = this.slug;
        int hashCode11 = (hashCode10 + (slug == null ? 0 : slug.hashCode())) * 31;
        String referenceBy = this.referenceBy;
        // The last field is added without the trailing *31, ending the chain.
        return hashCode11 + (referenceBy == null ? 0 : referenceBy.hashCode());
    }

    /**
     * Prints fields in constructor parameter order, not in declaration order.
     */
    public String toString() {
        String id = this.id;
        String title = this.title;
        String audioUrl = this.audioUrl;
        String imageUrl = this.imageUrl;
        String descriptionHtml = this.descriptionHtml;
        long durationSeconds = this.durationSeconds;
        String podcastId = this.podcastId;
        String podcastName = this.podcastName;
        String season = this.season;
        String episodeType = this.episodeType;
        Long audioSizeInBytes = this.audioSizeInBytes;
        String modifiedDate = this.modifiedDate;
        String publishedDate = this.publishedDate;
        Long mediaDurationMs = this.mediaDurationMs;
        String slug = this.slug;
        String referenceBy = this.referenceBy;
        return "EpisodeEntity(id=" + id + ", title=" + title + ", audioUrl=" + audioUrl + ", imageUrl=" + imageUrl
                + ", descriptionHtml=" + descriptionHtml + ", durationSeconds=" + durationSeconds + ", podcastId="
                + podcastId + ", podcastName=" + podcastName + ", season=" + season + ", episodeType=" + episodeType
                + ", audioSizeInBytes=" + audioSizeInBytes + ", modifiedDate=" + modifiedDate + ", publishedDate="
                + publishedDate + ", mediaDurationMs=" + mediaDurationMs + ", slug=" + slug + ", referenceBy="
                + referenceBy + ")";
    }

    /**
     * copy and copyWithDefaults$default pass arguments in this exact order; many parameters share
     * type String, so a reordering would still compile but fill the wrong fields.
     */
    public EpisodeEntity(String id, String title, String audioUrl, String imageUrl, String descriptionHtml, long durationSeconds, String podcastId, String podcastName, String season, String episodeType, Long audioSizeInBytes, String modifiedDate, String publishedDate, Long mediaDurationMs, String slug, String referenceBy) {
        // The checks run before any assignment, so a null id or title throws and no instance is
        // returned.
        Intrinsics.checkNotNullParameter(id, "id");
        Intrinsics.checkNotNullParameter(title, "title");
        this.id = id;
        this.title = title;
        this.audioUrl = audioUrl;
        this.imageUrl = imageUrl;
        this.descriptionHtml = descriptionHtml;
        this.durationSeconds = durationSeconds;
        this.podcastId = podcastId;
        this.podcastName = podcastName;
        this.season = season;
        this.episodeType = episodeType;
        this.audioSizeInBytes = audioSizeInBytes;
        this.modifiedDate = modifiedDate;
        this.publishedDate = publishedDate;
        this.mediaDurationMs = mediaDurationMs;
        this.slug = slug;
        this.referenceBy = referenceBy;
    }

    public final Long getAudioSizeInBytes() {
        return this.audioSizeInBytes;
    }

    public final String getAudioUrl() {
        return this.audioUrl;
    }

    public final String getDescriptionHtml() {
        return this.descriptionHtml;
    }

    public final long getDurationSeconds() {
        return this.durationSeconds;
    }

    public final String getEpisodeType() {
        return this.episodeType;
    }

    /**
     * Never null, because the constructor checks it.
     */
    public final String getId() {
        return this.id;
    }

    public final String getImageUrl() {
        return this.imageUrl;
    }

    public final Long getMediaDurationMs() {
        return this.mediaDurationMs;
    }

    public final String getModifiedDate() {
        return this.modifiedDate;
    }

    public final String getPodcastId() {
        return this.podcastId;
    }

    public final String getPodcastName() {
        return this.podcastName;
    }

    public final String getPublishedDate() {
        return this.publishedDate;
    }

    public final String getReferenceBy() {
        return this.referenceBy;
    }

    public final String getSeason() {
        return this.season;
    }

    public final String getSlug() {
        return this.slug;
    }

    /**
     * Never null, because the constructor checks it.
     */
    public final String getTitle() {
        return this.title;
    }
}
