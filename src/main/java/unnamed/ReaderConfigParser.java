/*
 * Turns a reader configuration JSON object into a ConfigSettings, reading top-level flags, an
 * optional advert block, optional external query parameters and page-browser settings. super.parse
 * runs first, then values are read from mRootJson into a fresh mResult, which is returned. Missing
 * keys fall back to org.json defaults or to the explicit defaults given. Any throwable is wrapped
 * in a ContentException carrying tag and passed to ReaderManager.reportError instead of
 * propagating. As a side effect, a "debug" key updates the static DebugFlags.debugEnabled.
 */
package unnamed;

import com.google.gson.Gson;
import com.sollario.reader_sdk.ReaderManager;
import com.sollario.reader_sdk.component.object.content.ContentException;

import java.util.HashMap;

import org.json.JSONObject;

public class ReaderConfigParser extends BaseParser<ConfigSettings>{
    /**
     * Passed into each ContentException this parser reports.
     */
    public static final String tag = "lq2";

    @Override
    public ConfigSettings parse(Object itemToParse) {
        // Every read below goes through mRootJson, so a null mRootJson ends in the outer catch
        // right after mResult has been created.
        super.parse(itemToParse);

        try{
            // A new ConfigSettings on each call, so values from an earlier parse don't carry over
            // into this one.
            mResult = new ConfigSettings();
            // optString and optBoolean without a default yield "" and false for absent keys; only
            // the keys given explicit defaults below differ from that.
            mResult.uniqueId = mRootJson.optString("pubGuid");
            mResult.exists = mRootJson.optBoolean("exists");
            mResult.dpsOnLaunch = mRootJson.optBoolean("dpsOnLaunch");
            mResult.broadsheet = mRootJson.optBoolean("broadsheet");
            mResult.magazineMode = mRootJson.optBoolean("magazineMode");
            mResult.navbarOverlayMode = mRootJson.optBoolean("navbarOverlayMode");
            mResult.hideNavbarOnPinchToZoom = mRootJson.optBoolean("hideNavbarOnPinchToZoom", false);
            mResult.hideNavbarOnScrollArticleScreen = mRootJson.optBoolean("hideNavbarOnScrollArticleScreen");
            // An absent or non-numeric value yields -999 rather than the 0 that optInt would
            // otherwise give.
            mResult.autoHideNavBars = mRootJson.optInt("autoHideNavBars", -999);
            mResult.displayNavBarOnLaunch = mRootJson.optBoolean("displayNavBarOnLaunch", true);
            // Kept as a string; "#ffffff" is used only when the key is absent and is not checked
            // as a color.
            mResult.backgroundColor = mRootJson.optString("backgroundColor", "#ffffff");
            mResult.showSearchSuggestions = mRootJson.optBoolean("showSearchSuggestions");
            mResult.showTutorial = mRootJson.optBoolean("showTutorial");
            mResult.alwaysShowTutorial = mRootJson.optBoolean("alwaysShowTutorial");
            mResult.showPrevNextBtns = mRootJson.optBoolean("showPrevNextBtns", true);
            mResult.pageBrowserOnLaunch = mRootJson.optBoolean("pageBrowserOnLaunch", false);
            mResult.isFlatDesign = mRootJson.optBoolean("isFlatDesign", false);
            mResult.disableNativeShare = mRootJson.optBoolean("disableNativeShare", false);
            mResult.ttsLocale = mRootJson.optString("textToSpeechLocale");
            mResult.showPageBrowserSectionInLandscape = mRootJson.optBoolean("showPageBrowserSectionInLandscape", false);
            mResult.persistPDFPageZoomState = mRootJson.optBoolean("persistPDFPageZoomState", false);
            mResult.shouldIgnoreBrokenImageUrls = mRootJson.optBoolean("shouldIgnoreBrokenImageUrls", false);

            // Advert Settings
            JSONObject advertJson = mRootJson.optJSONObject("advert");
            // Without an "advert" object no AdSettings is created, and advert keeps whatever value
            // ConfigSettings starts with.
            if(advertJson != null) {
                AdSettings advertSettings = new AdSettings();
                advertSettings.showTopBarAd = advertJson.optBoolean("showTopBarAd");
                advertSettings.showBottomBarAd = advertJson.optBoolean("showBottomBarAd");
                advertSettings.showCloseAdButtonInReader = advertJson.optBoolean("showCloseAdButtonInReader");
                advertSettings.adUnit = advertJson.optString("adUnit");
                // Device-specific types fall back to the shared "adType", and to "" if that is
                // absent too; e.g. {"adType":"banner","adTypeTablet":"full"} gives phone "banner"
                // and tablet "full".
                advertSettings.adTypePhone = advertJson.optString("adTypePhone", advertJson.optString("adType"));
                advertSettings.adTypeTablet = advertJson.optString("adTypeTablet", advertJson.optString("adType"));
                mResult.advert = advertSettings;
            }

            mResult.htmlDataParserSelectors = mRootJson.optString("htmlDataParserSelectors", "");

            // Has its own try block, so a failure here is reported but the remaining settings are
            // still read.
            try{
                JSONObject externalQueryParams = mRootJson.optJSONObject("externalQueryParam");
                if(externalQueryParams != null){
                    // Gson decodes the object into a plain HashMap; JSON numbers in it come back
                    // as Double.
                    HashMap parameterMap = new Gson().fromJson(externalQueryParams.toString(), HashMap.class);
                    // An empty object leaves externalQueryParameters as it was instead of storing
                    // an empty map.
                    if(parameterMap != null && parameterMap.size() > 0) {
                        mResult.externalQueryParameters = parameterMap;
                    }
                }
            }catch(Throwable t){
                ContentException ce = new ContentException(ContentException.ErrorType2.EXCEPTION, tag);
                ce.setInternalException(t);
                ReaderManager.reportError(ce);
            }

            mResult.pageBrowserPlaceholderImageUrl = mRootJson.optString("pageBrowserPlaceholderImageUrl");
            mResult.showPageBrowserPlaceholderImage = mRootJson.optBoolean("showPageBrowserPlaceholderImage",false);
            mResult.dpsInLandscapeDefault = mRootJson.optBoolean("dpsInLandscapeDefault", true);

            try {
                // getBoolean throws when the key is absent or not a boolean; the empty catch then
                // leaves DebugFlags.debugEnabled at its previous value.
                DebugFlags.debugEnabled = mRootJson.getBoolean("debug");
            } catch (Throwable t) {
            }
        }catch(Throwable t){
            ContentException ce = new ContentException(ContentException.ErrorType2.EXCEPTION, tag);
            ce.setInternalException(t);
            ReaderManager.reportError(ce);
        }

        // Also returned after a reported error, so callers may receive a partly filled object.
        return mResult;
    }

    @Override
    public void clearState() {

    }
}
