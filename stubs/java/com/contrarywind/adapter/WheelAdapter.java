// Stand-in for Android-PickerView's wheelview (com.contrarywind, not served by a registry): the items a WheelView
// shows.
package com.contrarywind.adapter;

/**
 * Lacks the library's indexOf; only these two methods are declared here.
 */
public interface WheelAdapter<T> {
    int getItemsCount();

    T getItem(int index);
}
