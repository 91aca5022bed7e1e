/*
 * Rebuilds a zzai from a parcel written as a field-tagged object. The object header gives the end
 * position, and fields are read until that point: ids 1 to 3 as byte arrays, id 4 as an int, other
 * ids skipped. Each present array is passed to zzgx.zzl over its full length, while a missing
 * array stays null and a missing int stays 0.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.fido.fido2.api.common.zzai;
import com.google.android.gms.internal.fido.zzgx;

public final class TriBytesCreator implements Parcelable.Creator {

    @Override
    public final Object createFromParcel(Parcel parcel) {
        int end = ParcelReader.validateObjectHeader(parcel);
        byte[] firstBytes = null;
        byte[] secondBytes = null;
        byte[] thirdBytes = null;
        int value = 0;
        // Fields may arrive in any order, and a repeated id overwrites the earlier value; after
        // the loop ensureAtEnd is given the declared end.
        while (parcel.dataPosition() < end) {
            int header = ParcelReader.readHeader(parcel);
            switch (ParcelReader.getFieldId(header)) {
                default:
                    ParcelReader.skipUnknownField(parcel, header);
                    break;

                case 4:
                    value = ParcelReader.readInt(parcel, header);
                    break;

                case 1:
                    firstBytes = ParcelReader.createByteArray(parcel, header);
                    break;

                case 2:
                    secondBytes = ParcelReader.createByteArray(parcel, header);
                    break;

                case 3:
                    thirdBytes = ParcelReader.createByteArray(parcel, header);
                    break;
            }
        }
        ParcelReader.ensureAtEnd(parcel, end);
        return new zzai(firstBytes == null ? null : zzgx.zzl(firstBytes, 0, firstBytes.length),
                secondBytes == null ? null : zzgx.zzl(secondBytes, 0, secondBytes.length),
                thirdBytes == null ? null : zzgx.zzl(thirdBytes, 0, thirdBytes.length),
                value);
    }

    @Override
    public final Object[] newArray(int i) {
        // Returns a typed array of the requested length with null elements, as the
        // Parcelable.Creator contract requires.
        return new zzai[i];
    }
}
