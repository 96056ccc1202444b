/*
 * One key/value spec option, used with Java serialization, Android Parcels and sorting. isExist
 * and isChecked are transient, so Java serialization skips them and a deserialized object has both
 * false, while the Parcel path carries them as ints. equals and hashCode use key and value, but
 * compareTo orders by value alone.
 */
package com.pridenix.sinostore.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

public class GoodsProperty implements Serializable,Parcelable,
		Comparable<GoodsProperty> {

	public String key;
	public String value;

	/** 是否有库存 */
	public transient boolean isExist = true;
	/** 是否被选中 */
	public transient boolean isChecked;

	public GoodsProperty() {
	}

	public GoodsProperty(Parcel source) {
		key = source.readString();
		value = source.readString();
		// Flags travel as 1 or 0; any other int reads as false.
		int existValue = source.readInt();
		if (existValue == 1) {
			isExist = true;
		} else {
			isExist = false;
		}
		int checkValue = source.readInt();
		if (checkValue == 1) {
			isChecked = true;
		} else {
			isChecked = false;
		}
	}

	public static final Parcelable.Creator<GoodsProperty> CREATOR = new Creator<GoodsProperty>() {

		public GoodsProperty[] newArray(int size) {
			return new GoodsProperty[size];
		}

		@Override
		public GoodsProperty createFromParcel(Parcel source) {
			return new GoodsProperty(source);
		}
	};

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(key);
		dest.writeString(value);
		// Writes key, value, isExist and isChecked in the order the Parcel constructor reads them
		// back.
		if (isExist) {
			dest.writeInt(1);
		} else {
			dest.writeInt(0);
		}
		if (isChecked) {
			dest.writeInt(1);
		} else {
			dest.writeInt(0);
		}
	}

	@Override
	public String toString() {
		return "GoodsProperty [key=" + key + ", value=" + value + ", isExist="
				+ isExist + ", isChecked=" + isChecked + "]";
	}

	/**
	 * True for the same instance, or for another GoodsProperty whose key and value are both
	 * String-equal; a null argument gives false.
	 */
	public boolean equals(Object obj) {
		boolean result = false;
		if (obj != null) {
			if (this == obj) {
				result = true;
			} else if (obj instanceof GoodsProperty) {
				GoodsProperty property = (GoodsProperty) obj;
				if (property.key.equals(key) && property.value.equals(value)) {
					result = true;
				}
			}
		}

		return result;
	}

	public int hashCode() {
		// Multiplies the two string hashes, which keeps equal objects on equal hashes because
		// equals compares the same two fields.
		return key.hashCode() * value.hashCode();
	}

	public int compareTo(GoodsProperty another) {
		// Uses natural String order of value, so two options with the same value but different
		// keys compare as 0.
		return this.value.compareTo(another.value);
	}

}
