/*
 * Serializable camera-screen settings: scan mode defaults to off, and result handling lives in a
 * ResultPage.
 */
package com.weldeza.bridge.home

import java.io.Serializable

data class CameraConfig(
    /**
     * 相机标题
     */
    var title: String,

    /**
     * 是否为扫码模式，默认否
     */
    var isScanQrCodeMode: Boolean = false,

    /**
     * 扫码结果配置
     */
    var resultPage: ResultPage
) : Serializable
