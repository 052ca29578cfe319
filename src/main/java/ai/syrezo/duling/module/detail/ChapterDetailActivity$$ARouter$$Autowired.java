/*
 * Copies the launch intent's "id" string extra into the activity's chapterId field when ARouter
 * injects into it; a missing extra leaves the field null.
 */
package ai.syrezo.duling.module.detail;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class ChapterDetailActivity$$ARouter$$Autowired implements ISyringe {
    private SerializationService serializationService;

    @Override
    public void inject(Object target) {
        serializationService = ARouter.getInstance().navigation(SerializationService.class);
        ChapterDetailActivity substitute = (ChapterDetailActivity)target;
        substitute.chapterId = substitute.getIntent().getStringExtra("id");
    }
}
