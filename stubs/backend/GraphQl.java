// Stand-in for the publisher's back end: answers the app's GraphQL operations, picked by operation name, from the store.
package backend;

import static backend.Shapes.a;
import static backend.Shapes.o;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

final class GraphQl {

    /** One request: the operation, the key its first field is answered under, its variables and who sent it. */
    static final class Call {
        String op;
        String alias;
        JsonObject vars;
        JsonObject member;
        Shapes s;

        /** The first variable with one of these names, at any depth (so input.navigationPath is found too). */
        JsonElement find(String... names) {
            return find(vars, names);
        }

        private static JsonElement find(JsonObject o, String... names) {
            for (String n : names) if (o.has(n) && !o.get(n).isJsonNull()) return o.get(n);
            for (Map.Entry<String, JsonElement> e : o.entrySet()) {
                if (e.getValue().isJsonObject()) {
                    JsonElement f = find(e.getValue().getAsJsonObject(), names);
                    if (f != null) return f;
                }
            }
            return null;
        }

        String str(String... names) {
            JsonElement e = find(names);
            return e == null ? null : e.isJsonPrimitive() ? e.getAsString() : e.toString();
        }

        int num(int def, String... names) {
            String v = str(names);
            try {
                return v == null || v.isEmpty() ? def : Integer.parseInt(v);
            } catch (NumberFormatException e) {
                return def;
            }
        }

        /** The answer {key: value}, under the alias the query gave its first field if any. */
        JsonObject one(String key, Object value) {
            return o(alias != null ? alias : key, value);
        }
    }

    interface Op {
        JsonObject run(Call c);
    }

    private static final Pattern HEADER = Pattern.compile("^\\s*(?:query|mutation|subscription)\\s+([A-Za-z_]\\w*)");
    private static final Pattern FILE = Pattern.compile("([A-Za-z_]\\w*)\\.gql\\s*$");
    private static final Pattern FIRST_FIELD = Pattern.compile("^[^{]*\\{\\s*(?:([A-Za-z_]\\w*)\\s*:\\s*)?([A-Za-z_]\\w*)");

    final Store store;
    final Members members;
    final Puzzles puzzles;
    private final Map<String, Op> ops = new HashMap<>();

    GraphQl(Store store) {
        this.store = store;
        this.members = new Members(store);
        this.puzzles = new Puzzles(store);
        on(this::appConfig, "mobileAppConfig", "appconfig");
        on(this::paywall, "mobileAppClientPaywall", "paywall");
        on(this::byNavigationPath, "assetsConnectionByNavigationPath");
        on(this::byCriteria, "assetsConnectionByCriteria", "latestnews");
        on(this::byTag, "assetsConnectionByTag");
        on(this::pageByNavigationPath, "pageByNavigationPath", "feed");
        on(this::pageByType, "pageByType");
        on(this::tagByPublicId, "tagByPublicId");
        on(this::assetByPublicId, "assetByPublicId", "liveArticlePosts");
        on(this::authorByPublicId, "authorByPublicId");
        on(this::search, "search", "combinedSearch");
        on(this::findTags, "findTags");
        on(this::comments, "commentsByPublicId");
        members.register(this);
        puzzles.register(this);
    }

    void on(Op op, String... names) {
        // Names are stored lower-cased, and answer lowers the requested name before the lookup, so
        // operation names match whatever their case. GraphQL names are case-sensitive. A later
        // call with the same name replaces the earlier handler.
        for (String n : names) ops.put(n.toLowerCase(Locale.ROOT), op);
    }

    /** The operation named by operationName, else by the query's header, else by an asset path sent as the query, else its first field. */
    static String operationName(String query, String given) {
        if (given != null && !given.isBlank()) return given.trim();
        if (query == null) return null;
        for (Pattern p : new Pattern[] {HEADER, FILE}) {
            Matcher m = p.matcher(query);
            if (m.find()) return m.group(1);
        }
        Matcher m = FIRST_FIELD.matcher(query);
        return m.find() ? m.group(2) : null;
    }

