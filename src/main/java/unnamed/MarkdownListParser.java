/*
 * Recognizes Markdown list markers and keeps a list block open across lines. ListStartFactory
 * looks for a bullet (*, + or -) or an ordered marker (one to nine digits followed by '.' or ')'),
 * works out the column where item content starts, and then either adds only an item parser when
 * the open list has the same marker type or starts a new list parser together with an item parser.
 * Once the list is open, tryContinue accepts every line and counts non-blank lines that follow a
 * blank one, and canContain uses that count to clear the list's enabled flag.
 */
package unnamed;

public class MarkdownListParser extends BlockParserBase {
    public final FlagBase listBlock;
    /**
     * Set by any blank line; cleared only in canContain, when it disables the list.
     */
    public boolean blankLine;
    /**
     * Number of non-blank lines since the last blank line; each blank line resets it to 0.
     */
    public int indent;

    /**
     * Pairs a parsed marker node with the column where the item's content starts.
     */
    public static class ItemResult {
        public final FlagBase item;
        public final int offset;

        public ItemResult(FlagBase item, int i) {
            this.item = item;
            this.offset = i;
        }
    }

    /**
     * True at the end of the line or on a space or tab, so a marker must be followed by whitespace
     * or nothing at all.
     */
    public static boolean isBlankAfter(CharSequence line, int index) {
        int length = line.length();
        if (index >= length) {
            return true;
        }
        char charAt = line.charAt(index);
        return charAt == '\t' || charAt == ' ';
    }

    public static ItemResult parseBullet(CharSequence line, int index, int columnStart, boolean saveMarker) {
        return parseListMarker(line, index, columnStart, saveMarker);
    }

    /**
     * Parses the marker at nextIndex, then walks the spaces and tabs after it to find the first
     * content column, with tabs advancing to the next tab stop; indent is the column of nextIndex.
     * When saveMarker is true, an ordered marker numbered other than 1 or an item with no content
     * yields null.
     */
    public static ItemResult parseListMarker(CharSequence line, int nextIndex, int indent, boolean saveMarker) {
        MarkerResult markerResult = parseMarker(line, nextIndex);
        if (markerResult == null) {
            return null;
        }
        FlagBase marker = markerResult.item;
        int nextChar = markerResult.index;
        // Column just after the marker; for example, indent 2 with "1." at indices 2 and 3 gives
        // nextChar 4 and column 2 + (4 - 2) = 4.
        int markerEndColumn = indent + (nextChar - nextIndex);
        int length = line.length();
        int column = markerEndColumn;
        boolean hasContent;
        while (true) {
            if (nextChar >= length) {
                hasContent = false;
                break;
            }
            char charValue = line.charAt(nextChar);
            if (charValue == '\t') {
                column += ParsingUtils.columnsToNextTabStop(column);
            } else {
                if (charValue != ' ') {
                    hasContent = true;
                    break;
                }
                column++;
            }
            nextChar++;
        }
        if (saveMarker) {
            // inside a paragraph an ordered list must start at 1 and the item must have content
            if (marker instanceof SymbolNode && ((SymbolNode) marker).getCode() != 1) {
                return null;
            }
            if (!hasContent) {
                return null;
            }
        }
        // With no content, or with more than CODE_BLOCK_INDENT columns of space after the marker,
        // content starts one column past the marker; for example, "-  x" at column 0 gives
        // markerEndColumn 1 and column 3, and 3 is used when the 2 columns of space do not exceed
        // CODE_BLOCK_INDENT.
        int contentColumn = !hasContent || column - markerEndColumn > ParsingUtils.CODE_BLOCK_INDENT ? markerEndColumn + 1 : column;
        return new ItemResult(marker, contentColumn);
    }

    public static MarkerResult parseMarker(CharSequence line, int markerOffset) {
        // Requires markerOffset < line.length(); otherwise charAt throws.
        char bulletChar = line.charAt(markerOffset);
        switch (bulletChar) {
            case '*':
            case '+':
            case '-':
                int index = markerOffset + 1;
                if (!isBlankAfter(line, index)) {
                    return null;
                }
                BulletNode bulletNode = new BulletNode();
                bulletNode.setBullet(bulletChar);
                return new MarkerResult(bulletNode, index);
            default:
                return parseOrderedMarker(line, markerOffset);
        }
    }

    /**
     * Accepts one to nine digits, then '.' or ')', then whitespace or the line end; for example,
     * "12) x" at offset 0 gives code 12, symbol ')' and next index 3. No digits, a tenth digit,
     * any other character, or reaching the line end returns null.
     */
    public static MarkerResult parseOrderedMarker(CharSequence line, int markerOffset) {
        int length = line.length();
        int number = 0;
        int pos;
        for (pos = markerOffset; pos < length; pos++) {
            char c = line.charAt(pos);
            switch (c) {
                case '0':
                case '1':
                case '2':
                case '3':
                case '4':
                case '5':
                case '6':
                case '7':
                case '8':
                case '9':
                    number++;
                    // Allowing at most nine digits keeps the value at or below 999999999, so
                    // parseInt cannot overflow int.
                    if (number > 9) {
                        return null;
                    }
                    break;
                case ')':
                case '.':
                    if (number >= 1 && isBlankAfter(line, pos + 1)) {
                        CharSequence digits = line.subSequence(markerOffset, pos);
                        SymbolNode symbolNode = new SymbolNode();
                        symbolNode.setCode(Integer.parseInt(digits.toString()));
                        symbolNode.setSymbol(c);
                        return new MarkerResult(symbolNode, pos + 1);
                    }
                    return null;
                default:
                    return null;
            }
        }
        return null;
    }

