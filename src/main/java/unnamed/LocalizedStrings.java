/*
 * Holds a shared static table of UI strings and resolves keys against it. loadFromMap builds a
 * fresh instance from a key-to-value map, fills each annotated String field whose key maps to a
 * String, installs that instance as the shared one and copies the whole map into the static
 * overrides. translate and translateWithFallback then resolve a key in this order: overrides, the
 * same-named field on the shared instance, the caller's fallback, and finally the key itself.
 * Until loadFromMap runs, lookups can only return fallbacks or keys.
 */
package unnamed;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Map;

public class LocalizedStrings implements Serializable {

    /**
     * Shared instance read by translateWithFallback and replaced through setAsInstance, which
     * loadFromMap calls; while it is null, lookups skip the field step.
     */
    public static LocalizedStrings instance = null;
    /**
     * Copy of the last map given to loadFromMap, checked before the fields; on later loads the
     * same HashMap object is cleared and refilled rather than swapped for a new one.
     */
    public static Map overrides = null;

    public static LocalizedStrings getInstance() {
        return instance;
    }

    /**
     * Each String field carries a SerializedName equal to its Java name, so the map keys read by
     * loadFromMap and the field names found by reflection in translateWithFallback are the same
     * keys.
     */
    @SerializedName("bookmarks")
    public String bookmarks;
    @SerializedName("bookmarkAdded")
    public String bookmarkAdded;
    @SerializedName("bookmarkRemoved")
    public String bookmarkRemoved;
    @SerializedName("failedToAddBookmark")
    public String failedToAddBookmark;
    @SerializedName("failedToRemoveBookmark")
    public String failedToRemoveBookmark;
    @SerializedName("textToSpeechTitle")
    public String textToSpeechTitle;
    @SerializedName("textToSpeechDescription")
    public String textToSpeechDescription;
    @SerializedName("textToSpeechAudioSaved")
    public String textToSpeechAudioSaved;
    @SerializedName("textToSpeechAudioRemoved")
    public String textToSpeechAudioRemoved;
    @SerializedName("textToSpeechAudioSaveFailed")
    public String textToSpeechAudioSaveFailed;
    @SerializedName("textToSpeechAudioRemoveFailed")
    public String textToSpeechAudioRemoveFailed;
    @SerializedName("editionDownloadingMessage")
    public String editionDownloadingMessage;
    @SerializedName("editionDownloadedMessage")
    public String editionDownloadedMessage;
    @SerializedName("downloadEditionTitle")
    public String downloadEditionTitle;
    @SerializedName("downloadEditionDesc")
    public String downloadEditionDesc;
    @SerializedName("yesPlease")
    public String yesPlease;
    @SerializedName("noThanks")
    public String noThanks;
    @SerializedName("rememberDecision")
    public String rememberDecision;
    @SerializedName("dpsTitle")
    public String dpsTitle;
    @SerializedName("close")
    public String close;
    @SerializedName("textSizeTitle")
    public String textSizeTitle;
    @SerializedName("textSizeDesc")
    public String textSizeDesc;
    @SerializedName("noInternet")
    public String noInternet;
    @SerializedName("tryRefresh")
    public String tryRefresh;
    @SerializedName("next")
    public String next;
    @SerializedName("previous")
    public String previous;
    @SerializedName("of")
    public String of;
    @SerializedName("tapToOpenEmbed")
    public String tapToOpenEmbed;
    @SerializedName("todaysSupplements")
    public String todaysSupplements;
    @SerializedName("lastArticle")
    public String lastArticle;
    @SerializedName("firstArticle")
    public String firstArticle;
    @SerializedName("viewAllArticle")
    public String viewAllArticle;
    @SerializedName("nextArticle")
    public String nextArticle;
    @SerializedName("previousArticle")
    public String previousArticle;
    @SerializedName("paragraphs")
    public String paragraphs;
    @SerializedName("article")
    public String article;
    @SerializedName("page")
    public String page;
    @SerializedName("backPage")
    public String backPage;
    @SerializedName("frontPage")
    public String frontPage;
    @SerializedName("pageBrowser")
    public String pageBrowser;
    @SerializedName("whichPagesBookmark")
    public String whichPagesBookmark;
    @SerializedName("bothPages")
    public String bothPages;
    @SerializedName("leftPage")
    public String leftPage;
    @SerializedName("rightPage")
    public String rightPage;
    @SerializedName("dpsDescriptionBookmark")
    public String dpsDescriptionBookmark;
    @SerializedName("dpsDescriptionRemoveBookmark")
    public String dpsDescriptionRemoveBookmark;
    @SerializedName("dpsDescriptionShare")
    public String dpsDescriptionShare;
    @SerializedName("save")
    public String save;
    @SerializedName("cancel")
    public String cancel;
    @SerializedName("right")
    public String right;
    @SerializedName("left")
    public String left;
    @SerializedName("viewAllPages")
    public String viewAllPages;


