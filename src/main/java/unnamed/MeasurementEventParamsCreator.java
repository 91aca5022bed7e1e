/*
 * Rebuilds a zzae from a Parcel in the tagged-field format handled by ParcelReader. The object
 * header gives the end offset, and the loop reads one header per field, routing ids 2 to 12 into
 * locals. ensureAtEnd then checks the position before the eleven values go to the constructor;
 * newArray supplies the typed array the Parcelable contract asks for.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.measurement.internal.zzae;
import com.google.android.gms.measurement.internal.zzbf;
import com.google.android.gms.measurement.internal.zzon;

public final class MeasurementEventParamsCreator implements Parcelable.Creator {
  @Override
  public final Object createFromParcel(Parcel parcel) {
    int end = ParcelReader.validateObjectHeader(parcel);
    // Fields missing from the parcel keep these defaults: null references, 0 longs and false.
    String firstString = null;
    String secondString = null;
    zzon property = null;
    long firstLong = 0;
    boolean flag = false;
    String thirdString = null;
    zzbf firstParcel = null;
    long secondLong = 0;
    zzbf secondParcel = null;
    long thirdLong = 0;
    zzbf thirdParcel = null;
    // The order of fields does not matter, and a repeated id overwrites the earlier value.
    while (parcel.dataPosition() < end) {
      int header = ParcelReader.readHeader(parcel);
      switch (ParcelReader.getFieldId(header)) {
        case 2:
          firstString = ParcelReader.createString(parcel, header);
          break;
        case 3:
          secondString = ParcelReader.createString(parcel, header);
          break;
        case 4:
          property = (zzon) ParcelReader.createParcelable(parcel, header, zzon.CREATOR);
          break;
        case 5:
          firstLong = ParcelReader.readLong(parcel, header);
          break;
        case 6:
          flag = ParcelReader.readBoolean(parcel, header);
          break;
        case 7:
          thirdString = ParcelReader.createString(parcel, header);
          break;
        case 8:
          firstParcel = (zzbf) ParcelReader.createParcelable(parcel, header, zzbf.CREATOR);
          break;
        case 9:
          secondLong = ParcelReader.readLong(parcel, header);
          break;
        case 10:
          secondParcel = (zzbf) ParcelReader.createParcelable(parcel, header, zzbf.CREATOR);
          break;
        case 11:
          thirdLong = ParcelReader.readLong(parcel, header);
          break;
        case 12:
          thirdParcel = (zzbf) ParcelReader.createParcelable(parcel, header, zzbf.CREATOR);
          break;
        default:
          // Ids outside 2 to 12, including 1, are skipped instead of failing.
          ParcelReader.skipUnknownField(parcel, header);
          break;
      }
    }
    ParcelReader.ensureAtEnd(parcel, end);
    // Arguments follow field-id order 2 through 12.
    return new zzae(firstString, secondString, property, firstLong, flag, thirdString, firstParcel,
        secondLong, secondParcel, thirdLong, thirdParcel);
  }

  @Override
  public final Object[] newArray(int i) {
    return new zzae[i];
  }
}
