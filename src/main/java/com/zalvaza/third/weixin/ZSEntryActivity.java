/*
 * Receives WeChat callback intents: an IWXAPI built with the WX_APP_ID meta-data dispatches the
 * intent to onReq or onResp. The activity finishes after either, or at once when handleIntent
 * returns false.
 */
package com.zalvaza.third.weixin;

import android.app.Activity;
import android.os.Bundle;

import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.zalvaza.bridge.ZBSdk;
import com.zalvaza.third.ThirdSDK;

import org.json.JSONObject;

/** Opened by WeChat with a response: hands it to the game as a wxResp event, then closes. */
public class ZSEntryActivity extends Activity implements IWXAPIEventHandler {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (!WXAPIFactory.createWXAPI(this, ThirdSDK.getMetaData(this, "WX_APP_ID"), false)
                .handleIntent(getIntent(), this)) {
            finish();
        }
    }

    @Override
    public void onReq(BaseReq req) {
        finish();
    }

    @Override
    public void onResp(BaseResp resp) {
        // Only a SendAuth.Resp adds a code; type 1, errCode 0, code c0de yields
        // {"type":1,"errCode":0,"code":"c0de"} as the wxResp data.
        String code = resp instanceof SendAuth.Resp ? ",\"code\":" + JSONObject.quote(((SendAuth.Resp) resp).code) : "";
        ZBSdk.emit("wxResp", "{\"type\":" + resp.getType() + ",\"errCode\":" + resp.errCode + code + "}");
        finish();
    }
}
