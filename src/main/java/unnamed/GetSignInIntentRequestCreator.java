/*
 * Rebuilds a GetSignInIntentRequest from a parcel laid out as header-tagged fields. It reads the
 * object header to learn where the object ends, then reads field headers until that point. Field
 * ids 1 to 4 are strings, 5 is a boolean and 6 an int, passed to the constructor in that order.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.auth.api.identity.GetSignInIntentRequest;

public final class GetSignInIntentRequestCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        int end = ParcelReader.validateObjectHeader(parcel);
        String str = null;
        String str2 = null;
        String str3 = null;
        String str4 = null;
        boolean z = false;
        int i = 0;
        // Fields may arrive in any order or be absent; an absent one keeps its null, false or 0
        // default.
        while (parcel.dataPosition() < end) {
            int header = ParcelReader.readHeader(parcel);
            switch (ParcelReader.getFieldId(header)) {
                case 1:
                    str = ParcelReader.createString(parcel, header);
                    break;
                case 2:
                    str2 = ParcelReader.createString(parcel, header);
                    break;
                case 3:
                    str3 = ParcelReader.createString(parcel, header);
                    break;
                case 4:
                    str4 = ParcelReader.createString(parcel, header);
                    break;
                case 5:
                    z = ParcelReader.readBoolean(parcel, header);
                    break;
                case 6:
                    i = ParcelReader.readInt(parcel, header);
                    break;
                default:
                    // Unknown ids are skipped, so a parcel carrying extra fields still reads.
                    ParcelReader.skipUnknownField(parcel, header);
                    break;
            }
        }
        // Handed the end offset once the loop has consumed every field, before the object is
        // built.
        ParcelReader.ensureAtEnd(parcel, end);
        return new GetSignInIntentRequest(str, str2, str3, str4, z, i);
    }

    @Override
    public final Object[] newArray(int i) {
        return new GetSignInIntentRequest[i];
    }
}
