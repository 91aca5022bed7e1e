/*
 * Rebuilds a SignResponseData from a Parcel by reading headers up to the end offset from c63.L.
 * Fields 2 to 5 are kept, and every other header goes to c63.K.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.fido.u2f.api.common.SignResponseData;

public final class SignResponseDataCreator implements Parcelable.Creator {
  @Override
  public final Object createFromParcel(Parcel parcel) {
    int end = c63.L(parcel);
    byte[] bytesField2 = null;
    String stringField3 = null;
    byte[] bytesField4 = null;
    byte[] bytesField5 = null;
    // Fields may come in any order; a repeated id overwrites the earlier value, and a missing one
    // reaches the constructor as null.
    while (parcel.dataPosition() < end) {
      int position = c63.C(parcel);
      // The switch matches the value c63.v gives for the header against field ids 2 to 5.
      switch (c63.v(position)) {
        case 2: {
          bytesField2 = c63.g(parcel, position);
          break;
        }
        case 3: {
          stringField3 = c63.p(parcel, position);
          break;
        }
        case 4: {
          bytesField4 = c63.g(parcel, position);
          break;
        }
        case 5: {
          bytesField5 = c63.g(parcel, position);
          break;
        }
        default: {
          c63.K(parcel, position);
        }
      }
    }
    // c63.u receives the end offset once the loop finishes, before the object is built.
    c63.u(parcel, end);
    return new SignResponseData(bytesField2, stringField3, bytesField4, bytesField5);
  }

  @Override
  public final Object[] newArray(int size) {
    // Returns an array of the concrete SignResponseData type rather than Object.
    return new SignResponseData[size];
  }
}
