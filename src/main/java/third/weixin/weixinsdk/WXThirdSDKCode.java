package third.weixin.weixinsdk;

import com.alvilor.pengyouju.activity.AppActivity;
import com.renrevan.utils.ThirdSdkResult;
import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelmsg.WXMediaMessage;
import com.tencent.mm.sdk.modelmsg.WXTextObject;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

/**
 * WeChat SDK entry: the api that AppActivity and the WXEntryActivity classes share, and the
 * login and share calls of the game's scripts. WeChat's reply reaches wxapi.WXEntryActivity.
 */
public class WXThirdSDKCode {
    // WeChat AppID
    public static String wxAppid = "YOUR_WEIXIN_APP_ID";

    public static IWXAPI api = null;

    public static void initWXSdk() {
        api = WXAPIFactory.createWXAPI(AppActivity.app, wxAppid, false);
        api.registerApp(wxAppid);
    }

    /**
     * Asks WeChat for a login code; the reply is reported as "wxlogin".
     */
    public static boolean wxLogin() {
        ThirdSdkResult.functype = ThirdSdkResult.WXLoginFunc;
        SendAuth.Req req = new SendAuth.Req();
        req.scope = "snsapi_userinfo";
        req.state = "pengyouju_login";
        return api.sendReq(req);
    }

    /**
     * Shares a text to a WeChat chat; the reply is reported as "wxshare".
     */
    public static boolean wxShareText(String text) {
        ThirdSdkResult.functype = ThirdSdkResult.WXShareFunc;
        WXTextObject textObject = new WXTextObject();
        textObject.text = text;
        WXMediaMessage msg = new WXMediaMessage();
        msg.mediaObject = textObject;
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = "text" + System.currentTimeMillis();
        req.message = msg;
        req.scene = SendMessageToWX.Req.WXSceneSession;
        return api.sendReq(req);
    }
}
