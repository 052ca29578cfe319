// Stand-in for UIWidget (com.aries.ui, not served by a registry): callback of the tab layouts.
package com.aries.ui.view.tab.listener;

public interface OnTabSelectListener {
    /**
     * Another tab than the current one was chosen.
     */
    void onTabSelect(int position);

    /**
     * The current tab was tapped again.
     */
    void onTabReselect(int position);
}
