/*
 * Keeps four process-wide lists, each starting empty, as static fields. The singleton's getters
 * hand out those same mutable lists, so whatever one caller adds is seen by every other caller.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

public final class ListRegistry2 {
    public static final ListRegistry2 INSTANCE = new ListRegistry2();

    public static final List firstList = new ArrayList();

    public static final List secondList = new ArrayList();

    public static final List thirdList = new ArrayList();

    public static final List fourthList = new ArrayList();

    public final List getFirstList() {
        return firstList;
    }

    public final List getThirdList() {
        return thirdList;
    }

    public final List getFourthList() {
        return fourthList;
    }

    public final List getSecondList() {
        return secondList;
    }
}
