/*
 * Converts MarkerOptions to and from a tagged parcel record of fourteen fields: an int, a nested
 * LatLng, two strings, a binder, six floats and three booleans. The writer emits ids 1 to 14 in
 * order. The reader accepts them in any order, skips unknown ids, and passes the fourteen values
 * to the constructor in id order. Fields missing from the record keep the defaults set before the
 * loop, and these differ per field.
 */
package com.google.android.m4b.maps.model;

import android.os.IBinder;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.m4b.maps.parcel.ParcelReadException;
import com.google.android.m4b.maps.parcel.ParcelReader;
import com.google.android.m4b.maps.parcel.ParcelWriter;
import com.google.android.maps.model.LatLng;

public final class l_2 implements Parcelable.Creator {

    public static MarkerOptions a(Parcel parcel) {
        // Defaults for absent fields are null for objects, false for booleans, and 0 for most
        // floats, but 0.5 for field 12 and 1.0 for field 14.
        boolean booleanField8 = false;
        int end = ParcelReader.readObjectEnd(parcel);
        int version = 0;
        LatLng latLng = null;
        String stringField3 = null;
        String stringField4 = null;
        IBinder binder = null;
        float floatField6 = 0.0f;
        float floatField7 = 0.0f;
        boolean booleanField9 = false;
        boolean booleanField10 = false;
        float floatField11 = 0.0f;
        // Example: a record holding only fields 1 and 2 passes floatField12 = 0.5 and floatField14
        // = 1.0 to the constructor, not 0.
        float floatField12 = 0.5f;
        float floatField13 = 0.0f;
        float floatField14 = 1.0f;
        while (parcel.dataPosition() < end) {
            int readInt = parcel.readInt();
            // The low 16 bits select the field id, and the full header is handed to each reader
            // call so it can consume that field.
            switch (65535 & readInt) {
                case 1:
                    version = ParcelReader.readInt(parcel, readInt);
                    break;
                case 2:
                    // The nested LatLng is read through LatLng.CREATOR; if field 2 is absent,
                    // latLng stays null.
                    latLng = (LatLng) ParcelReader.readParcelable(parcel, readInt, LatLng.CREATOR);
                    break;
                case 3:
                    stringField3 = ParcelReader.readString(parcel, readInt);
                    break;
                case 4:
                    stringField4 = ParcelReader.readString(parcel, readInt);
                    break;
                case 5:
                    // Field 5 is an IBinder, so the record carries an object reference rather than
                    // plain data; it stays null when absent.
                    binder = ParcelReader.readBinder(parcel, readInt);
                    break;
                case 6:
                    floatField6 = ParcelReader.readFloat(parcel, readInt);
                    break;
                case 7:
                    floatField7 = ParcelReader.readFloat(parcel, readInt);
                    break;
                case 8:
                    booleanField8 = ParcelReader.readBoolean(parcel, readInt);
                    break;
                case 9:
                    booleanField9 = ParcelReader.readBoolean(parcel, readInt);
                    break;
                case 10:
                    booleanField10 = ParcelReader.readBoolean(parcel, readInt);
                    break;
                case 11:
                    floatField11 = ParcelReader.readFloat(parcel, readInt);
                    break;
                case 12:
                    floatField12 = ParcelReader.readFloat(parcel, readInt);
                    break;
                case 13:
                    floatField13 = ParcelReader.readFloat(parcel, readInt);
                    break;
                case 14:
                    floatField14 = ParcelReader.readFloat(parcel, readInt);
                    break;
                default:
                    ParcelReader.skipField(parcel, readInt);
                    break;
            }
        }
        if (parcel.dataPosition() == end) {
            return new MarkerOptions(version, latLng, stringField3, stringField4, binder, floatField6, floatField7,
                    booleanField8, booleanField9, booleanField10, floatField11, floatField12, floatField13, floatField14);
        }

        // Reached only when the final read ends past end; the message names the end position.
        StringBuilder sb = new StringBuilder(37);
        sb.append("Overread allowed size end=");
        sb.append(end);
        throw new ParcelReadException(sb.toString(), parcel);
    }

    /**
     * The getter letters differ from the ids: field 2 comes from c() and field 5 from b(). flags
     * reaches only the nested LatLng write.
     */
    static void a(MarkerOptions markerOptions, Parcel parcel, int flags) {
        int start = ParcelWriter.beginObject(parcel);
        ParcelWriter.writeInt(parcel, 1, markerOptions.a());
        ParcelWriter.writeParcelable(parcel, 2, markerOptions.c(), flags);
        ParcelWriter.writeString(parcel, 3, markerOptions.d());
        ParcelWriter.writeString(parcel, 4, markerOptions.e());
        ParcelWriter.writeBinder(parcel, 5, markerOptions.b());
        ParcelWriter.writeFloat(parcel, 6, markerOptions.g());
        ParcelWriter.writeFloat(parcel, 7, markerOptions.h());
        ParcelWriter.writeBoolean(parcel, 8, markerOptions.i());
        ParcelWriter.writeBoolean(parcel, 9, markerOptions.j());
        ParcelWriter.writeBoolean(parcel, 10, markerOptions.k());
        ParcelWriter.writeFloat(parcel, 11, markerOptions.l());
        ParcelWriter.writeFloat(parcel, 12, markerOptions.m());
        ParcelWriter.writeFloat(parcel, 13, markerOptions.n());
        ParcelWriter.writeFloat(parcel, 14, markerOptions.o());
        ParcelWriter.finishObject(parcel, start);
    }

    @Override
    public final Object createFromParcel(Parcel parcel) {
        return a(parcel);
    }

    @Override
    public final Object[] newArray(int size) {
        return new MarkerOptions[size];
    }
}
