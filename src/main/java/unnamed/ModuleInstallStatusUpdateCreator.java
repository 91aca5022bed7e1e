/*
 * Rebuilds a ModuleInstallStatusUpdate from a tagged-field Parcel: it finds the end from the
 * object header, reads ids 1 to 5 in any order and skips other ids. It then checks the end
 * position and passes the five values to the constructor in id order.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.moduleinstall.ModuleInstallStatusUpdate;

public final class ModuleInstallStatusUpdateCreator implements Parcelable.Creator {
  @Override
  public final Object createFromParcel(Parcel parcel) {
    int end = ParcelReader.validateObjectHeader(parcel);
    int firstInt = 0;
    int secondInt = 0;
    // Ids 3 and 4 are boxed and stay null when absent, while the int fields default to 0.
    Long firstLong = null;
    Long secondLong = null;
    int thirdInt = 0;
    while (parcel.dataPosition() < end) {
      int header = ParcelReader.readHeader(parcel);
      switch (ParcelReader.getFieldId(header)) {
        case 1:
          firstInt = ParcelReader.readInt(parcel, header);
          break;
        case 2:
          secondInt = ParcelReader.readInt(parcel, header);
          break;
        case 3:
          firstLong = ParcelReader.readLongObject(parcel, header);
          break;
        case 4:
          secondLong = ParcelReader.readLongObject(parcel, header);
          break;
        case 5:
          thirdInt = ParcelReader.readInt(parcel, header);
          break;
        default:
          ParcelReader.skipUnknownField(parcel, header);
          break;
      }
    }
    ParcelReader.ensureAtEnd(parcel, end);
    return new ModuleInstallStatusUpdate(firstInt, secondInt, firstLong, secondLong, thirdInt);
  }

  @Override
  public final Object[] newArray(int i) {
    return new ModuleInstallStatusUpdate[i];
  }
}