    /** {"data": ...} for a known operation, else {"data": null, "errors": [...]}. */
    JsonObject answer(String query, String operationName, JsonObject vars, JsonObject member, Shapes shapes) {
        // Unlike a GraphQL server, which parses the whole document and answers every requested
        // field with only the subfields selected, this code never reads the selection set. It
        // picks one handler by operation name and answers only the query's first top-level field,
        // under that field's alias when one is given. Each handler returns a fixed shape, whatever
        // fields were asked for. When the query is an asset path ending in .gql, no alias is
        // taken.
        Call c = new Call();
        c.op = operationName(query, operationName);
        Matcher m = query == null ? null : FIRST_FIELD.matcher(query);
        c.alias = m != null && m.find() && !FILE.matcher(query).find() ? m.group(1) : null;
        c.vars = vars == null ? new JsonObject() : vars;
        c.member = member;
        c.s = shapes;
        Op op = c.op == null ? null : ops.get(c.op.toLowerCase(Locale.ROOT));
        if (op == null) {
            return o("data", null, "errors", a(List.of(o("message", "Unknown operation: " + c.op, "extensions", o("code", "OPERATION_NOT_FOUND")))));
        }
        return o("data", op.run(c));
    }

    static JsonObject error(String code, String message) {
        return o("message", message, "type", o("class", code, "code", code, "retryable", false));
    }

    // ---- configuration and rules ----

    JsonObject appConfig(Call c) {
        String base = c.s.base;
        JsonObject cfg = com.google.gson.JsonParser.parseString(store.site.get("config").toString().replace("{base}", base)).getAsJsonObject();
        JsonArray units = new JsonArray(), menu = new JsonArray(), myNews = new JsonArray();
        for (JsonObject sec : store.sections.values()) {
            String key = Store.str(sec, "key"), name = Store.str(sec, "name"), type = Store.str(sec, "query");
            JsonArray subs = new JsonArray();
            subs.add(menuItem(name, key, type, Store.str(sec, "tag")));
            for (JsonElement e : sec.getAsJsonArray("subSections")) {
                JsonObject sub = e.getAsJsonObject();
                subs.add(menuItem(Store.str(sub, "name"), key + "/" + Shapes.slug(Store.str(sub, "name")), Store.str(sub, "query"), Store.str(sub, "tag")));
            }
            JsonObject item = menuItem(name, key, type, Store.str(sec, "tag"));
            item.addProperty("iconName", Store.str(sec, "iconName"));
            item.add("subSections", subs);
            menu.add(item);
            if (!"LatestContentQuery".equals(type)) {
                units.add(o("key", key, "layout", o("name", "StorySet4PoliticsMedium")));
                myNews.add(o("name", name, "subSections", a(List.of(o("key", key)))));
            }
        }
        JsonObject home = cfg.getAsJsonObject("homePage");
        home.add("contentUnitGroups", a(List.of(
                o("name", "top-stories", "sectionHeaderName", "Top stories", "contentUnits", a(List.of(o("key", "top-stories", "layout", o("name", "StorySet5LifeAndCultureMedium")), o("key", "custom-ads-pos-1", "layout", o("name", "StandardAds"))))),
                o("name", "sections", "sectionHeaderName", "Sections", "contentUnits", units))));
        cfg.add("menu", o("sections", menu));
        cfg.add("frontPage", o("chapters", o("myNews", o("sections", myNews, "adUnit", home.get("adUnits")))));
        String version = c.str("appVersion", "version", "clientVersion");
        boolean old = version != null && compareVersions(version, Store.str(store.site, "minimumVersion")) < 0;
        cfg.add("versionUpgrade", o("application", o("upgradeAction", old ? store.site.get("upgradeAction") : null)));
        return c.one("mobileAppConfig", o("config", cfg));
    }

    static JsonObject menuItem(String name, String path, String type, String tagId) {
        return o("name", name, "path", path, "navigationPath", "/" + path,
                "query", o("type", type, "tagId", tagId, "assetsCount", 20, "sinceID", "", "link", null));
    }

    static int compareVersions(String x, String y) {
        String[] p = x.split("\\D+"), q = y.split("\\D+");
        for (int i = 0; i < Math.max(p.length, q.length); i++) {
            int d = Integer.compare(i < p.length && !p[i].isEmpty() ? Integer.parseInt(p[i]) : 0, i < q.length && !q[i].isEmpty() ? Integer.parseInt(q[i]) : 0);
            if (d != 0) return d;
        }
        return 0;
    }