    public static boolean equalsNullable(Object a, Object b) {
        return a == null ? b == null : a.equals(b);
    }

    /**
     * Bullets match only when they use the same bullet character, and ordered items match only
     * when they use the same delimiter; starting numbers are not compared, and a bullet never
     * matches an ordered item.
     */
    public static boolean sameItemType(FlagBase listItem1, FlagBase listItem2) {
        if (listItem1 instanceof BulletNode && listItem2 instanceof BulletNode) {
            BulletNode bulletListItem1 = (BulletNode) listItem1;
            BulletNode bulletListItem2 = (BulletNode) listItem2;
            return equalsNullable(bulletListItem1.getBullet(), bulletListItem2.getBullet());
        }
        if (listItem1 instanceof SymbolNode && listItem2 instanceof SymbolNode) {
            SymbolNode orderedItem1 = (SymbolNode) listItem1;
            SymbolNode orderedItem2 = (SymbolNode) listItem2;
            return equalsNullable(orderedItem1.getSymbol(), orderedItem2.getSymbol());
        }
        return false;
    }

    /**
     * Pairs a marker node with the index just past the marker.
     */
    public static class MarkerResult {
        public final FlagBase item;
        public final int index;

        public MarkerResult(FlagBase item, int i) {
            this.item = item;
            this.index = i;
        }
    }

    public static class ListStartFactory extends AbstractKeyed {
        @Override
        public StartResult tryStart(TextLayoutRequest parserState, MatchedParser matchedBlockParser) {
            TextEditorDelegate currentParagraphParser = matchedBlockParser.getMatchedBlockParser();
            // A line indented by CODE_BLOCK_INDENT or more columns never starts a list here.
            if (parserState.getIndent() >= ParsingUtils.CODE_BLOCK_INDENT) {
                return StartResult.none();
            }
            int nextNonSpace = parserState.getNextNonSpaceIndex();
            // Passed to parseBullet as the column of the marker: the current column plus the
            // indentation before it.
            int contentMaxLength = parserState.getColumn() + parserState.getIndent();
            // An open paragraph turns on the stricter checks in parseListMarker.
            boolean inParagraph = matchedBlockParser.getParagraphContent() != null;
            ItemResult parsedItem = parseBullet(parserState.getLine(), nextNonSpace, contentMaxLength, inParagraph);
            if (parsedItem == null) {
                return StartResult.none();
            }
            int atLineEnd = parsedItem.offset;
            // The item parser receives the content column relative to the current column.
            ListItemContentParser indentedContent = new ListItemContentParser(atLineEnd - parserState.getColumn());
            // When the matched parser is already a list with the same marker type, only a new item
            // is started inside it.
            if (currentParagraphParser instanceof MarkdownListParser && sameItemType((FlagBase) currentParagraphParser.getRange(), parsedItem.item)) {
                return StartResult.of(indentedContent).atColumn(atLineEnd);
            }
            MarkdownListParser listBlockParser = new MarkdownListParser(parsedItem.item);
            // A new list starts enabled; canContain may disable it later.
            parsedItem.item.setEnabled(true);
            return StartResult.of(listBlockParser, indentedContent).atColumn(atLineEnd);
        }
    }

    @Override
    public boolean isContainer() {
        return true;
    }

    public MarkdownListParser(FlagBase listItem) {
        this.listBlock = listItem;
    }

    @Override
    public BlockNode getRange() {
        return this.listBlock;
    }

    @Override
    public TextLayoutResult2 tryContinue(TextLayoutRequest parserState) {
        // Every line continues the list at the current index; the only effect is counting lines
        // for canContain, so a blank line followed by two text lines leaves indent at 2.
        if (parserState.isBlank()) {
            this.blankLine = true;
            this.indent = 0;
        } else if (this.blankLine) {
            this.indent++;
        }
        return TextLayoutResult2.atIndex(parserState.getIndex());
    }

    @Override
    public boolean canContain(BlockNode block) {
        // Only list item nodes may be direct children of the list.
        if (block instanceof ListItemNode) {
            // Disables the list when an item arrives while blankLine is set and exactly one
            // non-blank line has been counted; clearing blankLine means another blank line is
            // needed before this can happen again.
            if (this.blankLine && this.indent == 1) {
                this.listBlock.setEnabled(false);
                this.blankLine = false;
            }
            return true;
        }
        return false;
    }


}
