/*
 * Copies the "id" and "entry" string extras of the activity's launching intent into reportId and
 * entry, and looks up the serialization service through ARouter first.
 */
package ai.syrezo.duling.module.skin;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class SkinReportActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    // The cast throws ClassCastException for any target other than a SkinReportActivity.
    SkinReportActivity substitute = (SkinReportActivity)target;
    substitute.reportId = substitute.getIntent().getStringExtra("id");
    substitute.entry = substitute.getIntent().getStringExtra("entry");
  }
}
