/*
 * Chooses the API version segment for a request path by testing the path against fixed lists of
 * path fragments, and separately tells whether a path belongs to the trade and fund order group.
 * versionFor walks the lists in the order v2, v3, v4, v5, v7 and returns the label of the first
 * list that has an entry StringUtils3.contains finds in the path, or "v1" when none does. The test
 * is containment rather than equality, and earlier lists win, so adding a fragment can change the
 * version of other paths that contain it.
 */
package unnamed;

import java.util.Collection;
import java.util.Iterator;
import java.util.List;

public final class ApiVersionResolver {
    public static final ApiVersionResolver INSTANCE = new ApiVersionResolver();
    /**
     * This list is checked first. A path containing any of these entries gets "v2" even if it also
     * contains an entry from a later list; for example, "api/fund/index" returns "v2" here without
     * any later list being checked.
     */
    public static final List v2Paths = CollectionUtils.asList(new String[]{"isExistEmail", "accountOpeningGuide", "product/hot", "trade/update/allocation", "account/add/follower", "stockActivity/stockListDetail", "getTelBindingSms", "maintenance", "newerGiftActivity/getWBPStatus", "maintenance/v2", "usercoupon/usedOrOut", "getUserAccountData", "employmentFinance", "addressUpload", "fund/checkDepositStatus", "fund/cancelWithdrawalOrder", "fund/withdrawDetail", "fund/index", "fund/moneyInDetail", "fund/withdrawRestrictionMessage", "fund/isH5Withdraw"});
    public static final List v3Paths = CollectionUtils.asList(new String[]{"queryAregistccountList", "usercoupon/list", "appsFlyerStatistic/s2s", "common/baseUrl", "loginNew", "getTelSms"});
    public static final List v4Paths = CollectionUtils.asList(new String[]{"fund/paytypes", "getData"});
    public static final List v5Paths = ListUtils.singletonList("registerNew");
    /**
     * This list is empty, so the v7 branch never matches and its step always ends in "v1".
     */
    public static final List v7Paths = CollectionUtils.emptyList();
    /**
     * Read by isTradeOrderPath and not by versionFor, so membership here does not affect the
     * version label.
     */
    public static final List tradeOrderPaths = CollectionUtils.asList(new String[]{"trade/orders/pending", "trade/orders/close", "trade/orders/update", "trade/orders/cancel", "fund/withDraw", "crm/member_mt4Option", "fund/creditPay"});

    /**
     * The path is passed straight to StringUtils3.contains for each entry. Lists are scanned in
     * full only when nothing matches, so an unlisted path costs one pass over every list.
     */
    public static final String versionFor(String path) {
        Iterable paths = v2Paths;
        boolean noMatch = false;
        boolean matched;
        // Each block repeats one pattern. An empty collection counts as no match without
        // iterating. Otherwise the loop breaks on the first entry found in the path, and leaves
        // matched false when the iterator runs out.
        if(paths instanceof Collection && ((Collection)paths).isEmpty()) {
            matched = false;
        } else {
            Iterator iterator = paths.iterator();

            while(true) {
                if(iterator.hasNext()) {
                    if(!StringUtils3.contains(path, (String)iterator.next(), false)) {
                        continue;
                    }

                    matched = true;
                    break;
                }

                matched = false;
                break;
            }
        }

        if(matched) {
            return "v2";
        } else {
            paths = v3Paths;
            if(paths instanceof Collection && ((Collection)paths).isEmpty()) {
                matched = false;
            } else {
                Iterator iterator = paths.iterator();

                while(true) {
                    if(iterator.hasNext()) {
                        if(!StringUtils3.contains(path, (String)iterator.next(), false)) {
                            continue;
                        }

                        matched = true;
                        break;
                    }

                    matched = false;
                    break;
                }
            }

            if(matched) {
                return "v3";
            } else {
                // Example: "fund/paytypes" finds no v2 or v3 entry, so this v4 check is reached
                // and returns "v4".
                paths = v4Paths;
                if(paths instanceof Collection && ((Collection)paths).isEmpty()) {
                    matched = false;
                } else {
                    Iterator iterator = paths.iterator();

                    while(true) {
                        if(iterator.hasNext()) {
                            if(!StringUtils3.contains(path, (String)iterator.next(), false)) {
                                continue;
                            }

                            matched = true;
                            break;
                        }

                        matched = false;
                        break;
                    }
                }

                if(matched) {
                    return "v4";
                } else {
                    paths = v5Paths;
                    if(paths instanceof Collection && ((Collection)paths).isEmpty()) {
                        matched = false;
                    } else {
                        Iterator iterator = paths.iterator();

                        while(true) {
                            if(iterator.hasNext()) {
                                if(!StringUtils3.contains(path, (String)iterator.next(), false)) {
                                    continue;
                                }

                                matched = true;
                                break;
                            }

                            matched = false;
                            break;
                        }
                    }

                    if(matched) {
                        return "v5";
                    } else {
                        paths = v7Paths;
                        if(paths instanceof Collection && ((Collection)paths).isEmpty()) {
                            // noMatch is never changed from false, so an empty v7 list yields
                            // matched false and the method returns "v1".
                            matched = noMatch;
                        } else {
                            Iterator iterator = paths.iterator();

                            while(true) {
                                if(iterator.hasNext()) {
                                    if(!StringUtils3.contains(path, (String)iterator.next(), false)) {
                                        continue;
                                    }

                                    matched = true;
                                    break;
                                }

                                matched = noMatch;
                                break;
                            }
                        }

                        return matched?"v7":"v1";
                    }
                }
            }
        }
    }

    /**
     * Runs the same containment scan over tradeOrderPaths. It is true on the first entry found in
     * the path, and false when none is found or the list is empty. result starts false and is set
     * only on a match, so it always equals matched.
     */
    public static final boolean isTradeOrderPath(String path) {
        Iterable paths = tradeOrderPaths;
        boolean result = false;
        boolean matched;
        if(paths instanceof Collection && ((Collection)paths).isEmpty()) {
            matched = false;
        } else {
            Iterator iterator = paths.iterator();

            while(true) {
                if(iterator.hasNext()) {
                    if(!StringUtils3.contains(path, (String)iterator.next(), false)) {
                        continue;
                    }

                    matched = true;
                    break;
                }

                matched = false;
                break;
            }
        }

        if(matched) {
            result = true;
        }

        return result;
    }
}
