/*
 * Injects ARouter route parameters into a SkinSimpleReportActivity by copying the launch intent's
 * "id" and "entry" string extras into reportId and entry; either is null when its extra is absent.
 */
package ai.syrezo.duling.module.skin;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class SkinSimpleReportActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    SkinSimpleReportActivity substitute = (SkinSimpleReportActivity)target;
    substitute.reportId = substitute.getIntent().getStringExtra("id");
    substitute.entry = substitute.getIntent().getStringExtra("entry");
  }
}
