/*
 * Reads a zaa from a parcel laid out as tagged fields. Field 1 is an int, and field 2 is a
 * StringToIntConverter read through its CREATOR. Unknown fields are skipped, absent ones stay 0 or
 * null, and newArray makes typed zaa arrays.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.server.converter.StringToIntConverter;
import com.google.android.gms.common.server.converter.zaa;

public final class StringToIntConverterCreator implements Parcelable.Creator {
    public StringToIntConverterCreator() {
    }

    @Override
    public final Object createFromParcel(Parcel parcel) {
        int end = ParcelReader.validateObjectHeader(parcel);
        StringToIntConverter converter = null;
        int intField = 0;

        while (parcel.dataPosition() < end) {
            int header = ParcelReader.readHeader(parcel);
            int fieldId = ParcelReader.getFieldId(header);
            // The nested ifs dispatch on the id, and any id other than 1 or 2 is skipped.
            if (fieldId != 1) {
                if (fieldId != 2) {
                    ParcelReader.skipUnknownField(parcel, header);
                } else {
                    converter = (StringToIntConverter) ParcelReader.createParcelable(parcel, header, StringToIntConverter.CREATOR);
                }
            } else {
                intField = ParcelReader.readInt(parcel, header);
            }
        }

        ParcelReader.ensureAtEnd(parcel, end);
        // Constructor order is the int first, then the converter.
        return new zaa(intField, converter);
    }

    @Override
    public final Object[] newArray(int size) {
        return new zaa[size];
    }
}
