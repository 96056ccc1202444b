package com.telvovex.pridenix.vendor.slidingmenu;

import android.view.View;
import android.view.ViewGroup;

/**
 * The interface that wraps a sliding activity.
 */
public interface SlidingActivityBase {

    /**
     * This method should return the current instance of {@link SlidingMenu}.
     *
     * @return the SlidingMenu associated with this activity base
     */
    public SlidingMenu getSlidingMenu();

    /**
     * Toggle the SlidingMenu. If it is open, it will be closed, and vice versa.
     * 　　切换SlidingMenu的。 如果它是开放的，将被关闭，反之亦然
     */
    public void toggle();

    /**
     * Shows the above view. If the above view is already showing, then do nothing.
     * 显示上面的视图。 如果上面的视图已显示，然后不做任何事情
     */
    public void showContent();

    /**
     * Shows the secondary menu.
     */
    public void showSecondaryMenu();
    /**
     * 　　Show the menu view. If the menu is already showing, then do nothing. If 
     * 　　　　the above view is showing, then the menu will be slid open
     */
    public void showMenu();

    /**
     * 　　Set the contents of the behind the view to a given resource. The behind view
     * 　　is a container that hosts the menu views.
     * @param resId
     * */
    
    public void setBehindContentView(int resId);

    /**
     * Set the contents of the behind the view to a given view. The behind view
     * is a container that hosts the menu views.
     * @param view The desired content to display.
     */
    public void setBehindContentView(View view);


    /**
     * Set the contents of the behind the view to a given view. The behind view
     * is a container that hosts the menu views.
     * @param view The desired content to display.
     * @param layoutParams Layout parameters for the view.
     */
    public void setBehindContentView(View view, android.view.ViewGroup.LayoutParams layoutParams);

    /**
     * Your activity theme must have the hasActionBar attribute set to
     * true for this to work. Setting this to true will add extra padding
     * to the top of the slidingLayout to accomodate an ActionBar.
     * @param slidingActionBarEnabled True to enable the action bar, false otherwise.
     */
    public void setSlidingActionBarEnabled(boolean slidingActionBarEnabled);
    
}
