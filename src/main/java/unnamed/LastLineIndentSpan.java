package unnamed;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.Layout;
import android.text.style.LeadingMarginSpan;

/**
 * 在最后一行满足缩进条件时，绘制前将画布向右偏移相应宽度
 */
public final class LastLineIndentSpan implements LeadingMarginSpan {

    /**
     * 获取前边距，返回0，不进行修改前边距
     * @param first 判断是否为第一个段
     * @return 0不修改前边距
     */
    @Override
    public int getLeadingMargin(boolean first) {
        // Reports no margin, so line widths are unaffected. The shift happens only by translating
        // the canvas when drawing.
        return 0;
    }

    /**
     * 绘制前边距
     *
     * @param c 绘制的画布
     * @param p 绘制时所使用的画笔
     * @param x 边距的当前位置
     * @param dir 文本方向
     * @param top 行的上边界
     * @param baseline 行的基线
     * @param bottom 行的下边界
     * @param text 绘制的文本
     * @param start 当前行的起始字符位置
     * @param end 当前行的结束字符位置
     * @param first 是否为段落的第一行
     * @param layout 绘制的文本所使用的布局
     */
    @Override
    public void drawLeadingMargin(Canvas c, Paint p, int x, int dir, int top, int baseline, int bottom, CharSequence text, int start, int end, boolean first, Layout layout) {
        // Without a layout or paint, nothing is shifted.
        if (layout == null || p == null){
            return;
        }
        // 获取当前行号
        int line = layout.getLineForOffset(start);
        // Only the layout's last line is ever shifted.
        if (line == layout.getLineCount() - 1){
            // 判断是否缩进
            if (LayoutUtils.hasIndent(layout, line)){
                // 获取缩进占位
                float indent = IndentMeasure.getPlaceholderWidth(layout, line, p);
                // 获取当前行缩进的数值
                indent += IndentMeasure.getLineIndent(layout, line, p);
                // The placeholder width and line indent are summed. A total of zero skips the
                // translate.
                if (indent != 0f) {
                    // 画布右移
                    c.translate(indent, 0);
                }
            }
        }
    }

}
