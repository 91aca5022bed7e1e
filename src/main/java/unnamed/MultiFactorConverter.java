/*
 * Converts raw second-factor records into MultiFactorInfo objects, choosing the phone or the TOTP
 * kind for each record, and maps whole lists the same way.
 */
package unnamed;

import android.text.TextUtils;

import com.google.android.gms.internal.firebase_auth_api.zzags;
import com.google.android.gms.internal.firebase_auth_api.zzahp;
import com.google.firebase.auth.MultiFactorInfo;
import com.google.firebase.auth.PhoneMultiFactorInfo;
import com.google.firebase.auth.TotpMultiFactorInfo;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public abstract class MultiFactorConverter {
    /**
     * A non-empty zze() string selects PhoneMultiFactorInfo, and it wins even when zzb() is also
     * set. Otherwise a non-null zzb() selects TotpMultiFactorInfo. A record with neither, or a
     * null record, gives null.
     */
    public static MultiFactorInfo toMultiFactorInfo(zzags source) {
        if (source == null) {
            return null;
        }
        if (!TextUtils.isEmpty(source.zze())) {
            return new PhoneMultiFactorInfo(source.zzd(), source.zzc(), source.zza(), Checks2.checkNotEmpty(source.zze()));
        }
        if (source.zzb() != null) {
            return new TotpMultiFactorInfo(source.zzd(), source.zzc(), source.zza(), (zzahp) Checks2.checkNotNull(source.zzb(), "totpInfo cannot be null."));
        }
        return null;
    }

    /**
     * Records that convert to null are dropped, so the result can be shorter than the input. Null
     * or empty input gives a new empty list, never null.
     */
    public static List toMultiFactorInfoList(List list) {
        if (list != null && !list.isEmpty()) {
            ArrayList arrayList = new ArrayList();
            Iterator it = list.iterator();
            while (it.hasNext()) {
                MultiFactorInfo multiFactorInfo = toMultiFactorInfo((zzags) it.next());
                if (multiFactorInfo != null) {
                    arrayList.add(multiFactorInfo);
                }
            }
            return arrayList;
        }
        return new ArrayList();
    }
}
