// Stand-in for the publisher's back end: the digital-edition reader's configuration, cache keys, edition lists, edition pages (PDF), page overlays, contents pages and search across the editions, under /reader/.
package backend;

import static backend.Shapes.a;
import static backend.Shapes.o;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.LocalDate;
import java.time.ZoneOffset;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.UUID;

final class Editions {

    final JsonObject data;
    final JsonObject app;
    /** Editions are dated back from the day the server started. */
    final LocalDate today;

    Editions(Path dir) throws IOException {
        data = JsonParser.parseString(new String(Files.readAllBytes(dir.resolve("editions.json")), StandardCharsets.UTF_8)).getAsJsonObject();
        app = data.getAsJsonObject("application");
        today = LocalDate.now(ZoneOffset.UTC);
    }

    /** The answer for a path under /reader/, or null when there is none. */
    JsonElement answer(String path, String base) {
        String[] p = path.split("/");
        if (path.equals("config.json") || p.length == 2 && p[0].equals("config")) return config(base);
        if (p.length == 3 && p[0].equals("published") && p[2].equals("config.json")) return config(base);
        if (p.length >= 3 && p[0].equals("sdk") && p[p.length - 1].equals("config.json")) return config(base);
        if (p.length >= 3 && p[0].equals("sdk") && p[p.length - 1].equals("cachekey.json")) return cacheKey();
        if (p.length == 3 && p[0].equals("published") && p[2].equals("editions.json")) return published(publicationByDomain(p[1]), base);
        if (p.length == 2 && p[0].equals("published") && p[1].equals("editions.json")) return published(null, base);
        if (p.length == 3 && p[0].equals("editions") && p[2].equals("hashmap.json")) return hashmap(p[1], base);
        if (p.length == 3 && p[0].equals("editions") && p[2].equals("edition.json")) return editionContent(p[1]);
        return null;
    }

    /** A page of an edition as a one-page PDF, or null when the edition or page is unknown. */
    byte[] page(String path) {
        String[] p = path.split("/");
        if (p.length != 4 || !p[0].equals("editions") || !p[2].equals("pages") || !p[3].endsWith(".pdf")) return null;
        Object[] found = find(p[1]);
        if (found == null) return null;
        int number;
        try {
            number = Integer.parseInt(p[3].substring(0, p[3].length() - 4));
        } catch (NumberFormatException e) {
            return null;
        }
        JsonObject pub = (JsonObject) found[0];
        if (number < 1 || number > pub.get("pages").getAsInt()) return null;
        return pdf(Store.str(pub, "name") + " " + found[2] + " - page " + number);
    }

    /** The reader's configuration: the app (with its theme), one archive entry per publication, listed from its published editions, the reader's header bar and its settings menu. */
    JsonObject config(String base) {
        JsonArray archive = new JsonArray();
        int id = 1;
        for (JsonElement e : data.getAsJsonArray("publications")) {
            JsonObject pub = e.getAsJsonObject();
            JsonObject item = o("guid", Store.str(pub, "guid"), "applicationGUID", Store.str(app, "guid"), "name", Store.str(pub, "name"),
                    "type", "edition", "publishedJsonDomain", Store.str(pub, "domain"), "datepicker", false,
                    "logo", base + "images/logo-" + Store.str(pub, "domain") + "/300x60");
            archive.add(o("id", id++, "name", Store.str(pub, "name"), "layout", "", "archivelimit", pub.getAsJsonArray("editions").size(),
                    "items", a(List.of(item))));
        }
        return o("id", Store.str(app, "guid"), "cache", cache(),
                "app", o("guid", Store.str(app, "guid"), "accountguid", Store.str(app, "accountGuid"), "name", Store.str(app, "name"),
                        "shortname", Store.str(app, "shortName"), "theme", app.get("theme")),
                "archive", archive, "header", data.get("header"), "settings", data.get("settings"));
    }

    JsonObject cacheKey() {
        return o("application", o("cache", cache()), "templates", new JsonArray());
    }

    /** Changes when the data set or the day changes, so the reader fetches its configuration again. */
    String cache() {
        return Integer.toHexString((data.toString() + today).hashCode());
    }

    JsonObject publicationByDomain(String domain) {
        for (JsonElement e : data.getAsJsonArray("publications")) {
            if (domain.equals(Store.str(e.getAsJsonObject(), "domain"))) return e.getAsJsonObject();
        }
        return new JsonObject();
    }

