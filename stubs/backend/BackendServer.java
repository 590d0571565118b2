// Stand-in for the publisher's back end: a loopback HTTP server for the app's content, account, puzzle and podcast calls (and the objects of its Firebase Storage bucket, as the Storage emulator serves them).
package backend;

import static backend.Shapes.o;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import javax.imageio.ImageIO;

public final class BackendServer {

    private static final Pattern SIZE = Pattern.compile("(\\d{2,4})x(\\d{2,4})");
    private static final Pattern ARTICLE_PATH = Pattern.compile("-([a-z0-9]+)\\.html$");

    private final HttpServer server;
    private final ExecutorService pool;
    final Store store;
    final GraphQl graphql;
    final Editions editions;

    private BackendServer(HttpServer server, ExecutorService pool, Store store) throws IOException {
        this.server = server;
        this.pool = pool;
        this.store = store;
        this.graphql = new GraphQl(store);
        this.editions = new Editions(Store.dataDir());
    }

    /** Starts on the loopback address; port 0 takes any free port. */
    public static BackendServer start(int port) {
        System.setProperty("java.awt.headless", "true");
        try {
            Store store = new Store(Store.dataDir());
            HttpServer http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
            ExecutorService pool = Executors.newCachedThreadPool(r -> {
                Thread t = new Thread(r, "backend-stand-in");
                t.setDaemon(true);
                return t;
            });
            BackendServer s = new BackendServer(http, pool, store);
            http.createContext("/", s::handle);
            http.setExecutor(pool);
            http.start();
            return s;
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public int port() {
        return server.getAddress().getPort();
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + port() + "/";
    }

    public void stop() {
        server.stop(0);
        pool.shutdownNow();
    }

    public static void main(String[] args) throws InterruptedException {
        BackendServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : 8765);
        System.out.println("Back-end stand-in listening at " + s.baseUrl());
        Thread.currentThread().join();
    }

    // ---- request plumbing ----

    private void handle(HttpExchange ex) {
        try {
            route(ex);
        } catch (Exception e) {
            try {
                sendJson(ex, 500, o("errors", Shapes.a(List.of(o("message", String.valueOf(e))))));
            } catch (IOException ignored) {
                // the client has gone
            }
        } finally {
            ex.close();
        }
    }

    /** Base URL as the client reached this server, so every link it gets points back the same way. */
    private String base(HttpExchange ex) {
        String host = ex.getRequestHeaders().getFirst("Host");
        return host == null || host.isBlank() ? baseUrl() : "http://" + host + "/";
    }

    static Map<String, String> params(String raw) {
        Map<String, String> out = new LinkedHashMap<>();
        if (raw == null) return out;
        for (String pair : raw.split("&")) {
            if (pair.isEmpty()) continue;
            int eq = pair.indexOf('=');
            String k = decode(eq < 0 ? pair : pair.substring(0, eq)), v = eq < 0 ? "" : decode(pair.substring(eq + 1));
            out.putIfAbsent(k, v);
        }
        return out;
    }

    static String decode(String s) {
        return URLDecoder.decode(s, StandardCharsets.UTF_8);
    }

    private static String body(HttpExchange ex) throws IOException {
        return new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
    }

    /** The session token from the "session" cookie or a Bearer header. */
    private static String token(HttpExchange ex) {
        String auth = ex.getRequestHeaders().getFirst("Authorization");
        if (auth != null && auth.startsWith("Bearer ")) return auth.substring(7).trim();
        for (String header : ex.getRequestHeaders().getOrDefault("Cookie", List.of())) {
            for (String c : header.split(";")) {
                String kv = c.trim();
                if (kv.startsWith("session=")) return kv.substring(8);
            }
        }
        return null;
    }

    private static void send(HttpExchange ex, int status, String type, byte[] bytes) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        if (bytes == null || "HEAD".equals(ex.getRequestMethod())) {
            ex.sendResponseHeaders(status, -1);
            return;
        }
        ex.sendResponseHeaders(status, bytes.length);
        ex.getResponseBody().write(bytes);
    }

    private static void sendJson(HttpExchange ex, int status, JsonElement json) throws IOException {
        send(ex, status, "application/json; charset=utf-8", Shapes.GSON.toJson(json).getBytes(StandardCharsets.UTF_8));
    }

