/*
 * Declares a feature that attaches to a Context and lists string items;
 * ItemProviderUtil.defaultValue delegates to BaseFeature.Companion.accept.
 */
package unnamed;

import android.content.Context;

import java.util.List;

public interface ItemProvider extends BaseFeature {

    void attach(Context ctx);

    abstract class ItemProviderUtil {
        public static long defaultValue(ItemProvider provider) {
            return BaseFeature.Companion.accept(provider);
        }
    }

    List<String> getItems();

}
