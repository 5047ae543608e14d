/*
 * Fetches VIP goods, places purchase and refund requests, pages the user's VIP orders and queries
 * the user's rights, each as a JSON request through ApiRequest.request to a URL built from
 * accessToken plus a path. Outgoing fields are gathered into a sorted map and signed by signParams
 * with PayKeys.privateKey. Three of the response parsers accept a response only when
 * QueryStrings.appendQueryWithSuffix returns true for its sorted fields, PayKeys.publicKey and the
 * returned random string, and otherwise yield null. goodsGroups caches parsed goods across calls,
 * and parseInterest writes its result into AppSettings, so that state is shared through this
 * object.
 */
package com.weldeza.stepcount.mine.api

import android.os.Build
import android.util.Log

import com.weldeza.bridge.paster.PasteManager.INSTANCE as PasteManager
import app.startup2.AppConfig.instance as AppConfig

import org.json.JSONArray
import org.json.JSONObject

import app.config.core.AppContext
import lib.common.device.AccountSyncer

import app.core.net.common.StringTable.xs
import app.core.net.model.AppSettings
import app.core.net.model.Bootstrap
import app.core.net.api.request.AccountApi as ApiRequest
import app.core.net.model.request.ListPage
import api.request.QueryStrings
import app.core.net.model.util.IntLongPair
import app.core.net.model.util.LogUtil
import app.core.net.model.util.PayKeys
import app.core.net.model.util.AccountSyncer as RequestParams

object VipRepo {
    /**
     * buy compares channelId against this value to choose its request path.
     */
    @JvmField
    val CUSTOM_CHANNEL_ID: String = xs("")

    /**
     * Filled by the loadGoodsGroups response callback. It is reassigned rather than mutated, so
     * each successful load replaces the whole list, and only a non-empty value stops a later load
     * from requesting again.
     */
    @JvmField
    var goodsGroups: List<VipGoodsGroup> = ArrayList()

    /**
     * Despite its name, this returns AppConfig.getServerUrl(), the prefix of every request URL in
     * this object. It is read on each access, so a change in AppConfig applies to the next
     * request.
     */
    val accessToken: String
        get() {
            val accessToken = AppConfig.getServerUrl()
            if (LogUtil.isDebug()) {
                Log.d(xs(""), xs("") + accessToken)
            }
            return accessToken
        }

    /**
     * Read from AppConfig on each access. It filters goods groups and is sent as a request field
     * in the order and interest queries.
     */
    val equityName: String
        get() = AppConfig.getEquityName()


    /**
     * 获取购买列表
     */
    fun loadGoodsGroups(): List<VipGoodsGroup> {
        // A non-empty cache is returned without a network call. An empty list, including one from
        // a response with no matching group, triggers a new request on every call.
        if (!goodsGroups.isEmpty()) {
            if (LogUtil.isDebug()) {
                Log.e(xs(""), xs(""))
            }
            return goodsGroups
        }

        if (LogUtil.isDebug()) {
            Log.e(xs(""), xs(""))
        }

        val api: String = accessToken + xs("")
        // The first lambda adds the app id to the body. The second parses the response and stores
        // it in goodsGroups before returning it, so the cache is set only from a parsed response.
        return ApiRequest.request<List<VipGoodsGroup>>(
            api,
            { requestParams: JSONObject ->
                requestParams.put(xs(""), PasteManager.getAppId())
            }, { responseNode: Any ->
                goodsGroups = parseGoodsGroups(responseNode)
                goodsGroups
            })
    }

    /**
     * A response that is not a JSONArray yields an empty list, and null or non-object array
     * entries are skipped.
     */
    fun parseGoodsGroups(responseNode: Any?): List<VipGoodsGroup> {
        val groups: MutableList<VipGoodsGroup> = ArrayList<VipGoodsGroup>()


        if (LogUtil.isDebug()) {
            Log.d(xs(""), xs("") + responseNode)
        }

        if (responseNode is JSONArray) {
            val countGroup = responseNode.length()

            for (i in 0..<countGroup) {
                val group = responseNode.optJSONObject(i)
                if (group != null) {
                    val groupName = responseNode.optJSONObject(i).optString(xs(""))

                    // Only the group matching the configured equity name is kept
                    if (equityName == groupName) {
                        // Groups whose name differs from equityName are dropped. With several
                        // matching entries each one is kept, and with none the result is empty.
                        val parsed = parseGoodsGroup(group)
                        groups.add(parsed)
                    }
                }
            }
        }

        if (LogUtil.isDebug()) {
            for (goodsGroup in groups) {
                Log.d(xs(""), xs("") + goodsGroup.equityName)
            }
        }
        return groups
    }

