package com.sollario.reader_sdk.component.downloads2;

import android.net.Uri;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.sollario.reader_sdk.component.object.content.BaseReaderPage;
import com.sollario.reader_sdk.component.object.content.MediaObject;
import com.sollario.reader_sdk.component.object.content.PageCollection;
import com.sollario.reader_sdk.component.object.content.ReaderEdition;

/**
 * Builds the Uri for each kind of server request the reader makes.
 */
public interface IEndpointManager {
    Uri getArchiveUrl(@NonNull String ingestGuid,
                      int requestedDays);

    Uri getSectionUrl(@NonNull String sectionFilter);

    Uri getPageUrl(@NonNull BaseReaderPage readerPage,
                   long widthPixels);

    Uri getEditionUrl(@NonNull String editionGuid,
                      int cacheBuster);

    /**
     * Ignores editionType and delegates to getEditionUrl, so every edition type gets the same URL
     * unless an implementation overrides this method.
     */
    default Uri getUrlForEdition(@NonNull String editionGuid,
                                 int cacheBuster,
                                 @NonNull ReaderEdition.EditionType editionType){
        return getEditionUrl(editionGuid, cacheBuster);
    }

    Uri getIssueUrl(@NonNull String ingestGuid,
                    long cacheBuster);

    Uri getCollectionUrl(@NonNull PageCollection pageCollection,
                         long widthPixels);

    /**
     * Every filter is nullable, so implementations must handle a search with no term, no section
     * and no date range.
     */
    Uri getSearchUrl(@Nullable String searchTerm,
                     @Nullable String sectionFilter,
                     @Nullable String startDate,
                     @Nullable String endDate,
                     long createdDate);

    Uri getPushUrl(@NonNull Bundle options);

    Uri getSubscriptionUrl(@NonNull String platform,
                           @NonNull String publicationGuid,
                           boolean ignoreExpirationDate);

    Uri getCollectionPdfUrl(@NonNull PageCollection pageCollection);

    Uri getConfigUrl();

    Uri getAssetUrl(String subfolder,
                        String filename,
                        @Nullable String uniqueId,
                        long editorId);

    Uri getBookmarkUrl(@NonNull Bundle bundle);

    Uri getMediaObjectUrl(@NonNull MediaObject media,
                          long widthPixels);

    Uri getTocUrl(@NonNull String subfolder,
                      long timestamp);

    Uri getPreviewUrl(@NonNull String filename,
                      boolean asZip,
                      long timestamp);

    Uri getPageImageUrl(@NonNull BaseReaderPage readerPage,
                        long timestamp);

    Uri getBaseUrl();

    Uri getUserUrl(@NonNull Bundle bundle);

}
