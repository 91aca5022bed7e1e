/*
 * Builds tags for encoded elements: each tag combines the current tag with the element's text, and
 * subclasses supply both the element text and the combining rule.
 */
package unnamed;

public abstract class TextResolver extends TaggedCodec {
    public abstract String combineText(String currentTag, String inlineDescriptor);

    public abstract String getElementText(SerialDescriptor descriptor, int index);

    @Override
    public final String getTag(SerialDescriptor descriptor, int index) {
        return resolveText(getElementText(descriptor, index));
    }

    public final String resolveText(String inlineDescriptor) {
        String str = (String) currentTagOrNull();
        if (str == null) {
            // With no current tag, the combination starts from an empty string.
            str = "";
        }
        return combineText(str, inlineDescriptor);
    }
}
