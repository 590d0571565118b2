/*
 * Builds the network pieces the analytics SDK uses for each instance: request configs, request
 * builders with ordered interceptor chains, the base URI, device attribute payloads and auth
 * errors read from responses. Every function reads the instance's init config, and encryption,
 * project code and custom domain settings change what gets built. Stored values such as the unique
 * id, encryption key and ad id come from the repository for the context and instance.
 */
package unnamed;

import android.content.Context;
import android.net.Uri;

import com.moengage.core.exceptions.InvalidEncryptionKeyException;
import com.moengage.core.exceptions.SdkNotInitializedException;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class NetworkUtilsKt {
    /**
     * Returns null unless the response has headers, an auth error code header with at least one
     * value, and a failure result. Only the first value of each header is used, and the message is
     * null when its header is missing or empty.
     */
    public static final AuthError toAuthError(NetworkResponse response) {
        ResponseResult.Failure failure;
        NullChecks.checkParameter(response, "response");
        if (response.getHeaders().isEmpty()) {
            return null;
        }
        List list2 = (List) response.getHeaders().get("MOENGAGE-AUTH-ERROR-CODE");
        ResponseResult result = response.getResult();
        if (result instanceof ResponseResult.Failure) {
            failure = (ResponseResult.Failure) result;
        } else {
            failure = null;
        }
        if (list2 == null || list2.isEmpty() || failure == null) {
            return null;
        }
        List list3 = (List) response.getHeaders().get("MOENGAGE-AUTH-ERROR-MESSAGE");
        String str = (list3 == null || list3.isEmpty()) ? null : (String) list3.get(0);
        return new AuthError((String) list2.get(0), failure.getCode(), failure.getBody(), str);
    }

    /**
     * With encryption on, the stored key must be JSON with both "key" and "version". A null key
     * throws with a message, a key missing either field throws without one, and malformed JSON
     * throws JSONException. With encryption off, no key is read and the config carries a null key.
     */
    public static final RequestConfig createNetworkConfig(Context context, SdkComponents sdkInstance) throws InvalidEncryptionKeyException, JSONException {
        NullChecks.checkParameter(context, "context");
        NullChecks.checkParameter(sdkInstance, "sdkInstance");
        CrashLogCursor cursor = CrashLogStore.INSTANCE.getRepository(context, sdkInstance);
        if (sdkInstance.getInitConfig().getNetworkConfig().getEncryptionConfig().isEncryptionEnabled()) {
            String keyJson = cursor.getNetworkEncryptionKey();
            if (keyJson != null) {
                JSONObject jSONObject = new JSONObject(keyJson);
                if (jSONObject.has("key") && jSONObject.has("version")) {
                    String appId = sdkInstance.getInitConfig().getAppId();
                    String uniqueId = cursor.getUniqueId();
                    String string = jSONObject.getString("key");
                    NullChecks.checkExpression(string, "getString(...)");
                    String string2 = jSONObject.getString("version");
                    NullChecks.checkExpression(string2, "getString(...)");
                    EncryptionKey encryptionKey = new EncryptionKey(true, string, string2);
                    DeviceInfoProvider deviceInfoProvider = DeviceInfoProvider.INSTANCE;
                    return new RequestConfig(appId, uniqueId, deviceInfoProvider.getPlatformInfo(context), encryptionKey, false, 16, null);
                }
                throw new InvalidEncryptionKeyException();
            }
            throw new InvalidEncryptionKeyException("Encryption key can't be null");
        }
        return new RequestConfig(sdkInstance.getInitConfig().getAppId(), cursor.getUniqueId(), DeviceInfoProvider.INSTANCE.getPlatformInfo(context), null, false, 24, null);
    }

    /**
     * Bit 32 of the mask marks the sixth argument as omitted, so the authorization flag then
     * defaults to false.
     */
    public static RequestBuilder createRequest$default(Uri uri, RequestType requestType, SdkComponents sdkComponents, EncryptionKey encryptionKey, Map map, boolean z, int i, Object obj) throws SdkNotInitializedException {
        if ((i & 32) != 0) {
            z = false;
        }
        return createRequest(uri, requestType, sdkComponents, encryptionKey, map, z);
    }

    public static final RequestBuilder createRequest(Uri uri, RequestType requestType, SdkComponents sdkInstance, EncryptionKey networkDataEncryptionKey, Map<String, String> interceptorRequestHandlers, boolean z) throws SdkNotInitializedException {
        NullChecks.checkParameter(uri, "uri");
        NullChecks.checkParameter(requestType, "requestType");
        NullChecks.checkParameter(sdkInstance, "sdkInstance");
        NullChecks.checkParameter(networkDataEncryptionKey, "networkDataEncryptionKey");
        NullChecks.checkParameter(interceptorRequestHandlers, "interceptorRequestHandlers");
        // A blank app id stops the build, so no request ever goes out without the app key header.
        if (StringQueries.isBlank(sdkInstance.getInitConfig().getAppId())) {
            throw new SdkNotInitializedException("App ID has not been set");
        }
        // Order matters: the network interceptors (auth, encryption, gzip) run before the extra
        // interceptor and the auth/decryption ones that createInterceptors builds. The key is
        // non-null here because the parameter check above rejects null.
        RequestBuilder requestBuilder = new RequestBuilder(uri, requestType).addHeader("MOE-APPKEY", sdkInstance.getInitConfig().getAppId()).addInterceptors(createNetworkInterceptors(sdkInstance, z)).addInterceptor(new com.moengage.core.internal.rest.interceptor.b()).addInterceptors(createInterceptors(sdkInstance, z)).setEncryptionKey(networkDataEncryptionKey).setAuthorizationRequired(z);
        // The project code header is added only when the code is not blank.
        if (!StringQueries.isBlank(sdkInstance.getInitConfig().getProjectConfig().getProjectCode())) {
            requestBuilder.addHeader("MOE-PROJECT-CODE", sdkInstance.getInitConfig().getProjectConfig().getProjectCode());
        }
        return requestBuilder;
    }

    public static final Uri.Builder buildBaseUri(SdkComponents sdkInstance) {
        NullChecks.checkParameter(sdkInstance, "sdkInstance");
        // The host comes from the data center, the resolved environment and the remote data center
        // domain, then goes through replaceDomain; the scheme is always https.
        Uri.Builder builderEncodedAuthority = new Uri.Builder().scheme("https").encodedAuthority(replaceDomain(sdkInstance.getInitConfig().getNetworkConfig().getDomainConfig(), BaseUrlResolver.getBaseUrl(sdkInstance.getInitConfig().getDataCenter(), AppState.resolveEnvironment(sdkInstance.getInitConfig().getEnvironmentConfig().getEnvironment()), sdkInstance.getRemoteConfig().getDataCenterDomain())));
        NullChecks.checkExpression(builderEncodedAuthority, "encodedAuthority(...)");
        return builderEncodedAuthority;
    }

    public static final Map<String, String> getDefaultHeaders(Context context, SdkComponents sdkInstance) {
        NullChecks.checkParameter(context, "context");
        NullChecks.checkParameter(sdkInstance, "sdkInstance");
        // Returns an empty map whatever the context and instance are.
        return MapFactory.emptyMap();
    }

    public static final List createInterceptors(SdkComponents sdkInstance, boolean z) {
        ArrayList arrayList = new ArrayList();
        // Auth interceptors come first, so response decryption, when enabled, is added after them.
        AuthorizationHelper.addInterceptors(sdkInstance, z, arrayList);
        if (sdkInstance.getInitConfig().getNetworkConfig().getEncryptionConfig().isEncryptionEnabled()) {
            arrayList.add(new ResponseDecryptionInterceptor());
        }
        return arrayList;
    }

    public static final List createNetworkInterceptors(SdkComponents sdkInstance, boolean z) {
        ArrayList arrayList = new ArrayList();
        AuthorizationHelper.addNetworkInterceptors(sdkInstance, z, arrayList);
        // Encryption is added before gzip, and gzip is always last in this list.
        if (sdkInstance.getInitConfig().getNetworkConfig().getEncryptionConfig().isEncryptionEnabled()) {
            arrayList.add(new RequestEncryptionInterceptor());
        }
        arrayList.add(new GzipRequestInterceptor());
        return arrayList;
    }

    public static final JsonBuilder createDeviceAttributes(Context context, SdkComponents sdkInstance) throws JSONException {
        NullChecks.checkParameter(context, "context");
        NullChecks.checkParameter(sdkInstance, "sdkInstance");
        CrashLogCursor cursor = CrashLogStore.INSTANCE.getRepository(context, sdkInstance);
        long timestamp = TimeUtils.currentMillis();
        DeviceInfoProvider deviceInfoProvider = DeviceInfoProvider.INSTANCE;
        PlatformInfo platformInfo = deviceInfoProvider.getPlatformInfo(context);
        // Every payload has these keys; the timestamp and timezone offset are taken at call time,
        // so two calls can differ.
        JsonBuilder attributes = new JsonBuilder(null, 1, null).put("os", platformInfo.getPlatformType()).put("app_id", sdkInstance.getInitConfig().getAppId()).put("sdk_ver", String.valueOf(AppState.getSdkVersion())).put("unique_id", cursor.getUniqueId()).put("device_ts", String.valueOf(timestamp)).put("device_tz_offset", String.valueOf(TimeUtils.getTimezoneOffset())).put("app_ver", String.valueOf(deviceInfoProvider.getAppMeta(context).getVersionCode())).put("moe_push_ser", cursor.getPushService());
        String osType = platformInfo.getOsType();
        if (osType != null) {
            attributes.put("moe_os_type", osType);
        }
        // With data tracking opted out, the version name and ad id are left out completely.
        if (!cursor.getDataTrackingOptOut().isEnabled()) {
            attributes.put("app_version_name", deviceInfoProvider.getAppMeta(context).getVersionName());
            if (cursor.getAdIdTrackingState().isEnabled()) {
                String gaid = cursor.getGaid();
                // A blank stored ad id falls back to a live lookup, which may return null; a still
                // blank id is not sent.
                if (StringQueries.isBlank(gaid)) {
                    AdvertisingInfo advertisingInfo = AdvertisingIdHelper.getAdvertisingInfo(context);
                    if (advertisingInfo != null) {
                        gaid = advertisingInfo.getId();
                    }
                }
                if (!StringQueries.isBlank(gaid)) {
                    attributes.put("moe_gaid", gaid);
                }
            }
        }
        if (!StringQueries.isBlank(sdkInstance.getInitConfig().getProjectConfig().getProjectCode())) {
            attributes.put("project_code", sdkInstance.getInitConfig().getProjectConfig().getProjectCode());
        }
        return attributes;
    }

    /**
     * Returns the URL unchanged when no custom domain is set; otherwise every occurrence of the
     * default host name, matched case-sensitively, is replaced by the custom domain.
     */
    public static final String replaceDomain(CustomDomainConfig domainConfig, String url) {
        NullChecks.checkParameter(domainConfig, "domainConfig");
        NullChecks.checkParameter(url, "url");
        if (!StringQueries.isBlank(domainConfig.getCustomDomain())) {
            return StringUtils.replace(url, "moengage.com", domainConfig.getCustomDomain(), false, 4, null);
        }
        return url;
    }
}
