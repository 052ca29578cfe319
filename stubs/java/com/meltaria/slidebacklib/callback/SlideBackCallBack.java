// Stand-in for the SlideBack library (com.meltaria.slidebacklib, not served by a registry): told when
// the user has dragged from the left edge of the screen far enough to go back.
package com.meltaria.slidebacklib.callback;

public interface SlideBackCallBack {

    void onSlideBack();
}
