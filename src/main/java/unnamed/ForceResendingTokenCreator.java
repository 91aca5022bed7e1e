/*
 * Rebuilds a PhoneAuthProvider$ForceResendingToken from a parcel. Every field inside the object's
 * span is stepped over whatever its id, so a new token with no fields is always returned.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.firebase.auth.PhoneAuthProvider$ForceResendingToken;

public final class ForceResendingTokenCreator implements Parcelable.Creator {
    @Override // android.os.Parcelable.Creator
    public final Object[] newArray(int i) {
        return new PhoneAuthProvider$ForceResendingToken[i];
    }

    @Override // android.os.Parcelable.Creator
    public final Object createFromParcel(Parcel parcel) {
        // end is the parcel position where this object's fields stop, and the loop reads headers
        // until dataPosition reaches it.
        int end = ParcelReader.validateObjectHeader(parcel);
        while (parcel.dataPosition() < end) {
            int header = ParcelReader.readHeader(parcel);
            // The id does not affect what happens next, because every header goes to
            // skipUnknownField.
            ParcelReader.getFieldId(header);
            ParcelReader.skipUnknownField(parcel, header);
        }
        ParcelReader.ensureAtEnd(parcel, end);
        return new PhoneAuthProvider$ForceResendingToken();
    }
}
