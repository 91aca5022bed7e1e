/*
 * Rebuilds a StringToIntConverter from a parcel, reading fields until dataPosition reaches the end
 * offset from readObjectHeader. Id 1 is read as an int and id 2 as a typed list whose elements
 * come from zac.CREATOR; unknown ids are skipped. A missing id 2 leaves the list null, and
 * ensureAtEnd runs before the converter is built.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.server.converter.StringToIntConverter;
import com.google.android.gms.common.server.converter.zac;

import java.util.ArrayList;

public final class StringToIntConverterCreator2 implements Parcelable.Creator {

  @Override
  public final Object[] newArray(int i) {
    return new StringToIntConverter[i];
  }

  @Override
  public final Object createFromParcel(Parcel parcel) {
    int end = ParcelReader.readObjectHeader(parcel);
    ArrayList arrayList = null;
    int i = 0;
    while (parcel.dataPosition() < end) {
      int header = ParcelReader.readHeader(parcel);
      switch (ParcelReader.getFieldId(header)) {
        case 1: 
          i = ParcelReader.readInt(parcel, header);
          break;
        case 2: 
          arrayList = ParcelReader.readTypedList(parcel, header, zac.CREATOR);
          break;
        default:
          ParcelReader.skipField(parcel, header);
          break;
      }
    }
    ParcelReader.ensureAtEnd(parcel, end);
    return new StringToIntConverter(i, arrayList);
  }
}
