/*
 * When ARouter injects a MoreTutorialActivity, fills its title and tag from the intent extras
 * "tutorial_name" and "tag"; an absent extra leaves the field null.
 */
package ai.syrezo.duling.module.main;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class MoreTutorialActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    MoreTutorialActivity substitute = (MoreTutorialActivity)target;
    substitute.title = substitute.getIntent().getStringExtra("tutorial_name");
    substitute.tag = substitute.getIntent().getStringExtra("tag");
  }
}
