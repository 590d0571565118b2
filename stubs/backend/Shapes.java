// Stand-in for the publisher's back end: turns the stored items into the JSON shapes the app's model classes read.
package backend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import java.time.Instant;
import java.util.List;
import java.util.Locale;

final class Shapes {

    static final Gson GSON = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();

    /** Crops offered for every image: JSON key, API type name, width, height. */
    private static final Object[][] CROPS = {
        {"landscape16x9", "LANDSCAPE_16_9", 1600, 900},
        {"landscape3x2", "LANDSCAPE_3_2", 1500, 1000},
        {"portrait2x3", "PORTRAIT_2_3", 1000, 1500},
        {"square1x1", "SQUARE_1_1", 1000, 1000},
    };

    /** Embeds a story's body may hold, by the placeholder type the app's article parser reads: each names its url. */
    static final List<String> EMBEDS = List.of("twitter", "instagram", "facebook", "youtube", "iframe");

    final Store store;
    final String base;
    final String brand;

    Shapes(Store store, String base) {
        this.store = store;
        this.base = base;
        this.brand = Store.str(store.site, "brand");
    }

    // ---- small JSON helpers ----

    static JsonObject o(Object... kv) {
        JsonObject j = new JsonObject();
        for (int i = 0; i < kv.length; i += 2) j.add((String) kv[i], t(kv[i + 1]));
        return j;
    }

    static JsonElement t(Object v) {
        if (v == null) return JsonNull.INSTANCE;
        if (v instanceof JsonElement) return (JsonElement) v;
        return GSON.toJsonTree(v);
    }

    static JsonArray a(Iterable<?> items) {
        JsonArray out = new JsonArray();
        for (Object i : items) out.add(t(i));
        return out;
    }

    /** ISO-8601 in UTC to the second, e.g. 2024-05-01T09:30:00Z. */
    static String iso(Instant i) {
        return Instant.ofEpochSecond(i.getEpochSecond()).toString();
    }

    static String slug(String text) {
        return text.toLowerCase(Locale.ROOT).replaceAll("[^a-z0-9]+", "-").replaceAll("^-|-$", "");
    }

    static String esc(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }

    String path(JsonObject a) {
        return "/" + Store.str(a, "section") + "/" + slug(Store.str(a, "headline")) + "-" + Store.str(a, "id") + ".html";
    }

    String imageUrl(String id, int w, int h) {
        return base + "images/" + id + "?w=" + w + "&h=" + h;
    }

    JsonObject sectionOf(JsonObject a) {
        return store.sections.get(Store.str(a, "section"));
    }

    String byline(JsonObject a) {
        StringBuilder b = new StringBuilder();
        for (JsonElement id : a.getAsJsonArray("authors")) {
            if (b.length() > 0) b.append(" and ");
            b.append(Store.str(store.authors.get(id.getAsString()), "name"));
        }
        return b.toString();
    }

    boolean subscriberOnly(JsonObject a) {
        for (JsonElement t : a.getAsJsonArray("tags")) if (t.getAsString().equals("t-subscribers")) return true;
        return false;
    }

    // ---- REST / cached shape (uicomponents.model.Asset, SectionAsset, article.Article) ----

    JsonObject imageData(String id, Object[] crop) {
        int w = (Integer) crop[2], h = (Integer) crop[3];
        return o("id", id, "fileName", id + ".png", "aspect", Math.round(w * 100000.0 / h) / 100000.0,
                "cropWidth", w, "offsetX", 0, "offsetY", 0, "zoom", 1.0, "autoCrop", false, "mimeType", "image/png");
    }

    JsonObject featuredImages(String id) {
        JsonObject out = new JsonObject();
        for (Object[] c : CROPS) out.add((String) c[0], o("data", imageData(id, c), "url", imageUrl(id, (Integer) c[2], (Integer) c[3])));
        return out;
    }

    JsonObject tag(String id) {
        JsonObject t = store.tags.get(id);
        String name = Store.str(t, "name");
        return o("context", Store.str(t, "context"), "description", Store.str(t, "description"), "displayName", name,
                "name", name, "publicId", id, "urls", o("published", o(brand, o("path", "/topic/" + slug(name) + "-" + id))));
    }

    JsonObject tags(JsonObject a) {
        JsonArray ids = a.getAsJsonArray("tags");
        JsonArray secondary = new JsonArray();
        for (int i = 1; i < ids.size(); i++) secondary.add(tag(ids.get(i).getAsString()));
        return o("primary", tag(ids.get(0).getAsString()), "secondary", secondary);
    }

