package com.tencent.mm.opensdk.modelbase;

/** Stand-in for the WeChat OpenSDK (not served by any registry): the WeChat app's answer; errCode 0 is success. */
public abstract class BaseResp {
    public int errCode;
    public String errStr;
}
