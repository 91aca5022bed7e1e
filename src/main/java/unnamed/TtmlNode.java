/*
 * Represents one node of a parsed timed-text tree: either an element with timing, style, region
 * and an optional embedded image, or a text node holding normalized text. getEventTimes gathers
 * the sorted times at which output can change. getCues renders one moment in three passes over the
 * tree. collectImages finds active image divs. appendText writes text into one
 * SpannableStringBuilder per region and records each node's before and after lengths.
 * applyStyleChanges turns those lengths into styled ranges, so appendText must run first. Image
 * cues come first in the result, then one text cue per region in region-id order.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.SpannableStringBuilder;
import android.util.Base64;
import android.util.Pair;

import com.google.android.exoplayer2.text.Cue;
import com.google.android.exoplayer2.text.ttml.TtmlStyle;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.TreeSet;

public final class TtmlNode {

    // Marks a start or end time that is not set.
    private static final long TIME_UNSET = -9223372036854775807L;

    /**
     * Null until addChild first runs; getChild and getChildCount handle that case.
     */
    public List children;

    /**
     * Key looked up in the imageMap given to getCues, whose value there is base64 image data.
     */
    public final String embeddedImage;

    public final TtmlNode parent;

    /**
     * An empty value means the node inherits its ancestor's region; the constructor passes it
     * through checkNotNull.
     */
    public final String regionId;

    public final TtmlStyle style;

    public final String[] styleIds;

    public final String tagName;

    /**
     * createTextNode stores it normalized, while createNode stores null; hasText records which
     * case applies.
     */
    public final String text;

    // Text length of each region's cue before and after this node's text was appended.
    public final HashMap<String, Integer> startLengths = new HashMap<>();

    /**
     * appendText clears both maps on every call and refills them only when it descends into the
     * node; applyStyleChanges reads them. A region missing from startLengths was first written
     * inside this node, so its range starts at 0.
     */
    public final HashMap<String, Integer> endLengths = new HashMap<>();

    public final boolean hasText;

    public final long startTimeUs;

    public final long endTimeUs;

    public TtmlNode(String tagName, String text, long startTimeUs, long endTimeUs, TtmlStyle style, String[] styleIds, String regionId, String embeddedImage, TtmlNode parent) {
        this.tagName = tagName;
        this.text = text;
        this.embeddedImage = embeddedImage;
        this.style = style;
        this.styleIds = styleIds;
        this.hasText = text != null;
        this.startTimeUs = startTimeUs;
        this.endTimeUs = endTimeUs;
        this.regionId = (String) Assertions.checkNotNull(regionId);
        this.parent = parent;
    }

    public static TtmlNode createNode(String tagName, long startTimeUs, long endTimeUs, TtmlStyle style, String[] styleIds, String regionId, String embeddedImage, TtmlNode parent) {
        return new TtmlNode(tagName, null, startTimeUs, endTimeUs, style, styleIds, regionId, embeddedImage, parent);
    }

    /**
     * Text nodes get unset times, so isActive is always true for them, and an empty region, so
     * they inherit one.
     */
    public static TtmlNode createTextNode(String text) {
        String normalizeText = TtmlParserUtils.normalizeText(text);
        return new TtmlNode(null, normalizeText, TIME_UNSET, TIME_UNSET, null, null, "", null, null);
    }

    /**
     * Adds the start and end times of p elements, of everything inside one and of divs carrying an
     * embedded image. Other nodes add nothing but still recurse, so paragraphs nested below them
     * are found. Unset times are skipped.
     */
    public final void addEventTimes(TreeSet treeSet, boolean inParagraph) {
        boolean isParagraph = "p".equals(this.tagName);
        boolean isDiv = "div".equals(this.tagName);
        if (inParagraph || isParagraph || (isDiv && this.embeddedImage != null)) {
            long start = this.startTimeUs;
            if (start != TIME_UNSET) {
                treeSet.add(Long.valueOf(start));
            }
            long end = this.endTimeUs;
            if (end != TIME_UNSET) {
                treeSet.add(Long.valueOf(end));
            }
        }
        if (this.children == null) {
            return;
        }
        for (int i = 0; i < this.children.size(); i++) {
            ((TtmlNode) this.children.get(i)).addEventTimes(treeSet, inParagraph || isParagraph);
        }
    }

    /**
     * Resolves this node's style from its own style, styleIds and globalStyles, creates the
     * region's SpannableStringBuilder if it is absent, and applies spans over [start, end).
     */
    public final void applyStyle(Map globalStyles, Cue.b regionOutput, int start, int end, int verticalType) {
        TtmlStyle resolveStyle = TtmlParserUtils.resolveStyle(this.style, this.styleIds, globalStyles);
        SpannableStringBuilder spannable = (SpannableStringBuilder) regionOutput.e();
        if (spannable == null) {
            spannable = new SpannableStringBuilder();
            regionOutput.o(spannable);
        }
        if (resolveStyle != null) {
            TtmlParserUtils.applyStyleSpans(spannable, start, end, resolveStyle, this.parent, globalStyles, verticalType);
            // For p elements, three paragraph-level values also go to regionOutput, each only when
            // the resolved style has one. Float.MAX_VALUE marks the first value as unset, and a
            // value of 50 becomes -45.
            if ("p".equals(this.tagName)) {
                // Shear is stored as a percentage and applied as degrees.
                if (resolveStyle.k() != Float.MAX_VALUE) {
                    regionOutput.m((resolveStyle.k() * (-90.0f)) / 100.0f);
                }
                if (resolveStyle.m() != null) {
                    regionOutput.p(resolveStyle.m());
                }
                if (resolveStyle.h() != null) {
                    regionOutput.j(resolveStyle.h());
                }
            }
        }
    }

    public void addChild(TtmlNode child) {
        if (this.children == null) {
            this.children = new ArrayList();
        }
        this.children.add(child);
    }

    /**
     * A node that never received a child throws for every index instead of returning null.
     */
    public TtmlNode getChild(int index) {
        List list = this.children;
        if (list == null) {
            throw new IndexOutOfBoundsException();
        }
        return (TtmlNode) list.get(index);
    }

    public int getChildCount() {
        List list = this.children;
        if (list == null) {
            return 0;
        }
        return list.size();
    }

    /**
     * collectImages and appendText start from this node's own region. applyStyleChanges needs the
     * lengths appendText has just recorded, so these calls must stay in this order. The TreeMap
     * keeps text cues sorted by region id.
     */
    public List getCues(long timeUs, Map globalStyles, Map regionMap, Map imageMap) {
        ArrayList<Pair> regionImages = new ArrayList<>();
        collectImages(timeUs, this.regionId, regionImages);
        TreeMap<String, Cue.b> regionOutputs = new TreeMap<>();
        appendText(timeUs, false, this.regionId, regionOutputs);
        applyStyleChanges(timeUs, globalStyles, regionMap, this.regionId, regionOutputs);
        ArrayList cues = new ArrayList();
        for (Pair pair : regionImages) {
            // pair.second is the embedded image key. Images missing from imageMap produce no cue;
            // each one found is base64-decoded into a Bitmap and placed with its region's
            // geometry.
            String encodedImage = (String) imageMap.get(pair.second);
            if (encodedImage != null) {
                byte[] imageBytes = Base64.decode(encodedImage, 0);
                Bitmap bitmap = BitmapFactory.decodeByteArray(imageBytes, 0, imageBytes.length);
                TtmlRegion region = (TtmlRegion) Assertions.checkNotNull((TtmlRegion) regionMap.get(pair.first));
                cues.add(new Cue.b().f(bitmap).k(region.position).l(0).h(region.line, 0).i(region.lineAnchor).n(region.width).g(region.height).r(region.verticalType).a());
            }
        }
        for (Map.Entry<String, Cue.b> entry : regionOutputs.entrySet()) {
            TtmlRegion region = (TtmlRegion) Assertions.checkNotNull((TtmlRegion) regionMap.get(entry.getKey()));
            Cue.b regionOutput = entry.getValue();
            // Whitespace is tidied only after all styling, so the lengths recorded by appendText
            // still matched the text when the spans were applied.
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

    /**
     * Returns each distinct time from addEventTimes in ascending order, because the TreeSet sorts
     * and drops duplicates.
     */
    public long[] getEventTimes() {
        TreeSet treeSet = new TreeSet();
        addEventTimes(treeSet, false);
        long[] eventTimes = new long[treeSet.size()];
        Iterator it = treeSet.iterator();
        int i = 0;
        while (it.hasNext()) {
            eventTimes[i] = ((Long) it.next()).longValue();
            i++;
        }
        return eventTimes;
    }

    public String[] getStyleIds() {
        return this.styleIds;
    }

    /**
     * Uses a half-open interval [start, end), where TIME_UNSET opens either end. Example: with
     * start 1000000 and end 2000000 the node is active at 1000000 but not at 2000000; a node with
     * both ends unset is always active.
     */
    public boolean isActive(long timeUs) {
        long start = this.startTimeUs;
        long end = this.endTimeUs;
        return (start == TIME_UNSET && end == TIME_UNSET) || (start <= timeUs && end == TIME_UNSET) || ((start == TIME_UNSET && timeUs < end) || (start <= timeUs && timeUs < end));
    }

    /**
     * Records a (region, image key) pair for each active div that carries an image and does not
     * descend below it. An inactive node does not stop the descent, so each descendant is judged
     * by its own times.
     */
    public final void collectImages(long timeUs, String inheritedRegion, List images) {
        if (!"".equals(this.regionId)) {
            inheritedRegion = this.regionId;
        }
        if (isActive(timeUs) && "div".equals(this.tagName) && this.embeddedImage != null) {
            images.add(new Pair(inheritedRegion, this.embeddedImage));
            return;
        }
        for (int i = 0; i < getChildCount(); i++) {
            getChild(i).collectImages(timeUs, inheritedRegion, images);
        }
    }

    /**
     * An inactive node skips its whole subtree. For each region in endLengths, it styles the text
     * this subtree added. Example: if region r1 grew from 10 to 25 characters, [10, 25) is styled;
     * equal lengths are skipped. The vertical type comes from this node's resolved region, which
     * must be in regionMap.
     */
    public final void applyStyleChanges(long timeUs, Map globalStyles, Map regionMap, String inheritedRegion, Map regionOutputs) {
        if (isActive(timeUs)) {
            String resolvedRegion = "".equals(this.regionId) ? inheritedRegion : this.regionId;
            for (Map.Entry<String, Integer> entry : this.endLengths.entrySet()) {
                String regionKey = entry.getKey();
                int start = this.startLengths.containsKey(regionKey) ? this.startLengths.get(regionKey).intValue() : 0;
                int end = entry.getValue().intValue();
                if (start != end) {
                    applyStyle(globalStyles, (Cue.b) Assertions.checkNotNull((Cue.b) regionOutputs.get(regionKey)), start, end, ((TtmlRegion) Assertions.checkNotNull((TtmlRegion) regionMap.get(resolvedRegion))).verticalType);
                }
            }
            for (int i = 0; i < getChildCount(); i++) {
                getChild(i).applyStyleChanges(timeUs, globalStyles, regionMap, resolvedRegion, regionOutputs);
            }
        }
    }

    /**
     * Clearing first drops ranges left from an earlier time, and a metadata element's subtree adds
     * nothing. Text and br reach the output only inside a paragraph; elsewhere text falls through
     * and only records lengths. Active elements record every region's length before and after
     * their children. A p also calls closeParagraph before the after-snapshot, so that length
     * includes whatever closeParagraph adds. Children of an inactive element are skipped.
     */
    public final void appendText(long timeUs, boolean inParagraph, String inheritedRegion, Map regionOutputs) {
        this.startLengths.clear();
        this.endLengths.clear();
        if ("metadata".equals(this.tagName)) {
            return;
        }
        if (!"".equals(this.regionId)) {
            inheritedRegion = this.regionId;
        }
        if (this.hasText && inParagraph) {
            getBuilder(inheritedRegion, regionOutputs).append((CharSequence) Assertions.checkNotNull(this.text));
        } else if ("br".equals(this.tagName) && inParagraph) {
            getBuilder(inheritedRegion, regionOutputs).append('\n');
        } else if (isActive(timeUs)) {
            for (Map.Entry entry : (Set<Map.Entry>) regionOutputs.entrySet()) {
                this.startLengths.put((String) entry.getKey(), Integer.valueOf(((CharSequence) Assertions.checkNotNull(((Cue.b) entry.getValue()).e())).length()));
            }
            boolean isParagraph = "p".equals(this.tagName);
            for (int i = 0; i < getChildCount(); i++) {
                getChild(i).appendText(timeUs, isParagraph || inParagraph, inheritedRegion, regionOutputs);
            }
            if (isParagraph) {
                TtmlParserUtils.closeParagraph(getBuilder(inheritedRegion, regionOutputs));
            }
            for (Map.Entry entry : (Set<Map.Entry>) regionOutputs.entrySet()) {
                this.endLengths.put((String) entry.getKey(), Integer.valueOf(((CharSequence) Assertions.checkNotNull(((Cue.b) entry.getValue()).e())).length()));
            }
        }
    }

    // Removes marker spans, collapses runs of spaces and trims spaces around line breaks.
    public static void normalizeWhitespace(SpannableStringBuilder builder) {
        // First deletes the text each MarkerSpan covers. Then each run of spaces is cut to one:
        // for a, three spaces, b, i = 1 finds two extra spaces and deletes [1, 3). Because every
        // run is then a single space, each later step removes only one space: a leading space, a
        // space after a newline, a trailing space and a space before a newline, and finally one
        // trailing newline. Only ' ' counts, so tabs stay.
        int length = builder.length();
        for (MarkerSpan markerSpan : builder.getSpans(0, length, MarkerSpan.class)) {
            builder.replace(builder.getSpanStart(markerSpan), builder.getSpanEnd(markerSpan), "");
        }
        for (int i = 0; i < builder.length(); i++) {
            if (builder.charAt(i) == ' ') {
                int runStart = i + 1;
                int runEnd = runStart;
                while (runEnd < builder.length() && builder.charAt(runEnd) == ' ') {
                    runEnd++;
                }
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
            if (builder.charAt(i) == '\n') {
                int next = i + 1;
                if (builder.charAt(next) == ' ') {
                    builder.delete(next, i + 2);
                }
            }
        }
        if (builder.length() > 0 && builder.charAt(builder.length() - 1) == ' ') {
            builder.delete(builder.length() - 1, builder.length());
        }
        for (int i = 0; i < builder.length() - 1; i++) {
            if (builder.charAt(i) == ' ') {
                int next = i + 1;
                if (builder.charAt(next) == '\n') {
                    builder.delete(i, next);
                }
            }
        }
        if (builder.length() > 0 && builder.charAt(builder.length() - 1) == '\n') {
            builder.delete(builder.length() - 1, builder.length());
        }
    }

    /**
     * Creates the region's Cue.b with an empty SpannableStringBuilder on first use, so every
     * region that receives text gets an entry and later a cue.
     */
    public static SpannableStringBuilder getBuilder(String regionKey, Map regionOutputs) {
        if (!regionOutputs.containsKey(regionKey)) {
            Cue.b regionOutput = new Cue.b();
            regionOutput.o(new SpannableStringBuilder());
            regionOutputs.put(regionKey, regionOutput);
        }
        return (SpannableStringBuilder) Assertions.checkNotNull(((Cue.b) regionOutputs.get(regionKey)).e());
    }
}
