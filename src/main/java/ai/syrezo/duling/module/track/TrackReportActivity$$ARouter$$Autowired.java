/*
 * Copies the "id" string extra from the launching intent into TrackReportActivity.traceReportId
 * when ARouter injects the activity. It also looks up ARouter's SerializationService and keeps it
 * in a field on each injection.
 */
package ai.syrezo.duling.module.track;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class TrackReportActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    TrackReportActivity substitute = (TrackReportActivity)target;
    // The cast assumes the target is a TrackReportActivity. A missing extra leaves traceReportId
    // null.
    substitute.traceReportId = substitute.getIntent().getStringExtra("id");
  }
}