    private static void sendHtml(HttpExchange ex, int status, String title, String content) throws IOException {
        String page = "<!doctype html><html><head><meta charset=\"utf-8\"><meta name=\"viewport\" content=\"width=device-width\"><title>"
                + Shapes.esc(title) + "</title></head><body><h1>" + Shapes.esc(title) + "</h1>" + content + "</body></html>";
        send(ex, status, "text/html; charset=utf-8", page.getBytes(StandardCharsets.UTF_8));
    }

    private static void setSession(HttpExchange ex, String token, boolean clear) {
        ex.getResponseHeaders().add("Set-Cookie", "session=" + (clear ? "" : token) + "; Path=/; HttpOnly" + (clear ? "; Max-Age=0" : ""));
    }

    // ---- routes ----

    private void route(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getRawPath();
        String method = ex.getRequestMethod();
        Map<String, String> q = params(ex.getRequestURI().getRawQuery());
        Shapes shapes = new Shapes(store, base(ex));
        if (path.endsWith("graphql")) {
            graphql(ex, q, shapes);
        } else if (path.startsWith("/api/content/v1/feed/")) {
            String p = decode(path.substring("/api/content/v1/feed/".length()));
            int count = q.containsKey("count") ? Integer.parseInt(q.get("count")) : 20;
            JsonObject feed = p.isEmpty() || p.equals("home") ? shapes.homeFeed() : shapes.sectionFeed(p, Integer.parseInt(q.getOrDefault("offset", "0")), count);
            if (feed == null) sendJson(ex, 404, o("error", GraphQl.error("NOT_FOUND", "No feed at " + p)));
            else sendJson(ex, 200, feed);
        } else if (path.startsWith("/api/content/v1/asset/")) {
            JsonObject a = store.articles.get(decode(path.substring("/api/content/v1/asset/".length())));
            if (a == null) sendJson(ex, 404, o("error", GraphQl.error("NOT_FOUND", "No such asset")));
            else sendJson(ex, 200, shapes.article(a));
        } else if (path.matches("/reader/search/v1/accounts/[^/]+/search")) {
            List<String> appIds = new java.util.ArrayList<>();
            for (String pair : String.valueOf(ex.getRequestURI().getRawQuery()).split("&")) {
                int eq = pair.indexOf('=');
                if (eq > 0 && List.of("appId", "pubId").contains(pair.substring(0, eq))) appIds.add(decode(pair.substring(eq + 1)));
            }
            JsonObject found = editions.search(decode(path.split("/")[5]), q.getOrDefault("query", ""), q.getOrDefault("type", "ALL"),
                    Integer.parseInt(q.getOrDefault("offset", "0")), Integer.parseInt(q.getOrDefault("limit", "50")), appIds, base(ex));
            if (found == null) sendJson(ex, 404, o("error", GraphQl.error("NOT_FOUND", "No such account")));
            else sendJson(ex, 200, found);
        } else if (path.equals("/reader/reader6/get_pxml.aspx")) {
            String xml = editions.overlays(q.getOrDefault("edid", ""), q.getOrDefault("pnum", ""));
            if (xml == null) sendJson(ex, 404, o("error", GraphQl.error("NOT_FOUND", "No such edition page")));
            else send(ex, 200, "text/xml; charset=utf-8", xml.getBytes(StandardCharsets.UTF_8));
        } else if (path.equals("/reader/edition_contents_ios.aspx")) {
            JsonObject zero = editions.pageZero(q.getOrDefault("editionguid", ""), base(ex));
            if (zero == null) sendJson(ex, 404, o("error", GraphQl.error("NOT_FOUND", "No such edition")));
            else sendJson(ex, 200, zero);
        } else if (path.startsWith("/reader/")) {
            String rest = decode(path.substring("/reader/".length()));
            byte[] pdf = editions.page(rest), html = Editions.template(rest);
            JsonElement answer = pdf == null && html == null ? editions.answer(rest, base(ex)) : null;
            if (pdf != null) send(ex, 200, "application/pdf", pdf);
            else if (html != null) send(ex, 200, "text/html; charset=utf-8", html);
            else if (answer == null) sendJson(ex, 404, o("error", GraphQl.error("NOT_FOUND", "Nothing at " + path)));
            else sendJson(ex, 200, answer);
        } else if (path.startsWith("/images/")) {
            image(ex, path.substring("/images/".length()), q);
        } else if (path.startsWith("/v0/b/") && path.contains("/o/")) {
            java.nio.file.Path object = Store.dataDir().resolve("storage").resolve(decode(path.substring(path.indexOf("/o/") + 3)));
            if (!java.nio.file.Files.isRegularFile(object)) sendJson(ex, 404, o("error", o("code", 404, "message", "Not Found.")));
            else send(ex, 200, "application/octet-stream", java.nio.file.Files.readAllBytes(object));
        } else if (path.startsWith("/audio/")) {
            byte[] wav = graphql.puzzles.audio(path.substring("/audio/".length()).replaceAll("\\.wav$", ""));
            if (wav == null) send(ex, 404, "text/plain", "no such episode".getBytes(StandardCharsets.UTF_8));
            else send(ex, 200, "audio/wav", wav);
        } else if (path.matches("/playback/v1/accounts/[^/]*/videos/[^/]+")) {
            com.google.gson.JsonArray v = video(path.substring(path.lastIndexOf('/') + 1));
            if (v == null) sendJson(ex, 404, o("error_code", "VIDEO_NOT_FOUND", "message", "No video at " + path));
            else sendJson(ex, 200, o("id", v.get(1).getAsString(), "name", v.get(2).getAsString(), "description", v.get(3).getAsString(),
                    "duration", v.get(4).getAsLong() * 1000, "sources", Shapes.a(List.of(o("src", base(ex) + "videos/" + v.get(1).getAsString() + ".wav", "type", "audio/wav")))));
        } else if (path.startsWith("/videos/")) {
            com.google.gson.JsonArray v = video(path.substring("/videos/".length()).replaceAll("\\.wav$", ""));
            if (v == null) send(ex, 404, "text/plain", "no such video".getBytes(StandardCharsets.UTF_8));
            else send(ex, 200, "audio/wav", Puzzles.tone(v.get(1).getAsString(), v.get(4).getAsLong()));
        } else if (path.equals("/auth/login") && method.equals("POST")) {
            login(ex, q, params(body(ex)));
        } else if (path.equals("/auth/token") || path.equals("/auth/refresh")) {
            token(ex, q);
        } else if (path.equals("/web/account/delete")) {
            deleteAccount(ex, method.equals("POST") ? params(body(ex)) : null);
        } else if (path.equals("/auth/logout")) {
            String t = token(ex);
            if (t != null) store.sessions.remove(t);
            setSession(ex, null, true);
            send(ex, 204, "text/plain", null);
        } else if (path.equals("/adc")) {
            String nuid = q.getOrDefault("nuid", "");
            if (nuid.isEmpty()) nuid = UUID.nameUUIDFromBytes(("nuid:" + q.getOrDefault("ffxid", "")).getBytes(StandardCharsets.UTF_8)).toString();
            String apid = UUID.nameUUIDFromBytes(("apid:" + q.getOrDefault("client_id", "") + nuid).getBytes(StandardCharsets.UTF_8)).toString();
            sendJson(ex, 200, o("nuid", nuid, "apid", apid));
        } else if (path.endsWith("/article/classification") || path.endsWith("/articles/get")) {
            classification(ex, q.containsKey("urls") ? q.get("urls") : q.getOrDefault("url", ""));
        } else if (path.startsWith("/stories/widgets/")) {
            stories(ex, decode(path.substring("/stories/widgets/".length())), shapes);
        } else if (path.equals("/recommendations")) {
            recommendations(ex, q.getOrDefault("url", ""), !"0".equals(q.getOrDefault("index", "0")), shapes);
        } else if (path.equals("/collect")) {
            body(ex);
            send(ex, 204, "text/plain", null);
        } else {
            page(ex, decode(path), shapes);
        }
    }

