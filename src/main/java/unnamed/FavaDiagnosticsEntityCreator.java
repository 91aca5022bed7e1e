/*
 * Rebuilds a FavaDiagnosticsEntity from a parcel. The end offset comes from readObjectHeader, and
 * fields are read until dataPosition reaches it: ids 1 and 3 as ints, id 2 as a string, and other
 * ids skipped. Absent fields keep 0 or null, a repeated id keeps its last value, and ensureAtEnd
 * runs before the entity is built.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.server.FavaDiagnosticsEntity;

public final class FavaDiagnosticsEntityCreator implements Parcelable.Creator {

  @Override
  public final Object[] newArray(int i) {
    return new FavaDiagnosticsEntity[i];
  }

  @Override
  public final Object createFromParcel(Parcel parcel) {
    int end = ParcelReader.readObjectHeader(parcel);
    int i = 0;
    int j = 0;
    String s = null;
    while (parcel.dataPosition() < end) {
      int header = ParcelReader.readHeader(parcel);
      switch (ParcelReader.getFieldId(header)) {
        case 1: 
          i = ParcelReader.readInt(parcel, header);
          break;
        case 2: 
          s = ParcelReader.readString(parcel, header);
          break;
        case 3: 
          j = ParcelReader.readInt(parcel, header);
          break;
        default:
          ParcelReader.skipField(parcel, header);
          break;
      }
    }
    ParcelReader.ensureAtEnd(parcel, end);
    return new FavaDiagnosticsEntity(i, s, j);
  }
}
