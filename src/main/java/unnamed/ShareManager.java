/*
 * Builds Android share and email intents for reader content and opens a system chooser for them,
 * optionally moving shared links onto a mask domain. Most share overloads only fill in defaults
 * (empty body, empty chooser title, null edition type) and lead to one of two workers: a
 * ShareCompat builder that can attach an image, or a plain ACTION_SEND intent that also puts the
 * title into the text. Both workers pass links through maskUrl, which reads the flag and mask set
 * by enableUrlMasking and setUrlMask. Share, email and masking failures are wrapped in a
 * ContentException and reported through ReaderManager instead of being thrown.
 */
package unnamed;

import androidx.core.app.ShareCompat;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import androidx.annotation.Nullable;

import com.sollario.reader_sdk.IReaderManager;
import com.sollario.reader_sdk.ReaderManager;
import com.sollario.reader_sdk.component.object.content.ContentException;
import com.sollario.reader_sdk.component.object.content.ReaderEdition;
import com.sollario.reader_sdk.component.sharing.ISharingManager;

import java.net.URL;

/**
 * Share manager to support the built in sharing tools, provided by the OS.
 */
public class ShareManager extends ReaderComponent implements ISharingManager {
    /**
     * Log tag, also passed to every ContentException created here.
     */
    private static final String TAG = "btb";
    /**
     * Masking is off by default, so maskUrl returns links unchanged until enableUrlMasking(true)
     * is called.
     */
    protected boolean isUrlMasked = false;
    /**
     * Explicit mask domain; empty means fall back to the string resources, and when set it wins
     * over every edition-specific mask.
     */
    protected String urlMask = "";

    public ShareManager(IReaderManager readerManager){
        super(readerManager);
    }

    /**
     * Triggers an android specific share intent
     */
    public void share(Context activity, String title, String Url, View sharedElement) {
        // A null edition type means maskUrl uses the general mask unless an explicit one is set.
        share(activity, title, Url, (ReaderEdition.EditionType) null, sharedElement);
    }

    public void share(Context context, String title, String Url, ReaderEdition.EditionType editionType, View sharedElement) {
        try {
            // With an empty body and chooser title this reaches the ACTION_SEND worker, which then
            // shares just the masked URL, or empty text if the URL is empty too.
            share(context, title, "", Url, "", editionType, sharedElement);
        } catch (Throwable e) {
            final ContentException ce = new ContentException(ContentException.ErrorType2.EXCEPTION, TAG);
            ce.setInternalException(e);
            ReaderManager.reportError(ce);
        }
    }

    /**
     *  Triggers an android specific sharing tool
     */
    @Override
    public void share(Context activity, String title, String body, String Url, View sharedElement) {
        // The cast picks the edition-type overload over the Uri and chooser-title ones; null
        // selects the general mask.
        share(activity, title, body, Url, (ReaderEdition.EditionType) null, sharedElement);
    }

    @Override
    public void share(Context context, String title, String body, String Url, ReaderEdition.EditionType editionType, View sharedElement) {
        try {
            // An empty chooser title makes the ACTION_SEND worker use the share_via_title string.
            share(context, title, body, Url, "", editionType, sharedElement);
        } catch (Throwable e) {
            final ContentException ce = new ContentException(ContentException.ErrorType2.EXCEPTION, TAG);
            ce.setInternalException(e);
            ReaderManager.reportError(ce);
        }
    }

    /**
     *  Triggers an android specific sharing tool
     */
    @Override
    public void share(Context context, String title, String body, String Url, Uri imageUri, View sharedElement) {
        // The Uri argument in fifth place selects the image-capable overload over the String
        // chooser-title ones.
        share(context, title, body, Url, imageUri, null, sharedElement);
    }

    @Override
    public void share(Context context, String title, String body, String Url, Uri imageUri, ReaderEdition.EditionType editionType, View sharedElement) {
        try {
            // Goes to the ShareCompat worker, which attaches the image when imageUri is non-null
            // and otherwise shares plain text.
            share(context, title, body, Url, "", imageUri, editionType, sharedElement);
        } catch (Throwable e) {
            final ContentException ce = new ContentException(ContentException.ErrorType2.EXCEPTION, TAG);
            ce.setInternalException(e);
            ReaderManager.reportError(ce);
        }
    }

    public String buildShareBody(Context context, String title, String body, String Url) {
        return buildShareBody(context, title, body, Url, null);
    }

