/*
 * Maps response objects to detail and list models. toInfoList turns each InfoItem into an
 * InfoEntry in order, and toDetailModel copies five account fields into an AccountDetail together
 * with a list built that way.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

public abstract class ResponseMapper {
    public static final AccountDetail toDetailModel(AccountResponse response, List<InfoEntry> infoList) {
        AccountInfo account = response.getAccount();
        return new AccountDetail(account.getNumber(), account.getName(), account.getType(), account.getStatus(), account.getCurrency(), infoList);
    }

    public static final List<InfoEntry> toInfoList(InfoResponse data) {
        List<InfoItem> infos = data.getItems();
        List<InfoEntry> infoList;
        if (infos != null) {
            // The list's initial capacity comes from IterableUtils.sizeOrDefault, with 10 as the
            // default.
            infoList = new ArrayList<>(IterableUtils.sizeOrDefault(infos, 10));
            for (InfoItem info : infos) {
                infoList.add(toInfoEntry(info));
            }
        } else {
            // A null item list becomes CollectionUtils.emptyList rather than null.
            infoList = CollectionUtils.emptyList();
        }
        return infoList;
    }

    /**
     * Date, amount and remark are normalised from null to an empty string, while title and content
     * are passed through as they are.
     */
    private static final InfoEntry toInfoEntry(InfoItem info) {
        String e = info.getTitle();
        String f = info.getContent();
        String d = info.getDate();
        if (d == null) {
            d = "";
        }
        String b = info.getAmount();
        if (b == null) {
            b = "";
        }
        String c = info.getRemark();
        if (c == null) {
            c = "";
        }
        return new InfoEntry(e, f, d, b, c);
    }
}
