/*
 * Static helpers for the reader: trimming HTML, building and cleaning URLs and query strings,
 * parsing and formatting dates, picking contrast colors, measuring views, opening apps or the Play
 * Store, showing dialogs and toasts, and checking SQLite columns. Most helpers catch their own
 * failures. They wrap the failure in a ContentException, pass it to ReaderManager.reportError and
 * return a fallback value instead of throwing. The dialog and toast helpers re-post their work to
 * the main looper when called from another thread. density is the one static field that gets
 * reassigned.
 */
package unnamed;

import android.app.Activity;
import android.app.Application;
import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.Color;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.util.Patterns;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.FragmentActivity;
import androidx.sqlite.db.SupportSQLiteDatabase;

import com.sollario.reader_sdk.ReaderManager;
import com.sollario.reader_sdk.component.content.ContentOptions;
import com.sollario.reader_sdk.component.listener.PageSelectedListener;
import com.sollario.reader_sdk.component.object.content.ContentException;
import com.sollario.reader_sdk.component.styling.IStylingManager;

import j$.util.DesugarTimeZone;

import java.io.UnsupportedEncodingException;
import java.net.URI;
import java.net.URLEncoder;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public abstract class ReaderUtils {
    public static final String TAG = ReaderUtils.class.getSimpleName();
    /**
     * Uppercase hex digits, so indexing with a value from 0 to 15 gives that value's digit
     * character.
     */
    public static final char[] HEX_DIGITS = "0123456789ABCDEF".toCharArray();
    /**
     * Query parameter names that cleanUrl strips from a URL; the raw List is cast back to
     * List<String> there.
     */
    public static final List READING_ORDER_EXCLUDED_TYPES = Arrays.asList("lm", "cbs");
    /**
     * (?s) lets the dot match newlines, so a block may span lines. The lazy .*? ends each match at
     * the nearest end marker, so two separate image blocks are removed one by one and the text
     * between them survives.
     */
    public static final Pattern IMAGE_BLOCK_PATTERN = Pattern.compile("(?s)<!--Start Image-->.*?<!--End Image-->");
    /**
     * Written by setDensity and read by getDensity; it stays 0 until something sets it.
     */
    public static double density = 0D;

    public static boolean isNotEmpty(final String str) {
        // TextUtils.isEmpty already treats null as empty, so this is true exactly for a non-null
        // string of length one or more.
        return str != null && !TextUtils.isEmpty(str);
    }

    public static boolean isWebUrl(String url) {
        if (!TextUtils.isEmpty(url)) {
            Pattern p = Patterns.WEB_URL;
            Matcher m = p.matcher(url);
            // matches() requires the whole string to be a web URL, so text that merely contains a
            // URL followed by other words returns false.
            return m.matches();
        }
        return false;
    }

    public static boolean isLightColor(int color) {
        int red = (color >> 16) & 0xFF;
        int green = (color >> 8) & 0xFF;
        int blue = (color >> 0) & 0xFF;
        // Weighted luminance on a 0 to 1 scale, with the alpha byte masked away. Pure red 0xFF0000
        // gives 0.299 and counts as dark; white gives 1.0 and counts as light.
        double luminance = (0.299 * red + 0.587 * green + 0.114 * blue) / 255;
        return luminance > 0.5;
    }

    public static String truncateParagraphs(final String html, int numParagraphs) {
        if (html == null) return "";

        StringBuilder sb = new StringBuilder();
        // Splitting on "<p" removes the tag opener, which is added back before every kept piece
        // except the first. The first piece is whatever precedes the first paragraph, and it is
        // empty when the HTML starts with "<p".
        String[] htmlParagraphs = html.split("<p");
        String para;
        for (int i = 0; i < htmlParagraphs.length; i++) {
            para = htmlParagraphs[i];
            if (para.equals("")) {
                //skip past empty paragraphs
                numParagraphs++;
                continue;
            }
            // Trace: "<p>a</p><p>b</p><p>c</p>" with 2 splits into "", ">a</p>", ">b</p>" and
            // ">c</p>". The empty piece lifts the limit to 3, so indices 1 and 2 are kept and the
            // result is "<p>a</p><p>b</p>".
            if (i < numParagraphs) {
                if (i > 0) {
                    sb.append("<p");
                }
                sb.append(para);
            }
        }
        return sb.toString();
    }

    public static String formatDuration(long duration) {
        // Hours are not wrapped at 24, while minutes and seconds are taken modulo 60. 3,725,000 ms
        // gives 1 h, 62 % 60 = 2 min and 3,725 % 60 = 5 s, so the result is "01:02:05".
        return String.format(Locale.getDefault(), "%02d:%02d:%02d",
                TimeUnit.MILLISECONDS.toHours(duration),
                TimeUnit.MILLISECONDS.toMinutes(duration) % TimeUnit.HOURS.toMinutes(1),
                TimeUnit.MILLISECONDS.toSeconds(duration) % TimeUnit.MINUTES.toSeconds(1));
    }

    public static void openApp(Context context, String packageName, String storeFrontUrl) {
        try {
            if (context != null && !TextUtils.isEmpty(packageName)) {
                // getLaunchIntentForPackage returns null when the package has no launchable
                // activity or is not installed, which sends the user to the store instead.
                Intent launchIntent = context.getPackageManager().getLaunchIntentForPackage(packageName);
                if (launchIntent != null) {
                    context.startActivity(launchIntent);
                } else {
                    openPlayStore(context, packageName, storeFrontUrl);
                }
            }
        } catch (ActivityNotFoundException e) {
            // Starting the launch intent can still fail with no matching activity, and then the
            // store page is tried.
            openPlayStore(context, packageName, storeFrontUrl);
        } catch (Exception e) {
            // Any other Exception is reported rather than thrown to the caller.
            ContentException contentException = new ContentException(ContentException.ErrorType2.EXCEPTION, TAG, e);

            ReaderManager.reportError(contentException);
        }
    }

    public static void openPlayStore(Context context, String packageName, String storeFrontUrl) {
        try {
            if (context != null && !TextUtils.isEmpty(packageName)) {
                Uri uri;
                // A caller-supplied store URL wins; otherwise a market-scheme link is built from
                // the package name.
                if (!TextUtils.isEmpty(storeFrontUrl)) {
                    uri = Uri.parse(storeFrontUrl);
                } else {
                    uri = Uri.parse("market://details?id=" + packageName);
                }

                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                // Pinning the intent to the Play Store app package means no other handler is
                // offered. If that app is absent, startActivity throws ActivityNotFoundException,
                // and the catch opens the web store page built from the package name (not
                // storeFrontUrl) in whatever handles ACTION_VIEW.
                intent.setPackage("com.android.vending");
                context.startActivity(intent);
            }
        } catch (ActivityNotFoundException e) {
            context.startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("https://play.google.com/store/apps/details?id=" + packageName)));
        } catch (Exception e) {
            ContentException contentException = new ContentException(ContentException.ErrorType2.EXCEPTION, TAG, e);

            ReaderManager.reportError(contentException);
        }
    }

    public static Uri removeQueryParameter(final Uri original, final String paramName) {
        // Names are read before clearQuery so they are still available afterwards. Each kept name
        // is re-added once via getQueryParameter, which yields its first value, so a name repeated
        // in the query comes back with a single value. Names keep their order of first appearance.
        final Set<String> queryParamNames = original.getQueryParameterNames();
        final Uri.Builder builder = original.buildUpon().clearQuery();
        for(final String param : queryParamNames) {
            if (!param.equals(paramName)) {
                builder.appendQueryParameter(param, original.getQueryParameter(param));
            }
        }
        return builder.build();
    }

    public static void setDensity(double density) {
        ReaderUtils.density = density;
    }

    public static void showPageSelectDialog(Context context, String title, String leftLabel, String rightLabel,
                                        PageSelectedListener pageSelectedListener, ViewGroup viewGroup) {
        if (context != null) {
            try {
                // Called off the main thread, the method re-posts itself to the main looper and
                // returns. Everything in the else branch therefore runs on the UI thread, where
                // the dialog has to be built and shown.
                if (Looper.myLooper() != Looper.getMainLooper()) {
                    new Handler(Looper.getMainLooper()).post(() -> {
                        if (context != null) {
                            try {
                                showPageSelectDialog(context, title, leftLabel, rightLabel, pageSelectedListener, viewGroup);
                            } catch (Throwable t) {
                                ContentException contentException = new ContentException(ContentException.ErrorType2.EXCEPTION, TAG);
                                contentException.setInternalException(t);

                                ReaderManager.reportError(contentException);
                            }
                        }
                    });
                } else {
                    LocalizedStrings localizedStrings = LocalizedStrings.getInstance();

                    String btnCancel = context.getString(android.R.string.cancel);
                    // A non-empty localized cancel label replaces the platform's default cancel
                    // string.
                    if (localizedStrings != null && ReaderUtils.isNotEmpty(localizedStrings.cancel)) {
                        btnCancel = localizedStrings.cancel;
                    }

                    // viewGroup is passed only so the inflater can produce matching layout
                    // parameters; attachToRoot is false because setView attaches the layout to the
                    // dialog.
                    ViewGroup view = (ViewGroup) LayoutInflater.from(context).inflate(R.layout.dialog_select_page, viewGroup, false);

                    IStylingManager stylingManager = com.sollario.reader_sdk.ReaderManagerHolder.getReaderManager().getStylingManager();

                    TextView tvLeft = view.findViewById(R.id.left);
                    if (tvLeft != null) {
                        stylingManager.setTextColor2(tvLeft, "reader_text_primary");
                    }

                    TextView tvRight = view.findViewById(R.id.right);
                    if (tvRight != null) {
                        stylingManager.setTextColor2(tvRight, "reader_text_primary");
                    }


                    // Label order is: the argument if non-empty, else localized left, else
                    // localized leftPage, else the bundled R.string.left; the right label follows
                    // the same order. tvLeft and tvRight are used here without a null check, so a
                    // layout lacking either view ends in the outer catch, which reports the error
                    // and shows no dialog.
                    if (!TextUtils.isEmpty(leftLabel)) {
                        tvLeft.setText(leftLabel);
                    } else {
                        String sLeft = context.getString(R.string.left);
                        if (localizedStrings != null) {
                            if (!TextUtils.isEmpty(localizedStrings.left)) {
                                sLeft = localizedStrings.left;
                            } else if (!TextUtils.isEmpty(localizedStrings.leftPage)) {
                                sLeft = localizedStrings.leftPage;
                            }
                        }
                        tvLeft.setText(sLeft);
                    }

                    if (!TextUtils.isEmpty(rightLabel)) {
                        tvRight.setText(rightLabel);
                    } else {
                        String sRight = context.getString(R.string.right);
                        if (localizedStrings != null) {
                            if (!TextUtils.isEmpty(localizedStrings.right)) {
                                sRight = localizedStrings.right;
                            } else if (!TextUtils.isEmpty(localizedStrings.rightPage)) {
                                sRight = localizedStrings.rightPage;
                            }
                        }
                        tvRight.setText(sRight);
                    }

                    // The dialog is built before the label listeners are set because each listener
                    // dismisses it right after notifying pageSelectedListener.
                    AlertDialog dialog = new AlertDialog.Builder(context)
                            .setMessage(title)
                            .setView(view)
                            .setNegativeButton(btnCancel, (dialog1, which) -> {
                                try {
                                    dialog1.dismiss();
                                } catch (Throwable t) {
                                    ContentException contentException = new ContentException(ContentException.ErrorType2.EXCEPTION, TAG);
                                    contentException.setInternalException(t);

                                    ReaderManager.reportError(contentException);
                                }
                            })
                            .create();
                    tvLeft.setOnClickListener(v -> {
                        try {
                            pageSelectedListener.leftPageSelected();
                            dialog.dismiss();
                        } catch (Throwable t) {
                            ContentException contentException = new ContentException(ContentException.ErrorType2.EXCEPTION, TAG);
                            contentException.setInternalException(t);

                            ReaderManager.reportError(contentException);
                        }
                    });
                    tvRight.setOnClickListener(v -> {
                        try {
                            pageSelectedListener.rightPageSelected();
                            dialog.dismiss();
                        } catch (Throwable t) {
                            ContentException contentException = new ContentException(ContentException.ErrorType2.EXCEPTION, TAG);
                            contentException.setInternalException(t);

                            ReaderManager.reportError(contentException);
                        }
                    });
                    // AlertDialog creates its buttons only when shown, so the negative button can
                    // be looked up and styled only after show().
                    dialog.show();
                    Button button = dialog.getButton(DialogInterface.BUTTON_NEGATIVE);
                    if (button != null) {
                        stylingManager.setTextColor2(button, "reader_text_primary");
                    }
                }
            } catch (Throwable t) {
                ContentException contentException = new ContentException(ContentException.ErrorType2.EXCEPTION, TAG);
                contentException.setInternalException(t);

                ReaderManager.reportError(contentException);
            }
        }
    }

    public static String stripImageBlocks(final String html) {
        // Null input yields "" rather than null, like truncateParagraphs.
        if (html == null) {
            return "";
        }
        Matcher m = IMAGE_BLOCK_PATTERN.matcher(html);
        return m.replaceAll("");
    }

    public static String removeLmParam(final String url, final String lmValue) {
        try {
            // Only the exact name=value pair is removed. "x?a=1&lm=5" with lmValue "5" becomes
            // "x?a=1", and "x?lm=5" becomes "x?", which the next step trims to "x".
            String newUrl = url.replace("&lm=" + lmValue, "");
            newUrl = newUrl.replace("?lm=" + lmValue, "?");

            if (newUrl.endsWith("?")) {
                // replace removes every "?" in the string, not only the trailing one; it runs only
                // when the URL ends with "?".
                newUrl = newUrl.replace("?", "");
            }

            return newUrl;
        } catch (Throwable t) {
            ContentException contentException = new ContentException(ContentException.ErrorType2.EXCEPTION, TAG);
            contentException.setInternalException(t);

            ReaderManager.reportError(contentException);
        }

        return url;
    }

    public static double getDensity() {
        return density;
    }

    public static long parseDate(String date, SimpleDateFormat... formats) {
        // Formats are tried in argument order and the first non-null parse wins. The result is
        // epoch milliseconds as interpreted by that format's time zone.
        if (!TextUtils.isEmpty(date)) {
            if (formats != null && formats.length > 0) {
                for (SimpleDateFormat model : formats) {
                    if (model != null) {
                        try {
                            Date parsedDate = model.parse(date);
                            if (parsedDate != null) {
                                return parsedDate.getTime();
                            }
                        } catch (Throwable t) {
                            if (DebugFlags.enabled) {
                                Log.w(TAG, "Failed to parse [" + date + "] with pattern [" + model.toPattern() + "]");
                            }
                        }
                    }
                }
            }
        }

        // -1 stands for an empty date, no usable formats or no format that parsed; it is also the
        // real instant one millisecond before the epoch.
        return -1;
    }

    public static String urlEncode(String s) {
        try {
            // UTF-8 is a charset every Java platform must support, so the checked exception is
            // only wrapped unchecked. Spaces become "+" as in form encoding.
            return URLEncoder.encode(s, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new UnsupportedOperationException(e);
        }
    }

    public static String buildQueryString(Map<?, ?> queryStringParameters) {
        StringBuilder queryString = new StringBuilder();

        for (Map.Entry<?, ?> entry : queryStringParameters.entrySet()) {
            // Entries whose value prints as empty are dropped entirely; a null value throws a
            // NullPointerException here.
            if (TextUtils.isEmpty(entry.getValue().toString())) {
                //Skip empty values
                continue;
            }

            if (queryString.length() > 0) {
                queryString.append("&");
            }

            // Keys and values are each encoded, and entries follow the map's iteration order.
            // {a=1, b="", c="x y"} gives "a=1&c=x+y".
            queryString.append(String.format("%s=%s", urlEncode(entry.getKey().toString()), urlEncode(entry.getValue().toString())));
        }

        return queryString.toString();
    }

    public static String emptyIfNull(String str) {
        // The literal text "null", in any letter case, is also mapped to "".
        if (TextUtils.isEmpty(str) || str.equalsIgnoreCase("null")) {
            str = "";
        }

        return str;
    }

    public static String appendQueryParams(String urlString, HashMap<?, ?> queryStringParams) {
        try {
            // A URISyntaxException, a null urlString or a null map all land in the catch, which
            // returns the original string unchanged.
            URI uri = new URI(urlString);

            // Get the query string from the uri
            String query = uri.getRawQuery();
            StringBuilder queryStringBuilder = new StringBuilder();

            // If the query string isn't null, append it
            // to the StringBuilder
            if (query != null) {
                queryStringBuilder.append(query);
            }

            String queryToAppend = buildQueryString(queryStringParams);
            if (!TextUtils.isEmpty(queryToAppend)) {
                // If the StringBuilder isn't empty, append '&'
                // to separate the parameters
                if (queryStringBuilder.length() > 0) {
                    queryStringBuilder.append("&");
                }
                queryStringBuilder.append(queryToAppend);

                // Set the uri
                uri = new URI(
                        (uri.getScheme() != null ? uri.getScheme() + ":" : "")
                        + (uri.getRawAuthority() != null ? "//" + uri.getRawAuthority() : "")
                        + (uri.getRawPath() != null ? uri.getRawPath() : "")
                        + "?" + queryStringBuilder
                        + (uri.getRawFragment() != null ? "#" + uri.getRawFragment() : ""));

                // The URI is rebuilt from its raw components so already-encoded characters are not
                // encoded twice. A URL with query a=1 and fragment f, given {b=2}, comes out with
                // query a=1&b=2 still followed by #f.
                return uri.toString();
            }
        } catch (Exception e) {
            // Fall back to the original url
        }

        // Also reached when there is nothing to append, for example an empty map or one holding
        // only empty values.
        return urlString;
    }

    public static int getContrastColor(int colorBackground) {
        if (isLightColor(colorBackground)) {
            return Color.BLACK;
        } else {
            return Color.WHITE;
        }
    }

    public static int getTotalChildWidth(ViewGroup viewGroup) {
        int width = 0;
        int pos = 0;
        try {
            // Uses measured widths, so the sum is meaningful only after a measure pass. Margins
            // are counted only for LinearLayout parameters. On failure the stack trace is printed
            // and the width summed so far is returned.
            int childCount = viewGroup.getChildCount();

            while (pos < childCount) {
                View child = viewGroup.getChildAt(pos);

                ViewGroup.LayoutParams params = child.getLayoutParams();
                if (params instanceof LinearLayout.LayoutParams) {
                    width += ((LinearLayout.LayoutParams) params).leftMargin;
                    width += ((LinearLayout.LayoutParams) params).rightMargin;
                }
                width += child.getMeasuredWidth();

                pos++;
            }
        } catch (Throwable t) {
            t.printStackTrace();
        }

        return width;
    }

    public static String formatTimestampCompact(long milliseconds) {
        // The pattern has no separators: two-digit day, month and year, then hour and minute.
        return formatTimestamp(milliseconds, "ddMMyyHHmm");
    }

    public static String formatTimestamp(long milliseconds, String patern) {
        String timestamp = "";
        // Zero and negative times give "" without any formatting.
        if (milliseconds > 0) {
            try {
                Calendar calendar = Calendar.getInstance();
                calendar.setTimeInMillis(milliseconds);
                DateFormat formatter = new SimpleDateFormat(patern, Locale.getDefault());
                // Formatting uses UTC rather than the device zone, so a given instant yields the
                // same text on every device. The Calendar uses the default zone, but only its
                // instant is read.
                formatter.setTimeZone(DesugarTimeZone.getTimeZone("UTC"));
                timestamp = formatter.format(calendar.getTime());

                if (DebugFlags.enabled) {
                    Log.w(TAG, "Converted [" + milliseconds + "] to [" + timestamp + "]");
                }
            } catch (Throwable t) {
                ContentException contentException = new ContentException(ContentException.ErrorType2.EXCEPTION, TAG);
                contentException.setInternalException(t);

                ReaderManager.reportError(contentException);
            }
        }

        return timestamp;
    }

    public static void copyToClipboard(Context context, String label, String input) {
        try {
            ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
            ClipData clip = ClipData.newPlainText(label, input);
            clipboard.setPrimaryClip(clip);
            // The copied text itself is written to the debug log.
            Log.d(TAG, "copyToClipboard: label: " + label + ", input: " + input);
        } catch (Exception e) {
            Log.e(TAG, "copyToClipboard: label: " + label + ", input: " + input, e);
        }
    }


    /**
     * For thumbnails, startDate gets the device's local date as day/month/year without padding, so it
     * changes at local midnight. Calendar.MONTH is zero-based, hence the +1.
     */
    public static ContentOptions newContentOptions(String cacheKey, boolean thumbnail) {
        ContentOptions contentOptions = new ContentOptions();
        contentOptions.cacheKey = cacheKey;
        // Options that are not for thumbnails leave startDate at the ContentOptions default.
        if (thumbnail) {
            Calendar calendar = Calendar.getInstance();
            contentOptions.startDate = (calendar.get(Calendar.DAY_OF_MONTH)) + "/" + (calendar.get(Calendar.MONTH) + 1) + "/" + calendar.get(Calendar.YEAR);
        }

        return contentOptions;
    }

    public static double dpToPx(final int dp) {
        // Uses the system display metrics rather than a given context's; at density 2.0, 10 dp
        // gives 20.0.
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, Resources.getSystem().getDisplayMetrics());
    }

    public static String getAppName(Context context) {
        ApplicationInfo applicationInfo = context.getApplicationInfo();
        int stringId = applicationInfo.labelRes;
        // labelRes is 0 when the label was given as plain text, so nonLocalizedLabel is used;
        // otherwise the string resource is resolved for the current locale.
        return stringId == 0 ? applicationInfo.nonLocalizedLabel.toString() : context.getString(stringId);
    }

    public static final String cleanUrl(final String srcUrl) {
        Uri url = Uri.parse(srcUrl);

        for (final String param : (List<String>) READING_ORDER_EXCLUDED_TYPES) {
            // This is a plain substring test, so a name such as "xlm=" also triggers a rebuild,
            // but removeQueryParameter drops only the exact parameter name.
            if (srcUrl.contains(param + "=")) {
                url = removeQueryParameter(url, param);
            }
        }

        return url.toString();
    }

    public static Map<Integer, Object> diffListItems(List oldList, List newList) {
        // Map of index to new item wherever it differs from the old list
        Map<Integer, Object> result = new LinkedHashMap<>();

        if (oldList == null) {
            oldList = new ArrayList<>(0);
        }

        if (newList == null) {
            newList = new ArrayList<>(0);
        }

        try {
            // Walks to the longer length, reading null past the end of either list. Old [a, b, c]
            // and new [a, x] give {1=x}; index 2 is absent because a missing new item is never
            // recorded.
            int count = oldList.size() > newList.size() ? oldList.size() : newList.size();
            for (int i = 0; i < count; i++) {
                Object oldItem = i < oldList.size() ? oldList.get(i) : null;
                Object newItem = i < newList.size() ? newList.get(i) : null;

                // Only additions and changes appear in the result; shrinking and null positions in
                // the new list produce no entries.
                if (newItem != null && !newItem.equals(oldItem)) {
                    result.put(i, newItem);
                }
            }
        } catch (Throwable t) {
            ContentException contentException = new ContentException(ContentException.ErrorType2.EXCEPTION, TAG);
            contentException.setInternalException(t);

            ReaderManager.reportError(contentException);
        }

        return result;
    }


    public static String extractYoutubeId(String url) {
        try {
            String id = null;
            if (url.contains("watch?v=")) {
                // 8 is the length of "watch?v=". The ID runs to the first "&" or to the end, so a
                // URL ending in watch?v=abc&t=10 yields "abc".
                int startIndex = url.indexOf("watch?v=") + 8;
                if (!url.contains("&")) {
                    id = url.substring(startIndex);
                } else {
                    id = url.substring(startIndex, url.indexOf("&"));
                }
            } else if (url.contains("/v/")) {
                // 3 is the length of "/v/", and the ID ends at the first "?" or at the end of the
                // URL.
                int startIndex = url.indexOf("/v/") + 3;
                if (url.contains("?")) {
                    id = url.substring(startIndex, url.indexOf("?"));
                } else {
                    id = url.substring(startIndex);
                }
            }

            // null when neither URL form matches.
            return id;
        } catch (Throwable t) {
            ContentException contentException = new ContentException(ContentException.ErrorType2.EXCEPTION, TAG);
            contentException.setInternalException(t);

            ReaderManager.reportError(contentException);
        }

        return null;
    }

    public static String combineKey(String firstChild, String secondChild) {
        // combineKey("a", "b") gives "a{|}b"; a null part is written as "null".
        return firstChild + "{|}" + secondChild;
    }

    public static void showToast(Context context, String message) {
        showToastWithDuration(context, message, Toast.LENGTH_SHORT);
    }

    public static void showToastWithDuration(Context context, String message, int duration) {
        if (context != null) {
            try {
                com.sollario.reader_sdk.ReaderManagerHolder.getReaderManager();
                // A toast is shown only when displayToasts is on, the config manager is absent or
                // allows toasts, and the message is non-empty.
                if (ReaderManager.displayToasts && (com.sollario.reader_sdk.ReaderManagerHolder.getReaderManager().getConfigManager() == null
                        || com.sollario.reader_sdk.ReaderManagerHolder.getReaderManager().getConfigManager().shouldShowToasts()) && !TextUtils.isEmpty(message)) {
                    // Toasts are created and shown on the main looper; other threads post the same
                    // work there.
                    if (android.os.Looper.myLooper() == android.os.Looper.getMainLooper()) {
                        Toast.makeText(context, message, duration).show();
                    } else {
                        new Handler(Looper.getMainLooper()).post(() -> {
                            if (context != null) {
                                try {
                                    Toast.makeText(context, message, duration).show();
                                } catch (Throwable t) {
                                    ContentException contentException = new ContentException(ContentException.ErrorType2.EXCEPTION, TAG);
                                    contentException.setInternalException(t);

                                    ReaderManager.reportError(contentException);
                                }
                            }
                        });
                    }
                }
            } catch (Throwable t) {
                ContentException contentException = new ContentException(ContentException.ErrorType2.EXCEPTION, TAG);
                contentException.setInternalException(t);

                ReaderManager.reportError(contentException);
            }
        }
    }

    public static boolean columnExists(final SupportSQLiteDatabase database,
                                         final String tableName,
                                         final String columnName) {
        final Cursor cursor = database.query("PRAGMA table_info(" + tableName + ")");
        try {
            // The finally block closes the cursor even on the early return of true.
            while (cursor.moveToNext()) {
                if (cursor.getString(1).equals(columnName)) {
                    return true;
                }
            }
        } finally {
            // noinspection TryFinallyCanBeTryWithResources
            cursor.close();
        }

        return false;
    }

    public static boolean isContextDestroyed(final Context context) {
        if (context == null) {
            return true;
        }

        // An Application counts as live. FragmentActivity and Activity both answer through
        // isDestroyed. Any other Context, including a wrapper around an Activity, counts as live.
        if (!(context instanceof Application)) {
            if (context instanceof FragmentActivity) {
                return ((FragmentActivity) context).isDestroyed();
            } else if (context instanceof Activity) {
                return ((Activity) context).isDestroyed();
            }
        }

        return false;
    }

    public static int booleanToInt(boolean value) {
        return value ? 1 : 0;
    }

    public static boolean isDebugMode() {
        // DebugFlags.enabled is a nullable Boolean, and null reads as false.
        return DebugFlags.enabled != null ? DebugFlags.enabled : false;
    }
}
