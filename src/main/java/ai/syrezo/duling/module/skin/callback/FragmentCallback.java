/*
 * Supplies a SkinReportEntity to fragments through a single getter.
 */
package ai.syrezo.duling.module.skin.callback;

import ai.syrezo.duling.entity.SkinReportEntity;

public interface FragmentCallback {
    SkinReportEntity retrieveSkinReportEntity();
}
