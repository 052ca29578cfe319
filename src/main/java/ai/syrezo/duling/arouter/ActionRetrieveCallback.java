/*
 * Callback that handleAction calls with the freshly built Postcard, just before navigating.
 */
package ai.syrezo.duling.arouter;

import com.alibaba.android.arouter.facade.Postcard;

public interface ActionRetrieveCallback {
    void retrieve(Postcard postcard);
}