    JsonObject urls(String path) {
        return o("canonical", o("path", path, "brand", brand), "external", null, "published", o(brand, o("path", path, "brand", brand)));
    }

    JsonObject author(String id) {
        JsonObject au = store.authors.get(id);
        return o("id", id, "name", Store.str(au, "name"), "title", Store.str(au, "title"), "bio", Store.str(au, "bio"),
                "email", Store.str(au, "email"), "social", o("twitter", o("id", Store.str(au, "twitter"))),
                "featuredImages", o("headshot", o("data", imageData("head-" + id, CROPS[3]))));
    }

    JsonObject participants(JsonObject a) {
        JsonArray list = new JsonArray();
        for (JsonElement id : a.getAsJsonArray("authors")) list.add(author(id.getAsString()));
        return o("authors", list);
    }

    /** uicomponents.model.Asset: a feed item as the home and section feeds list it. */
    JsonObject restAsset(JsonObject a) {
        JsonObject sec = sectionOf(a);
        String published = iso(store.published(a));
        return o("id", Store.str(a, "id"), "assetType", Store.str(a, "type"),
                "category", o("ID", sectionNumber(sec), "name", Store.str(sec, "name"), "urls", urls("/" + Store.str(sec, "key"))),
                "dates", o("published", published, "modified", published, "firstPublished", published, "lastPostPublished", null),
                "asset", o("headline", Store.str(a, "headline"), "headlines", o("headline", Store.str(a, "headline")), "about", Store.str(a, "about"), "byline", byline(a), "live", false),
                "tags", tags(a), "featuredImages", featuredImages(Store.str(a.getAsJsonObject("image"), "id")),
                "label", subscriberOnly(a) ? "For subscribers" : null, "sponsor", null, "urls", urls(path(a)),
                "participants", participants(a), "about", Store.str(a, "about"), "subType", null, "extensions", null);
    }

    int sectionNumber(JsonObject sec) {
        return 1 + List.copyOf(store.sections.keySet()).indexOf(Store.str(sec, "key"));
    }

    /** uicomponents.model.SectionAsset with one page of the given items starting at offset. */
    JsonObject sectionAsset(String key, String name, List<JsonObject> items, int offset, int count, String group, int order, String layout) {
        JsonArray assets = new JsonArray();
        for (int i = offset; i < Math.min(items.size(), offset + count); i++) assets.add(restAsset(items.get(i)));
        return o("name", key, "description", name, "maxCount", count, "pageInfo", pageInfo(items.size(), offset, count),
                "config", o("name", key, "heading", name, "headingLink", base + "web/" + key, "headingOptions", o("enabled", true),
                        "label", null, "maxCount", count, "sponsor", null, "links", null,
                        "displayConfiguration", o("layout", o("name", layout))),
                "sectionGroup", group, "sectionOrder", order, "contentUnitGroupName", group, "assets", assets);
    }

    static JsonObject pageInfo(int total, int offset, int count) {
        int end = Math.min(total, offset + count);
        return o("endCursor", String.valueOf(end), "hasNextPage", end < total, "hasPreviousPage", offset > 0, "startCursor", String.valueOf(offset));
    }

