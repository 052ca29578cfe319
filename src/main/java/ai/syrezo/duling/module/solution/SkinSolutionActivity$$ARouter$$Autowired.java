/*
 * Copies routing extras from a SkinSolutionActivity's launching Intent into its fields. inject
 * must be given that activity, because the cast fails for any other type.
 */
package ai.syrezo.duling.module.solution;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class SkinSolutionActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    SkinSolutionActivity substitute = (SkinSolutionActivity)target;
    // If the "tab_index" extra is missing, the field keeps its current value. Missing string
    // extras become null.
    substitute.tabIndex = substitute.getIntent().getIntExtra("tab_index", substitute.tabIndex);
    substitute.reportId = substitute.getIntent().getStringExtra("reportId");
    substitute.partType = substitute.getIntent().getStringExtra("partType");
  }
}
