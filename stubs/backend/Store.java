// Stand-in for the publisher's back end: the data set (read from data/*.json) and the state kept while the server runs.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.time.Instant;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

final class Store {

    final JsonObject site;
    final JsonObject puzzles;
    /** The stories SDK's widgets: each widget id to its stories. */
    final JsonObject stories;
    final Map<String, JsonObject> sections = new LinkedHashMap<>();
    final Map<String, JsonObject> tags = new LinkedHashMap<>();
    final Map<String, JsonObject> authors = new LinkedHashMap<>();
    final Map<String, JsonObject> articles = new LinkedHashMap<>();
    final Map<String, JsonObject> podcasts = new LinkedHashMap<>();
    final List<JsonObject> members = new ArrayList<>();
    /** The store's receipts by purchase token. */
    final Map<String, JsonObject> receipts = new LinkedHashMap<>();

    /** Session token to member id; one-time login code to member id. */
    final Map<String, String> sessions = new ConcurrentHashMap<>();
    final Map<String, String> codes = new ConcurrentHashMap<>();
    /** Member id to saved article ids, in the order they were saved. */
    final Map<String, Set<String>> saved = new ConcurrentHashMap<>();
    /** "memberOrDevice|puzzleId" to the last progress sent. */
    final Map<String, JsonElement> puzzleProgress = new ConcurrentHashMap<>();
    /** Request id to {status, error?} for registration and receipt checks. */
    final Map<String, JsonObject> requests = new ConcurrentHashMap<>();
    /** Member id to gift tokens handed out. */
    final Map<String, List<String>> gifts = new ConcurrentHashMap<>();
    final List<String> resetMails = new ArrayList<>();

    final long started = System.currentTimeMillis();

    Store(Path dir) throws IOException {
        site = read(dir, "site.json").getAsJsonObject();
        puzzles = read(dir, "puzzles.json").getAsJsonObject();
        stories = read(dir, "stories.json").getAsJsonObject();
        index(read(dir, "sections.json"), "key", sections);
        index(read(dir, "tags.json"), "id", tags);
        index(read(dir, "authors.json"), "id", authors);
        index(read(dir, "articles.json"), "id", articles);
        index(read(dir, "podcasts.json"), "externalId", podcasts);
        for (JsonElement m : read(dir, "members.json").getAsJsonArray()) members.add(m.getAsJsonObject());
        index(read(dir, "receipts.json"), "token", receipts);
    }

    /** The data folder: -Dbackend.data, else stubs/backend/data or data found from the working directory upwards. */
    static Path dataDir() {
        String given = System.getProperty("backend.data", System.getenv("BACKEND_DATA"));
        if (given != null) return Paths.get(given);
        for (Path p = Paths.get("").toAbsolutePath(); p != null; p = p.getParent()) {
            for (String c : new String[] {"stubs/backend/data", "backend/data", "data"}) {
                if (Files.isRegularFile(p.resolve(c).resolve("site.json"))) return p.resolve(c);
            }
        }
        throw new IllegalStateException("data folder not found; pass -Dbackend.data=<dir>");
    }

    private static JsonElement read(Path dir, String name) throws IOException {
        return JsonParser.parseString(new String(Files.readAllBytes(dir.resolve(name)), StandardCharsets.UTF_8));
    }

    private static void index(JsonElement list, String key, Map<String, JsonObject> into) {
        for (JsonElement e : list.getAsJsonArray()) into.put(e.getAsJsonObject().get(key).getAsString(), e.getAsJsonObject());
    }

    static String str(JsonObject o, String key) {
        JsonElement e = o == null ? null : o.get(key);
        return e == null || e.isJsonNull() ? null : e.getAsString();
    }

    /** Publication time: the article's age in minutes back from the server start. */
    Instant published(JsonObject item) {
        return Instant.ofEpochMilli(started - item.get("age").getAsLong() * 60_000L);
    }

    /** All articles, newest first. */
    List<JsonObject> latest() {
        List<JsonObject> all = new ArrayList<>(articles.values());
        all.sort(Comparator.comparingLong(a -> a.get("age").getAsLong()));
        return all;
    }

