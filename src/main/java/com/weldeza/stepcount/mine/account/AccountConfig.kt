/*
 * Sets up account requests: registers a supplier that returns a fresh JSONObject filled by
 * DeviceInfo, then loads the account store and calls AccountRefresh.update(true) when its listener
 * reports ready.
 */
package com.weldeza.stepcount.mine.account

import android.content.Context
import app.core.net.model.info.AccountStoreLoader
import app.core.net.api.request.AccountApi as ApiRequest
import app.core.net.model.tab.AccountRefresh
import app.core.net.model.util.DeviceInfo
import org.json.JSONException
import org.json.JSONObject

object AccountConfig {

    //初始化
    fun init(context: Context) {
        ApiRequest.setParamsSupplier {
            val requestParams = JSONObject()
            try {
                //补充请求主体，例：DeviceInfo
                DeviceInfo.fillInfo(requestParams)
            } catch (e: JSONException) {
                // On JSONException the trace is printed and the partly filled object is still
                // returned.
                e.printStackTrace()
            }
            requestParams
        }

        AccountStoreLoader.load(context, object : AccountStoreLoader.ReadyListener {
            override fun onReady() {
                AccountRefresh.update(true)
            }
        })
    }
}
