/*
 * Parses inline style text made of name: value; pairs into declarations, found lazily one at a
 * time. create returns a CssParserImpl whose parse wraps the text in a CssDeclarations, and each
 * iterator() call starts a new DeclarationIterator at offset 0. Each hasNext scans on from
 * position, fills the one reused declaration object with the next pair whose name and value are
 * both non-empty, and moves position past it; next only returns that object. Call hasNext exactly
 * once before each next, since a second hasNext moves on to the following pair.
 */
package unnamed;

import android.text.TextUtils;

import java.util.Iterator;
import java.util.NoSuchElementException;

/**
 * 解析CSS内联样式声明（形如 key: value;）
 */
public abstract class CssParser2 {

    /**
     * 创建一个新的样式声明解析器。
     *
     * @return 返回一个CssParser2实例。
     */
    static public CssParser2 create() {
        return new CssParserImpl();
    }

    /**
     * 解析给定的样式文本，返回一个可迭代的声明对象。
     *
     * @param text 要解析的样式文本。
     * @return 返回一个Iterable对象，依次给出所有有效的声明。
     */
    abstract public Iterable parse(String text);

    /**
     * CssParser2的实现类，用于解析样式文本。
     */
    static public class CssParserImpl extends CssParser2 {
        /**
         * 默认构造函数，初始化一个CssParser2实例。
         */
        public CssParserImpl() {
        }

        /**
         * 解析样式文本，返回一个Iterable对象。
         *
         * @param text 要解析的样式文本。
         * @return 返回一个包含所有有效声明的Iterable对象。
         */
        @Override
        public Iterable parse(String text) {
            return new CssDeclarations(text);
        }

        /**
         * 待解析样式文本对应的声明集合。
         */
        static public class CssDeclarations implements Iterable {
            /**
             * Kept as given; a null text makes iterator() throw NullPointerException when the
             * iterator reads its length.
             */
            public final String text;

            /**
             * 构造函数，初始化一个CssDeclarations对象。
             *
             * @param text 要解析的样式文本。
             */
            public CssDeclarations(String text) {
                this.text = text;
            };

            /**
             * 返回一个迭代器，用于遍历所有有效的声明。
             */
            @Override
            public Iterator iterator() {
                return new DeclarationIterator();
            }

            /**
             * 内部类，用于遍历所有有效的声明。
             */
            public class DeclarationIterator implements Iterator {
                /**
                 * One object for the whole iteration: every parse resets it through set, and next
                 * returns this same instance each time.
                 */
                public final StyleDeclaration declaration;
                public final StringBuilder valueBuffer;
                /**
                 * Offset where the next scan starts; it moves only past the ';' of an accepted
                 * pair, or to length when a trailing pair without ';' is taken.
                 */
                public int position;
                public final int length;

                /**
                 * 默认构造函数，初始化一个DeclarationIterator对象。
                 */
                public DeclarationIterator() {
                    this.declaration = new StyleDeclaration();
                    this.valueBuffer = new StringBuilder();
                    this.length = text.length();
                }

                /**
                 * 判断当前声明是否有效。
                 *
                 * @return 如果当前声明有效，则返回true，否则返回false。
                 */
                public final boolean hasCurrentDeclaration() {
                    // After a scan that finds nothing the declaration holds two empty strings, so
                    // this returns false and ends the iteration.
                    return this.isValidPair(this.declaration.getKey(), this.declaration.getValue());
                }

                /**
                 * 判断给定的属性名和值是否构成有效的声明。
                 *
                 * @param key 属性名。
                 * @param value 属性值。
                 * @return 两者均非空时返回true，否则返回false。
                 */
                public final boolean isValidPair(String key, String value) {
                    if (TextUtils.isEmpty((CharSequence)key)) return false;
                    if (TextUtils.isEmpty((CharSequence)value)) return false;
                    return true;
                }

                /**
                 * 返回当前解析出的声明。
                 *
                 * @return 返回当前解析出的声明。
                 *
                 * @throws NoSuchElementException 如果当前没有有效声明，则抛出NoSuchElementException异常。
                 */
                @Override
                public StyleDeclaration next() {
                    if (!this.hasCurrentDeclaration()) throw new NoSuchElementException();
                    return this.declaration;
                }

                /**
                 * 解析下一个声明。
                 */
                public final void parseNextDeclaration() {
                    String property = null;
                    String value = null;
                    // Reset first so that a scan which finds no pair leaves an invalid declaration
                    // behind.
                    this.declaration.set("", "");
                    this.valueBuffer.setLength(0);
                    boolean afterWhitespace = false;
                    int n = this.position;
                    while (n < this.length) {
                        char c = text.charAt(n);
                        if (property == null) {
                            // A ':' with nothing collected keeps property null, so for ": red; a:
                            // b" the scan keeps looking for a name and returns (a, b).
                            if (':' == c) {
                                if (this.valueBuffer.length() > 0) {
                                    property = this.valueBuffer.toString().trim();
                                }
                                this.valueBuffer.setLength(0);
                            } else {
                                // A ';' before any ':' discards the pending name, so "junk; color:
                                // red" yields only the color pair.
                                if (';' == c) {
                                    this.valueBuffer.setLength(0);
                                } else {
                                    if (Character.isWhitespace(c)) {
                                        if (this.valueBuffer.length() > 0) {
                                            afterWhitespace = true;
                                        }
                                    } else {
                                        // 名称中出现空白后又遇到字符时，从该字符重新开始记录名称
                                        if (afterWhitespace) {
                                            // For "font size: 1" the space marks a break and 's'
                                            // restarts the name, so the property becomes "size".
                                            this.valueBuffer.setLength(0);
                                            this.valueBuffer.append(c);
                                            afterWhitespace = false;
                                        } else {
                                            this.valueBuffer.append(c);
                                        }
                                    }
                                }
                            }
                        } else if (value == null) {
                            // 值解析完成后（即使无效），忽略其余字符
                            if (Character.isWhitespace(c)) {
                                // 非开头的空白字符保留在值中
                                if (this.valueBuffer.length() > 0) {
                                    // Whitespace is appended only after the value has started, so
                                    // leading blanks are skipped while inner ones stay, as in "1px
                                    // solid".
                                    this.valueBuffer.append(c);
                                }
                            } else if (';' == c) {
                                // An empty value leaves value non-null but the pair invalid, and
                                // no branch takes later characters; for "a: ; b: c" nothing is
                                // found, and with position unchanged later hasNext calls find
                                // nothing either.
                                value = this.valueBuffer.toString().trim();
                                this.valueBuffer.setLength(0);
                                if (this.isValidPair(property, value)) {
                                    // Resuming one past the ';' makes the next scan begin at the
                                    // following declaration.
                                    this.position = n + 1;
                                    this.declaration.set(property, value);
                                    return;
                                }
                            } else {
                                this.valueBuffer.append(c);
                            }
                        }
                        ++n;
                    }
                    // Text may end without ';': for "color: red" the loop ends with property
                    // "color" and buffer "red", which are stored, and position jumps to length so
                    // the next scan stops at once.
                    if (property != null && this.valueBuffer.length() > 0) {
                        String trailingValue = this.valueBuffer.toString().trim();
                        this.declaration.set(property, trailingValue);
                        this.position = this.length;
                    }
                }

                /**
                 * 判断是否还有下一个声明。
                 * 
                 * @return 如果还有下一个声明，则返回true，否则返回false。
                 */
                @Override
                public boolean hasNext() {
                    this.parseNextDeclaration();
                    return this.hasCurrentDeclaration();
                }
            }
        }
    }
}
