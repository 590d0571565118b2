/*
 * Builds each reader endpoint URI from the static host and path strings below, mostly as a host
 * plus path segments plus query parameters. An lm parameter carries a compact form of the
 * last-modified time whenever that time is nonzero. The fields are public, static and non-final,
 * so reassigning one changes all URIs built afterwards. On failure getPreviewUrl and
 * getOverlaysUrl print the stack trace, while getPageZeroUrl and getMediaObjectUrl report a
 * ContentException. All four then return null.
 */
package unnamed;

import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.sollario.reader_sdk.IReaderManager;
import com.sollario.reader_sdk.ReaderManager;
import com.sollario.reader_sdk.component.downloads2.IEndpointManager;
import com.sollario.reader_sdk.component.object.content.BaseReaderPage;
import com.sollario.reader_sdk.component.object.content.ContentException;
import com.sollario.reader_sdk.component.object.content.MediaObject;
import com.sollario.reader_sdk.component.object.content.PageCollection;
import com.sollario.reader_sdk.component.object.content.ReaderEdition;

import java.util.regex.Pattern;

public class ReaderUrlBuilder extends ReaderComponent implements IEndpointManager {
	/**
	 * Passed as the tag of each ContentException raised here.
	 */
	public static final String logTag = "ypb";

	/**
	 * Used both as keys read from the caller's Bundle and as the query parameter names written to
	 * the URI.
	 */
	public static String month = "month";
	public static String year = "year";

	/**
	 * epHost is concatenated once when the class loads, so later changes to scheme do not reach
	 * it.
	 */
	public static String
			scheme = "https://",
			pagesHost = "https://pages.sollario.com",
			pagesMobileHost = "https://pages-mobile.sollario.com",
			mobileHost = "https://mobile.sollario.com",
			epHost = scheme + "ep.prod.sollario.com",
			replicaHost = "https://api.replica.sollario.com",
			editionHost = "https://edition.sollario.com";

	public static String environment = "production",
			prodName = "prod",
			editionKey = "edition",
			fullS3Segment = "fulls3",
			platformSegment = "platform";

	/**
	 * Single segments go through appendPath, which percent-encodes a slash. searchPath contains a
	 * slash, so it is added with appendEncodedPath.
	 */
	public static String
			editionPath = "edition",
			pagesPath = "pages",
			zipPath = "zip",
			publicationPath = "publication",
			editionsPath = "editions",
			listPath = "list",
			articlesPath = "articles",
			html5Path = "html5",
			maxNumberParam = "maxnumber",
			readerPath = "reader",
			reader6Path = "reader6",
			mediaPath = "media",
			searchPath = "html5/searchjson.aspx",
			encryptedFolder = "encrypted", pageFolder = "page",
			imageExtension = ".jpg", pdfExtension = ".pdf",
			getImagePath = "get_image.aspx", pxmlPath = "get_pxml.aspx",
			initPath = "init", previewPath = "preview";

	/**
	 * Captures the digits after the last slash, with an optional extension after them. /12.pdf and
	 * /12 both yield 12, while /12a does not match.
	 */
	public static final Pattern pageNumberPattern = Pattern.compile("/(\\d+)(?:\\..*)?$");


	public ReaderUrlBuilder(IReaderManager readerManager) {
		super(readerManager);
	}

	public Uri.Builder getApiBuilder() {
		// A fresh builder is made on each call, so segments appended for one URI never leak into
		// the next.
		return Uri.parse(Uri.decode(replicaHost)).buildUpon();
	}

	@Override
	public Uri getBaseUrl() {
		// Unlike the other builders, this base is a literal, and only initPath can change it.
		return Uri.parse("https://api.sollario.com/v1").buildUpon().appendPath(initPath).build();
	}

	@Override
	public Uri getConfigUrl() {
		// The address is read from a string resource through the static ReaderManagerHolder, not
		// through the manager passed to the constructor.
		return Uri.parse(com.sollario.reader_sdk.ReaderManagerHolder.getReaderManager().getApplicationContext().getString(PopupStrings.urls_endPoints_config));
	}

