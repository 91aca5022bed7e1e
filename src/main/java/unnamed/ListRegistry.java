/*
 * Holds four shared static ArrayLists beside a singleton INSTANCE. The getters return the lists
 * themselves, not copies, so every change made through them is visible to all callers.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

public final class ListRegistry {

    public static final ListRegistry INSTANCE = new ListRegistry();
    public static final List firstList = new ArrayList<>();
    public static final List secondList = new ArrayList<>();
    public static final List thirdList = new ArrayList<>();
    public static final List fourthList = new ArrayList<>();

    public final List getFirstList() {
        return firstList;
    }

    public final List getSecondList() {
        return secondList;
    }

    public final List getThirdList() {
        return thirdList;
    }
}
