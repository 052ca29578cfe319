package ai.syrezo.duling.wxapi;

import ai.syrezo.duling.helper.WeChatLoginHelper;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;

/**
 * The page WeChat opens (by this fixed name under the application id) to hand back the outcome of a
 * request; an authorization answer goes on to WeChatLoginHelper. It shows nothing and closes at once.
 */
public class WXEntryActivity extends Activity implements IWXAPIEventHandler {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        handle(getIntent());
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replacing the intent keeps getIntent() on the latest message from WeChat.
        setIntent(intent);
        handle(intent);
    }

    /** Lets the SDK read WeChat's message; an intent it does not accept just closes the page. */
    private void handle(Intent intent) {
        IWXAPI api = WeChatLoginHelper.getIwxapi();
        // With no API object from the helper, or a message the SDK does not take, the page closes
        // without forwarding anything.
        if (api == null || !api.handleIntent(intent, this)) {
            finish();
        }
    }

    @Override
    public void onReq(BaseReq req) {
        WeChatLoginHelper.onReq(req);
        // The page has no content of its own, so it closes as soon as the request has been handed
        // on.
        finish();
    }

    @Override
    public void onResp(BaseResp resp) {
        // Only authorization answers are the login's; the helper reads them as SendAuth.Resp.
        if (resp.getType() == ConstantsAPI.COMMAND_SENDAUTH) {
            WeChatLoginHelper.onResp(resp, null);
        }
        // Every answer closes the page, including those that are not authorization answers and are
        // not forwarded.
        finish();
    }
}
