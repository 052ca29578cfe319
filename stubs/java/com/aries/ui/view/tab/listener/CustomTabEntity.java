// Stand-in for UIWidget (com.aries.ui, not served by a registry): one tab of a CommonTabLayout -
// its title and the icons shown when it is selected and when it is not.
package com.aries.ui.view.tab.listener;

public interface CustomTabEntity {
    String getTabTitle();

    int getTabSelectedIcon();

    int getTabUnselectedIcon();
}
