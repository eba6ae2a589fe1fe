/*
 * Stand-in for the WeChat SDK (com.tencent.mm.sdk), a sign-in and share service that is not on
 * this machine: no network, only the members that the app calls.
 */
package com.tencent.mm.sdk.modelmsg;

import com.tencent.mm.sdk.modelbase.BaseReq;

/**
 * A message shared to WeChat.
 */
public class SendMessageToWX {

    public static class Req extends BaseReq {
        /** a chat with one friend or group */
        public static final int WXSceneSession = 0;

        public WXMediaMessage message;
        public int scene;
    }
}