    /**
     * Private, so outside code cannot call new and gets populated instances through loadFromMap.
     */
    private LocalizedStrings () {
    }

    /**
     * Same as translateWithFallback with no fallback, so an unresolved key comes back unchanged,
     * e.g. translate("close") before any load returns "close".
     */
    public static String translate(String string) {
        return translateWithFallback(string, null);
    }

    public static String translateWithFallback(String string, String fallback) {
        // A null or empty key skips every lookup and is returned as given, so null yields null and
        // "" yields "".
        if (!TextUtils.isEmpty(string)) {
            // Override entries win even over a loaded field; since loadFromMap copies its whole
            // map here, every key from that map is answered at this step.
            if (overrides != null && overrides.containsKey(string)) {
                return (String) overrides.get(string);
            }
            LocalizedStrings localizedStrings = getInstance();
            if (localizedStrings != null) {
                try {
                    // Looks up the public field named by the key
                    Field field = LocalizedStrings.class.getField(string);
                    String fieldValue = (String) field.get(localizedStrings);
                    // A null or empty field value counts as unresolved and drops through to the
                    // fallback.
                    if (!TextUtils.isEmpty(fieldValue)) {
                        return fieldValue;
                    }
                } catch (Exception ignored) {

                }
            }
            // An unknown key makes getField throw; that exception is swallowed and control lands
            // here, e.g. translateWithFallback("missing", "Default") returns "Default", and with a
            // null or empty fallback it returns the key itself.
            if (!TextUtils.isEmpty(fallback)) {
                return fallback;
            }
        }
        return string;
    }

    public static void loadFromMap(Map map) {
        // A new instance is built on each call, even for a null map, so fields absent from the map
        // end up null rather than keeping earlier values.
        LocalizedStrings localizedStrings = new LocalizedStrings();
        if (map != null) {
            try {
                // getDeclaredFields also returns the static instance and overrides fields; the
                // String-type and annotation checks filter those out.
                for (Field field : LocalizedStrings.class.getDeclaredFields()) {
                    if (field.getType() == String.class) {
                        SerializedName serializedNameAnnotation = field.getAnnotation(SerializedName.class);
                        if (serializedNameAnnotation != null) {
                            field.setAccessible(true);
                            // A non-String value is skipped, so only that field stays null.
                            Object value = map.get(serializedNameAnnotation.value());
                            if (value instanceof String) {
                                field.set(localizedStrings, value);
                            }
                        }
                    }
                }
            } catch (Exception pokemon) {}
        }

        // The instance is installed even if the loop threw partway, in which case the remaining
        // fields stay null.
        localizedStrings.setAsInstance();
        if (overrides == null) {
            overrides = new HashMap();
        } else {
            overrides.clear();
        }
        // With a null map the overrides end up empty rather than null, so later lookups fall
        // through to the fields.
        if (map != null) {
            overrides.putAll(map);
        }
    }

    /**
     * Replaces the shared instance without touching overrides, so override entries still take
     * precedence over its fields.
     */
    public void setAsInstance() {
        instance = this;
    }
}