    /** The body as HTML with x-placeholder elements, and the placeholder map the tokenizer resolves them with. */
    JsonObject[] body(JsonObject a) {
        StringBuilder html = new StringBuilder();
        JsonObject placeholders = new JsonObject();
        int n = 0;
        for (JsonElement e : a.getAsJsonArray("body")) {
            JsonArray el = e.getAsJsonArray();
            String kind = el.get(0).getAsString();
            switch (kind) {
                case "p": case "h2": case "h3":
                    // Text runs, and [story id, text] pairs: links to other stories (linkArticle placeholders).
                    html.append('<').append(kind).append('>');
                    for (int i = 1; i < el.size(); i++) {
                        if (el.get(i).isJsonArray()) {
                            String id = "ph" + (++n);
                            JsonArray link = el.get(i).getAsJsonArray();
                            html.append("<x-placeholder id=\"").append(id).append("\"></x-placeholder>");
                            placeholders.add(id, o("type", "linkArticle", "data", o("id", link.get(0).getAsString(), "text", link.get(1).getAsString())));
                        } else {
                            html.append(esc(el.get(i).getAsString()));
                        }
                    }
                    html.append("</").append(kind).append('>');
                    break;
                case "ul": case "ol":
                    html.append('<').append(kind).append('>');
                    for (int i = 1; i < el.size(); i++) html.append("<li>").append(esc(el.get(i).getAsString())).append("</li>");
                    html.append("</").append(kind).append('>');
                    break;
                default:
                    String id = "ph" + (++n);
                    html.append("<x-placeholder id=\"").append(id).append("\"></x-placeholder>");
                    if (kind.equals("image")) {
                        JsonObject data = imageData(el.get(1).getAsString(), CROPS[1]);
                        data.addProperty("caption", el.get(2).getAsString());
                        data.addProperty("credit", el.get(3).getAsString());
                        data.addProperty("url", imageUrl(el.get(1).getAsString(), 1500, 1000));
                        placeholders.add(id, o("type", "image", "data", data));
                    } else if (kind.equals("video")) {
                        placeholders.add(id, o("type", "video", "data", o("id", el.get(1).getAsString())));
                    } else if (kind.equals("omny")) {
                        placeholders.add(id, o("type", "omny", "data", o("src", el.get(1).getAsString())));
                    } else if (EMBEDS.contains(kind)) {
                        placeholders.add(id, o("type", kind, "data", o("url", el.get(1).getAsString().replace("{base}", base))));
                    } else {
                        placeholders.add(id, o("type", "quote", "data", o("quote", el.get(1).getAsString(), "quoteByline", el.get(2).getAsString(), "type", "pullquote")));
                    }
            }
        }
        return new JsonObject[] {o("html", html.toString()), placeholders};
    }

    /** uicomponents.model.article.Article (also the article library's ArticlePayload): the full story. */
    JsonObject article(JsonObject a) {
        JsonObject[] body = body(a);
        JsonObject image = a.getAsJsonObject("image");
        JsonObject lead = imageData(Store.str(image, "id"), CROPS[0]);
        lead.addProperty("caption", Store.str(image, "caption"));
        lead.addProperty("credit", Store.str(image, "credit"));
        String published = iso(store.published(a));
        JsonObject u = urls(path(a));
        u.addProperty("external", "");
        return o("id", Store.str(a, "id"), "assetType", Store.str(a, "type"),
                "asset", o("body", body[0].get("html"), "byline", byline(a), "bodyPlaceholders", body[1],
                        "headlines", o("headline", Store.str(a, "headline")), "headline", Store.str(a, "headline"),
                        "intro", Store.str(a, "about"), "about", Store.str(a, "about"), "allowComments", a.getAsJsonArray("comments").size() > 0),
                "categories", a(List.of(Store.str(sectionOf(a), "name"))),
                "dates", o("created", published, "firstPublished", published, "imported", published, "modified", published, "published", published, "saved", published),
                "label", subscriberOnly(a) ? "For subscribers" : null, "sponsor", null, "tags", tags(a), "urls", u,
                "resources", a(List.of(o("type", "leadImage", "data", lead))), "participants", participants(a),
                "sources", a(List.of(o("id", "staff", "name", Store.str(store.site, "siteName")))), "subType", null,
                "featuredImages", featuredImages(Store.str(image, "id")));
    }

    // ---- content API shape (apifront AssetElement: pageByNavigationPath, tagByPublicId, audience feed) ----

    JsonObject apiUrls(String path) {
        return o("canonical", o("path", path, "brand", o("key", brand)), "external", null, "published", a(List.of(o("path", path, "brand", o("key", brand)))));
    }

    JsonObject apiTag(String id) {
        JsonObject t = store.tags.get(id);
        return o("id", id, "publicId", id, "name", Store.str(t, "name"), "displayName", Store.str(t, "name"),
                "description", Store.str(t, "description"), "context", o("id", Store.str(t, "context"), "name", Store.str(t, "context")),
                "urls", apiUrls("/topic/" + slug(Store.str(t, "name")) + "-" + id));
    }