    /** Published editions, one block per day, newest first; every publication when none is named. */
    JsonArray published(JsonObject only, String base) {
        List<JsonObject> days = new ArrayList<>();
        for (JsonElement e : data.getAsJsonArray("publications")) {
            JsonObject pub = e.getAsJsonObject();
            if (only != null && !pub.equals(only)) continue;
            for (JsonElement ed : pub.getAsJsonArray("editions")) {
                JsonObject edition = ed.getAsJsonObject();
                String date = today.minusDays(edition.get("age").getAsLong()).toString();
                JsonObject day = null;
                for (JsonObject d : days) if (Store.str(d, "date").equals(date)) day = d;
                if (day == null) {
                    day = o("date", date, "editions", new JsonArray());
                    days.add(day);
                }
                day.getAsJsonArray("editions").add(edition(pub, edition, date, base));
            }
        }
        days.sort((x, y) -> Store.str(y, "date").compareTo(Store.str(x, "date")));
        return a(days);
    }

    JsonObject edition(JsonObject pub, JsonObject edition, String date, String base) {
        String guid = editionGuid(pub, date);
        long released = today.minusDays(edition.get("age").getAsLong()).atStartOfDay(ZoneOffset.UTC).toEpochSecond();
        int pages = pub.get("pages").getAsInt();
        return o("accountGUID", Store.str(app, "accountGuid"), "publicationGUID", Store.str(pub, "guid"), "editionGUID", guid,
                "publishedGUID", guid, "name", Store.str(edition, "name"), "editionDate", date, "datePublished", date + "T00:00:00Z",
                "dateStarted", date + "T00:00:00Z", "dateFinished", date + "T00:00:00Z", "isLive", false, "isSupplement", false,
                "order", 0, "releaseTimestamp", (double) released, "lastUpdatedTimestamp", released * 1000L,
                "image", base + "images/edition-" + guid + "/600x800", "editionPath", "editions/" + guid,
                "editionLink", base + "reader/editions/" + guid + "/edition.json",
                "hashmapsLink", base + "reader/editions/" + guid + "/hashmap.json", "sizes", a(List.of(pages)), "totalSize", pages,
                "pullouts", new JsonArray(), "useCustomEditionName", false);
    }

    /** The publication, edition entry and date of a published edition guid, or null. */
    Object[] find(String guid) {
        for (JsonElement e : data.getAsJsonArray("publications")) {
            JsonObject pub = e.getAsJsonObject();
            for (JsonElement ed : pub.getAsJsonArray("editions")) {
                String date = today.minusDays(ed.getAsJsonObject().get("age").getAsLong()).toString();
                if (editionGuid(pub, date).equals(guid)) return new Object[] {pub, ed.getAsJsonObject(), date};
            }
        }
        return null;
    }

    /** The edition's content list: its edition.json, then each page's PDF and thumbnail, by hash. */
    JsonArray hashmap(String guid, String base) {
        Object[] found = find(guid);
        if (found == null) return null;
        int pages = ((JsonObject) found[0]).get("pages").getAsInt();
        String root = base + "reader/editions/" + guid + "/";
        JsonArray items = new JsonArray();
        items.add(o("hash", "edition.json", "url", root + "edition.json", "originalUrl", root + "edition.json", "order", 0, "zip", 0, "isResource", false));
        for (int n = 1; n <= pages; n++) {
            items.add(o("hash", "page-" + n + ".pdf", "url", root + "pages/" + n + ".pdf", "originalUrl", root + "pages/" + n + ".pdf", "order", n, "zip", 0, "isResource", true));
            items.add(o("hash", "thumb-" + n + ".png", "url", base + "images/page-" + guid + "-" + n + "/300x400", "originalUrl", base + "images/page-" + guid + "-" + n + "/300x400",
                    "order", n, "zip", 0, "isResource", true));
        }
        items.add(o("hash", "templateArticle.html", "url", base + "reader/templates/templateArticle.html", "originalUrl", base + "reader/templates/templateArticle.html",
                "order", pages + 1, "zip", 0, "isResource", true));
        return items;
    }

    /**
     * A page's overlays (the reader's get_pxml.aspx), as the reader's XML overlay parser reads them: an ARTICLE item for each
     * article printed on page pnum, over its area (percent of the page, from its top left), naming the article (param1), whose
     * popup a tap opens; null for an unknown edition or page.
     */
    String overlays(String guid, String pnum) {
        Object[] found = find(guid);
        if (found == null || !pnum.matches("\\d+")) return null;
        JsonObject pub = (JsonObject) found[0];
        int number = Integer.parseInt(pnum);
        if (number < 1 || number > pub.get("pages").getAsInt()) return null;
        StringBuilder xml = new StringBuilder("<items>");
        for (JsonElement art : articlesOn(pub, number)) {
            JsonObject article = art.getAsJsonObject(), area = article.getAsJsonObject("area");
            xml.append("<itemData><type>ARTICLE</type><xpos>").append(area.get("x")).append("</xpos><ypos>").append(area.get("y"))
                    .append("</ypos><width>").append(area.get("width")).append("</width><height>").append(area.get("height"))
                    .append("</height><param1>").append(Shapes.esc(Store.str(article, "articleguid"))).append("</param1></itemData>");
        }
        return xml.append("</items>").toString();
    }