    /**
     * Builds one group from its name, its copywriting text and its child goods array. A missing
     * string becomes "" through optString, and a missing array gives an empty goods list.
     */
    fun parseGoodsGroup(group: JSONObject): VipGoodsGroup {
        val equityName = group.optString(xs(""))
        val equityCopywriting = group.optString(xs(""))
        val childArray = group.optJSONArray(xs(""))
        val list = parseGoodsList(childArray)
        return VipGoodsGroup(equityName, equityCopywriting, list.toMutableList())
    }

    /**
     * A null array returns an empty immutable list. Non-object entries are skipped, so the result
     * can be shorter than the array.
     */
    fun parseGoodsList(responseNode: JSONArray?): List<VipGoods> {
        if (responseNode == null) {
            return emptyList<VipGoods>()
        }

        val goodsList: MutableList<VipGoods> = ArrayList<VipGoods>()

        val arr = responseNode
        var i: Int = 0
        val size = arr.length()
        while (i < size) {
            val goods = arr.optJSONObject(i)
            if (goods != null) {
                val vipGoods = parseGoods(goods)
                goodsList.add(vipGoods)
            }
            i++
        }

        return goodsList
    }

    /**
     * Maps one goods object field by field. Absent strings become "", absent ints become 0, and an
     * absent extra object leaves referral_point null.
     */
    fun parseGoods(goods: JSONObject): VipGoods {
        val image = parseStringList(goods.optJSONArray(xs("")))
        val film = parseStringList(goods.optJSONArray(xs("")))
        val referral_point_json = goods.optJSONObject(xs(""))
        val referral_point = referral_point_json?.let { parseGoodsExtra(it) }
        val name = goods.optString(xs(""))
        val url = goods.optString(xs(""))
        val childName = goods.optString(xs(""))
        val price = goods.optString(xs(""))
        val limit_type = goods.optString(xs(""))
        val discount = goods.optString(xs(""))
        val c_type = goods.optInt(xs(""))
        val day_cycle = goods.optInt(xs(""))
        val eff_time = goods.optString(xs(""))
        val expire_time = goods.optString(xs(""))
        val goodsId = goods.optString(xs(""))
        // The argument order follows the VipGoods constructor, not the read order above: goodsId
        // is passed second and url last.
        return VipGoods(
            name,
            goodsId,
            childName,
            price,
            limit_type,
            discount,
            c_type,
            day_cycle,
            image.toMutableList(),
            film.toMutableList(),
            referral_point,
            eff_time,
            expire_time,
            url
        )
    }

    fun parseStringList(array: JSONArray?): List<String> {
        val list: MutableList<String> = ArrayList<String>()
        if (array != null) {
            val size = array.length()
            for (i in 0..<size) {
                val value = array.optString(i)
                if (value != null) {
                    list.add(value)
                }
            }
        }
        return list
    }

    /**
     * Reads fifteen string fields of the extra object. Missing ones become "", except the two
     * shareholder fields, which fall back to the second optString argument.
     */
    fun parseGoodsExtra(extra: JSONObject): GoodsExtra {
        val vip_max_distribution_amount =
            extra.optString(xs(""))
        val amount = extra.optString(xs(""))
        val vip_referral_point_rate = extra.optString(xs(""))
        val vip_referral_point_amount = extra.optString(xs(""))
        val vip_leader_point_amount = extra.optString(xs(""))
        val vip_leader_point_rate = extra.optString(xs(""))
        val vip_developer_point_amount = extra.optString(xs(""))
        val vip_distribution_amount = extra.optString(xs(""))
        val vip_developer_point_rate = extra.optString(xs(""))
        val vip_shareholder_point_amount =
            extra.optString(xs(""), xs(""))
        val vip_shareholder_point_rate = extra.optString(xs(""), xs(""))
        val seller_point_amount = extra.optString(xs(""))
        val seller_point_rate = extra.optString(xs(""))
        val ranking_point_rate = extra.optString(xs(""))
        val ranking_point_amount = extra.optString(xs(""))
        // The constructor order differs from the read order: vip_distribution_amount is passed
        // fifth, ahead of the leader fields.
        return GoodsExtra(
            vip_max_distribution_amount,
            amount,
            vip_referral_point_rate,
            vip_referral_point_amount,
            vip_distribution_amount,
            vip_leader_point_amount,
            vip_leader_point_rate,
            vip_developer_point_amount,
            vip_developer_point_rate,
            vip_shareholder_point_amount,
            vip_shareholder_point_rate,
            seller_point_amount,
            seller_point_rate,
            ranking_point_rate,
            ranking_point_amount
        )
    }

