/*
 * Fills the routed fields of SkinJiancetuActivity from its launching intent when ARouter.inject is
 * called on it. If tab_index is missing, the field keeps its current value as the default. If
 * reportId or partType is missing, that field becomes null.
 */
package ai.syrezo.duling.module.skin;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class SkinJiancetuActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    SkinJiancetuActivity substitute = (SkinJiancetuActivity)target;
    substitute.tabIndex = substitute.getIntent().getIntExtra("tab_index", substitute.tabIndex);
    substitute.reportId = substitute.getIntent().getStringExtra("reportId");
    substitute.partType = substitute.getIntent().getStringExtra("partType");
  }
}
