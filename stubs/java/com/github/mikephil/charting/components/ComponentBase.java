// Stand-in for MPAndroidChart 3.1.0 (not served by a registry): a part of a chart that can be switched
// off (axis, legend, description).
package com.github.mikephil.charting.components;

public abstract class ComponentBase {

    private boolean mEnabled = true;

    public void setEnabled(boolean enabled) {
        mEnabled = enabled;
    }

    public boolean isEnabled() {
        return mEnabled;
    }
}
