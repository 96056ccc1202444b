/*
 * Groups a spec name with its option list so Android can pass it in a Parcel. writeToParcel writes
 * the name, then a count, then each option as a Parcelable, and the Parcel constructor reads them
 * back in the same order, so the two must change together.
 */
package com.pridenix.sinostore.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class GoodsFormat implements Parcelable {

    public String name;
    public List<GoodsProperty> options;

    /**
     * Android finds this static CREATOR field to rebuild instances and arrays from a Parcel.
     */
    public static final Parcelable.Creator<GoodsFormat> CREATOR = new Creator<GoodsFormat>() {

        @Override
        public GoodsFormat[] newArray(int size) {
            return new GoodsFormat[size];
        }

        @Override
        public GoodsFormat createFromParcel(Parcel source) {
            return new GoodsFormat(source);
        }
    };

    public GoodsFormat() {

    }
    
    public GoodsFormat(Parcel source) {
        name = source.readString();
        int size = source.readInt();
        // A written count of 0 leaves options null, so a null list and an empty list both come
        // back as null.
        if(size != 0) {
            options = new ArrayList<GoodsProperty>();
            for(int i = 0; i < size; i++) {
                // Passes GoodsProperty's class loader so readParcelable can locate that class's
                // CREATOR.
                options.add(source.<GoodsProperty>readParcelable(GoodsProperty.class.getClassLoader()));
            }
        }
    }

    @Override
    public int describeContents() {
        // 0 means no file descriptors are written.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
        if (options == null || options.isEmpty()) {
            dest.writeInt(0);
        } else {
            int size = options.size();
            dest.writeInt(size);
            for(int i = 0; i< size; i++) {
                dest.writeParcelable(options.get(i), flags);
            }
        }
    }
    
}
