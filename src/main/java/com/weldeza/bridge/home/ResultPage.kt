/*
 * Serializable scan-result settings: an optional activity class, plus a required URL and
 * ResultType.
 */
package com.weldeza.bridge.home

import java.io.Serializable

data class ResultPage(
    /**
     * 扫码结果页/可以不设置
     */
    var resultAct: Class<*>? = null,
    /**
     * 结果url
     */
    var url: String,
    /**
     * 结果类型
     */
    var type: ResultType
) : Serializable