	@Override
	public Uri getShareUri(String editionGuid, int pageNumber) {
		return getReaderDefaultUri(editionGuid, String.valueOf(pageNumber));
	}

	@Override
	public Uri getEditionShareUrl(String editionGuid, int pageNumber, ReaderEdition.EditionType type) {
		// A configured sharing host for this edition type takes priority; a null or empty mask
		// falls back to the default edition host through getShareUri.
		String mask = com.sollario.reader_sdk.ReaderManagerHolder.getReaderManager().getSharingManager().getUrlMask(type);
		if (!TextUtils.isEmpty(mask)) {
			// The mask is treated as a bare host. The scheme is prepended, followed by the same
			// reader path and edid and pnum parameters as getReaderDefaultUri.
			return Uri.parse(scheme + mask).buildUpon()
					.appendPath(html5Path)
					.appendPath(readerPath)
					.appendPath(environment)
					.appendPath("default.aspx")
					.appendQueryParameter("edid", editionGuid)
					.appendQueryParameter("pnum", String.valueOf(pageNumber))
					.build();
		}
		return getShareUri(editionGuid, pageNumber);
	}

	public Uri getReaderDefaultUri(String editionGuid, String pageNumber) {
		// With the default fields the path is html5/reader/production/default.aspx, and
		// appendQueryParameter encodes the guid and page values.
		return Uri.parse(Uri.decode(editionHost)).buildUpon()
				.appendPath(html5Path)
				.appendPath(readerPath)
				.appendPath(environment)
				.appendPath("default.aspx")
				.appendQueryParameter("edid", editionGuid)
				.appendQueryParameter("pnum", pageNumber)
				.build();

	}

	@Override
	public Uri getPublicationByMonthUrl(Bundle bundle) {
		Uri.Builder builder = getApiBuilder().appendPath(publicationPath)
				.appendPath(bundle.getString("pub_guid")).appendPath(editionsPath)
				.appendPath(listPath);
		// Without a month entry no month parameter is sent. Month is read as a String, while
		// getPublicationByYearUrl reads year as an int.
		if (bundle.containsKey(month)) {
			builder.appendQueryParameter(month, bundle.getString(month));
		}

		return builder.build();
	}

	@Override
	public Uri getPublicationByYearUrl(Bundle bundle) {
		Uri.Builder builder = getApiBuilder().appendPath(publicationPath)
			.appendPath(bundle.getString("pub_guid")).appendPath(editionsPath)
			.appendPath(listPath);
		if (bundle.containsKey(year)) {
			// getInt returns 0 when the key holds a non-int value, so year must be stored as an
			// int.
			builder.appendQueryParameter(year, String.valueOf(bundle.getInt(year)));
		}
		return builder.build();
	}

	@Override
	public Uri getPreviewUrl(String editionGuid, boolean encrypted, long lastModified) {
		try {
			String folder = encrypted ? encryptedFolder : pageFolder;
			// Shards by the first two guid characters, so an unencrypted guid ab12 gives
			// /a/b/ab12/page.jpg. A guid shorter than two characters makes substring throw, which
			// lands in the catch and returns null.
			Uri.Builder builder = Uri.parse(Uri.decode(pagesHost)).buildUpon()
					.appendPath(editionGuid.substring(0, 1))
					.appendPath(editionGuid.substring(1, 2))
					.appendPath(editionGuid).appendPath(folder + imageExtension);

			if (lastModified != 0)
				builder.appendQueryParameter("lm",
						ReaderUtils.formatTimestampCompact(lastModified));

			return builder.build();
		} catch (Throwable t) {
			t.printStackTrace();
		}
		return null;
	}

	@Override
	public Uri getPublicationUrl(Bundle bundle) {
		Uri.Builder builder = getApiBuilder().appendPath(publicationPath)
				.appendPath(bundle.getString("pub_guid")).appendPath(editionsPath)
				.appendPath(listPath);
		// Zero is sent. Only a missing key or a negative value leaves the count out.
		if (bundle.containsKey(maxNumberParam) && bundle.getInt(maxNumberParam) > -1) {
			builder.appendQueryParameter(maxNumberParam, String.valueOf(bundle.getInt(maxNumberParam)));
		}

		return builder.build();
	}

