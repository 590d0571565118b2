/*
 * Helpers for HTTP work: building sorted query strings, reading response bodies, classifying send
 * failures, converting HTTP dates and opening URLs in another app. The methods share no state
 * except one SimpleDateFormat, which the two date helpers lock on each use because
 * SimpleDateFormat is not thread-safe. Failures are logged and turned into null, false or a
 * problem code rather than thrown. The one exception is the stream reader, which passes
 * IOException on to its caller.
 */
package com.melvalor.android.internal.util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import androidx.annotation.IntDef;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.melvalor.android.internal.Constants;

import java.io.ByteArrayOutputStream;
import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.Map;
import java.util.TimeZone;

public class NetworkingUtil {

    private static final String TAG = "NetworkingUtil";

    /**
     * HTTP dates are written in GMT. Passing a fixed locale instead of the device default keeps
     * day and month names independent of the user's language setting.
     */
    private static final SimpleDateFormat httpDateFormatter = new SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss zzz", Constants.LOCALE_POSIX);
    static {
        httpDateFormatter.setTimeZone(TimeZone.getTimeZone("GMT"));
    }

    @Retention(RetentionPolicy.SOURCE)
    @IntDef({ConnectivityProblem.NONE,
            ConnectivityProblem.NETWORK,
            ConnectivityProblem.HOST,
            ConnectivityProblem.AUTH})
    public @interface ConnectivityProblem {
        int NONE = 0;
        int NETWORK = 1;
        int HOST = 2;
        int AUTH = 3;
    }

    @Nullable
    public static Uri addQueryParams(
            @NonNull Map<String, String> queryParams,
            @NonNull Uri baseUri) {

        // A null or empty map, or a null base, returns baseUri unchanged. The method returns null
        // only when building the URI throws.
        if (queryParams == null || queryParams.isEmpty() || baseUri == null) {
            return baseUri;
        }

        // Keys are copied into a separate list so that invalid ones can be removed while the map's
        // key set is being iterated.
        ArrayList<String> queryParamKeys = new ArrayList<>(queryParams.keySet());
        Uri.Builder uriBuilder = baseUri.buildUpon();

        for (String key : queryParams.keySet()) {
            if (!StringUtil.isValid(key)) {
                Logger.log(2000, TAG, null, "Ignoring URL param key, is empty or null");
                queryParamKeys.remove(key);
            }
        }

        // Sorting makes the output independent of map order. For example, {b=2, a=1} always
        // appends a=1 and then b=2 after any query the base already has.
        Collections.sort(queryParamKeys, new Comparator<String>() {
            @Override
            public int compare(String lhs, String rhs) {
                return String.valueOf(lhs).compareTo(String.valueOf(rhs));
            }
        });

        for (String key : queryParamKeys) {
            String value = queryParams.get(key);

            // Keys whose value is null or empty are dropped, so none of them appears in the URL.
            if (StringUtil.isValid(value)) {
                uriBuilder.appendQueryParameter(key, value);
            } else {
                Logger.log(2000, TAG, null, "Ignoring URL param value, is empty or null: ", value);
            }
        }

        try {
            return uriBuilder.build();
        } catch (Exception e) {
            Logger.log(2000, TAG, e, "Error building URL: ", uriBuilder.toString());
            return null;
        }
    }

    @NonNull
    public static byte[] byteArrayFromInputStream(@Nullable InputStream inputStream, int contentLength) throws IOException {
        if (inputStream == null) {
            return new byte[]{};
        }
        // With a positive length, exactly that many bytes are read. A single read may return fewer
        // bytes than asked, so the loop advances the offset: 10 bytes arriving as 4 and then 6
        // move where to 4 and then to 10. Any bytes past contentLength stay unread in the stream.
        if (contentLength > 0) {
            byte[] buf = new byte[contentLength];
            int where = 0;
            int resultLen;
            while (where < contentLength) {
                resultLen = inputStream.read(buf, where, contentLength-where);
                if (resultLen < 0) {
                    throw new EOFException("less bytes than reported contentLength");
                }
                where += resultLen;
            }
            return buf;
        }
        // A zero or negative length means the size is unknown, so the stream is read in 8 KB
        // chunks until read returns -1.
        int bufferSize = 1024 * 8; // 8K buffer size
        byte[] buffer = new byte[bufferSize];
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        int resultLen;
        while (true) {
            resultLen = inputStream.read(buffer, 0, bufferSize);
            if (resultLen == -1) {
                break;
            }
            baos.write(buffer, 0, resultLen);
        }
        baos.flush();
        return baos.toByteArray();
    }

    @ConnectivityProblem
    public static int connectivityProblemForError(Exception error) {
        // Only the exception and its direct cause are checked. Timeouts and unknown hosts count as
        // a host problem, other socket errors as a network problem, and anything else as NONE.
        if (error instanceof SocketTimeoutException
                || error.getCause() instanceof SocketTimeoutException
                || error instanceof UnknownHostException
                || error.getCause() instanceof UnknownHostException) {
            Logger.log(2000, TAG, null, "Could not send request. Could not contact Melvalor: ",
                    error.toString());
            return ConnectivityProblem.HOST;

        } else if (error instanceof SocketException
                || error.getCause() instanceof SocketException) {
            Logger.log(2000, TAG, null, "Could not send request. General network connectivity problem: ",
                    error.toString());
            return ConnectivityProblem.NETWORK;
        }
        return ConnectivityProblem.NONE;
    }

    @Nullable
    public static String httpDateStringFromMillis(@NonNull Long millis) {
        // A null value returns null instead of reaching the Date constructor, where unboxing it
        // would throw.
        if (millis == null) {
            return null;
        }

        synchronized (httpDateFormatter) {
            return httpDateFormatter.format(new Date(millis));
        }
    }

    @Nullable
    public static Long millisFromHttpDateString(@NonNull String httpDateString) {
        // Null or empty input returns null, and text the formatter cannot parse is logged and also
        // gives null.
        if (!StringUtil.isValid(httpDateString)) {
            return null;
        }

        try {
            Date date;
            synchronized (httpDateFormatter) {
                date = httpDateFormatter.parse(httpDateString);
            }
            return date.getTime();
        } catch (Exception e) {
            Logger.log(2000, TAG, e, "Error parsing httpDateString");
            return null;
        }
    }

    /**
     * Starts an activity for the given url.
     *
     * @param context for starting the activity
     * @param urlString to launch; "http" is used as the scheme if none is given
     * @return true if successfully launched, else false
     */
    public static boolean openURLFromString(@NonNull Context context, @NonNull String urlString) {
        if (!StringUtil.isValid(urlString)) {
            return false;
        }
        try {
            Uri uri = Uri.parse(urlString);
            // A string without a scheme is given the http scheme before the intent is built.
            if (!StringUtil.isValid(uri.getScheme())) {
                uri = uri.buildUpon().scheme("http").build();
            }
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            // add flags to initiate an activity outside the app context
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                    | Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
            // resolveActivity returns null when no installed app handles the URI. Checking first
            // avoids the ActivityNotFoundException that startActivity would throw.
            if (intent.resolveActivity(context.getPackageManager()) == null) {
                Logger.log(2000, TAG, null, "Could not resolve Activity for url: ", urlString);
                return false;
            }
            context.startActivity(intent);
            Logger.log(3000, TAG, null, "Started Activity for url: ", urlString);
            return true;
        } catch (Exception e) {
            Logger.log(2000, TAG, e, "Could not start Activity for url: ", urlString);
        }
        return false;
    }
}
