/*
 * ARouter calls this class to inject the activity. It copies the "traceType" string extra from the
 * activity's launching intent into its traceType field. If the intent has no such extra, the field
 * is left null.
 */
package ai.syrezo.duling.module.track;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class StartNewTrackActivity$$ARouter$$Autowired implements ISyringe {
      private SerializationService serializationService;

      @Override
      public void inject(Object target) {
        serializationService = ARouter.getInstance().navigation(SerializationService.class);
        // The cast assumes ARouter passes a StartNewTrackActivity as the target.
        StartNewTrackActivity substitute = (StartNewTrackActivity)target;
        substitute.traceType = substitute.getIntent().getStringExtra("traceType");
      }
    }
