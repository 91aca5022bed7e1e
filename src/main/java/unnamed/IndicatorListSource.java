/*
 * A BaseListSource whose createRenderer builds a ListRenderer over the inherited data list.
 */
package unnamed;

import java.util.List;

public class IndicatorListSource extends BaseListSource {
    public IndicatorListSource(List data) {
        super(data);
    }

    @Override
    public Renderer createRenderer() {
        return new ListRenderer(this.data);
    }
}
