/*
 * Copies launch extras into an EyebrowMainActivity when the activity calls ARouter's inject. The
 * "file_path" extra becomes filePathImage. The "filter_amount" extra becomes filterAmount, which
 * keeps its current value (0 for a fresh activity) when the extra is absent.
 */
package ai.syrezo.duling.module.eyebrow;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class EyebrowMainActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    EyebrowMainActivity substitute = (EyebrowMainActivity)target;
    substitute.filePathImage = substitute.getIntent().getStringExtra("file_path");
    substitute.filterAmount = substitute.getIntent().getIntExtra("filter_amount", substitute.filterAmount);
  }
}
