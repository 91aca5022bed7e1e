/*
 * Serializes GetServiceRequest objects to a Parcel and, as a Parcelable.Creator, rebuilds them
 * from one using SafeParcelWriter and ParcelReader. Each value is written under a numeric field id
 * inside an object header. createFromParcel reads fields back by id, in any order, until the
 * header's end, so both methods must keep the same id-to-value mapping.
 */
package unnamed;

import android.accounts.Account;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.Feature;
import com.google.android.gms.common.api.Scope;
import com.google.android.gms.common.internal.GetServiceRequest;

public final class GetServiceRequestCreator implements Parcelable.Creator {
    public static void writeToParcel(GetServiceRequest getServiceRequest, Parcel parcel, int flags) {
        // The header start is kept so finishObjectHeader can go back and record the object's total
        // size once every field is written; ids 1 to 15 are written, with 9 left out.
        int beginObjectHeader = SafeParcelWriter.beginObjectHeader(parcel);
        SafeParcelWriter.writeInt(parcel, 1, getServiceRequest.a);
        SafeParcelWriter.writeInt(parcel, 2, getServiceRequest.b);
        SafeParcelWriter.writeInt(parcel, 3, getServiceRequest.c);
        SafeParcelWriter.writeString(parcel, 4, getServiceRequest.d, false);
        SafeParcelWriter.writeIBinder(parcel, 5, getServiceRequest.e, false);
        SafeParcelWriter.writeTypedArray(parcel, 6, getServiceRequest.f, flags, false);
        SafeParcelWriter.writeBundle(parcel, 7, getServiceRequest.g, false);
        SafeParcelWriter.writeParcelable(parcel, 8, getServiceRequest.h, flags, false);
        SafeParcelWriter.writeTypedArray(parcel, 10, getServiceRequest.i, flags, false);
        SafeParcelWriter.writeTypedArray(parcel, 11, getServiceRequest.j, flags, false);
        SafeParcelWriter.writeBoolean(parcel, 12, getServiceRequest.k);
        SafeParcelWriter.writeInt(parcel, 13, getServiceRequest.l);
        SafeParcelWriter.writeBoolean(parcel, 14, getServiceRequest.m);
        // Field 15 is taken from O0() rather than a plain field, while the reader passes id 15
        // straight to the last constructor argument.
        SafeParcelWriter.writeString(parcel, 15, getServiceRequest.O0(), false);
        SafeParcelWriter.finishObjectHeader(parcel, beginObjectHeader);
    }

    @Override
    public final Object createFromParcel(Parcel parcel) {
        // validateObjectHeader returns the position where this object ends, which bounds the read
        // loop below.
        int validateObjectHeader = ParcelReader.validateObjectHeader(parcel);
        int firstInt = 0;
        Account account = null;
        // Locals start at defaults so that an id absent from the parcel still yields a usable
        // request: an empty Bundle, the shared default arrays o and p, and zero, false or null
        // elsewhere. For example, a parcel holding only ids 1 and 4 builds a request with those
        // two values and these defaults.
        Bundle bundle = new Bundle();
        Scope[] scopes = GetServiceRequest.o;
        String firstString = null;
        IBinder binder = null;
        Feature[] features = GetServiceRequest.p;
        // Ids 10 and 11 both start from the same default array p, and each is overwritten on its
        // own if present.
        Feature[] otherFeatures = features;
        boolean firstFlag = false;
        String secondString = null;
        int thirdInt = 0;
        boolean secondFlag = false;
        int secondInt = 0;
        int fourthInt = 0;
        while (parcel.dataPosition() < validateObjectHeader) {
            int readHeader = ParcelReader.readHeader(parcel);
            // Each case reads its value using the size recorded in the header returned by
            // readHeader.
            switch (ParcelReader.getFieldId(readHeader)) {
                case 1:
                    firstInt = ParcelReader.readInt(parcel, readHeader);
                    break;
                case 2:
                    secondInt = ParcelReader.readInt(parcel, readHeader);
                    break;
                case 3:
                    thirdInt = ParcelReader.readInt(parcel, readHeader);
                    break;
                case 4:
                    firstString = ParcelReader.readString(parcel, readHeader);
                    break;
                case 5:
                    binder = ParcelReader.readIBinder(parcel, readHeader);
                    break;
                case 6:
                    scopes = (Scope[]) ParcelReader.readTypedArray(parcel, readHeader, Scope.CREATOR);
                    break;
                case 7:
                    bundle = ParcelReader.createBundle(parcel, readHeader);
                    break;
                case 8:
                    account = (Account) ParcelReader.createParcelable(parcel, readHeader, Account.CREATOR);
                    break;
                case 10:
                    features = (Feature[]) ParcelReader.readTypedArray(parcel, readHeader, Feature.CREATOR);
                    break;
                case 11:
                    otherFeatures = (Feature[]) ParcelReader.readTypedArray(parcel, readHeader, Feature.CREATOR);
                    break;
                case 12:
                    firstFlag = ParcelReader.readBoolean(parcel, readHeader);
                    break;
                case 13:
                    fourthInt = ParcelReader.readInt(parcel, readHeader);
                    break;
                case 14:
                    secondFlag = ParcelReader.readBoolean(parcel, readHeader);
                    break;
                case 15:
                    secondString = ParcelReader.readString(parcel, readHeader);
                    break;
                default:
                    // Unrecognized ids, such as 9 or any above 15, are skipped by their recorded
                    // size, so a parcel carrying extra fields can still be read.
                    ParcelReader.skipUnknownField(parcel, readHeader);
                    break;
            }
        }
        // Confirms the loop stopped exactly at the object's end rather than past it.
        ParcelReader.ensureAtEnd(parcel, validateObjectHeader);
        // Arguments are passed in field-id order, 1 through 8 and then 10 through 15, so adding a
        // field means adding a case above and a matching constructor argument here.
        return new GetServiceRequest(firstInt, secondInt, thirdInt, firstString, binder, scopes, bundle, account, features, otherFeatures, firstFlag, fourthInt, secondFlag, secondString);
    }

    @Override
    public final Object[] newArray(int size) {
        // Required by Parcelable.Creator so that Parcel can build typed GetServiceRequest arrays.
        return new GetServiceRequest[size];
    }
}
