// Stand-in for the publisher's back end: the day's puzzles (crossword, sudoku), saved puzzle progress and the podcast operations.
package backend;

import static backend.Shapes.a;
import static backend.Shapes.o;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import java.time.LocalDate;
import java.time.format.DateTimeParseException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Random;

final class Puzzles {

    /** Audio is generated as 8 kHz, 8-bit mono WAV. */
    static final int AUDIO_RATE = 8000;

    final Store store;

    Puzzles(Store store) {
        this.store = store;
    }

    void register(GraphQl g) {
        g.on(this::byDate, "puzzlesByDate", "puzzlesbydate");
        g.on(this::saveProgress, "puzzlesSaveProgress");
        g.on(this::playlist, "PlaylistQuery");
        g.on(this::episodes, "PodcastEpisodes");
        g.on(this::episodesByIds, "PodcastEpisodesByExternalIds");
        g.on(this::episode, "PodcastEpisode");
        g.on(this::podcast, "PodcastQuery");
    }

    // ---- puzzles ----

    private String owner(GraphQl.Call c) {
        return c.member != null ? Store.str(c.member, "memberId") : String.valueOf(c.str("deviceId", "deviceIdentifier"));
    }

    /** The crossword and sudokus of a date; none for a date still to come. */
    JsonObject byDate(GraphQl.Call c) {
        LocalDate date;
        try {
            date = LocalDate.parse(String.valueOf(c.str("date", "day")).substring(0, 10));
        } catch (DateTimeParseException | StringIndexOutOfBoundsException e) {
            return c.one("puzzlesByDate", o("error", GraphQl.error("INVALID_DATE", "Date must be yyyy-MM-dd"), "results", null));
        }
        JsonArray crosswords = new JsonArray(), sudokus = new JsonArray();
        if (!date.isAfter(LocalDate.now())) {
            JsonArray all = store.puzzles.getAsJsonArray("crosswords");
            crosswords.add(crossword(all.get((int) Math.floorMod(date.toEpochDay(), (long) all.size())).getAsJsonObject(), date, owner(c)));
            int level = 0;
            for (Map.Entry<String, JsonElement> e : store.puzzles.getAsJsonObject("sudoku").getAsJsonObject("levels").entrySet()) {
                sudokus.add(sudoku(date, e.getKey(), e.getValue().getAsInt(), level++, owner(c)));
            }
        }
        return c.one("puzzlesByDate", o("error", null, "results", o("crosswords", crosswords, "sudokus", sudokus)));
    }

    JsonObject crossword(JsonObject cw, LocalDate date, String owner) {
        JsonArray grid = new JsonArray();
        for (JsonElement row : cw.getAsJsonArray("grid")) {
            List<String> cells = new ArrayList<>();
            for (char ch : row.getAsString().toCharArray()) cells.add(String.valueOf(ch));
            grid.add(a(cells));
        }
        String id = Store.str(cw, "id") + "-" + date;
        return o("id", id, "name", Store.str(cw, "name"), "type", Store.str(cw, "type"), "author", Store.str(cw, "author"), "date", date.toString(),
                "specialInstructions", Store.str(cw, "specialInstructions"), "grid", grid,
                "clues", o("across", clues(cw.getAsJsonArray("across")), "down", clues(cw.getAsJsonArray("down"))),
                "progress", store.puzzleProgress.get(owner + "|" + id));
    }

    private static JsonArray clues(JsonArray texts) {
        JsonArray out = new JsonArray();
        for (int i = 0; i < texts.size(); i++) out.add(o("position", i + 1, "question", texts.get(i).getAsString()));
        return out;
    }

    /** A sudoku for the date: the stored solution with digits, bands and rows shuffled by a date seed, then cells cleared. */
    JsonObject sudoku(LocalDate date, String level, int givens, int levelIndex, String owner) {
        JsonArray base = store.puzzles.getAsJsonObject("sudoku").getAsJsonArray("solution");
        Random r = new Random(date.toEpochDay() * 31 + levelIndex);
        List<Integer> digits = shuffled(r, 1, 2, 3, 4, 5, 6, 7, 8, 9);
        int[] rows = lines(r), cols = lines(r);
        int[][] solution = new int[9][9], grid = new int[9][9];
        for (int i = 0; i < 9; i++) {
            for (int j = 0; j < 9; j++) solution[i][j] = digits.get(base.get(rows[i]).getAsJsonArray().get(cols[j]).getAsInt() - 1);
        }
        List<Integer> cells = new ArrayList<>();
        for (int k = 0; k < 81; k++) cells.add(k);
        Collections.shuffle(cells, r);
        for (int k = 0; k < givens; k++) grid[cells.get(k) / 9][cells.get(k) % 9] = solution[cells.get(k) / 9][cells.get(k) % 9];
        String id = "sd-" + date + "-" + level;
        return o("id", id, "date", date.toString(), "level", level, "grid", grid, "solutionGrid", solution,
                "progress", store.puzzleProgress.get(owner + "|" + id));
    }