    /**
     * Returns parseSignedString's result for the purchase response.
     */
    fun buy(
        goodsId: String,
        channelId: String,
        isCustomCardNum: Boolean,
        customCardNum: String
    ): String? {
        if (LogUtil.isDebug()) {
            Log.e(
                xs(""),
                xs("") + isCustomCardNum + xs("") + customCardNum
            )
        }

        val appId = PasteManager.getAppId()
        // An absent Bootstrap signature becomes "", so the request still goes out with an empty
        // user id.
        val userId: String = Bootstrap.getSignature() ?: ""
        // These entries are signed below and then copied into the request body, so the signature
        // covers the contents of this map.
        val map: MutableMap<String, String> = mutableMapOf(
            xs("") to appId,
            xs("") to userId,
            xs("") to channelId,
            xs("") to goodsId,
            xs("") to System.currentTimeMillis().toString()
        )
        // With isCustomCardNum set, one extra signed entry is added: customCardNum when it is
        // non-empty, otherwise goodsId. Without the flag the entry is absent.
        if (isCustomCardNum) {
            if (!customCardNum.isEmpty())
                map.put(xs(""), customCardNum)
            else
                map.put(xs(""), goodsId)
        }

        map.toSortedMap()
        // Device and app details travel as one nested object and are not part of the signed map.
        // Missing device or account ids become "".
        val baseParam = JSONObject()
        baseParam.put(xs(""), AccountSyncer.getDeviceId(AppContext.getContext()) ?: "")
        baseParam.put(xs(""), AccountSyncer.getAccountId(AppContext.getContext()) ?: "")
        baseParam.put(xs(""), PasteManager.getVersionCode())
        baseParam.put(xs(""), PasteManager.getVersionFull())
        baseParam.put(xs(""), Build.MODEL)
        baseParam.put(xs(""), PasteManager.getApplicationId())
        // This is null when signing throws. JSONObject.put with a null value leaves that field out
        // of the body instead of failing.
        val signature: String? = signParams(map)

        val api_path: String
        // There are three paths. For example, channelId equal to CUSTOM_CHANNEL_ID with
        // isCustomCardNum true and customCardNum "" takes the first. Any other case with
        // isCustomCardNum true takes the second. isCustomCardNum false takes the third, whatever
        // the channel.
        if (channelId == CUSTOM_CHANNEL_ID && isCustomCardNum && customCardNum.isEmpty()) {
            if (LogUtil.isDebug()) {
                Log.e(xs(""), xs(""))
            }
            api_path = xs("")
        } else {
            api_path = if (isCustomCardNum) xs("") else xs("")
        }
        if (LogUtil.isDebug()) {
            Log.e(
                xs(""),
                xs("") + api_path + " "
            )
        }
        val finalAPI: String = accessToken + api_path

        return ApiRequest.request<String?>(
            finalAPI,
            { requestParams: JSONObject ->
                requestParams.put(xs(""), appId)
                requestParams.put(xs(""), signature)
                requestParams.put(xs(""), userId)
                requestParams.put(xs(""), channelId)
                requestParams.put(xs(""), goodsId)
                requestParams.put(xs(""), System.currentTimeMillis())
                requestParams.put(xs(""), baseParam)

                // The map entries are put last, so for any key they share with the fields above,
                // the map's value replaces the earlier one.
                for (entry in map.entries) {
                    requestParams.put(entry.key, entry.value)
                }
            }, { responseNode: Any ->
                parseSignedString(responseNode)
            })
    }


