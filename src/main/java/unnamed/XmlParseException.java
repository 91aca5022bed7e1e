/*
 * SAXException subclass carrying a message, optionally with an embedded cause exception.
 */
package unnamed;

import org.xml.sax.SAXException;

public class XmlParseException extends SAXException {
    public XmlParseException(String description) {
        super(description);
    }
    public XmlParseException(String description, Exception embeddedException) {
        super(description, embeddedException);
    }
}