    /** GraphQL over POST (JSON {query, variables, operationName}) or GET (query, variables, operationName params). */
    private void graphql(HttpExchange ex, Map<String, String> q, Shapes shapes) throws IOException {
        String query = q.get("query"), opName = q.get("operationName"), vars = q.get("variables");
        JsonElement variables = null;
        if (ex.getRequestMethod().equals("POST")) {
            String text = body(ex);
            try {
                JsonObject req = JsonParser.parseString(text).getAsJsonObject();
                query = req.has("query") && !req.get("query").isJsonNull() ? req.get("query").getAsString() : null;
                opName = req.has("operationName") && !req.get("operationName").isJsonNull() ? req.get("operationName").getAsString() : opName;
                variables = req.get("variables");
            } catch (RuntimeException notJson) {
                query = text;
            }
        }
        if (query != null && vars == null && query.contains("&variables=")) {
            vars = query.substring(query.indexOf("&variables=") + 11);
            query = query.substring(0, query.indexOf("&variables="));
        }
        if (variables == null && vars != null && !vars.isBlank() && !vars.equals("null")) {
            variables = JsonParser.parseString(vars.startsWith("%") ? decode(vars) : vars);
        }
        if (variables != null && variables.isJsonPrimitive()) variables = JsonParser.parseString(variables.getAsString());
        JsonObject member = store.memberForToken(token(ex));
        JsonObject answer = graphql.answer(query, opName, variables != null && variables.isJsonObject() ? variables.getAsJsonObject() : null, member, shapes);
        sendJson(ex, 200, answer);
    }