    /**
     * Returns signed_data only when the check over the sorted timestamp and signed_data,
     * PayKeys.publicKey and random_str passes. A non-object response or a failed check gives null,
     * and a missing timestamp reads as 0.
     */
    fun parseSignedString(responseNode: Any?): String? {
        if (responseNode is JSONObject) {
            val timestamp = responseNode.optLong(xs(""))
            val random_str = responseNode.optString(xs(""))
            val signed_data = responseNode.optString(xs(""))

            val params = mapOf(
                xs("") to timestamp.toString(),
                xs("") to signed_data.toString()
            ).toSortedMap()

            if (QueryStrings.appendQueryWithSuffix(params, PayKeys.publicKey, random_str)) {
                return signed_data
            }
        }
        return null
    }


    /**
     * 退款
     */
    fun refund(
        vipOrder: VipOrder,
        userName: String,
        phone: String,
        appName: String,
        refundReason: Int,
        suggest: String
    ): RequestParams? {
        // Signs only the timestamp, the app id and the Bootstrap signature. The order, contact and
        // reason fields are posted unsigned. The Bootstrap signature is also appended to the URL,
        // so when it is absent the URL ends with the bare path.
        val timestamp = System.currentTimeMillis()
        val appId = PasteManager.getAppId()
        val random_str: String = Bootstrap.getSignature() ?: ""

        val params = mapOf(
            xs("") to timestamp.toString(),
            xs("") to appId,
            xs("") to random_str
        ).toSortedMap()
        val signature: String? = signParams(params)

        return ApiRequest.request<RequestParams?>(
            accessToken + xs("") + random_str,
            { requestParams: JSONObject ->
                requestParams.put(xs(""), timestamp)
                requestParams.put(xs(""), signature)
                requestParams.put(xs(""), appId)
                requestParams.put(xs(""), vipOrder.channelId)
                requestParams.put(xs(""), vipOrder.orderId)
                requestParams.put(xs(""), userName)
                requestParams.put(xs(""), phone)
                requestParams.put(xs(""), appName)
                requestParams.put(xs(""), refundReason)
                requestParams.put(xs(""), 6)
                requestParams.put(xs(""), suggest)
            },
            { responseNode: Any ->
                parseRefundInfo(responseNode)
            }
        )
    }

    /**
     * No check runs here, unlike the other parsers. Any JSONObject yields a RequestParams built
     * from its four fields, with missing values as "", false or 0.
     */
    fun parseRefundInfo(responseNode: Any?): RequestParams? {
        if (responseNode is JSONObject) {
            val signed_data: String = responseNode.optString(xs(""))
            val state: Boolean = responseNode.optBoolean(xs(""))
            val random_str: Long = responseNode.optLong(xs(""))
            val orderSN: String = responseNode.optString(xs(""))

            return RequestParams(signed_data, state, random_str, orderSN)
        }
        return null
    }


    /**
     * Signs timestamp, app id, user id, page and pageSize as strings, while the body carries page
     * and pageSize as numbers. equityName is sent but not signed.
     */
    fun loadOrderList(page: Int, pageSize: Int): ListPage<VipOrder>? {
        val timestamp = System.currentTimeMillis()
        val appId = PasteManager.getAppId()
        val userId: String = Bootstrap.getSignature() ?: ""

        val params = mapOf(
            xs("") to timestamp.toString(),
            xs("") to appId,
            xs("") to userId,
            xs("") to page.toString(),
            xs("") to pageSize.toString()
        ).toSortedMap()
        val signature: String? = signParams(params)

        val api: String = accessToken + xs("")

        return ApiRequest.request<ListPage<VipOrder>?>(
            api,
            { requestParams: JSONObject ->
                requestParams.put(xs(""), timestamp)
                requestParams.put(xs(""), signature)
                requestParams.put(xs(""), appId)
                requestParams.put(xs(""), userId)
                requestParams.put(xs(""), page)
                requestParams.put(xs(""), pageSize)
                requestParams.put(xs(""), equityName)
            },
            { responseNode: Any ->
                parseOrder(responseNode)
            }
        )
    }

    /**
     * Only a response that passes the check over its sorted timestamp and state strings is parsed.
     * state, which reads false when missing, becomes the page's enabled flag, and the order array
     * becomes its list.
     */
    fun parseOrder(responseNode: Any?): ListPage<VipOrder>? {
        if (responseNode is JSONObject) {
            val timestamp = responseNode.optLong(xs(""))
            val state = responseNode.optBoolean(xs(""))
            val random_str = responseNode.optString(xs(""))

            val params = mapOf(
                xs("") to timestamp.toString(),
                xs("") to state.toString()
            ).toSortedMap()

            if (QueryStrings.appendQueryWithSuffix(params, PayKeys.publicKey, random_str)) {
                val list = parseOrders(responseNode.optJSONArray(xs("")))
                val childrenInfo = ListPage<VipOrder>()
                childrenInfo.setEnabled(state)
                childrenInfo.setList(list)
                return childrenInfo
            }
        }
        return null
    }