    /** The article pages' template: the reader fills in the article's headline and text. */
    static byte[] template(String path) {
        if (!path.equals("templates/templateArticle.html")) return null;
        return ("<!doctype html><html><head><meta charset=\"utf-8\"><meta name=\"viewport\" content=\"width=device-width\"></head>"
                + "<body class=\"{{{DARKMODE}}}\"><h1>{{{Articles.Headline.1}}}</h1>{{{Articles.Description.1}}}</body></html>").getBytes(StandardCharsets.UTF_8);
    }

    /** The edition (its guid, name and dates) and its pages, one PDF page each with the publication's articles printed on it, then an article page (popup) for each article, all in one section. */
    JsonObject editionContent(String guid) {
        Object[] found = find(guid);
        if (found == null) return null;
        JsonObject pub = (JsonObject) found[0];
        JsonArray pages = new JsonArray();
        for (int n = 1; n <= pub.get("pages").getAsInt(); n++) {
            JsonArray articles = articlesOn(pub, n);
            pages.add(o("pageguid", guid + "-" + n, "type", "page_pdf", "level", "page", "section", Store.str(pub, "name"),
                    "contenturl", "page-" + n + ".pdf", "highRes", "page-" + n + ".pdf", "screenshoturl", "thumb-" + n + ".png",
                    "pageNumber", n, "orderof", n - 1, "articles", articles));
        }
        for (JsonElement art : pub.has("articles") ? pub.getAsJsonArray("articles") : new JsonArray()) {
            JsonObject article = art.getAsJsonObject();
            pages.add(o("pageguid", guid + "-" + Store.str(article, "articleguid"), "type", "templateArticle", "level", "article",
                    "section", Store.str(pub, "name"), "contenturl", "templateArticle.html", "screenshoturl", "thumb-" + article.get("page").getAsInt() + ".png",
                    "orderof", pages.size(), "articles", a(List.of(article))));
        }
        String stamp = found[2] + "T00:00:00Z";
        return o("editionguid", guid, "applicationguid", Store.str(app, "guid"), "name", Store.str((JsonObject) found[1], "name"), "cache", cache(),
                "pubdate", stamp, "lastupdated", stamp, "lastprocessed", stamp, "finishedprocessing", true,
                "sections", new JsonArray(), "pages", pages, "pullouts", new JsonArray());
    }

    /** The edition's contents page (page zero): an image, and a section for each article printed in it, its headline and the page it is on; null for an unknown edition. */
    JsonObject pageZero(String guid, String base) {
        Object[] found = find(guid);
        if (found == null) return null;
        JsonObject pub = (JsonObject) found[0];
        JsonArray sections = new JsonArray();
        for (int n = 1; n <= pub.get("pages").getAsInt(); n++) {
            for (JsonElement art : articlesOn(pub, n)) sections.add(o("sectionName", Store.str(art.getAsJsonObject(), "headline"), "target", String.valueOf(n)));
        }
        return o("type", "image", "offlineImage", base + "images/pagezero-" + guid + "/600x800", "sections", sections);
    }

