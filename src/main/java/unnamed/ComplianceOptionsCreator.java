/*
 * Rebuilds ComplianceOptions from a parcel written as id-tagged fields, reading fields until the
 * recorded end offset, and creates typed arrays for the Parcelable machinery.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.api.ComplianceOptions;

/**
 * Creator for ComplianceOptions.
 */

public final class ComplianceOptionsCreator implements Parcelable.Creator {
  @Override
  public final Object createFromParcel(Parcel parcel) {
    int end = ParcelReader.validateObjectHeader(parcel);
    int firstInt = 0;
    int secondInt = 0;
    // Defaults when a field is absent: zero for the ints and true for the flag.
    boolean flag = true;
    int thirdInt = 0;
    while (parcel.dataPosition() < end) {
      int header = ParcelReader.readHeader(parcel);
      int fieldId = ParcelReader.getFieldId(header);
      if (fieldId == 1) {
        firstInt = ParcelReader.readInt(parcel, header);
      } else if (fieldId == 2) {
        secondInt = ParcelReader.readInt(parcel, header);
      } else if (fieldId == 3) {
        thirdInt = ParcelReader.readInt(parcel, header);
      } else if (fieldId != 4) {
        ParcelReader.skipUnknownField(parcel, header);
      } else {
        flag = ParcelReader.readBoolean(parcel, header);
      }
    }
    ParcelReader.ensureAtEnd(parcel, end);
    // Fields 1 to 3 fill the three ints in id order, and field 4 fills the flag.
    return new ComplianceOptions(firstInt, secondInt, thirdInt, flag);
  }

  @Override
  public final Object[] newArray(int size) {
    return new ComplianceOptions[size];
  }
}