    List<JsonObject> inSection(String key) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject a : latest()) if (a.get("section").getAsString().equals(key)) out.add(a);
        return out;
    }

    List<JsonObject> tagged(String tagId) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject a : latest()) {
            for (JsonElement t : a.getAsJsonArray("tags")) if (t.getAsString().equals(tagId)) out.add(a);
        }
        return out;
    }

    /**
     * Articles holding every word of the query in headline, summary, body or tag names; headline hits rank first.
     * A semantic search asks what the query is about instead: any word of three letters or more counts, a plural
     * finds its singular's forms ("suburbs" finds "suburban"), and the articles holding the most words rank first.
     */
    List<JsonObject> search(String query, boolean semantic) {
        List<String> words = new ArrayList<>(List.of(query.toLowerCase(Locale.ROOT).split("\\W+")));
        words.removeIf(w -> w.isEmpty() || semantic && w.length() < 3);
        if (semantic) words.replaceAll(w -> w.replaceAll("s$", ""));
        List<JsonObject> hits = new ArrayList<>();
        Map<JsonObject, Integer> score = new LinkedHashMap<>();
        for (JsonObject a : latest()) {
            String headline = str(a, "headline").toLowerCase(Locale.ROOT);
            StringBuilder text = new StringBuilder(headline).append(' ').append(str(a, "about"));
            for (JsonElement el : a.getAsJsonArray("body")) text.append(' ').append(el);
            for (JsonElement t : a.getAsJsonArray("tags")) text.append(' ').append(str(tags.get(t.getAsString()), "name"));
            String all = text.toString().toLowerCase(Locale.ROOT);
            int s = 0, held = 0;
            boolean every = true;
            for (String w : words) {
                if (!all.contains(w)) every = false; else held++;
                if (headline.contains(w)) s += 2;
            }
            if (semantic ? held > 0 : every && !words.isEmpty()) { hits.add(a); score.put(a, semantic ? held * 3 + s : s); }
        }
        hits.sort((x, y) -> score.get(y) - score.get(x));
        return hits;
    }

    /** The section or tag a navigation path names ("/news", "news", "/news/city"), or null. */
    JsonObject sectionForPath(String path) {
        String p = path == null ? "" : path.replaceAll("^/+|/+$", "");
        String first = p.contains("/") ? p.substring(0, p.indexOf('/')) : p;
        return sections.get(first);
    }

    synchronized JsonObject memberByEmail(String email) {
        for (JsonObject m : members) if (str(m, "email").equalsIgnoreCase(email == null ? "" : email.trim())) return m;
        return null;
    }

    synchronized JsonObject memberById(String id) {
        for (JsonObject m : members) if (str(m, "memberId").equals(id)) return m;
        return null;
    }

    JsonObject memberForToken(String token) {
        String id = token == null ? null : sessions.get(token);
        return id == null ? null : memberById(id);
    }

    String newSession(String memberId) {
        String token = UUID.randomUUID().toString();
        sessions.put(token, memberId);
        return token;
    }

    static boolean entitled(JsonObject member, String entitlement) {
        if (member == null) return false;
        for (JsonElement e : member.getAsJsonArray("entitlements")) if (e.getAsString().equals(entitlement)) return true;
        return false;
    }

    synchronized JsonObject addMember(String email, String password, String first, String last) {
        JsonObject m = new JsonObject();
        m.addProperty("memberId", "m-" + (2000 + members.size()));
        m.addProperty("email", email.trim());
        m.addProperty("password", password);
        m.addProperty("firstName", first);
        m.addProperty("lastName", last);
        m.addProperty("screenName", first == null || first.isEmpty() ? email.substring(0, email.indexOf('@')) : first);
        m.add("plans", new JsonArray());
        m.add("entitlements", new JsonArray());
        members.add(m);
        return m;
    }

    Set<String> savedOf(String memberId) {
        return saved.computeIfAbsent(memberId, k -> java.util.Collections.synchronizedSet(new LinkedHashSet<>()));
    }
}
