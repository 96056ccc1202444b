package com.pridenix.sinostore.activity;

/**
 * 新增收货地址（isAdd）：地区、详细地址、收货人、电话，与编辑地址同一表单
 */
public class SelAddressActivity extends AddAddressActivity {
}
