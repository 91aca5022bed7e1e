/*
 * A MeasureScope2 that also returns a list for a key and a two-argument function.
 */
package unnamed;

import java.util.List;

import kotlin.jvm.functions.Function2;

public interface ListLoader extends MeasureScope2 {
  List loadList(Object key, Function2 block);
}