    /** Meter rules; a member entitled to articles reads unmetered (rules null). */
    JsonObject paywall(Call c) {
        if (Store.entitled(c.member, "METRO_ARTICLE")) return c.one("mobileAppClientPaywall", o("rules", null, "error", null));
        JsonObject p = store.site.getAsJsonObject("paywall");
        int limit = p.get("limit").getAsInt();
        JsonObject subscribe = o("text", Store.str(p.getAsJsonObject("subscribe"), "text"), "url", Store.str(p.getAsJsonObject("subscribe"), "url").replace("{base}", c.s.base));
        JsonArray meters = new JsonArray();
        for (JsonElement count : p.getAsJsonArray("meters")) meters.add(o("count", count.getAsInt(), "prompt", prompt(p, limit - count.getAsInt(), subscribe)));
        JsonObject rules = o("limiting", o("limits", a(List.of(o("count", limit, "prompt", prompt(p, 0, subscribe))))),
                "metering", o("periodDays", p.get("periodDays").getAsInt(), "meters", meters));
        return c.one("mobileAppClientPaywall", o("rules", rules, "error", null));
    }

    private static JsonObject prompt(JsonObject p, int remaining, JsonObject subscribe) {
        return o("title", Store.str(p, "title").replace("{remaining}", String.valueOf(remaining)),
                "callToActions", o("subscribe", subscribe),
                "messages", o("remaining", remaining + (remaining == 1 ? " free article left" : " free articles left"), "message", Store.str(p, "message")));
    }

    // ---- feeds ----

    private static int offset(Call c) {
        return c.num(0, "after", "sinceID", "offset", "cursor");
    }

    private static int count(Call c) {
        return c.num(20, "first", "assetsCount", "count", "limit", "pageSize");
    }

    JsonObject byNavigationPath(Call c) {
        String path = c.str("navigationPath", "path");
        JsonObject feed = c.s.sectionFeed(path == null ? "" : path, offset(c), count(c));
        return c.one("assetsConnectionByNavigationPath", feed == null ? null : feed.getAsJsonArray("contentUnitGroups").get(0).getAsJsonObject().getAsJsonArray("contentUnits").get(0));
    }

    JsonObject byTag(Call c) {
        String tag = c.str("tagId", "publicId", "id", "tag");
        JsonObject feed = tag == null ? null : c.s.sectionFeed(tag, offset(c), count(c));
        return c.one("assetsConnectionByTag", feed == null ? null : feed.getAsJsonArray("contentUnitGroups").get(0).getAsJsonObject().getAsJsonArray("contentUnits").get(0));
    }

    /** Latest stories across the site, or of the sections named in the criteria. */
    JsonObject byCriteria(Call c) {
        List<JsonObject> items = store.latest();
        JsonElement wanted = c.find("sections", "section", "categories", "navigationPaths");
        if (wanted != null) {
            String w = wanted.toString().toLowerCase(Locale.ROOT);
            items.removeIf(a -> !w.contains(Store.str(a, "section")));
        }
        return c.one("assetsConnectionByCriteria", c.s.connection(items, offset(c), count(c), true));
    }

    /** A page: the home page ("/") carries a curated unit; every page has its latest stories connection. */
    JsonObject page(Call c, String path) {
        String p = path == null ? "" : path.replaceAll("^/+|/+$", "");
        JsonObject sec = store.sectionForPath(p);
        if (!p.isEmpty() && sec == null) return o("page", null, "error", error("NOT_FOUND", "No page at /" + p));
        List<JsonObject> items = p.isEmpty() || "LatestContentQuery".equals(Store.str(sec, "query")) ? store.latest() : store.inSection(Store.str(sec, "key"));
        JsonObject content = null;
        if (p.isEmpty()) {
            JsonArray top = new JsonArray();
            for (JsonObject a : items.subList(0, Math.min(4, items.size()))) top.add(c.s.apiAsset(a));
            content = o("groups", a(List.of(o("name", "top-stories", "content", o("units", a(List.of(o("name", "top-stories", "content", o("assets", top)))))))));
        }
        String name = p.isEmpty() ? "Home" : Store.str(sec, "name");
        return o("page", o("id", p.isEmpty() ? "home" : p, "name", name, "navigationPath", "/" + p, "content", content,
                "latestStoriesConnection", c.s.connection(items, offset(c), count(c), false)), "error", null);
    }

