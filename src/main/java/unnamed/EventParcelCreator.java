/*
 * Rebuilds a zzon event from a Parcel written as a run of tagged fields. validateObjectHeader
 * gives the end offset of the object. Each field header is then read, and its id picks the local
 * that receives the value. Unknown ids are skipped, and ensureAtEnd checks that reading stopped
 * exactly at that end. Fields missing from the parcel keep their starting values: 0 for version
 * and timestamp, null for all the others.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.measurement.internal.zzon;

public final class EventParcelCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        int end = ParcelReader.validateObjectHeader(parcel);
        long timestamp = 0L;
        int version = 0;
        String name = null;
        String stringValue = null;
        String origin = null;
        Long longValue = null;
        Float floatValue = null;
        Double doubleValue = null;
        // Fields may come in any order, and a repeated id overwrites the value read earlier.
        while (parcel.dataPosition() < end) {
            int header = ParcelReader.readHeader(parcel);
            switch (ParcelReader.getFieldId(header)) {
                default:
                    ParcelReader.skipUnknownField(parcel, header);
                    continue;
                // Ids 4, 5 and 8 go into boxed locals, so when such a field is absent the
                // constructor receives null rather than zero.
                case 8:
                    doubleValue = ParcelReader.readDoubleObject(parcel, header);
                    continue;
                case 7:
                    origin = ParcelReader.createString(parcel, header);
                    continue;
                case 6:
                    stringValue = ParcelReader.createString(parcel, header);
                    continue;
                case 5:
                    floatValue = ParcelReader.readFloatObject(parcel, header);
                    continue;
                case 4:
                    longValue = ParcelReader.readLongObject(parcel, header);
                    continue;
                case 3:
                    timestamp = ParcelReader.readLong(parcel, header);
                    continue;
                case 2:
                    name = ParcelReader.createString(parcel, header);
                    continue;
                case 1:
                    version = ParcelReader.readInt(parcel, header);
                    continue;
            }
        }
        ParcelReader.ensureAtEnd(parcel, end);
        // Constructor order differs from field id order: after timestamp come longValue,
        // floatValue, stringValue, origin and doubleValue, which are ids 4, 5, 6, 7 and 8.
        return new zzon(version, name, timestamp, longValue, floatValue, stringValue, origin, doubleValue);
    }

    @Override
    public final Object[] newArray(int size) {
        // Parcelable.Creator needs this to build typed arrays; every element starts as null.
        return new zzon[size];
    }
}
