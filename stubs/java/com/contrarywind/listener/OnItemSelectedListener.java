// Stand-in for Android-PickerView's wheelview (com.contrarywind, not served by a registry): told which item a
// WheelView settled on after the user moved it.
package com.contrarywind.listener;

public interface OnItemSelectedListener {
    void onItemSelected(int index);
}
