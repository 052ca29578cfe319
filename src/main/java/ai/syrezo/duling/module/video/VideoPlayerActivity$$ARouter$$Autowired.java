/*
 * When ARouter injects a VideoPlayerActivity, this class looks up the serialization service and
 * then copies the launching intent's "id" string extra into chapterId; the field becomes null when
 * the intent has no such extra.
 */
package ai.syrezo.duling.module.video;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class VideoPlayerActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    VideoPlayerActivity substitute = (VideoPlayerActivity)target;
    substitute.chapterId = substitute.getIntent().getStringExtra("id");
  }
}
