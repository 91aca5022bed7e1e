/*
 * Wraps one mutable LineStyles value with value equality: two beans are equal when their lineStyle
 * fields hold the same reference.
 */
package unnamed;

public final class LineStylePopupWindowBean {
    public LineStyles lineStyle;

    public LineStylePopupWindowBean(LineStyles lineStyle) {
        this.lineStyle = lineStyle;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof LineStylePopupWindowBean)) return false;
        LineStylePopupWindowBean other = (LineStylePopupWindowBean) o;
        return this.lineStyle == other.lineStyle;
    }

    @Override
    public int hashCode() {
        // The hash follows lineStyle, so equal beans share a hash; because lineStyle is public and
        // mutable, reassigning it changes the bean's hash.
        return this.lineStyle.hashCode();
    }

    @Override
    public String toString() {
        return "LineStylePopupWindowBean(lineStyle=" + this.lineStyle + ')';
    }

}
