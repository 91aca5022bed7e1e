/*
 * Maps an HTML tag name to the plain text that stands in for it: br becomes a newline, img its alt
 * text and iframe a no-break space.
 */
package unnamed;

public class TagTextReplacer {
    public String getReplacementText(TraceSpan traceSpan) {
        String name = traceSpan.name();
        String replacementText;
        if ("br".equals(name)) {
            replacementText = "\n";
        } else if ("img".equals(name)) {
            replacementText = (String) traceSpan.getAttributes().get("alt");
            // Images without alt text become an object replacement character.
            if (replacementText == null || replacementText.length() == 0) {
                replacementText = "\ufffc";
            }
        } else if ("iframe".equals(name)) {
            replacementText = "\u00a0";
        } else {
            // Any other tag, or a null name, gives null.
            replacementText = null;
        }
        return replacementText;
    }
}