    public String buildShareBody(Context context, String title, String body, String Url, ReaderEdition.EditionType editionType) {
        // An empty URL returns the body untouched; a null URL or body throws NullPointerException
        // here.
        if (!Url.isEmpty()) {
            Url = maskUrl(Url, editionType);
            if (!body.isEmpty()) {
                // Example: body "Read this" with URL u yields "Read this", a newline, a space,
                // another newline, then the masked u.
                body = body + "\n \n" + Url;
            }else {
                // The body is empty on this branch, so the result is only the masked URL.
                body = body.trim() + Url;
            }
        }
        return body;
    }

    /**
     *  Triggers an android specific sharing tool
     */
    public void share(Context context, String title, String body, String Url, String chooserTitle, Uri imageUri, View sharedElement) {
        // Null edition type, so the general mask applies.
        share(context, title, body, Url, chooserTitle, imageUri, null, sharedElement);
    }

    public void share(Context context, String title, String body, String Url, String chooserTitle, Uri imageUri, ReaderEdition.EditionType editionType, View sharedElement) {
        try {
            final ShareCompat.IntentBuilder builder = new ShareCompat.IntentBuilder(context);
            if (imageUri != null) {
                builder.setType("image/*");
                builder.addStream(imageUri);
            } else {
                builder.setType("text/plain");
            }

            // Unlike the ACTION_SEND worker, the title goes only into the subject, not into the
            // text.
            final String shareBody = buildShareBody(context, title, body, Url, editionType);
            builder.setText(shareBody);
            builder.setSubject(title);

            String toTitle = chooserTitle;
            // TextUtils.isEmpty also treats null as empty, so a null chooser title falls back to
            // share_via_title here.
            if(TextUtils.isEmpty(chooserTitle)){
                toTitle = context.getString(R.string.share_via_title);
            }
            builder.setChooserTitle(toTitle);
            // The final text is logged only in debug mode.
            if(ReaderUtils.isDebugMode()) Log.d(TAG, "share: "+shareBody);
            builder.startChooser();
        } catch (Throwable e) {
            final ContentException ce = new ContentException(ContentException.ErrorType2.EXCEPTION, TAG);
            ce.setInternalException(e);
            ReaderManager.reportError(ce);
        }
    }

    /**
     *  Triggers an android specific sharing tool
     */
    public void share(Context activity, String title, String body, String Url, String chooserTitle, View sharedElement) {
        // The cast selects the ACTION_SEND worker rather than the overload taking an image Uri.
        share(activity, title, body, Url, chooserTitle, (ReaderEdition.EditionType) null, sharedElement);
    }

    public void share(Context context, String title, String body, String Url, String chooserTitle, ReaderEdition.EditionType editionType, View sharedElement) {
        // Builds a plain text ACTION_SEND intent directly, so no image can be attached on this
        // path.
        final Intent i = new Intent(android.content.Intent.ACTION_SEND);
        try {
            i.setType("text/plain");
            i.putExtra(android.content.Intent.EXTRA_SUBJECT, title);
            // Text rules: URL plus body gives title, newline, body, a spaced blank line and the
            // URL; a URL without body gives only the URL; no URL gives only the body.
            if (!Url.isEmpty()) {
                Url = maskUrl(Url, editionType);
                title.isEmpty();
                if (!body.isEmpty()) {
                    i.putExtra(android.content.Intent.EXTRA_TEXT, title + "\n" + body + "\n \n" + Url);
                } else {
                    i.putExtra(android.content.Intent.EXTRA_TEXT, Url);
                }
            } else {
                i.putExtra(android.content.Intent.EXTRA_TEXT, body);
            }

            String toTitle = chooserTitle;
            // Unlike the ShareCompat worker, a null chooserTitle throws here and ends in the
            // catch, so no chooser opens.
            if(chooserTitle.isEmpty()){
                toTitle = context.getString(R.string.share_via_title);
            }
            // Wrapping in createChooser shows the app picker each time instead of a remembered
            // default app.
            context.startActivity(Intent.createChooser(i, toTitle));
        } catch (Throwable e) {
            // Any failure, including having no app to handle the intent, is reported instead of
            // thrown.
            final ContentException ce = new ContentException(ContentException.ErrorType2.EXCEPTION, TAG);
            ce.setInternalException(e);
            ReaderManager.reportError(ce);
        }
    }

    /**
     * Opens an email app chooser for the given mailto URI
     */
    @Override
    public void email(Context activity, String mailUri){
        try{
            // The caller supplies the whole URI, recipients included; nothing is added to it here.
            activity.startActivity(Intent.createChooser(new Intent(android.content.Intent.ACTION_SENDTO, Uri.parse(mailUri)), activity.getString(R.string.email_via_title)));
        } catch(Exception e){
            // Only Exception is caught here, unlike the Throwable catches in the other methods.
            final ContentException ce = new ContentException(ContentException.ErrorType2.EXCEPTION, TAG, e);
            ReaderManager.reportError(ce);
        }
    }

