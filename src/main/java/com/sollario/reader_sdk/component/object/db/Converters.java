/*
 * Pairs each value type that Room cannot keep in a column with two static methods, one turning the
 * value into text and one parsing that text back, which Room calls when it writes and reads entity
 * fields. All JSON goes through one shared Gson instance via the toJson and fromJson helpers,
 * which keep the null handling in one place. Generic lists and maps are parsed with a TypeToken so
 * their element types survive, and a SparseArray goes through an integer-keyed map on its way to
 * and from JSON.
 */
package com.sollario.reader_sdk.component.object.db;

import android.util.SparseArray;

import androidx.room.TypeConverter;

import com.android.volley.Header;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.sollario.reader_sdk.component.content.ContentOptions;
import com.sollario.reader_sdk.component.downloads2.edition.EditionDownloadManager.DownloadState;
import com.sollario.reader_sdk.component.object.config.PSConfigEditionRules;
import com.sollario.reader_sdk.component.object.content.MediaObject;
import com.sollario.reader_sdk.component.object.content.ReaderSection;
import com.sollario.reader_sdk.component.object.content.template.TemplateAdvert;
import com.sollario.reader_sdk.component.object.content.template.TemplateArticleStub;
import com.sollario.reader_sdk.component.object.content.template.TemplateImage;
import com.sollario.reader_sdk.component.object.content.template.TemplatePage.SectionType;
import com.sollario.reader_sdk.component.object.content.template.TemplatePuzzle;
import com.sollario.reader_sdk.component.object.content.template.TemplateVideo;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Room type converters of the content databases: values that are no plain column are stored as JSON
 * text (enums by name). A null value is stored as NULL and read back as null.
 */
public class Converters {

    /**
     * Gson instances keep no per-call state and can be used from several threads at once, so one
     * instance serves every converter and any caller of this public field.
     */
    public static final Gson gson = new Gson();

    public static String toJson(Object value) {
        // The check is needed because Gson would turn null into the four-letter text null rather
        // than leaving the column NULL.
        return value == null ? null : gson.toJson(value);
    }

    /**
     * The result type comes from the caller's assignment and is not checked against type, so a
     * mismatched Type only fails later with a ClassCastException where the value is used.
     * Malformed JSON makes Gson throw JsonSyntaxException.
     */
    public static <T> T fromJson(String json, Type type) {
        return json == null ? null : gson.fromJson(json, type);
    }

    @TypeConverter
    public static String fromContentOptionsToString(ContentOptions options) {
        return toJson(options);
    }

    @TypeConverter
    public static ContentOptions fromStringToContentOptions(String json) {
        return fromJson(json, ContentOptions.class);
    }

    @TypeConverter
    public static String fromEditionRulesToString(PSConfigEditionRules rules) {
        return toJson(rules);
    }

    @TypeConverter
    public static PSConfigEditionRules fromStringToEditionRules(String json) {
        return fromJson(json, PSConfigEditionRules.class);
    }

    @TypeConverter
    public static String fromHeaderListToString(List<Header> headers) {
        return toJson(headers);
    }

    @TypeConverter
    public static List<Header> fromStringToHeaderList(String json) {
        // An anonymous TypeToken subclass keeps the generic type that erasure would drop; with
        // List.class alone Gson has no element type and would return plain maps instead of Header
        // objects.
        return fromJson(json, new TypeToken<List<Header>>() {}.getType());
    }

    @TypeConverter
    public static String fromListToString(List<String> list) {
        return toJson(list);
    }

    @TypeConverter
    public static List<String> fromStringToList(String json) {
        return fromJson(json, new TypeToken<List<String>>() {}.getType());
    }

    @TypeConverter
    public static String fromMapStringStringToString(Map<String, String> map) {
        return toJson(map);
    }

    @TypeConverter
    public static Map<String, String> fromStringToMapStringString(String json) {
        return fromJson(json, new TypeToken<Map<String, String>>() {}.getType());
    }

    @TypeConverter
    public static String fromMediaObjectListToString(List<MediaObject> list) {
        return toJson(list);
    }

    @TypeConverter
    public static List<MediaObject> fromStringToMediaObjectList(String json) {
        return fromJson(json, new TypeToken<List<MediaObject>>() {}.getType());
    }

    @TypeConverter
    public static String fromPSDownloadStateToString(DownloadState state) {
        return state == null ? null : state.name();
    }

    @TypeConverter
    public static DownloadState fromStringToPSDownloadState(String name) {
        // valueOf throws IllegalArgumentException for a name with no matching constant, so
        // renaming or removing a DownloadState constant breaks reading rows that were written with
        // the old name.
        return name == null ? null : DownloadState.valueOf(name);
    }