    JsonObject apiAsset(JsonObject a) {
        JsonObject sec = sectionOf(a);
        String published = iso(store.published(a));
        JsonArray by = new JsonArray();
        for (JsonElement id : a.getAsJsonArray("authors")) {
            String name = Store.str(store.authors.get(id.getAsString()), "name");
            by.add(o("type", "AUTHOR", "name", name, "author", o("id", id.getAsString(), "name", name)));
        }
        JsonObject images = new JsonObject();
        String imageId = Store.str(a.getAsJsonObject("image"), "id");
        for (Object[] c : CROPS) {
            images.add((String) c[0], o("mediaId", imageId, "type", c[1], "mimeType", "image/png",
                    "crop", o("width", c[2], "offsetX", 0, "offsetY", 0, "zoom", 1.0)));
        }
        JsonArray ids = a.getAsJsonArray("tags");
        JsonArray secondary = new JsonArray();
        for (int i = 1; i < ids.size(); i++) secondary.add(apiTag(ids.get(i).getAsString()));
        return o("id", Store.str(a, "id"), "publicId", Store.str(a, "id"), "type", Store.str(a, "type"), "subType", null, "ads", null,
                "byline", by, "category", o("id", String.valueOf(sectionNumber(sec)), "name", Store.str(sec, "name"), "urls", apiUrls("/" + Store.str(sec, "key"))),
                "dates", o("published", published, "firstPublished", published, "modified", published, "lastPostPublished", null),
                "headlines", o("headline", Store.str(a, "headline")), "images", images,
                "overview", o("about", Store.str(a, "about"), "label", subscriberOnly(a) ? "For subscribers" : null),
                "tags", o("primary", apiTag(ids.get(0).getAsString()), "secondary", secondary), "urls", apiUrls(path(a)), "extensions", null);
    }

    /** A connection {pageInfo, edges[{cursor, node}]} over items from offset; rest=true gives Asset nodes, else API nodes. */
    JsonObject connection(List<JsonObject> items, int offset, int count, boolean rest) {
        JsonArray edges = new JsonArray();
        for (int i = offset; i < Math.min(items.size(), offset + count); i++) {
            edges.add(o("cursor", String.valueOf(i + 1), "node", rest ? restAsset(items.get(i)) : apiAsset(items.get(i))));
        }
        return o("pageInfo", pageInfo(items.size(), offset, count), "edges", edges, "totalCount", items.size());
    }

    // ---- REST content feeds (ContentFeed: {contentUnitGroups[{id, label, name, contentUnits[SectionAsset]}]}) ----

    /** The home feed: the newest stories, then the newest of each section. */
    JsonObject homeFeed() {
        JsonArray sections = new JsonArray();
        int order = 1;
        for (JsonObject sec : store.sections.values()) {
            if ("LatestContentQuery".equals(Store.str(sec, "query"))) continue;
            String key = Store.str(sec, "key");
            sections.add(sectionAsset(key, Store.str(sec, "name"), store.inSection(key), 0, 4, "sections", order++, Store.str(sec, "layout")));
        }
        JsonObject top = sectionAsset("top-stories", "Top stories", store.latest(), 0, 5, "top-stories", 0, "top-stories");
        // Front-page sections carry no section group: the app stores its headlines apart from the section pages by it.
        top.add("sectionGroup", JsonNull.INSTANCE);
        for (JsonElement unit : sections) unit.getAsJsonObject().add("sectionGroup", JsonNull.INSTANCE);
        return o("contentUnitGroups", a(List.of(
                o("id", 1, "label", "Top stories", "name", "top-stories", "contentUnits", a(List.of(top))),
                o("id", 2, "label", "Sections", "name", "sections", "contentUnits", sections))));
    }

    /** One section ("news") or one topic ("news/city" or a tag id) as a feed with a single unit; null when unknown. */
    JsonObject sectionFeed(String path, int offset, int count) {
        String p = path.replaceAll("^/+|/+$", "");
        JsonObject sec = store.sectionForPath(p);
        String tagId = store.tags.containsKey(p) ? p : null;
        if (sec != null && p.contains("/")) {
            String sub = p.substring(p.indexOf('/') + 1);
            for (JsonElement s : sec.getAsJsonArray("subSections")) {
                if (slug(Store.str(s.getAsJsonObject(), "name")).equals(sub)) tagId = Store.str(s.getAsJsonObject(), "tag");
            }
            if (tagId == null) return null;
        }
        if (sec == null && tagId == null) return null;
        String name = tagId != null ? Store.str(store.tags.get(tagId), "name") : Store.str(sec, "name");
        List<JsonObject> items = tagId != null ? store.tagged(tagId) : "LatestContentQuery".equals(Store.str(sec, "query")) ? store.latest() : store.inSection(Store.str(sec, "key"));
        JsonObject unit = sectionAsset(p, name, items, offset, count, p, 0, "story-list");
        return o("contentUnitGroups", a(List.of(o("id", 1, "label", name, "name", p, "contentUnits", a(List.of(unit))))));
    }
}