    /** Form POST loginID + password; on success a session cookie and a one-time code for the redirect, else the login result's error. */
    private void login(HttpExchange ex, Map<String, String> q, Map<String, String> form) throws IOException {
        JsonObject m = store.memberByEmail(form.get("loginID"));
        if (m == null || !Store.str(m, "password").equals(form.get("password"))) {
            sendJson(ex, 200, o("error", GraphQl.error("INVALID_CREDENTIALS", "Email or password is incorrect")));
            return;
        }
        String memberId = Store.str(m, "memberId"), code = UUID.randomUUID().toString();
        store.codes.put(code, memberId);
        setSession(ex, store.newSession(memberId), false);
        String redirect = q.getOrDefault("redirect_uri", "");
        sendJson(ex, 200, o("status", "OK", "memberId", memberId, "code", code, "responseType", q.getOrDefault("response_type", "code"),
                "redirectUri", redirect.isEmpty() ? null : redirect + (redirect.contains("?") ? "&" : "?") + "code=" + code));
    }

    /** The account-deletion page: its form's email and password remove the member, whose sessions then name no one. */
    private void deleteAccount(HttpExchange ex, Map<String, String> form) throws IOException {
        if (form == null) {
            sendHtml(ex, 200, "Delete account", "<form method=\"post\"><input name=\"email\" type=\"email\"><input name=\"password\" type=\"password\"><button>Delete my account</button></form>");
            return;
        }
        JsonObject m = store.memberByEmail(form.get("email"));
        boolean known = m != null && Store.str(m, "password").equals(form.get("password"));
        if (known) synchronized (store) { store.members.remove(m); }
        sendHtml(ex, known ? 200 : 401, "Delete account", known ? "<p>Your account has been deleted.</p>" : "<p>Email or password is incorrect.</p>");
    }

    /** A story's video element (["video", id, name, description, seconds]); its media is a soundtrack alone, a tone. */
    private com.google.gson.JsonArray video(String id) {
        for (JsonObject a : store.articles.values()) {
            for (JsonElement e : a.getAsJsonArray("body")) {
                com.google.gson.JsonArray el = e.getAsJsonArray();
                if (el.get(0).getAsString().equals("video") && el.get(1).getAsString().equals(id)) return el;
            }
        }
        return null;
    }

    /** Swaps a one-time code, or the current session, for a new session cookie; the current one stays good, as the app may renew it from two calls at once. */
    private void token(HttpExchange ex, Map<String, String> q) throws IOException {
        String code = q.get("code");
        String memberId = code != null ? store.codes.remove(code) : null;
        String old = token(ex);
        if (memberId == null && old != null) memberId = store.sessions.get(old);
        if (memberId == null) {
            sendJson(ex, 401, o("error", GraphQl.error("UNAUTHORIZED", "No valid code or session")));
            return;
        }
        setSession(ex, store.newSession(memberId), false);
        send(ex, 204, "text/plain", null);
    }