    /**
     * As in parseGoodsList, a null array gives an empty list and non-object entries are skipped.
     */
    fun parseOrders(goods: JSONArray?): List<VipOrder> {
        if (goods == null) {
            return emptyList<VipOrder>()
        }

        val goodsList: MutableList<VipOrder> = ArrayList<VipOrder>()
        var i: Int = 0
        val size = goods.length()
        while (i < size) {
            val goodsObj = goods.optJSONObject(i)
            if (goodsObj != null) {
                val vipChannelBean = parseVipOrder(goodsObj)
                goodsList.add(vipChannelBean)
            }
            i++
        }
        return goodsList
    }

    /**
     * price, amount and discount are read as longs, so a missing or non-numeric value becomes 0.
     * The constructor takes status_str and orderId first.
     */
    fun parseVipOrder(jo: JSONObject): VipOrder {
        val channelId = jo.optString(xs(""))
        val createTime = jo.optString(xs(""))
        val status = jo.optInt(xs(""))
        val price = jo.optLong(xs(""))
        val amount = jo.optLong(xs(""))
        val discount = jo.optLong(xs(""))
        val productName = jo.optString(xs(""))
        val status_str = jo.optString(xs(""))
        val orderId = jo.optString(xs(""))
        return VipOrder(
            status_str,
            orderId,
            status,
            price,
            amount,
            discount,
            productName,
            channelId,
            createTime
        )
    }


    /**
     * Returns null without any request when Bootstrap.isValid() is false. Otherwise it signs the
     * app id and timestamp and appends the Bootstrap signature to the URL; equityName is sent
     * unsigned.
     */
    fun hasRightAndInterests(): IntLongPair? {
        if (!Bootstrap.isValid()) {
            if (LogUtil.isDebug()) {
                Log.e(xs(""), xs(""))
            }
            return null
        }

        val appId = PasteManager.getAppId()
        val timestamp = System.currentTimeMillis()
        val random_str: String = Bootstrap.getSignature() ?: ""
        if (LogUtil.isDebug()) {
            Log.d(xs(""), xs("") + random_str)
        }

        val params = mapOf(
            xs("") to appId,
            xs("") to timestamp.toString()
        ).toSortedMap()
        val signature: String? = signParams(params)


        val api: String = accessToken + xs("") + random_str
        return ApiRequest.request<IntLongPair?>(
            api,
            { requestParams: JSONObject ->
                requestParams.put(xs(""), timestamp)
                requestParams.put(xs(""), signature)
                requestParams.put(xs(""), appId)
                requestParams.put(xs(""), equityName)
            }, { responseNode: Any ->
                parseInterest(responseNode)
            })
    }

    /**
     * Values reach AppSettings only after the check passes, so a failed or malformed response
     * leaves AppSettings unchanged. date_str is read as a long and stored in
     * AppSettings.equityName.
     */
    fun parseInterest(responseNode: Any?): IntLongPair? {
        if (responseNode is JSONObject) {
            val timestamp = responseNode.optLong(xs(""))
            val random_str = responseNode.optString(xs(""))
            val interestValue = responseNode.optInt(xs(""))
            val date_str = responseNode.optLong(xs(""))


            val params = mapOf(
                xs("") to timestamp.toString(),
                xs("") to interestValue.toString(),
                xs("") to date_str.toString()
            ).toSortedMap()

            if (QueryStrings.appendQueryWithSuffix(params, PayKeys.publicKey, random_str)) {
                AppSettings.equityName = date_str
                AppSettings.value = interestValue

                return IntLongPair(interestValue, date_str)
            }
        }

        return null
    }


    /**
     * Signs the request parameters with the private key; returns null if signing fails.
     */
    fun signParams(map: Map<String, String>): String? {
        // Any Exception from QueryStrings.appendQuery is caught and turned into null, so callers
        // see no cause, and each caller still sends its request.
        try {
            val signParams = QueryStrings.appendQuery(
                map,
                PayKeys.privateKey
            )

            return signParams
        } catch (ex: Exception) {
        }
        return null
    }

}
