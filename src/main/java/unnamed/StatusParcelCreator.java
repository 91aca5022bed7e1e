/*
 * Rebuilds a Status from a parcel in a field-tagged layout. The object header gives the end
 * position, and tagged fields are read until that position, keeping the status code, message
 * string, PendingIntent and ConnectionResult. Any field that is absent keeps its default of 0 or
 * null.
 */
package unnamed;

import android.app.PendingIntent;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.Status;

public final class StatusParcelCreator implements Parcelable.Creator<Status> {
    @Override
    public final Status createFromParcel(Parcel parcel) {
        int end = ParcelReader.validateObjectHeader(parcel);
        ConnectionResult connectionResult = null;
        int statusCode = 0;
        PendingIntent pendingIntent = null;
        String str = null;
        // Field ids 1 to 4 map to the code, message, pending intent and connection result; any
        // other id is skipped, so extra fields in the parcel do not stop parsing.
        while (parcel.dataPosition() < end) {
            int header = ParcelReader.readHeader(parcel);
            int fieldId = ParcelReader.getFieldId(header);
            if (fieldId == 1) {
                statusCode = ParcelReader.readInt(parcel, header);
            } else if (fieldId == 2) {
                str = ParcelReader.createString(parcel, header);
            } else if (fieldId == 3) {
                pendingIntent = (PendingIntent) ParcelReader.createParcelable(parcel, header, PendingIntent.CREATOR);
            } else if (fieldId != 4) {
                ParcelReader.skipUnknownField(parcel, header);
            } else {
                connectionResult = (ConnectionResult) ParcelReader.createParcelable(parcel, header, ConnectionResult.CREATOR);
            }
        }
        // Checks that reading stopped at the header's end position before the Status is built.
        ParcelReader.ensureAtEnd(parcel, end);
        return new Status(statusCode, str, pendingIntent, connectionResult);
    }

    @Override
    public final Status[] newArray(int i) {
        return new Status[i];
    }
}