	@Override
	public Uri getPageZeroUrl(String editionGuid) {
		try {
			return Uri.parse(Uri.decode(mobileHost)).buildUpon()
					.appendPath("edition_contents_ios.aspx")
					.appendQueryParameter("editionguid", editionGuid).build();
		} catch (Exception e) {
			ContentException ce = new ContentException(ContentException.ErrorType2.EXCEPTION, logTag, e);
			com.sollario.reader_sdk.ReaderManagerHolder.getReaderManager();
			ReaderManager.reportError(ce);
		}

		return null;
	}

	@Override
	public Uri getOverlaysUrl(BaseReaderPage readerPage, long lastModified) {
		try {
			// Path reader6/get_pxml.aspx, with the page's edition guid and number sent as edid and
			// pnum.
			Uri.Builder builder = Uri.parse(Uri.decode(editionHost)).buildUpon().appendPath(reader6Path)
					.appendPath(pxmlPath)
					.appendQueryParameter("edid", readerPage.getEditionGuid())
					.appendQueryParameter("pnum", String.valueOf(readerPage.getPageNum()));
			if (lastModified != 0)
				builder.appendQueryParameter("lm",
						ReaderUtils.formatTimestampCompact(lastModified));
			return builder.build();
		} catch (Throwable t) {
			t.printStackTrace();
		}

		return null;
	}

	@Override
	public Uri getEditionUri(String editionGuid, long lastModified) {
		Uri.Builder builder = getApiBuilder().appendPath(editionPath).appendPath(editionGuid)
				.appendPath(pagesPath);
		if (lastModified != 0)
			builder.appendQueryParameter("lm",
					ReaderUtils.formatTimestampCompact(lastModified));
		return builder.build();
	}

	@Override
	public Uri getCollectionUrl(final PageCollection pCollection, long lastModified) {
		// Same shape as getEditionUri, but it ends in articles and uses the collection's edition
		// guid.
		Uri.Builder builder = getApiBuilder().appendPath(editionPath)
				.appendPath(pCollection.getEditionGuid()).appendPath(articlesPath);
		if (lastModified != 0)
			builder.appendQueryParameter("lm",
					ReaderUtils.formatTimestampCompact(lastModified));
		return builder.build();
	}

	@Override
	public Uri getCollectionUrl(final PageCollection pCollection) {
		// Uses the collection's own last-modified time, so a zero value there leaves out lm.
		return getCollectionUrl(pCollection, pCollection.getLastModified());
	}


	@Override
	public Uri getSubscriptionUrl(final String query, String editionGuid, boolean exactMatch) {
		// t is e for an exact match and p otherwise, alongside the query text and the edition
		// guid.
		return Uri.parse(editionHost).buildUpon().appendEncodedPath(searchPath)
				.appendQueryParameter("q", query)
				.appendQueryParameter("t", (exactMatch ? "e" : "p"))
				.appendQueryParameter("eid", editionGuid)
				.build();
	}

	@Override
	public Uri getThumbnailUri(String editionGuid, String pageNumber, String pageGuid, String height,
			long lastModified) {
		// h and eid are always sent, and pnum and pguid only when non-empty. getThumbnailUrl
		// passes a null page guid, so it never sends pguid.
		Uri.Builder builder = Uri.parse(editionHost).buildUpon()
				.appendPath(getImagePath)
				.appendQueryParameter("h", height)
				.appendQueryParameter("eid", editionGuid);
		if (!TextUtils.isEmpty(pageNumber))
			builder.appendQueryParameter("pnum", pageNumber);
		if (!TextUtils.isEmpty(pageGuid))
			builder.appendQueryParameter("pguid", pageGuid);

		if (lastModified != 0)
			builder.appendQueryParameter("lm", ReaderUtils.formatTimestampCompact(lastModified));

		return builder.build();
	}

