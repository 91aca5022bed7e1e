/*
 * Reads PublicKeyCredentialCreationOptions back from a parcel. A header gives the end of the
 * object, then each field has its own header whose id picks how its payload is decoded. Fields may
 * come in any order or be missing. A missing field stays null and reaches the thirteen-argument
 * constructor as null. Ids with no case are stepped over, so extra fields do not stop the read.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;
import android.os.ResultReceiver;

import com.google.android.gms.fido.fido2.api.common.AuthenticationExtensions;
import com.google.android.gms.fido.fido2.api.common.AuthenticatorSelectionCriteria;
import com.google.android.gms.fido.fido2.api.common.PublicKeyCredentialCreationOptions;
import com.google.android.gms.fido.fido2.api.common.PublicKeyCredentialDescriptor;
import com.google.android.gms.fido.fido2.api.common.PublicKeyCredentialParameters;
import com.google.android.gms.fido.fido2.api.common.PublicKeyCredentialRpEntity;
import com.google.android.gms.fido.fido2.api.common.PublicKeyCredentialUserEntity;
import com.google.android.gms.fido.fido2.api.common.TokenBinding;

import java.util.ArrayList;

public final class PublicKeyCredentialCreationOptionsCreator implements Parcelable.Creator {
    @Override // android.os.Parcelable.Creator
    public final Object[] newArray(int i) {
        return new PublicKeyCredentialCreationOptions[i];
    }

    @Override // android.os.Parcelable.Creator
    public final Object createFromParcel(Parcel parcel) {
        // end is the parcel position after this object, and the loop stops once dataPosition
        // reaches it.
        int end = ParcelReader.validateObjectHeader(parcel);
        // All locals start as null, so an omitted field is passed as null. If an id appears twice,
        // the last value read wins.
        PublicKeyCredentialRpEntity publicKeyCredentialRpEntity = null;
        PublicKeyCredentialUserEntity publicKeyCredentialUserEntity = null;
        byte[] bArr = null;
        ArrayList arrayList = null;
        Double d = null;
        ArrayList arrayList2 = null;
        AuthenticatorSelectionCriteria authenticatorSelectionCriteria = null;
        Integer num = null;
        TokenBinding tokenBinding = null;
        String str = null;
        AuthenticationExtensions authenticationExtensions = null;
        String str2 = null;
        ResultReceiver resultReceiver = null;
        while (parcel.dataPosition() < end) {
            int header = ParcelReader.readHeader(parcel);
            // Ids 2 to 14 map one to one, in order, onto the constructor's arguments. Id 1 and any
            // id above 14 fall to default, so changing an id here breaks reading of parcels
            // written with the old numbering.
            switch (ParcelReader.getFieldId(header)) {
                case 2:
                    // Nested objects are decoded from the field's payload by their own type's
                    // CREATOR.
                    publicKeyCredentialRpEntity = (PublicKeyCredentialRpEntity) ParcelReader.createParcelable(parcel, header, PublicKeyCredentialRpEntity.CREATOR);
                    break;
                case 3:
                    publicKeyCredentialUserEntity = (PublicKeyCredentialUserEntity) ParcelReader.createParcelable(parcel, header, PublicKeyCredentialUserEntity.CREATOR);
                    break;
                case 4:
                    bArr = ParcelReader.createByteArray(parcel, header);
                    break;
                case 5:
                    // Each list element is decoded with the element type's CREATOR, and the result
                    // is an ArrayList.
                    arrayList = ParcelReader.createTypedList(parcel, header, PublicKeyCredentialParameters.CREATOR);
                    break;
                case 6:
                    // The value is boxed, so a parcel without id 6 leaves it null rather than 0.
                    // Id 9 works the same way.
                    d = ParcelReader.readDoubleObject(parcel, header);
                    break;
                case 7:
                    arrayList2 = ParcelReader.createTypedList(parcel, header, PublicKeyCredentialDescriptor.CREATOR);
                    break;
                case 8:
                    authenticatorSelectionCriteria = (AuthenticatorSelectionCriteria) ParcelReader.createParcelable(parcel, header, AuthenticatorSelectionCriteria.CREATOR);
                    break;
                case 9:
                    num = ParcelReader.readIntegerObject(parcel, header);
                    break;
                case 10:
                    tokenBinding = (TokenBinding) ParcelReader.createParcelable(parcel, header, TokenBinding.CREATOR);
                    break;
                case 11:
                    str = ParcelReader.createString(parcel, header);
                    break;
                case 12:
                    authenticationExtensions = (AuthenticationExtensions) ParcelReader.createParcelable(parcel, header, AuthenticationExtensions.CREATOR);
                    break;
                case 13:
                    str2 = ParcelReader.createString(parcel, header);
                    break;
                case 14:
                    resultReceiver = (ResultReceiver) ParcelReader.createParcelable(parcel, header, ResultReceiver.CREATOR);
                    break;
                default:
                    // The header is passed along so reading can go on at the next field.
                    ParcelReader.skipUnknownField(parcel, header);
                    break;
            }
        }
        // Called with the same end offset once the loop ends.
        ParcelReader.ensureAtEnd(parcel, end);
        return new PublicKeyCredentialCreationOptions(publicKeyCredentialRpEntity, publicKeyCredentialUserEntity, bArr, arrayList, d, arrayList2, authenticatorSelectionCriteria, num, tokenBinding, str, authenticationExtensions, str2, resultReceiver);
    }
}