    /**
     * Search across the editions of the account (the reader's search service): the pages whose printed text (the
     * publication's and edition's names, the headlines and text of the articles on the page) holds every word of the
     * query, and the articles holding them, newest edition first; type EDITION_PAGE or EDITION_ARTICLE keeps one
     * kind, appIds (publication guids), when given, the publications searched; null for an unknown account.
     */
    JsonObject search(String account, String query, String type, int offset, int limit, List<String> appIds, String base) {
        if (!account.equals(Store.str(app, "accountGuid"))) return null;
        List<String> words = new ArrayList<>(List.of(query.toLowerCase(Locale.ROOT).split("\\W+")));
        words.removeIf(String::isEmpty);
        List<Object[]> hits = new ArrayList<>();
        for (JsonElement e : data.getAsJsonArray("publications")) {
            JsonObject pub = e.getAsJsonObject();
            if (!appIds.isEmpty() && !appIds.contains(Store.str(pub, "guid"))) continue;
            for (JsonElement ed : pub.getAsJsonArray("editions")) {
                String date = today.minusDays(ed.getAsJsonObject().get("age").getAsLong()).toString();
                for (int n = 1; n <= pub.get("pages").getAsInt(); n++) {
                    StringBuilder printed = new StringBuilder(Store.str(pub, "name") + " " + Store.str(ed.getAsJsonObject(), "name"));
                    for (JsonElement art : articlesOn(pub, n)) {
                        JsonObject article = art.getAsJsonObject();
                        printed.append(' ').append(Store.str(article, "headline")).append(' ').append(Store.str(article, "description"));
                        if (!type.equals("EDITION_PAGE") && holds(Store.str(article, "headline") + " " + Store.str(article, "description"), words)) {
                            hits.add(new Object[] {pub, ed.getAsJsonObject(), date, n, article});
                        }
                    }
                    if (!type.equals("EDITION_ARTICLE") && holds(printed.toString(), words)) hits.add(new Object[] {pub, ed.getAsJsonObject(), date, n, null});
                }
            }
        }
        hits.sort((x, y) -> ((String) y[2]).compareTo((String) x[2]));
        JsonArray items = new JsonArray();
        for (Object[] hit : hits.subList(Math.min(offset, hits.size()), Math.min(offset + limit, hits.size()))) {
            JsonObject pub = (JsonObject) hit[0], article = (JsonObject) hit[4];
            String guid = editionGuid(pub, (String) hit[2]);
            int n = (Integer) hit[3];
            JsonObject item = o("type", article == null ? "EDITION_PAGE" : "EDITION_ARTICLE", "pageId", guid + "-" + n,
                    "accountId", account, "applicationId", Store.str(app, "guid"), "editionId", guid, "publishedId", guid,
                    "publicationId", Store.str(pub, "guid"), "publicationName", Store.str(pub, "name"), "pageNumber", n,
                    "editionDate", hit[2] + "T00:00:00Z", "name", Store.str((JsonObject) hit[1], "name"),
                    "editionName", Store.str((JsonObject) hit[1], "name"),
                    "images", a(List.of(o("url", base + "images/page-" + guid + "-" + n + "/300x400"))));
            if (article != null) {
                item.addProperty("articleId", Store.str(article, "articleguid"));
                item.addProperty("headline", Store.str(article, "headline"));
                item.addProperty("content", Store.str(article, "description"));
                item.addProperty("section", Store.str(pub, "name"));
            }
            items.add(item);
        }
        return o("meta", o("totalCount", hits.size(), "offset", offset, "limit", limit), "data", items);
    }

    /** A published edition's guid: derived from its publication's guid and its date. */
    static String editionGuid(JsonObject pub, String date) {
        return UUID.nameUUIDFromBytes((Store.str(pub, "guid") + "|" + date).getBytes(StandardCharsets.UTF_8)).toString();
    }

    /** The publication's articles printed on page n. */
    static JsonArray articlesOn(JsonObject pub, int n) {
        JsonArray articles = new JsonArray();
        for (JsonElement art : pub.has("articles") ? pub.getAsJsonArray("articles") : new JsonArray()) {
            if (art.getAsJsonObject().get("page").getAsInt() == n) articles.add(art);
        }
        return articles;
    }

    static boolean holds(String text, List<String> words) {
        return !words.isEmpty() && List.of(text.replaceAll("<[^>]*>", " ").toLowerCase(Locale.ROOT).split("\\W+")).containsAll(words);
    }

    /** A one-page PDF (US letter) carrying the given line of text. */
    static byte[] pdf(String text) {
        String safe = text.replace("\\", "\\\\").replace("(", "\\(").replace(")", "\\)");
        String stream = "BT /F1 24 Tf 72 700 Td (" + safe + ") Tj ET";
        String[] objects = {
            "<< /Type /Catalog /Pages 2 0 R >>",
            "<< /Type /Pages /Kids [3 0 R] /Count 1 >>",
            "<< /Type /Page /Parent 2 0 R /MediaBox [0 0 612 792] /Contents 4 0 R /Resources << /Font << /F1 5 0 R >> >> >>",
            "<< /Length " + stream.length() + " >>\nstream\n" + stream + "\nendstream",
            "<< /Type /Font /Subtype /Type1 /BaseFont /Helvetica >>",
        };
        StringBuilder out = new StringBuilder("%PDF-1.4\n");
        int[] offsets = new int[objects.length];
        for (int i = 0; i < objects.length; i++) {
            offsets[i] = out.length();
            out.append(i + 1).append(" 0 obj\n").append(objects[i]).append("\nendobj\n");
        }
        int xref = out.length();
        out.append("xref\n0 ").append(objects.length + 1).append("\n0000000000 65535 f \n");
        for (int offset : offsets) out.append(String.format("%010d 00000 n \n", offset));
        out.append("trailer\n<< /Size ").append(objects.length + 1).append(" /Root 1 0 R >>\nstartxref\n").append(xref).append("\n%%EOF\n");
        return out.toString().getBytes(StandardCharsets.ISO_8859_1);
    }
}
