/*
 * Returns a lambda that forwards an object, result code and message to owner.mCallback.onResult.
 */
package com.weldeza.common_data.api

object TempCallbackInterceptor {
    fun mCallbackLet(owner: BaseApi) = {
        obj: Any?, resultCode: Int, message: String ->
        owner.mCallback.onResult(obj, resultCode, message)
    }
}
