package com.telvovex.pridenix.adapter;

/**
 * 列表行的子视图缓存 (the store's getViewById, under the main app's name)
 */
public class ViewHolder extends com.pridenix.sinostore.adapter.ViewHolder {
}
