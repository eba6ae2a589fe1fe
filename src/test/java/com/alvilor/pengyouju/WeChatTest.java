/*
 * Runs a WeChat round trip without WeChat: wxLogin or wxShareText records which call is pending in
 * ThirdSdkResult and sends its request, then reply builds an entry activity with the response
 * extras WeChat would put in its Intent. The entry activity has to store the result and finish;
 * the test reads the stored result back as JSON with funcname, resultcode and, for logins,
 * usercode. The app's entry activity and the one in the test package are both checked.
 */
package com.alvilor.pengyouju;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import com.alvilor.pengyouju.wxapi.WXEntryActivity;
import com.renrevan.utils.ThirdSdkResult;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelmsg.SendAuth;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import third.weixin.weixinsdk.WXThirdSDKCode;

/**
 * Jobs 11 and 12: a login or share started from the scripts, then WeChat's reply to the entry
 * activity, read back as the scripts read it.
 */
@RunWith(RobolectricTestRunner.class)
public class WeChatTest {

    @Before
    public void start() throws Exception {
        AppStartTest.startApp();
        // ThirdSdkResult is static, so it is cleared before each test to keep an earlier reply
        // from being read.
        ThirdSdkResult.clearThirdSdkResult();
    }

    /**
     * Puts the error code and, when given, the login code in the Intent, then runs the entry
     * activity through setup so its reply handling runs.
     */
    private static Activity reply(Class<? extends Activity> entry, int errCode, String code) {
        Intent intent = new Intent().putExtra(BaseResp.EXTRA_ERR_CODE, errCode);
        if (code != null) {
            intent.putExtra(SendAuth.Resp.EXTRA_CODE, code);
        }
        return Robolectric.buildActivity(entry, intent).setup().get();
    }

    private static JSONObject result() throws Exception {
        return new JSONObject(ThirdSdkResult.getThirdSdkResult());
    }

    @Test
    public void loginReplyGivesTheCodeAndARefusalKeepsIt() throws Exception {
        assertTrue(WXThirdSDKCode.wxLogin());
        assertTrue(reply(WXEntryActivity.class, BaseResp.ErrCode.ERR_OK, "code-1").isFinishing());
        assertEquals("wxlogin", result().getString("funcname"));
        assertEquals("0", result().getString("resultcode"));
        assertEquals("code-1", result().getString("usercode"));

        assertTrue(WXThirdSDKCode.wxLogin());
        // A refused login, -2 with no code, updates resultcode but keeps the usercode of the
        // earlier successful login.
        reply(WXEntryActivity.class, -2, null);
        assertEquals("-2", result().getString("resultcode"));
        assertEquals("code-1", result().getString("usercode"));
    }

    @Test
    public void shareReplyIsReportedAndClearEmptiesIt() throws Exception {
        assertTrue(WXThirdSDKCode.wxShareText("come and play"));
        assertTrue(reply(WXEntryActivity.class, -3, null).isFinishing());
        assertEquals("wxshare", result().getString("funcname"));
        assertEquals("-3", result().getString("resultcode"));

        // After clearing, the stored result is the empty string, not an empty JSON object.
        ThirdSdkResult.clearThirdSdkResult();
        assertEquals("", ThirdSdkResult.getThirdSdkResult());
    }

    @Test
    public void testBuildEntryReportsALogin() throws Exception {
        assertTrue(WXThirdSDKCode.wxLogin());
        assertTrue(reply(com.alvilor.pengyouju.test.wxapi.WXEntryActivity.class, 0, "code-2").isFinishing());
        assertEquals("wxlogin", result().getString("funcname"));
        assertEquals("code-2", result().getString("usercode"));
    }
}
