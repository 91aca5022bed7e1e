package unnamed;

/**
 * A guide page's own full-screen tip layout; the pages here place their tips beside the highlights
 * (RelativeGuide) instead, so GuideBuilder hands out none.
 */
public class TipLayout {
}
