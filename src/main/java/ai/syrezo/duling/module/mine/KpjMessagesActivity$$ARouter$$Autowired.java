/*
 * Copies the router's intent extras into a KpjMessagesActivity: the "id" string extra becomes
 * toUserId and "nick_name" becomes nickName. It runs when that activity calls ARouter's inject,
 * and a missing extra leaves its field null.
 */
package ai.syrezo.duling.module.mine;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class KpjMessagesActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    KpjMessagesActivity substitute = (KpjMessagesActivity)target;
    substitute.toUserId = substitute.getIntent().getStringExtra("id");
    substitute.nickName = substitute.getIntent().getStringExtra("nick_name");
  }
}
