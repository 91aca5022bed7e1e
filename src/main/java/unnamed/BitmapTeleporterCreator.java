/*
 * Rebuilds a BitmapTeleporter from a Parcel written in the tagged-field format that ParcelReader
 * reads. It loops over field headers until the object's end position, keeps fields 1 and 3 as ints
 * and field 2 as a ParcelFileDescriptor, then builds the object from them.
 */
package unnamed;

import android.os.Parcel;
import android.os.ParcelFileDescriptor;
import android.os.Parcelable;

import com.google.android.gms.common.data.BitmapTeleporter;

public final class BitmapTeleporterCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        int end = ParcelReader.validateObjectHeader(parcel);
        int i = 0;
        ParcelFileDescriptor parcelFileDescriptor = null;
        int i2 = 0;
        // Fields may arrive in any order. Ids other than 1, 2 and 3 are skipped, and absent fields
        // keep 0 or null.
        while (parcel.dataPosition() < end) {
            int header = ParcelReader.readHeader(parcel);
            int v = ParcelReader.getFieldId(header);
            if (v == 1) {
                i = ParcelReader.readInt(parcel, header);
            } else if (v == 2) {
                parcelFileDescriptor = (ParcelFileDescriptor) ParcelReader.createParcelable(parcel, header, ParcelFileDescriptor.CREATOR);
            } else if (v != 3) {
                ParcelReader.skipUnknownField(parcel, header);
            } else {
                i2 = ParcelReader.readInt(parcel, header);
            }
        }
        // Fails when reading did not stop exactly at the end position the header declared.
        ParcelReader.ensureAtEnd(parcel, end);
        return new BitmapTeleporter(i, parcelFileDescriptor, i2);
    }

    @Override
    public final Object[] newArray(int i) {
        return new BitmapTeleporter[i];
    }
}
