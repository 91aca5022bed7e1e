/*
 * Plain mutable holder pairing a name with an untyped list, plus a nested Record describing a
 * start-to-end span with a kind. Fields are public, so the getters and setters are optional access
 * paths rather than guards.
 */
package unnamed;

import java.util.List;

public class DataModel {
    public String name;
    /**
     * Raw List: the element type is unchecked, so callers must cast what they read.
     */
    public List items;

    public String getName() {
        return name;
    }

    public List getItems() {
        return items;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setItems(List items) {
        this.items = items;
    }


    public static class Record {
        public int start;
        public int end;
        public String label;
        public RecordKind kind;


        public String extraOne;
        public String extraTwo;

        /**
         * This constructor leaves label null; the other one leaves both extras null.
         */
        public Record(int start, int end, String extraOne, String extraTwo, RecordKind kind) {
            this.start = start;
            this.end = end;
            this.extraOne = extraOne;
            this.extraTwo = extraTwo;
            this.kind = kind;
        }

        public int getEnd() {
            return end;
        }

        public int getStart() {
            return start;
        }

        public RecordKind getKind() {
            return kind;
        }

        public String getLabel() {
            return label;
        }

        public Record(int start, int end, String label, RecordKind kind) {
            this.start = start;
            this.end = end;
            this.label = label;
            this.kind = kind;
        }
    }
}
