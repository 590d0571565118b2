package com.sollario.reader_sdk.component.sharing;

import android.content.Context;
import android.net.Uri;
import android.view.View;

import com.sollario.reader_sdk.component.object.content.ReaderEdition;

/**
 * The default methods form a chain. Edition-aware share overloads drop the edition and call the
 * plain share, and maskUrl(Context, String) calls maskUrl with a null edition. An implementation
 * therefore only has to provide the abstract methods, and overrides the defaults only for
 * per-edition behaviour.
 */
public interface ISharingManager {
    /**
     * Share content, taking the edition type into account. By default delegates to
     * {@link #share(Context, String, String, String, View)}.
     *
     * @param context                Current application context reference
     * @param subject                The subject of the share
     * @param shareLabelTemplate     A template to prefix the share text with
     * @param url                    url to share
     * @param edition                The edition type a share is being called from, may be null
     * @param optionalProgressSpinner optional progress spinner to show to the user
     */
    default void share(Context context, String subject, String shareLabelTemplate, String url, ReaderEdition.EditionType edition, View optionalProgressSpinner) {
        // The edition is discarded here. An implementation that treats edition types differently
        // must override this overload, not only the plain share.
        share(context, subject, shareLabelTemplate, url, optionalProgressSpinner);
    }

    /**
     * Share content with a content uri, taking the edition type into account. By default delegates to
     * {@link #share(Context, String, String, String, Uri, View)}.
     *
     * @param context         Current application context reference
     * @param subject         the subject of the share
     * @param shareLabelTemplate    this will be prepended to the share text
     * @param url             the url to share
     * @param uri             the content uri at which the share content can be found
     * @param edition         the edition type a share is being called from, may be null
     * @param progressSpinner optional progress spinner to show to the user
     */
    default void share(Context context, String subject, String shareLabelTemplate, String url, Uri uri, ReaderEdition.EditionType edition, View progressSpinner) {
        // The edition is discarded, but the content uri is passed on unchanged.
        share(context, subject, shareLabelTemplate, url, uri, progressSpinner);
    }

    /**
     * Send an email to the provided address.
     *
     * @param activity                 current application context reference
     * @param email                    email address to send to
     */
    void email(Context activity, String email);

    /**
     * Send an email to the provided address.
     *
     * @param activity                 current application context reference
     * @param email                    email address to send to
     * @param subject                  the subject to define on the email
     * @param body                     body of the email to send
     */
    void email(Context activity, String email, String subject, String body);

    /**
     * Share content.
     *
     * @param context        Current application context reference
     * @param subject        The subject of the share
     * @param shareLabel     The prefix used to attach to the shared text
     * @param shareText      url to share
     * @param progressSpinner optional progress spinner to show to the user
     */
    void share(final Context context, final String subject, String shareLabel, final String shareText, final View progressSpinner);

    /**
     * Share content including a content uri.
     *
     * @param context        Current application context reference
     * @param subject        The subject of the share
     * @param shareLabel     The prefix used to attach to the shared text
     * @param shareText      url to share
     * @param contentUri     the content {@link Uri}
     * @param progressSpinner optional progress spinner to show to the user
     */
    void share(final Context context, final String subject, String shareLabel, final String shareText, final Uri contentUri, final View progressSpinner);

    /**
     * Set the URL mask.
     *
     * @param urlMask Mask to apply to shared content urls
     */
    void setUrlMask(String urlMask);

    /**
     * Retrieves the current url mask for this implementation
     *
     * @return the current url mask
     */
    String getUrlMask();

    /**
     * Enables or disables the masking of shared URLs.
     *
     * @param enabled true to enable the masking of URLs
     */
    void enableUrlMasking(boolean enabled);

    /**
     * Masks the given content url. By default the url is returned unchanged.
     *
     * @param contentUrl content url to mask
     * @param edition the edition type a share is being called from, may be null
     * @return the masked url
     */
    default String maskUrl(String contentUrl, ReaderEdition.EditionType edition)
    {
        // This default ignores both the mask from setUrlMask and the enableUrlMasking flag. Urls
        // are masked only when an implementation overrides this method.
        return contentUrl;
    }

    /**
     * Masks the given content url without an edition type.
     *
     * @param context        Current application context reference
     * @param contentUrl content url to mask
     * @return the masked url
     */
    default String  maskUrl(Context context, String contentUrl)
    {
        // The context is not used, and the edition is always null here. Overrides of
        // maskUrl(String, EditionType) must therefore accept a null edition.
        return maskUrl(contentUrl, null);
    }

    /**
     * Returns the url mask for the given edition type. By default returns {@link #getUrlMask()}.
     *
     * @param editionType the edition type being shared
     * @return the url mask to apply
     */
    default String getUrlMask(ReaderEdition.EditionType editionType) {
        // The edition type is ignored, so every edition shares the single mask from getUrlMask().
        return getUrlMask();
    }
}
