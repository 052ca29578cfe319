/*
 * Copies the order_id and amount string extras of the launching Intent into CameraSkinActivity's
 * orderId and amount fields when ARouter inject runs on it; a missing extra leaves that field
 * null.
 */
package ai.syrezo.duling.module.camera;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class CameraSkinActivity$$ARouter$$Autowired implements ISyringe {
    private SerializationService serializationService;

    @Override
    public void inject(Object target) {
        serializationService = ARouter.getInstance().navigation(SerializationService.class);
        CameraSkinActivity substitute = (CameraSkinActivity) target;
        substitute.orderId = substitute.getIntent().getStringExtra("order_id");
        substitute.amount = substitute.getIntent().getStringExtra("amount");
    }
}