    /** A solid PNG whose colour comes from the image id; size from w/h params or "WxH" in the path. */
    private void image(HttpExchange ex, String rest, Map<String, String> q) throws IOException {
        String id = rest.contains("/") ? rest.substring(0, rest.indexOf('/')) : rest;
        Matcher m = SIZE.matcher(rest);
        boolean sized = m.find();
        int w = clamp(q.getOrDefault("w", q.getOrDefault("width", sized ? m.group(1) : "600")));
        int h = clamp(q.getOrDefault("h", q.getOrDefault("height", sized ? m.group(2) : String.valueOf(w * 2 / 3))));
        BufferedImage img = new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB);
        java.awt.Graphics2D g = img.createGraphics();
        g.setColor(Color.getHSBColor(Math.floorMod(id.hashCode(), 360) / 360f, 0.45f, 0.75f));
        g.fillRect(0, 0, w, h);
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(img, "png", out);
        send(ex, 200, "image/png", out.toByteArray());
    }

    private static int clamp(String v) {
        try {
            return Math.max(1, Math.min(2048, (int) Double.parseDouble(v)));
        } catch (NumberFormatException e) {
            return 600;
        }
    }

    /** Labels, context and a word-count sentiment for the stories at the given URLs. */
    private void classification(HttpExchange ex, String urls) throws IOException {
        com.google.gson.JsonArray labels = new com.google.gson.JsonArray(), context = new com.google.gson.JsonArray();
        int score = 0;
        boolean found = false;
        for (String url : urls.split(",")) {
            Matcher m = ARTICLE_PATH.matcher(url.trim());
            JsonObject a = m.find() ? store.articles.get(m.group(1)) : null;
            if (a == null) continue;
            found = true;
            labels.add(o("key", "section", "value", Store.str(a, "section")));
            for (JsonElement t : a.getAsJsonArray("tags")) context.add(o("name", Store.str(store.tags.get(t.getAsString()), "name")));
            String text = a.get("body").toString().toLowerCase();
            for (String w : new String[] {"win", "open", "return", "best", "good", "praised", "celebrat"}) if (text.contains(w)) score++;
            for (String w : new String[] {"cut", "fell", "down", "robbed", "drag", "gap"}) if (text.contains(w)) score--;
        }
        if (!found) {
            sendJson(ex, 404, o("error", "No story at " + urls));
            return;
        }
        String sentiment = score > 0 ? "positive" : score < 0 ? "negative" : "neutral";
        sendJson(ex, 200, o("labels", labels, "sentiment", sentiment, "categories", o("mantis", context), "context", o("items", context),
                "ratings", Shapes.a(List.of(o("customer", "default", "rating", score < -2 ? "amber" : "green"))),
                "emotions", o("joy", o("level", score > 0 ? "medium" : "low", "value", score > 0 ? "medium" : "low"))));
    }

    /** Recommendations for the story at url: the first widget (index 0) has the other stories of its section, any later one the stories of other sections; each with its headline, the site's brand, its image and its web address. */
    private void recommendations(HttpExchange ex, String url, boolean elsewhere, Shapes shapes) throws IOException {
        Matcher m = ARTICLE_PATH.matcher(url.trim());
        JsonObject article = m.find() ? store.articles.get(m.group(1)) : null;
        if (article == null) {
            sendJson(ex, 404, o("error", "No story at " + url));
            return;
        }
        com.google.gson.JsonArray items = new com.google.gson.JsonArray();
        for (JsonObject a : store.articles.values()) {
            boolean sameSection = Store.str(a, "section").equals(Store.str(article, "section"));
            if (a == article || sameSection == elsewhere) continue;
            String image = a.has("image") ? Store.str(a.getAsJsonObject("image"), "id") : null;
            items.add(o("content", Store.str(a, "headline"), "source", shapes.brand, "paid", false,
                    "thumbnail", image == null ? null : shapes.imageUrl(image, 300, 200), "url", base(ex) + shapes.path(a).substring(1)));
        }
        sendJson(ex, 200, o("recommendations", items));
    }

    /** A stories widget's stories (data/stories.json by widget id): each one's name, cover image and length in seconds. */
    private void stories(HttpExchange ex, String widgetId, Shapes shapes) throws IOException {
        JsonElement widget = store.stories.get(widgetId);
        if (widget == null) {
            sendJson(ex, 404, o("error", "No stories widget " + widgetId));
            return;
        }
        com.google.gson.JsonArray items = new com.google.gson.JsonArray();
        for (JsonElement e : widget.getAsJsonArray()) {
            JsonObject story = e.getAsJsonObject();
            items.add(o("name", Store.str(story, "name"), "image", shapes.imageUrl(Store.str(story, "image"), 240, 400), "duration", story.get("duration")));
        }
        sendJson(ex, 200, o("stories", items));
    }

    /** Web pages: a story at its canonical path, a section index at /web/<section>, or a titled page for other /web/ paths. */
    private void page(HttpExchange ex, String path, Shapes s) throws IOException {
        Matcher m = ARTICLE_PATH.matcher(path);
        JsonObject a = m.find() ? store.articles.get(m.group(1)) : null;
        if (a != null && path.equals(s.path(a))) {
            JsonObject[] body = s.body(a);
            String html = body[0].get("html").getAsString();
            for (Map.Entry<String, JsonElement> e : body[1].entrySet()) {
                JsonObject d = e.getValue().getAsJsonObject().getAsJsonObject("data");
                String type = Store.str(e.getValue().getAsJsonObject(), "type");
                String el = Shapes.EMBEDS.contains(type) ? "<p><a href=\"" + Shapes.esc(Store.str(d, "url")) + "\">" + Shapes.esc(Store.str(d, "url")) + "</a></p>"
                        : "linkArticle".equals(type) ? "<a href=\"" + s.path(store.articles.get(Store.str(d, "id"))) + "\">" + Shapes.esc(Store.str(d, "text")) + "</a>"
                        : d.has("url")
                        ? "<figure><img src=\"" + Store.str(d, "url") + "\" alt=\"\"><figcaption>" + Shapes.esc(Store.str(d, "caption")) + "</figcaption></figure>"
                        : "video".equals(type) ? "<video controls src=\"" + s.base + "videos/" + Store.str(d, "id") + ".wav\"></video>"
                        : "omny".equals(type) ? "<p><a href=\"" + Shapes.esc(Store.str(d, "src")) + "\">Listen to the episode</a></p>"
                        : "<blockquote>" + Shapes.esc(Store.str(d, "quote")) + " (" + Shapes.esc(Store.str(d, "quoteByline")) + ")</blockquote>";
                html = html.replace("<x-placeholder id=\"" + e.getKey() + "\"></x-placeholder>", el);
            }
            sendHtml(ex, 200, Store.str(a, "headline"), "<p><em>" + Shapes.esc(s.byline(a)) + "</em></p>" + html);
            return;
        }
        String sub = path.startsWith("/web/") ? path.substring(5) : path.equals("/") ? "" : null;
        if (sub == null) {
            send(ex, 404, "text/plain", ("Nothing at " + path).getBytes(StandardCharsets.UTF_8));
            return;
        }
        JsonObject sec = store.sectionForPath(sub);
        if (sub.isEmpty() || sec != null) {
            StringBuilder list = new StringBuilder("<ul>");
            for (JsonObject item : sub.isEmpty() ? store.latest() : store.inSection(Store.str(sec, "key"))) {
                list.append("<li><a href=\"").append(s.path(item)).append("\">").append(Shapes.esc(Store.str(item, "headline"))).append("</a></li>");
            }
            sendHtml(ex, 200, sub.isEmpty() ? Store.str(store.site, "siteName") : Store.str(sec, "name"), list.append("</ul>").toString());
            return;
        }
        String title = sub.substring(sub.lastIndexOf('/') + 1).replace('-', ' ');
        title = title.isEmpty() ? "Page" : Character.toUpperCase(title.charAt(0)) + title.substring(1);
        sendHtml(ex, 200, title, "<p>This is the " + Shapes.esc(title.toLowerCase()) + " page of " + Shapes.esc(Store.str(store.site, "siteName")) + ".</p>");
    }
}
