/*
 * Checks that Gson turns one content-service asset JSON into an ArticlePayload whose getDetails
 * returns a Story2 carrying the values the article code reads. Each test parses the shared
 * constant again, so neither test depends on the other. The first test covers identity, kicker,
 * tags, authors, elements, categories and paths. The second covers the dates.
 */
package au.com.obvelix.pubapps.article.data.asset.remote.dto;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import au.com.obvelix.pubapps.article.data.asset.model.KickerType;
import com.google.gson.Gson;
import java.time.LocalDateTime;
import java.util.Arrays;
import java.util.Collections;
import org.junit.Test;
import unnamed.Author;
import unnamed.Story2;
import unnamed.Tag;

/**
 * An asset of the content service as the article library reads it: the story it hands to its
 * delegates (id, kicker, tags, authors, dates, paths).
 */
public class ArticlePayloadTest {
    /**
     * In this fixture, the label opinion drives the kicker, the primary and secondary tags feed
     * both the kicker and the tag list, external is blank, created and published differ, and there
     * are no images or modified date.
     */
    private static final String JSON = "{"
            + "\"id\":\"p5abcd\",\"assetType\":\"article\",\"label\":\"opinion\","
            + "\"asset\":{\"headlines\":{\"headline\":\"A headline\"},\"body\":\"<p>Body</p>\"},"
            + "\"categories\":[\"national\",\"politics\"],"
            + "\"dates\":{\"created\":\"2024-01-02T03:04:05Z\",\"published\":\"2024-01-02T05:06:07.123Z\"},"
            + "\"tags\":{\"primary\":{\"name\":\"politics\",\"displayName\":\"Politics\",\"description\":\"About politics\"},"
            + "\"secondary\":[{\"displayName\":\"Federal\"}]},"
            + "\"urls\":{\"canonical\":{\"path\":\"/national/a-headline-p5abcd.html\"},\"external\":\"\"},"
            + "\"participants\":{\"authors\":[{\"id\":\"a1\",\"name\":\"Jo Writer\"}]},"
            + "\"resources\":[{\"type\":\"video\",\"data\":{\"id\":\"v1\"}}]"
            + "}";

    @Test
    public void detailsCarryTheAssetAsAStory() {
        Story2 story = new Gson().fromJson(JSON, ArticlePayload.class).getDetails();

        assertEquals("p5abcd", story.getStoryId());
        assertEquals("article", story.getType());
        assertEquals("A headline", story.getHeadline());
        // The lowercase label opinion maps to the Opinion kicker object, compared by identity,
        // while the kicker's display label comes out capitalised.
        assertSame(KickerType.Opinion.INSTANCE, story.getKicker().getType());
        assertEquals("Opinion", story.getKicker().getLabel());
        assertEquals("Politics", story.getKicker().getPrimaryTag());
        // With one secondary tag, getSecondaryTags returns that tag's display name as a plain
        // string.
        assertEquals("Federal", story.getKicker().getSecondaryTags());
        // The primary tag supplies its name and description. The secondary tag has only a display
        // name, which becomes its name, with an empty description.
        assertEquals(Arrays.asList(new Tag("politics", "About politics"), new Tag("Federal", "")), story.getTags());
        assertEquals(Collections.singletonList(new Author("a1", "Jo Writer")), story.getAuthors());
        assertEquals("video", story.getElements().get(0).getType());
        assertEquals(Arrays.asList("national", "politics"), story.getCategories());
        // A blank external address falls back to the canonical path.
        assertEquals("/national/a-headline-p5abcd.html", story.getUrl());
        assertEquals("/national/a-headline-p5abcd.html", story.getPath());
        // The JSON has no images, so the story's images are expected to be null, not an empty
        // list.
        assertNull(story.getImages());
    }

    @Test
    public void theStoryDateIsThePublishedOne() {
        Story2 story = new Gson().fromJson(JSON, ArticlePayload.class).getDetails();

        LocalDateTime published = story.getDates().getPublished();
        assertNotNull(published);
        // Published is 05:06:07.123Z, so a seconds value of 7 shows that the time part, not only
        // the date, survives parsing.
        assertEquals(7, published.getSecond());
        // dateTime equals the published time rather than created (03:04:05), and modified stays
        // null because the JSON omits it.
        assertEquals(published, story.getDates().getDateTime());
        assertNull(story.getDates().getModified());
    }
}