    private static List<Integer> shuffled(Random r, Integer... values) {
        List<Integer> list = new ArrayList<>(List.of(values));
        Collections.shuffle(list, r);
        return list;
    }

    /** A row (or column) order that keeps the 3x3 boxes valid: bands shuffled, lines shuffled within each band. */
    private static int[] lines(Random r) {
        int[] out = new int[9];
        int k = 0;
        for (int band : shuffled(r, 0, 1, 2)) for (int line : shuffled(r, 0, 1, 2)) out[k++] = band * 3 + line;
        return out;
    }

    JsonObject saveProgress(GraphQl.Call c) {
        String id = c.str("puzzleId", "id");
        JsonElement progress = c.find("progress", "state", "grid");
        if (id == null || progress == null) return c.one("puzzlesSaveProgress", o("puzzleId", id, "saved", false, "error", GraphQl.error("INVALID_REQUEST", "puzzleId and progress are needed")));
        store.puzzleProgress.put(owner(c) + "|" + id, progress);
        return c.one("puzzlesSaveProgress", o("puzzleId", id, "saved", true, "error", null));
    }

    // ---- podcasts ----

    String isoSeconds(JsonObject item) {
        return Shapes.iso(store.published(item));
    }

    JsonObject episodeJson(JsonObject program, JsonObject ep, Shapes s) {
        String id = Store.str(ep, "externalId");
        long seconds = ep.get("durationSeconds").getAsLong();
        return o("externalId", id, "title", Store.str(ep, "title"), "slug", Store.str(ep, "slug"), "season", Store.str(ep, "season"),
                "dates", o("published", isoSeconds(ep), "modified", isoSeconds(ep)), "descriptionHtml", Store.str(ep, "description"),
                "durationSeconds", seconds, "episodeType", "full", "publishedAudioSizeInBytes", 44 + seconds * AUDIO_RATE,
                "urls", o("audio", s.base + "audio/" + id + ".wav", "image", s.imageUrl(Store.str(program, "image"), 1000, 1000)),
                "podcast", programJson(program, null, 0, 0, s));
    }

    /** Program with a page of its episodes (none when page is null). */
    JsonObject programJson(JsonObject p, List<JsonObject> page, int offset, int count, Shapes s) {
        JsonObject conn = null;
        if (page != null) {
            JsonArray edges = new JsonArray();
            for (int i = offset; i < Math.min(page.size(), offset + count); i++) edges.add(o("node", episodeJson(p, page.get(i), s)));
            conn = o("edges", edges, "pageInfo", Shapes.pageInfo(page.size(), offset, count));
        }
        JsonObject newest = page == null || page.isEmpty() ? null : page.get(0);
        return o("externalId", Store.str(p, "externalId"), "name", Store.str(p, "name"), "slug", Store.str(p, "slug"), "author", Store.str(p, "author"),
                "descriptionHtml", Store.str(p, "description"), "category", Store.str(p, "category"), "itemOrder", 0, "archive", false,
                "dates", newest == null ? null : o("published", isoSeconds(newest), "modified", isoSeconds(newest)),
                "image", o("image", s.imageUrl(Store.str(p, "image"), 1000, 1000)), "sponsor", null, "episodesConnection", conn);
    }

