/*
 * Routes the user once an order's status is known. Paid orders go straight to the eyebrow-fix or
 * skin-analyze screen through ARouter, depending on App.isWm(). In the one-argument toPay, unpaid
 * orders go to toPayDef, which opens the skin-analyze route with the order id and amount. The
 * Context overload also stores the order id on App and opens a web payment page in WebViewActivity
 * for unpaid orders.
 */
package ai.syrezo.duling.util;

import ai.syrezo.duling.App;
import ai.syrezo.duling.entity.PayStatusEntity;
import ai.syrezo.duling.module.web.WebViewActivity;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.android.arouter.launcher.ARouter;

public class PayUtil {

    public static void toPay(PayStatusEntity entity) {
        App.setPayStatusEntity(entity);
        // The status is compared case-sensitively with "Paid", so any other value, such as "paid",
        // is treated as unpaid.
        if (entity.getPayStatus().equals("Paid")) {
            if (App.isWm()) {
                ARouter.getInstance().build("/eyebrow/fix").navigation();
            } else {
                ARouter.getInstance().build("/skin/analyze").navigation();
            }
            return;
        }

        toPayDef(entity);
    }


    public static void toPayDef(PayStatusEntity entity) {
        ARouter.getInstance().build("/skin/analyze").withString("order_id", entity.getOrderId()).withString("amount", entity.getAmount()).navigation();
    }

    public static void toPay(Context context, PayStatusEntity entity) {
        App.setPayStatusEntity(entity);
        App.setOrderId(entity.getOrderId());
        if (entity.getPayStatus().equals("Paid")) {
            if (App.isWm()) {
                ARouter.getInstance().build("/eyebrow/fix").navigation();
            } else {
                ARouter.getInstance().build("/skin/analyze").navigation();
            }
            return;
        }

        // The scene number becomes the page's type parameter: 2 when App.isWm() is true, 1
        // otherwise.
        if (App.isWm()) {

            toPay(context, entity.getOrderId(), 2);

        } else {
            toPay(context, entity.getOrderId(), 1);

        }
    }

    public static void toPay(Context context, String orderId, int scene) {

        // For example, orderId "A1" with scene 1 gives the query "orderId=A1&type=1&repeat=0". The
        // order id is added as it is, without URL encoding.
        String weex = "https://pay.example/newOrder?orderId=" + orderId + "&type=" + scene + "&repeat=0";

        if (!TextUtils.isEmpty(weex)) {
            WebViewActivity.start(context, weex);
        }

    }

}
