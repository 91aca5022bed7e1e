/*
 * Rebuilds a BrowserPublicKeyCredentialRequestOptions from a safe-parcel encoded Parcel by reading
 * tagged fields until the object's end offset, and supplies typed arrays for Parcelable bulk
 * reads.
 */
package unnamed;

import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.fido.fido2.api.common.BrowserPublicKeyCredentialRequestOptions;
import com.google.android.gms.fido.fido2.api.common.PublicKeyCredentialRequestOptions;

public final class BrowserRequestOptionsCreator implements Parcelable.Creator {
   @Override
   public final Object createFromParcel(Parcel parcel) {
      // validateObjectHeader returns the absolute position where this object's data stops, and the
      // loop reads fields only up to it.
      int end = SafeParcelReader.validateObjectHeader(parcel);
      Uri uri = null;
      byte[] bytes = null;
      PublicKeyCredentialRequestOptions options = null;

      while(parcel.dataPosition() < end) {
         int header = SafeParcelReader.readHeader(parcel);
         int fieldId = SafeParcelReader.getFieldId(header);
         if(fieldId != 2) {
            if(fieldId != 3) {
               if(fieldId != 4) {
                  // Unknown field IDs are skipped by their header length, so a parcel with extra
                  // fields still parses; absent fields stay null, and a repeated ID keeps its last
                  // value.
                  SafeParcelReader.skipUnknownField(parcel, header);
               } else {
                  bytes = SafeParcelReader.createByteArray(parcel, header);
               }
            } else {
               uri = (Uri)SafeParcelReader.createParcelable(parcel, header, Uri.CREATOR);
            }
         } else {
            options = (PublicKeyCredentialRequestOptions)SafeParcelReader.createParcelable(parcel, header, PublicKeyCredentialRequestOptions.CREATOR);
         }
      }

      // Checks that reading stopped at the object's end offset before the result is built.
      SafeParcelReader.ensureAtEnd(parcel, end);
      return new BrowserPublicKeyCredentialRequestOptions(options, uri, bytes);
   }

   @Override
   public final Object[] newArray(int i) {
      return new BrowserPublicKeyCredentialRequestOptions[i];
   }
}
