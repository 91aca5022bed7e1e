package unnamed;

/** Possible results of a match comparison. */
public enum FingerprintMatch {
    /**
     * Constants run from no match to full match. Reordering them changes ordinal() and
     * compareTo().
     */
    NO_MATCH,
    INCONCLUSIVE,
    WEAK_MATCH,
    SOLID_MATCH,
    FULL_MATCH,
}
