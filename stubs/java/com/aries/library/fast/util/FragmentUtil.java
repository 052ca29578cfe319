package com.aries.library.fast.util;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

/**
 * Stand-in for the FastLib fork's FragmentUtil (FastLib is not served by a registry):
 * adds a fragment to a container (optionally hidden and/or on the back stack) and removes it.
 */
public class FragmentUtil {

    private FragmentUtil() {
    }

    public static void add(FragmentManager manager, Fragment fragment, int containerId) {
        add(manager, fragment, containerId, false, false);
    }

    /**
     * @param isHide     add the fragment hidden
     * @param isAddStack put the transaction on the back stack, so Back removes the fragment
     */
    public static void add(FragmentManager manager, Fragment fragment, int containerId,
                           boolean isHide, boolean isAddStack) {
        if (manager == null || fragment == null) {
            return;
        }
        String tag = fragment.getClass().getName();
        FragmentTransaction transaction = manager.beginTransaction().add(containerId, fragment, tag);
        if (isHide) {
            transaction.hide(fragment);
        }
        if (isAddStack) {
            transaction.addToBackStack(tag);
        }
        transaction.commitAllowingStateLoss();
    }

    public static void remove(Fragment fragment) {
        if (fragment == null) {
            return;
        }
        FragmentManager manager = fragment.getFragmentManager();
        if (manager == null) {
            return;
        }
        manager.beginTransaction().remove(fragment).commitAllowingStateLoss();
    }
}
