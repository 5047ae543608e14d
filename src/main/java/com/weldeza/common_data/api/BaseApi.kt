package com.weldeza.common_data.api

/** Base of the data APIs: the source of its tasks and the callback its results go to. */
open class BaseApi {
    var taskSource: Any? = null
    lateinit var mCallback: ResultCallback

    interface ResultCallback {
        fun onResult(obj: Any?, resultCode: Int, message: String)
    }
}
