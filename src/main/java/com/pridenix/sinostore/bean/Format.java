/*
 * Holds one priced spec combination of a goods item as fastjson maps it. The spec_id list of
 * GoodsProperty key/value pairs names the combination, and cash, nums, the default flag and id are
 * kept as raw strings. Access is through plain getters and setters with no checks between fields.
 */
package com.pridenix.sinostore.bean;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;
import java.util.List;

public class Format implements Serializable{

    private String cash;
    private String nums;
    /**
     * fastjson reads and writes this field under the JSON key "default", since a reserved word
     * cannot be a Java field name; renaming the field leaves the key unchanged.
     */
    @JSONField(name="default")
    private String isDefault;
    /**
     * Each entry is one chosen property; GoodsProperty equality goes by key and value, so lists
     * built separately can still be matched entry by entry.
     */
    private List<GoodsProperty> spec_id;
    private String id;
    private String unSelectPropertyName; // 不能够被选中的规格

    public List<GoodsProperty> getSpec_id() {
        return spec_id;
    }

    public void setSpec_id(List<GoodsProperty> spec_id) {
        this.spec_id = spec_id;
    }

    public String getCash() {
        return cash;
    }

    public void setCash(String cash) {
        this.cash = cash;
    }

    public String getNums() {
        return nums;
    }

    public void setNums(String nums) {
        this.nums = nums;
    }

    public String getIsDefault() {
        return isDefault;
    }

    public void setIsDefault(String isDefault) {
        this.isDefault = isDefault;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getUnSelectPropertyName() {
        return unSelectPropertyName;
    }

    public void setUnSelectPropertyName(String unSelectPropertyName) {
        this.unSelectPropertyName = unSelectPropertyName;
    }

    @Override
    public String toString() {
        // Prints spec_id through GoodsProperty.toString, followed by id, cash, nums and isDefault.
        return "Format [spec_id=" + spec_id + ", id= " + id + ", cash=" + cash
                + ", nums=" + nums + ", isDefault=" + isDefault + "]";
    }


}
