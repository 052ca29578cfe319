/*
 * Fills TrackTaskDetailActivity's mTraceType from the "traceType" string extra of the intent that
 * launched it, when ARouter injects the activity; mTraceType stays null when that extra is absent.
 */
package ai.syrezo.duling.module.track;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class TrackTaskDetailActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    TrackTaskDetailActivity substitute = (TrackTaskDetailActivity)target;
    substitute.mTraceType = substitute.getIntent().getStringExtra("traceType");
  }
}