    JsonObject pageByNavigationPath(Call c) {
        return c.one("pageByNavigationPath", page(c, c.str("navigationPath", "path")));
    }

    JsonObject pageByType(Call c) {
        String type = c.str("type", "pageType");
        return c.one("pageByType", page(c, type == null || type.equalsIgnoreCase("homepage") || type.equalsIgnoreCase("home") ? "" : c.str("navigationPath", "path", "type")));
    }

    JsonObject tagByPublicId(Call c) {
        String id = c.str("publicId", "tagId", "id");
        if (id == null || !store.tags.containsKey(id)) return c.one("tagByPublicId", o("tag", null, "error", error("NOT_FOUND", "No tag " + id)));
        JsonObject tag = c.s.apiTag(id);
        tag.add("latestStoriesConnection", c.s.connection(store.tagged(id), offset(c), count(c), false));
        return c.one("tagByPublicId", o("tag", tag, "error", null));
    }

    // ---- stories ----

    JsonObject assetByPublicId(Call c) {
        String id = c.str("publicId", "id", "assetId");
        JsonObject a = id == null ? null : store.articles.get(id);
        return c.one("assetByPublicId", a == null ? o("asset", null, "error", error("NOT_FOUND", "No asset " + id)) : o("asset", c.s.article(a), "error", null));
    }

    JsonObject authorByPublicId(Call c) {
        String id = c.str("publicId", "id", "authorId");
        if (id == null || !store.authors.containsKey(id)) return c.one("authorByPublicId", o("author", null, "error", error("NOT_FOUND", "No author " + id)));
        List<JsonObject> items = new ArrayList<>();
        for (JsonObject a : store.latest()) if (a.getAsJsonArray("authors").toString().contains("\"" + id + "\"")) items.add(a);
        JsonObject author = c.s.author(id);
        author.add("latestStoriesConnection", c.s.connection(items, offset(c), count(c), false));
        return c.one("authorByPublicId", o("author", author, "error", null));
    }

    JsonObject search(Call c) {
        String q = c.str("query", "text", "keyword", "keywords", "searchTerm", "term");
        List<JsonObject> hits = q == null || q.isBlank() ? new ArrayList<>() : store.search(q, "true".equals(c.str("semantic")));
        int off = offset(c), n = count(c);
        JsonArray assets = new JsonArray();
        for (int i = off; i < Math.min(hits.size(), off + n); i++) assets.add(c.s.restAsset(hits.get(i)));
        return c.one("publicSearch", o("assets", assets, "pageInfo", Shapes.pageInfo(hits.size(), off, n), "totalCount", hits.size()));
    }

    JsonObject findTags(Call c) {
        String q = String.valueOf(c.str("query", "name", "text", "keyword")).toLowerCase(Locale.ROOT);
        JsonArray found = new JsonArray();
        for (String id : store.tags.keySet()) if (Store.str(store.tags.get(id), "name").toLowerCase(Locale.ROOT).contains(q)) found.add(c.s.apiTag(id));
        return c.one("findTags", o("tags", found, "error", null));
    }

    JsonObject comments(Call c) {
        String id = c.str("publicId", "id", "assetId");
        JsonObject a = id == null ? null : store.articles.get(id);
        if (a == null) return c.one("commentsByPublicId", o("commenting", null, "error", error("NOT_FOUND", "No asset " + id)));
        JsonArray list = a.getAsJsonArray("comments");
        JsonArray edges = new JsonArray();
        for (int i = 0; i < list.size(); i++) {
            JsonObject cm = list.get(i).getAsJsonObject();
            edges.add(o("cursor", String.valueOf(i + 1), "node", o("id", id + "-c" + (i + 1), "body", Store.str(cm, "body"), "user", o("name", Store.str(cm, "user")))));
        }
        JsonObject conn = o("closed", list.size() == 0, "count", list.size(), "edges", edges, "error", null, "pageInfo", Shapes.pageInfo(list.size(), 0, list.size()));
        return c.one("commentsByPublicId", o("commenting", o("enabled", list.size() > 0, "publicId", id, "latestCommentsConnection", conn), "error", null));
    }

    static String newId() {
        return UUID.randomUUID().toString();
    }

    static String today() {
        return LocalDate.now().toString();
    }
}