    @Override
    public void email(Context activity, String email, String subject, String body){
        try{
            // An empty chooser title makes the full overload use email_via_title.
            email(activity,email,subject,body,"");
        } catch(Throwable e){
            final ContentException ce = new ContentException(ContentException.ErrorType2.EXCEPTION, TAG, e);
            ReaderManager.reportError(ce);
        }
    }

    public void email(Context activity, String email, String subject, String body, String title){
        try{
            final Intent intent = new Intent(android.content.Intent.ACTION_SENDTO);
            intent.setData(Uri.parse("mailto:")); // only email apps should handle this
            // An empty or null recipient falls back to a fixed default support address.
            if(TextUtils.isEmpty(email)) email = "support@publisher.example";
            final String[] recipients = new String[]{email};
            intent.putExtra(android.content.Intent.EXTRA_EMAIL, recipients);
            // A null subject or body leaves that extra off entirely.
            if(subject!=null)intent.putExtra(Intent.EXTRA_SUBJECT, subject);
            if(body!=null)intent.putExtra(Intent.EXTRA_TEXT, body);

            // title must be non-null; null throws, the catch reports it, and no chooser opens.
            if(!title.isEmpty()){
                activity.startActivity(Intent.createChooser(intent, title));
            } else {
                activity.startActivity(Intent.createChooser(intent, activity.getString(R.string.email_via_title)));
            }
        } catch(Throwable e){
            final ContentException ce = new ContentException(ContentException.ErrorType2.EXCEPTION, TAG, e);
            ReaderManager.reportError(ce);
        }
    }

    /**
     * Helper to mask feed and article URLs by replacing their host with the configured mask domain
     */
    @Override
    public String maskUrl(String Url, ReaderEdition.EditionType editionType) {
        // With masking disabled the URL is returned as given.
        if (isUrlMasked) {
            try{
                // Domain order: explicit urlMask, then the edition-specific mask, then the general
                // mask resource.
                String domain = !TextUtils.isEmpty(urlMask)?urlMask:(editionType!=null)?getUrlMask(editionType):getUrlMask();
                // With no usable mask the URL stays as is.
                if (!TextUtils.isEmpty(domain)) {
                    // A malformed URL throws here; the catch reports it and the original string is
                    // returned.
                    URL url = new URL(Url);
                    String domainFound = url.getHost();
                    // Links already on the mask host are kept whole, port and fragment included.
                    if (!domain.equals(domainFound)) {
                        // Rebuilt from the ReaderUrlBuilder scheme, mask domain and path, so
                        // original scheme, port, user info and fragment are dropped; a URL with
                        // path /p, query q=1 and fragment f becomes scheme + mask + /p?q=1.
                        Url = ReaderUrlBuilder.scheme + domain + url.getPath();
                        String query = url.getQuery();
                        // The query is added back only when non-empty, so no bare "?" is left.
                        if (!TextUtils.isEmpty(query)) {
                            Url += "?"+query;
                        }
                    }
                }
            } catch(Throwable e){
                final ContentException ce = new ContentException(ContentException.ErrorType2.EXCEPTION, TAG);
                ce.setInternalException(e);
                ReaderManager.reportError(ce);
            }
        }
        return Url;
    }

    @Override
    public String getUrlMask(ReaderEdition.EditionType editionType) {
        // An explicit mask wins over any edition type.
        String domain = urlMask;
        if(!TextUtils.isEmpty(domain)) return domain;
        // Only TEMPLATE editions use the feed mask resource; every other type, null included, gets
        // the general mask.
        if(editionType==ReaderEdition.EditionType.TEMPLATE){
            domain = mApplication.getString(R.string.ps_url_mask_feed);
        }else {
            domain = getUrlMask();
        }
        return domain;
    }

    @Override
    public void enableUrlMasking(boolean enable) {
        // Takes effect on the next maskUrl call.
        this.isUrlMasked = enable;
    }

    @Override
    public void setUrlMask(String mask) {
        // Null or empty clears the override, since lookups test it with TextUtils.isEmpty.
        urlMask = mask;
    }

    @Nullable
    @Override
    public String getUrlMask() {
        // Falls back to the ps_url_mask string resource when no explicit mask is set.
        String domain = !TextUtils.isEmpty(urlMask) ? urlMask : mApplication.getString(R.string.ps_url_mask);
        return domain;
    }
}
