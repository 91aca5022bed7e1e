/*
 * Parcelable creator that rebuilds a RegisteredKey from a parcel. After validating the header, it
 * reads field headers until the end offset. It takes the key handle from field 2 and strings from
 * fields 3 and 4, and skips any other field ID.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.fido.u2f.api.common.KeyHandle;
import com.google.android.gms.fido.u2f.api.common.RegisteredKey;

public final class RegisteredKeyCreator implements Parcelable.Creator {
    @Override // android.os.Parcelable.Creator
    public final Object createFromParcel(Parcel parcel) {
        KeyHandle keyHandle = null;
        int end = ParcelReader.validateHeader(parcel);
        String str = null;
        String str2 = null;
        // Fields may arrive in any order or be absent; absent ones stay null in the constructed
        // key.
        while (parcel.dataPosition() < end) {
            int header = ParcelReader.readHeader(parcel);
            switch (ParcelReader.getFieldId(header)) {
                case 2:
                    keyHandle = (KeyHandle) ParcelReader.readParcelable(parcel, header, KeyHandle.CREATOR);
                    break;
                case 3:
                    str = ParcelReader.readString(parcel, header);
                    break;
                case 4:
                    str2 = ParcelReader.readString(parcel, header);
                    break;
                default:
                    ParcelReader.skipField(parcel, header);
                    break;
            }
        }
        // Confirms that reading stopped exactly at the end offset the header announced.
        ParcelReader.checkAtEnd(parcel, end);
        return new RegisteredKey(keyHandle, str, str2);
    }

    @Override // android.os.Parcelable.Creator
    public final Object[] newArray(int i) {
        // Typed as RegisteredKey[] so callers casting the result to that array type succeed.
        return new RegisteredKey[i];
    }
}
