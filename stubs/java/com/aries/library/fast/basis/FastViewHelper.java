// Stand-in for the FastLib fork (not served by a registry): what BasisActivity and BasisFragment
// share - putting a TitleBarView on top of the content of an IFastTitleView screen, and
// registering with EventBus the screens that have @Subscribe methods.
package com.aries.library.fast.basis;

import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.aries.library.fast.i.IFastTitleView;
import com.aries.ui.view.title.TitleBarView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import java.lang.reflect.Method;

import ai.syrezo.duling.R;

final class FastViewHelper {

    private FastViewHelper() {
    }

    /**
     * The content itself when it holds a TitleBarView with id titleBar_headFastLib, otherwise a
     * vertical layout with a new title bar above the content.
     */
    static View addTitleBar(View content) {
        if (content.findViewById(R.id.titleBar_headFastLib) instanceof TitleBarView) {
            return content;
        }
        LinearLayout root = new LinearLayout(content.getContext());
        root.setOrientation(LinearLayout.VERTICAL);
        if (content.getLayoutParams() != null) {
            root.setLayoutParams(content.getLayoutParams());
        }
        TitleBarView titleBar = new TitleBarView(content.getContext());
        titleBar.setId(R.id.titleBar_headFastLib);
        root.addView(titleBar, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        root.addView(content, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));
        return root;
    }

    /** Calls beforeSetTitleBar and setTitleBar with the title bar found in root. */
    static void setUpTitleBar(IFastTitleView view, View root) {
        View titleBar = root == null ? null : root.findViewById(R.id.titleBar_headFastLib);
        if (titleBar instanceof TitleBarView) {
            view.beforeSetTitleBar((TitleBarView) titleBar);
            view.setTitleBar((TitleBarView) titleBar);
        }
    }

    /** Registers target when its class (below stopClass) declares a @Subscribe method. */
    static void registerEventBus(Object target, Class<?> stopClass) {
        if (EventBus.getDefault().isRegistered(target)) {
            return;
        }
        for (Class<?> c = target.getClass(); c != null && c != stopClass; c = c.getSuperclass()) {
            for (Method method : c.getDeclaredMethods()) {
                if (method.isAnnotationPresent(Subscribe.class)) {
                    EventBus.getDefault().register(target);
                    return;
                }
            }
        }
    }

    static void unregisterEventBus(Object target) {
        if (EventBus.getDefault().isRegistered(target)) {
            EventBus.getDefault().unregister(target);
        }
    }
}
