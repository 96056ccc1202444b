package com.telvovex.pridenix.vendor.slidingmenu;

/**
 * The sliding menu that a {@link SlidingActivityBase} hands out. Nothing in the app implements that
 * interface, so nothing more than the type is needed.
 */
public class SlidingMenu {
}