    // The DAOs call the section-list pair by these names: this one stores the list as text ...
    @TypeConverter
    public static String fromStringToReaderSectionList(List<ReaderSection> sections) {
        return toJson(sections);
    }

    // ... and this one reads the text back into the list.
    @TypeConverter
    public static List<ReaderSection> fromReaderSectionListToString(String json) {
        return fromJson(json, new TypeToken<List<ReaderSection>>() {}.getType());
    }

    @TypeConverter
    public static String fromSectionEnumToString(SectionType type) {
        return type == null ? null : type.name();
    }

    @TypeConverter
    public static SectionType fromStringToSectionEnum(String name) {
        // The same rule applies as for the download state: the stored text must match a current
        // SectionType constant name exactly, case included.
        return name == null ? null : SectionType.valueOf(name);
    }

    @TypeConverter
    public static String fromTemplateAdvertListToString(List<TemplateAdvert> adverts) {
        return toJson(adverts);
    }

    @TypeConverter
    public static List<TemplateAdvert> fromStringToTemplateAdvertList(String json) {
        return fromJson(json, new TypeToken<List<TemplateAdvert>>() {}.getType());
    }

    @TypeConverter
    public static String fromTemplateAdvertsToString(HashMap<String, HashMap<String, List<String>>> adverts) {
        return toJson(adverts);
    }

    @TypeConverter
    public static HashMap<String, HashMap<String, List<String>>> fromStringToTemplateAdverts(String json) {
        // The token spells out the whole nesting, so both map levels come back as HashMap and the
        // innermost values come back as List<String>.
        return fromJson(json, new TypeToken<HashMap<String, HashMap<String, List<String>>>>() {}.getType());
    }

    @TypeConverter
    public static String fromTemplateArticleStubsListToString(List<TemplateArticleStub> stubs) {
        return toJson(stubs);
    }

    @TypeConverter
    public static List<TemplateArticleStub> fromStringToTemplateArticleStubsList(String json) {
        return fromJson(json, new TypeToken<List<TemplateArticleStub>>() {}.getType());
    }

    @TypeConverter
    public static String fromTemplatePuzzleListToString(List<TemplatePuzzle> puzzles) {
        return toJson(puzzles);
    }

    @TypeConverter
    public static List<TemplatePuzzle> fromStringToTemplatePuzzleList(String json) {
        return fromJson(json, new TypeToken<List<TemplatePuzzle>>() {}.getType());
    }

    @TypeConverter
    public static String fromTemplateImageListToString(List<TemplateImage> images) {
        return toJson(images);
    }

    @TypeConverter
    public static List<TemplateImage> fromStringToTemplateImageList(String json) {
        return fromJson(json, new TypeToken<List<TemplateImage>>() {}.getType());
    }

    @TypeConverter
    public static String fromTemplateVideoListToString(List<TemplateVideo> videos) {
        return toJson(videos);
    }

    @TypeConverter
    public static List<TemplateVideo> fromStringToTemplateVideoList(String json) {
        return fromJson(json, new TypeToken<List<TemplateVideo>>() {}.getType());
    }

    // A SparseArray has no JSON form of its own: it is stored as a map of its keys to its values.
    @TypeConverter
    public static String fromTemplateEditionSparseArray(SparseArray<String> array) {
        if (array == null) {
            return null;
        }
        // JSON object member names are text, so Gson writes each int key as a string. Keys 3 and
        // 10 with values a and b become {"3":"a","10":"b"}, in some order.
        HashMap<Integer, String> map = new HashMap<>();
        for (int i = 0; i < array.size(); i++) {
            map.put(array.keyAt(i), array.valueAt(i));
        }
        // The null case has already returned above, so gson is called directly. An empty array
        // gives {}, which reads back as an empty SparseArray, not null.
        return gson.toJson(map);
    }

    @TypeConverter
    public static SparseArray<String> fromStringToTemplateEditionSparseArray(String json) {
        // With Integer as the key type, Gson parses each member name back into a number, so "10"
        // becomes key 10. A member name that is not an integer makes Gson throw.
        HashMap<Integer, String> map = fromJson(json, new TypeToken<HashMap<Integer, String>>() {}.getType());
        if (map == null) {
            return null;
        }
        SparseArray<String> array = new SparseArray<>();
        for (Map.Entry<Integer, String> entry : map.entrySet()) {
            // HashMap iteration order is arbitrary, but SparseArray.put keeps its keys sorted, so
            // the rebuilt array has the same key order as the one that was stored.
            array.put(entry.getKey(), entry.getValue());
        }
        return array;
    }
}
