/*
 * Tree of timed subtitle nodes, made of tagged containers and untimed text leaves, that renders
 * the cues visible at a given time. getCues first gathers active image divs. Then populateSpans
 * walks the tree, appending text and line breaks into one SpannableStringBuilder per region and
 * recording each node's builder lengths before and after its children. applyStyleChanges walks the
 * tree again to style exactly those ranges. The open and close maps are per-node state written by
 * populateSpans and read by applyStyleChanges, so the two must run in that order for the same
 * time.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.SpannableStringBuilder;
import android.util.Base64;
import android.util.Pair;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.TreeSet;

import tv.melsadex.android.exoplayer2.text.Cue;
import tv.melsadex.android.exoplayer2.text.ttml.TtmlStyle;

public final class TtmlNode {
    /**
     * Marks a start or end that was not given; isActive treats it as an open bound and
     * addTimeCodes leaves it out.
     */
    private static final long TIME_UNSET = -9223372036854775807L;

    /**
     * Stays null until the first addChild, and getChildCount reports 0 for it.
     */
    public List<TtmlNode> children = null;
    public final String tag;
    public final String text;
    public final String imageId;
    public final TtmlStyle style;
    public final String[] styleIds;
    public final boolean hasText;
    public final long startTimeUs;
    public final long endTimeUs;
    /**
     * Never null; the empty string means the node uses the region passed down from its ancestors.
     */
    public final String regionId;
    public final TtmlNode parent;
    /**
     * Maps each region id to its builder length when populateSpans entered this node; a region
     * first created inside the node has no entry, and applyStyleChanges then starts it at 0.
     */
    public final HashMap<String, Integer> backgroundColorTagStyleOpenTags = new HashMap<>();
    /**
     * Maps each region id to its builder length after this node's children and paragraph end; with
     * the open map it bounds the range this node styles.
     */
    public final HashMap<String, Integer> backgroundColorTagStyleCloseTags = new HashMap<>();

    public static TtmlNode createContainer(String tag, long startTimeUs, long endTimeUs, TtmlStyle style, String[] styleIds, String regionId, String imageId, TtmlNode parent) {
        return new TtmlNode(tag, null, startTimeUs, endTimeUs, style, styleIds, regionId, imageId, parent);
    }

    public static TtmlNode createText(String text) {
        // Text leaves carry no tag, times or style and have an empty region, so they take their
        // region from their containers and are never time-checked themselves.
        return new TtmlNode(null, TtmlRenderUtil.normalizeText(text), TIME_UNSET, TIME_UNSET, null, null, "", null, null);
    }

    /**
     * Example: "  a  \n b\n" becomes " a \n b\n" after collapsing, then "a \n b\n", then "a
     * \nb\n", then "a\nb\n", and finally "a\nb".
     */
    public static void normalizeWhitespace(SpannableStringBuilder builder) {
        int length = builder.length();
        // Text under TtmlSpanMarker spans is deleted first; each span's bounds are read just
        // before its own replacement, so earlier deletions are already reflected.
        for (TtmlSpanMarker marker : builder.getSpans(0, length, TtmlSpanMarker.class)) {
            builder.replace(builder.getSpanStart(marker), builder.getSpanEnd(marker), "");
        }
        // Collapse runs of spaces into a single space
        for (int i = 0; i < builder.length(); i++) {
            if (builder.charAt(i) == ' ') {
                int runStart = i + 1;
                int runEnd = runStart;
                while (runEnd < builder.length() && builder.charAt(runEnd) == ' ') {
                    runEnd++;
                }
                // Deleting from i removes the extra spaces and keeps the last one of the run, so
                // three spaces at i become one.
                int extraSpaces = runEnd - runStart;
                if (extraSpaces > 0) {
                    builder.delete(i, extraSpaces + i);
                }
            }
        }
        if (builder.length() > 0 && builder.charAt(0) == ' ') {
            builder.delete(0, 1);
        }
        for (int i = 0; i < builder.length() - 1; i++) {
            if (builder.charAt(i) == '\n' && builder.charAt(i + 1) == ' ') {
                builder.delete(i + 1, i + 2);
            }
        }
        if (builder.length() > 0 && builder.charAt(builder.length() - 1) == ' ') {
            builder.delete(builder.length() - 1, builder.length());
        }
        for (int i = 0; i < builder.length() - 1; i++) {
            if (builder.charAt(i) == ' ' && builder.charAt(i + 1) == '\n') {
                builder.delete(i, i + 1);
            }
        }
        // Only one trailing newline is removed, so "a\n\n" ends as "a\n".
        if (builder.length() <= 0 || builder.charAt(builder.length() - 1) != '\n') {
            return;
        }
        builder.delete(builder.length() - 1, builder.length());
    }

    public void addChild(TtmlNode child) {
        if (this.children == null) {
            this.children = new ArrayList();
        }
        this.children.add(child);
    }

    /**
     * Styles the range from start to end of the builder that e() returns, storing a fresh one
     * through o() when e() gives null; nothing is styled when the node's own style and style ids
     * resolve to no style.
     */
    public final void applyStyle(Map<String, TtmlStyle> globalStyles, Cue.b cueBuilder, int start, int end, int verticalType) {
        TtmlStyle resolvedStyle = TtmlRenderUtil.resolveStyle(this.style, this.styleIds, globalStyles);
        SpannableStringBuilder builder = (SpannableStringBuilder) cueBuilder.e();
        if (builder == null) {
            builder = new SpannableStringBuilder();
            cueBuilder.o(builder);
        }
        if (resolvedStyle != null) {
            TtmlRenderUtil.applyStylesToSpan(builder, start, end, resolvedStyle, this.parent, globalStyles, verticalType);
            // Only paragraph nodes pass extra values to the cue object; k() is skipped when it
            // returns Float.MAX_VALUE and is otherwise scaled by -90/100, so 50 becomes -45.
            if ("p".equals(this.tag)) {
                if (resolvedStyle.k() != Float.MAX_VALUE) {
                    cueBuilder.m(resolvedStyle.k() * -90.0F / 100.0F);
                }
                if (resolvedStyle.m() != null) {
                    cueBuilder.p(resolvedStyle.m());
                }
                if (resolvedStyle.h() != null) {
                    cueBuilder.j(resolvedStyle.h());
                }
            }
        }
    }

    /**
     * Throws IndexOutOfBoundsException both for a bad index and for a node with no children.
     */
    public TtmlNode getChild(int index) {
        List<TtmlNode> list = this.children;
        if (list != null) {
            return list.get(index);
        }
        throw new IndexOutOfBoundsException();
    }

    public int getChildCount() {
        List<TtmlNode> list = this.children;
        if (list == null) {
            return 0;
        }
        return list.size();
    }

    public List<Cue> getCues(long timeUs, Map<String, TtmlStyle> globalStyles, Map<String, TtmlRegion> regionMap, Map<String, String> imageMap) {
        // Image references are gathered apart from the text, so image cues come first in the
        // result, in tree order.
        ArrayList imageRefs = new ArrayList();
        collectImageRefs(timeUs, this.regionId, imageRefs);
        TreeMap<String, Cue.b> regionOutputs = new TreeMap<>();
        // populateSpans must run before applyStyleChanges, because it creates the region entries
        // and records the open and close lengths that styling reads.
        populateSpans(timeUs, false, this.regionId, regionOutputs);
        applyStyleChanges(timeUs, globalStyles, regionMap, this.regionId, regionOutputs);
        ArrayList cues = new ArrayList();
        Iterator iterator = imageRefs.iterator();
        while (iterator.hasNext()) {
            Pair imageRef = (Pair) iterator.next();
            String encodedBitmapData = imageMap.get(imageRef.second);
            if (encodedBitmapData != null) {
                // Images are decoded with the default Base64 flags, and references whose image id
                // has no entry in imageMap are skipped.
                byte[] bitmapData = Base64.decode(encodedBitmapData, 0);
                Bitmap bitmap = BitmapFactory.decodeByteArray(bitmapData, 0, bitmapData.length);
                TtmlRegion region = (TtmlRegion) Assertions.checkNotNull(regionMap.get(imageRef.first));
                cues.add(new Cue.b().f(bitmap).k(region.position).l(0).h(region.line, 0).i(region.lineAnchor).n(region.width).g(region.height).r(region.verticalType).a());
            }
        }
        // The TreeMap yields text cues in ascending region id order, each given its region's line,
        // lineType, lineAnchor, position, width, text size and vertical type.
        for (Map.Entry<String, Cue.b> entry : regionOutputs.entrySet()) {
            TtmlRegion region = (TtmlRegion) Assertions.checkNotNull(regionMap.get(entry.getKey()));
            Cue.b regionOutput = entry.getValue();
            // Whitespace is normalized only after all styling, since the styled ranges were
            // computed from lengths recorded before any deletion.
            normalizeWhitespace((SpannableStringBuilder) Assertions.checkNotNull(regionOutput.e()));
            regionOutput.h(region.line, region.lineType);
            regionOutput.i(region.lineAnchor);
            regionOutput.k(region.position);
            regionOutput.n(region.width);
            regionOutput.q(region.textSize, region.textSizeType);
            regionOutput.r(region.verticalType);
            cues.add(regionOutput.a());
        }
        return cues;
    }

    public long[] getEventTimesUs() {
        // The TreeSet keeps times sorted and drops duplicates. Starting with includeChildren false
        // means only paragraphs, image divs and nodes below a paragraph contribute; for example, a
        // p from 1s to 3s holding a span from 2s to 4s gives 1, 2, 3 and 4 seconds in
        // microseconds.
        TreeSet times = new TreeSet();
        addTimeCodes(times, false);
        long[] timesArray = new long[times.size()];
        Iterator it = times.iterator();
        int i = 0;
        while (it.hasNext()) {
            timesArray[i] = ((Long) it.next()).longValue();
            i++;
        }
        return timesArray;
    }

    public String[] getStyleIds() {
        return this.styleIds;
    }

    public boolean isActive(long timeUs) {
        long start = this.startTimeUs;
        long end = this.endTimeUs;
        // Start is inclusive, end is exclusive, and an unset bound is open; for example, start
        // 1000 and end 2000 are active at 1000 and 1999 but not at 2000.
        return (start == TIME_UNSET && end == TIME_UNSET) || (start <= timeUs && end == TIME_UNSET) || ((start == TIME_UNSET && timeUs < end) || (start <= timeUs && timeUs < end));
    }

    public final void addTimeCodes(TreeSet<Long> times, boolean includeChildren) {
        boolean isParagraph = "p".equals(this.tag);
        boolean isDiv = "div".equals(this.tag);
        if (includeChildren || isParagraph || (isDiv && this.imageId != null)) {
            long start = this.startTimeUs;
            if (start != TIME_UNSET) {
                times.add(Long.valueOf(start));
            }
            long end = this.endTimeUs;
            if (end != TIME_UNSET) {
                times.add(Long.valueOf(end));
            }
        }
        if (this.children == null) {
            return;
        }
        for (int i = 0; i < this.children.size(); i++) {
            // A paragraph switches collection on for its whole subtree.
            this.children.get(i).addTimeCodes(times, includeChildren || isParagraph);
        }
    }

    public final void applyStyleChanges(long timeUs, Map<String, TtmlStyle> globalStyles, Map<String, TtmlRegion> regionMap, String inheritedRegion, Map<String, Cue.b> regionOutputs) {
        // Inactive nodes and their whole subtree are skipped, matching populateSpans, which
        // recorded nothing for them at this time.
        if (!isActive(timeUs)) {
            return;
        }
        // Text leaves and br nodes record nothing in populateSpans, so their styling comes from
        // the ranges of their containers.
        String resolvedRegionId = "".equals(this.regionId) ? inheritedRegion : this.regionId;
        for (Map.Entry<String, Integer> entry : this.backgroundColorTagStyleCloseTags.entrySet()) {
            String key = entry.getKey();
            int start = 0;
            if (this.backgroundColorTagStyleOpenTags.containsKey(key)) {
                start = this.backgroundColorTagStyleOpenTags.get(key).intValue();
            }
            int end = entry.getValue().intValue();
            // Example: region "r1" at length 5 on entry and 12 on exit styles the range from 5 to
            // 12; equal lengths mean the node added nothing there and are skipped. The vertical
            // type comes from this node's resolved region, not from the key.
            if (start != end) {
                applyStyle(globalStyles, (Cue.b) Assertions.checkNotNull(regionOutputs.get(key)), start, end, ((TtmlRegion) Assertions.checkNotNull(regionMap.get(resolvedRegionId))).verticalType);
            }
        }
        for (int i = 0; i < getChildCount(); i++) {
            getChild(i).applyStyleChanges(timeUs, globalStyles, regionMap, resolvedRegionId, regionOutputs);
        }
    }

    public final void collectImageRefs(long timeUs, String inheritedRegion, List imageRefs) {
        if (!"".equals(this.regionId)) {
            inheritedRegion = this.regionId;
        }
        // An active image div is recorded with its resolved region and its subtree is not
        // searched; an inactive div still has its children searched.
        if (isActive(timeUs) && "div".equals(this.tag) && this.imageId != null) {
            imageRefs.add(new Pair(inheritedRegion, this.imageId));
            return;
        }
        for (int i = 0; i < getChildCount(); i++) {
            getChild(i).collectImageRefs(timeUs, inheritedRegion, imageRefs);
        }
    }

    public final void populateSpans(long timeUs, boolean descendsParagraph, String inheritedRegion, Map<String, Cue.b> regionOutputs) {
        // Clearing first means any node left out of this pass, such as a metadata or inactive
        // node, holds no positions from an earlier time.
        this.backgroundColorTagStyleOpenTags.clear();
        this.backgroundColorTagStyleCloseTags.clear();
        if ("metadata".equals(this.tag)) {
            return;
        }
        String ownRegionId = this.regionId;
        if (!"".equals(ownRegionId)) {
            inheritedRegion = ownRegionId;
        }
        // Text and br only emit when under a paragraph, and they rely on their containers'
        // isActive check instead of their own.
        if (this.hasText && descendsParagraph) {
            getOrCreateBuilder(inheritedRegion, regionOutputs).append((CharSequence) Assertions.checkNotNull(this.text));
        } else if ("br".equals(this.tag) && descendsParagraph) {
            getOrCreateBuilder(inheritedRegion, regionOutputs).append('\n');
        } else if (isActive(timeUs)) {
            // Lengths are recorded only for regions that already exist; a region first created by
            // a descendant is treated as starting at 0 by applyStyleChanges.
            for (Map.Entry<String, Cue.b> entry : regionOutputs.entrySet()) {
                this.backgroundColorTagStyleOpenTags.put(entry.getKey(), Integer.valueOf(((CharSequence) Assertions.checkNotNull(entry.getValue().e())).length()));
            }
            boolean isParagraph = "p".equals(this.tag);
            for (int i = 0; i < getChildCount(); i++) {
                getChild(i).populateSpans(timeUs, descendsParagraph || isParagraph, inheritedRegion, regionOutputs);
            }
            // The paragraph end goes into the paragraph's own region after its children and before
            // the close lengths are taken, so it falls inside the styled range.
            if (isParagraph) {
                TtmlRenderUtil.endParagraph(getOrCreateBuilder(inheritedRegion, regionOutputs));
            }
            for (Map.Entry<String, Cue.b> entry : regionOutputs.entrySet()) {
                this.backgroundColorTagStyleCloseTags.put(entry.getKey(), Integer.valueOf(((CharSequence) Assertions.checkNotNull(entry.getValue().e())).length()));
            }
        }
    }

    public static SpannableStringBuilder getOrCreateBuilder(String regionId, Map<String, Cue.b> regionOutputs) {
        // On first use the entry is created with an empty SpannableStringBuilder stored through
        // o(), and that builder is then read back through e().
        if (!regionOutputs.containsKey(regionId)) {
            Cue.b cueBuilder = new Cue.b();
            cueBuilder.o(new SpannableStringBuilder());
            regionOutputs.put(regionId, cueBuilder);
        }
        return (SpannableStringBuilder) Assertions.checkNotNull(((Cue.b) regionOutputs.get(regionId)).e());
    }

    public TtmlNode(String tag, String text, long startTimeUs, long endTimeUs, TtmlStyle style, String[] styleIds, String regionId, String imageId, TtmlNode parent) {
        this.tag = tag;
        this.text = text;
        this.imageId = imageId;
        this.style = style;
        this.styleIds = styleIds;
        // hasText follows from text being non-null, so containers built by createContainer never
        // append text themselves.
        this.hasText = text != null;
        this.startTimeUs = startTimeUs;
        this.endTimeUs = endTimeUs;
        this.regionId = (String) Assertions.checkNotNull(regionId);
        this.parent = parent;
    }
}
