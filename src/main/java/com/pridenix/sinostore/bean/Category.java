/*
 * A product category that is Parcelable, with id, name, image url and a child list in json.
 * toString returns the name, so list adapters show it directly.
 */
package com.pridenix.sinostore.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * 商品分类：第二级分类的 json 为第三级分类；列表中显示名称
 */
public class Category implements Parcelable {

	private int id;
	private String name;
	/** 图片相对地址 */
	private String url;
	/**
	 * Not written to the parcel, so a category read back from a parcel has a null json.
	 */
	private List<Category> json;

	public Category() {
	}

	/**
	 * Reads in the same order writeToParcel writes, id then name then url; a change to one needs
	 * the same change to the other.
	 */
	private Category(Parcel source) {
		id = source.readInt();
		name = source.readString();
		url = source.readString();
	}

	public static final Parcelable.Creator<Category> CREATOR = new Creator<Category>() {

		public Category[] newArray(int size) {
			return new Category[size];
		}

		@Override
		public Category createFromParcel(Parcel source) {
			return new Category(source);
		}
	};

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeInt(id);
		dest.writeString(name);
		dest.writeString(url);
	}

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public List<Category> getJson() {
		return json;
	}

	public void setJson(List<Category> json) {
		this.json = json;
	}

	@Override
	public String toString() {
		// ArrayAdapter displays this value, so a category with a null name shows the text "null".
		return name;
	}
}
