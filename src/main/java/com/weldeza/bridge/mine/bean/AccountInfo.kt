/*
 * Account data, with @Keep guarding it from code shrinking; its nullable currency list is searched
 * by type code, and WeChat binding is inferred from a non-empty openId.
 */
package com.weldeza.bridge.mine.bean

import androidx.annotation.Keep

@Keep
data class AccountInfo(val uid: String?, val supaNo: String?, val nickName: String?,
                        val mobile: String?, val openId: String?, val upic: String?,
                        val isCheat: Boolean, val currencies: List<Currency>?
) {
    fun isBindWechat(): Boolean {
        return !openId.isNullOrEmpty()
    }
    /**
     * Returns the first currency whose type is 1, or null if the list is null or has no such
     * entry.
     */
    fun getGold(): Currency? {
        if (currencies == null) {
            return null
        }
        for (currency in currencies) {
            if (currency.type == 1) {
                return currency
            }
        }
        return null
    }

    /**
     * Same search as getGold, but matching type 3.
     */
    fun getBalance(): Currency? {
        if (currencies == null) {
            return null
        }
        for (currency in currencies) {
            if (currency.type == 3) {
                return currency
            }
        }
        return null
    }
}