    List<JsonObject> episodesOf(JsonObject p) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement e : p.getAsJsonArray("episodes")) list.add(e.getAsJsonObject());
        list.sort((x, y) -> Long.compare(x.get("age").getAsLong(), y.get("age").getAsLong()));
        return list;
    }

    JsonObject programFor(GraphQl.Call c) {
        String id = c.str("externalPodcastId", "externalId"), slug = c.str("slug");
        for (JsonObject p : store.podcasts.values()) {
            if (Store.str(p, "externalId").equals(id) || Store.str(p, "slug").equals(slug)) return p;
        }
        return null;
    }

    JsonObject episodes(GraphQl.Call c) {
        JsonObject p = programFor(c);
        return c.one("podcast", p == null ? null : programJson(p, episodesOf(p), c.num(0, "after"), c.num(20, "first"), c.s));
    }

    JsonObject podcast(GraphQl.Call c) {
        JsonObject p = programFor(c);
        return c.one("podcast", o("podcast", p == null ? null : programJson(p, episodesOf(p), c.num(0, "after"), c.num(20, "first"), c.s)));
    }

    /** The only playlist (LATEST_PLAYLIST): the newest episodes of every program. */
    static final String LATEST_PLAYLIST = "8d2f6a34-1c5e-4b7a-9e21-5a3c0f7d3000";
    JsonObject playlist(GraphQl.Call c) {
        String id = c.str("externalPlaylistId", "playlistID");
        if (!LATEST_PLAYLIST.equals(id)) return c.one("podcast", null);
        List<JsonObject[]> all = new ArrayList<>();
        for (JsonObject p : store.podcasts.values()) for (JsonObject e : episodesOf(p)) all.add(new JsonObject[] {p, e});
        all.sort((x, y) -> Long.compare(x[1].get("age").getAsLong(), y[1].get("age").getAsLong()));
        int off = c.num(0, "after"), n = c.num(20, "first");
        JsonArray edges = new JsonArray();
        for (int i = off; i < Math.min(all.size(), off + n); i++) edges.add(o("node", episodeJson(all.get(i)[0], all.get(i)[1], c.s)));
        return c.one("podcast", o("playlistID", id, "name", "Latest episodes", "episodesConnection", o("edges", edges, "pageInfo", Shapes.pageInfo(all.size(), off, n))));
    }

    JsonObject episodesByIds(GraphQl.Call c) {
        JsonElement ids = c.find("externalEpisodeIds");
        JsonArray out = new JsonArray();
        for (JsonObject p : store.podcasts.values()) {
            for (JsonObject e : episodesOf(p)) if (ids != null && ids.toString().contains("\"" + Store.str(e, "externalId") + "\"")) out.add(episodeJson(p, e, c.s));
        }
        return c.one("podcastEpisodesByExternalIds", o("episodes", out));
    }

    JsonObject episode(GraphQl.Call c) {
        String id = c.str("externalId"), slug = c.str("episode");
        for (JsonObject p : store.podcasts.values()) {
            for (JsonObject e : episodesOf(p)) {
                if (Store.str(e, "externalId").equals(id) || Store.str(e, "slug").equals(slug)) return c.one("podcastEpisode", o("episode", episodeJson(p, e, c.s)));
            }
        }
        return c.one("podcastEpisode", o("episode", null));
    }

    /** An episode's audio: a tone whose pitch comes from the episode id, as long as the episode says. */
    byte[] audio(String episodeId) {
        for (JsonObject p : store.podcasts.values()) {
            for (JsonObject e : episodesOf(p)) {
                if (Store.str(e, "externalId").equals(episodeId)) return tone(episodeId, e.get("durationSeconds").getAsLong());
            }
        }
        return null;
    }

    /** A WAV tone of the given length, its pitch from the id (an episode's audio, a video's soundtrack). */
    static byte[] tone(String id, long seconds) {
        int n = (int) (seconds * AUDIO_RATE);
        byte[] wav = new byte[44 + n];
        java.nio.ByteBuffer b = java.nio.ByteBuffer.wrap(wav).order(java.nio.ByteOrder.LITTLE_ENDIAN);
        b.put("RIFF".getBytes()).putInt(36 + n).put("WAVEfmt ".getBytes()).putInt(16).putShort((short) 1).putShort((short) 1)
                .putInt(AUDIO_RATE).putInt(AUDIO_RATE).putShort((short) 1).putShort((short) 8).put("data".getBytes()).putInt(n);
        double hz = 220 + Math.floorMod(id.hashCode(), 440);
        for (int i = 0; i < n; i++) wav[44 + i] = (byte) (128 + 40 * Math.sin(2 * Math.PI * hz * i / AUDIO_RATE));
        return wav;
    }
}
