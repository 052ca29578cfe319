package android.support.v4.app;

import android.os.Bundle;

/**
 * Stand-in for the support library's Fragment type, which ARouter's route processor and its fragment routes test
 * against (support-v4 is left out of the build in favour of AndroidX). The app has no support-library fragments.
 */
public class Fragment {

    private Bundle arguments;

    /**
     * No getArguments here, unlike the support library's Fragment.
     */
    public void setArguments(Bundle arguments) {
        this.arguments = arguments;
    }
}
