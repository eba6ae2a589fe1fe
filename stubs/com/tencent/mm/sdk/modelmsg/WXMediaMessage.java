/*
 * Stand-in for the WeChat SDK (com.tencent.mm.sdk), a sign-in and share service that is not on
 * this machine: no network, only the members that the app calls.
 */
package com.tencent.mm.sdk.modelmsg;

public class WXMediaMessage {

    /** what a message carries */
    public interface IMediaObject {
    }

    public IMediaObject mediaObject;
}
