package com.tencent.mm.opensdk.modelbase;

/** Stand-in for the WeChat OpenSDK (not served by any registry): a request to the WeChat app. */
public abstract class BaseReq {
    public String transaction;
}