	@Override
	public Uri getMediaObjectUrl(MediaObject mediaObject, long lastModified) {
		try {
			String file = mediaObject.getFile();
			if (!TextUtils.isEmpty(file)) {
				// A file starting with http is returned as is, without sharding or lm.
				if (file.startsWith("http"))
					return Uri.parse(file);

				String source = mediaObject.getSource();
				Uri baseUri;
				// A null source, or one on either listed media host, falls back to the media
				// folder under pagesHost. Any other source becomes the base itself.
				if (source == null || source.contains("media.sollario.com")
						|| source.contains("source.sollario.com")) {
					baseUri =
							Uri.parse(pagesHost).buildUpon().appendPath(mediaPath).build();
				} else
					baseUri = Uri.parse(source);

				// Shards by the file's first two characters, then names the file. For file xy9
				// this gives /x/y/xy9.mp4 for type VIDEO in any letter case, /x/y/xy9.png with
				// extension png, or /x/y/xy9 with no extension. A one-character file makes charAt
				// throw, and that is caught and reported.
				Uri.Builder builder = baseUri.buildUpon()
						.appendPath(String.valueOf(file.charAt(0)))
						.appendPath(String.valueOf(file.charAt(1)))
						.appendPath(
						"VIDEO".equalsIgnoreCase(mediaObject.getMediaType()) ?
								file + ".mp4" :
								file + (TextUtils.isEmpty(mediaObject.getFileExt()) ?
										"" : "." + mediaObject.getFileExt()));

				if (lastModified != 0)
					builder.appendQueryParameter("lm",
							ReaderUtils.formatTimestampCompact(lastModified));

				return builder.build();
			}
		} catch (Throwable t) {
			ContentException ce = new ContentException(ContentException.ErrorType2.EXCEPTION, logTag);
			ce.setInternalException(t);
			ReaderManager.reportError(ce);
		}
		// Also reached, without any report, when the file is null or empty.
		return null;
	}

	@Override
	public Uri getThumbnailUrl(String editionGuid, String pageNumber, String height, long lastModified) {
		return getThumbnailUri(editionGuid, pageNumber, null, height, lastModified);
	}

	@Override
	public Uri getTemplateUri(String editionGuid, int archiveNumber) {

		// Path prod/edition/<guid>/fulls3/platform/<archiveNumber> on epHost.
		return Uri.parse(Uri.decode(epHost)).buildUpon()
				.appendPath(prodName)
				.appendPath(editionKey)
				.appendPath(editionGuid)
				.appendPath(fullS3Segment)
				.appendPath(platformSegment)
				.appendPath(Integer.toString(archiveNumber))
				.build();
	}

	public Uri buildPageFileUri(String editionGuid, String pageId, boolean encrypted, long lastModified) {

		// Encrypted page p7 gives zip/<guid>/pages/p7/encrypted.pdf, and unencrypted gives
		// zip/<guid>/pages/p7.pdf.
		Uri.Builder builder = Uri.parse(Uri.decode(pagesMobileHost)).buildUpon()
				.appendPath(zipPath)
				.appendPath(editionGuid).appendPath(pagesPath);
		if (encrypted) {
			builder.appendPath(pageId);
			pageId = encryptedFolder;
		}

		// Adding lm before the last segment does no harm, because Uri.Builder keeps path and query
		// apart and always writes the path first.
		if (lastModified != 0)
			builder.appendQueryParameter("lm", ReaderUtils.formatTimestampCompact(lastModified));


		builder.appendPath(pageId + pdfExtension);

		return builder.build();
	}

	@Override
	public Uri getImageUrl(String editionGuid, long lastModified) {
		// The image URL is the unencrypted preview, page.jpg.
		return getPreviewUrl(editionGuid,false,lastModified);
	}

	@Override
	public Uri buildPageUrl(BaseReaderPage page, long lastModified) {
		return buildPageFileUri(page.getEditionGuid(), page.getPageId(), page.isEncrypted(),
				lastModified);
	}
}
