/*
 * Declares how the reader builds android.net.Uri values for its remote endpoints: templates, page
 * zero, overlays, shares, editions, page collections, thumbnails, publications by month, by year
 * or by plain Bundle, subscriptions, config, media objects, images, previews, pages and the base
 * URL. Callers pass domain objects such as BaseReaderPage, PageCollection and MediaObject, or raw
 * guids and filters, and get back a Uri. Several methods also take a pixel width, a timestamp or a
 * cacheBuster value.
 */
package com.sollario.reader_sdk.component.downloads2;

import android.net.Uri;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.sollario.reader_sdk.component.object.content.BaseReaderPage;
import com.sollario.reader_sdk.component.object.content.MediaObject;
import com.sollario.reader_sdk.component.object.content.PageCollection;
import com.sollario.reader_sdk.component.object.content.ReaderEdition;

public interface IEndpointManager {
    Uri getTemplateUri(@NonNull String ingestGuid,
                      int requestedDays);

    Uri getPageZeroUrl(@NonNull String sectionFilter);

    Uri getOverlaysUrl(@NonNull BaseReaderPage readerPage,
                   long widthPixels);

    Uri getShareUri(@NonNull String editionGuid,
                      int cacheBuster);

    /**
     * Ignores editionType and delegates to getShareUri, so every edition type gets the same URL
     * unless an implementation overrides this method.
     */
    default Uri getEditionShareUrl(@NonNull String editionGuid,
                                 int cacheBuster,
                                 @Nullable ReaderEdition.EditionType editionType){
        return getShareUri(editionGuid, cacheBuster);
    }

    Uri getEditionUri(@NonNull String ingestGuid,
                    long cacheBuster);

    /**
     * There are two getCollectionUrl overloads, and this one also takes a width in pixels.
     */
    Uri getCollectionUrl(@NonNull PageCollection pageCollection,
                         long widthPixels);

    Uri getThumbnailUri(@Nullable String searchTerm,
                     @Nullable String sectionFilter,
                     @Nullable String startDate,
                     @Nullable String endDate,
                     long createdDate);

    /**
     * Bundle contents are not typed here, so each implementation decides which keys it reads for
     * the month, year and plain publication URLs.
     */
    Uri getPublicationByMonthUrl(@NonNull Bundle options);

    Uri getSubscriptionUrl(@NonNull String platform,
                           @NonNull String publicationGuid,
                           boolean ignoreExpirationDate);

    Uri getCollectionUrl(@NonNull PageCollection pageCollection);

    Uri getConfigUrl();

    Uri getThumbnailUrl(String subfolder,
                        String filename,
                        @Nullable String uniqueId,
                        long editorId);

    Uri getPublicationByYearUrl(@NonNull Bundle bundle);

    Uri getMediaObjectUrl(@NonNull MediaObject media,
                          long widthPixels);

    Uri getImageUrl(@NonNull String subfolder,
                      long timestamp);

    Uri getPreviewUrl(@NonNull String filename,
                      boolean asZip,
                      long timestamp);

    Uri buildPageUrl(@NonNull BaseReaderPage readerPage,
                        long timestamp);

    Uri getBaseUrl();

    Uri getPublicationUrl(@NonNull Bundle bundle);

}
