/*
 * Backs a VIP membership screen: it loads the goods catalogue and order history through VipRepo on
 * the IO dispatcher and reports results and failures through LiveData. It starts payment through
 * WxPayHelper or PayHelper, depending on the channel. A main-looper Handler carries delayed
 * retries of the membership-rights check, and its messages call back into checkRights. goodsList
 * is cached by loadGoodsList and read by the buyability and binding lookups and by buy, so those
 * give false, null or empty results until goods have loaded. checkRights may set isLtVip, which
 * then blocks buy.
 */
package com.weldeza.stepcount.mine.mine

import android.app.Activity
import android.content.Context
import android.os.Handler
import android.os.Looper
import android.os.Message
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import base.core.common.app.R
import app.core.net.api.request.AccountApi as ApiRequest
import app.network.info.NetworkUtils
import base.core.common.app.state.PurchaseState
import base.core.common.app.util.CommonRequestParams
import app.core.net.model.util.IntLongPair
import app.core.StringTable
import android.widget.Toast
import app.ui.binding.toast.ToastUtils
import com.weldeza.bridge.paster.PasteManager.INSTANCE as PasteManager
import com.weldeza.common_data.viewmodel.BaseViewModel
import com.weldeza.stepcount.mine.api.VipGoods
import com.weldeza.stepcount.mine.api.VipOrder
import com.weldeza.stepcount.mine.api.VipRepo
import app.config.core.AppContext
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.json.JSONException
import org.json.JSONObject
import pay.AccountApi
import pay.PayCallback
import pay.PayHelper
import pay.PayListener
import pay.WxPayHelper

/**
 * VIP 会员
 */
class MineVipViewModel : BaseViewModel() {
    /**
     * Only true is ever posted here: on failed goods loading, failed order creation, a
     * non-Activity context, or WeChat cancel or fail.
     */
    val errorData = MutableLiveData<Boolean>()
    
    /**
     * goodsData holds the filtered list for display, while goodsList keeps the full first group
     * for the id lookups.
     */
    val goodsData = MutableLiveData<List<VipGoods>>()
    private var goodsList: List<VipGoods>? = null

    val orderErrorData = MutableLiveData<Boolean>()
    /**
     * Each call to getOrderList replaces this value; pages are not appended.
     */
    val orderData = MutableLiveData<List<VipOrder>>()
    private var orderList: List<VipOrder>? = null

    /**
     * Set true only in the PayHelper success callback.
     */
    val purchaseData = MutableLiveData<Boolean>()
    
    /**
     * Set true in the PayHelper failure callback.
     */
    val payResultData = MutableLiveData<Boolean>()

    /**
     * Index into the rights-check backoff, where 0, 1 and 2 select waits of 10, 30 and 60 seconds.
     * It is reset by a successful check, by buy and after the third retry.
     */
    private var retryCount = 0
    private var retryGoodsCount = 0
    private val mHandler: Handler

    /**
     * Only ever set true in this class, so once a long-term membership is seen, buy stays blocked
     * for this ViewModel's life.
     */
    private var isLtVip = false
    val vipActiveData = MutableLiveData<Boolean>()

    init {
        // Builds a fresh JSONObject per request. If filling fails, the exception is printed and
        // the partly filled body is still returned.
        ApiRequest.setParamsSupplier {
            val body = JSONObject()
            try {
                CommonRequestParams.fill(body)
            } catch (e: JSONException) {
                e.printStackTrace()
            }
            body
        }

        WxPayHelper.register(object : PayListener() {})

        // Bound to the main looper so that the delayed retries run on the main thread, where
        // LiveData values are set.
        mHandler = object : Handler(Looper.getMainLooper()) {
            override fun handleMessage(msg: Message) {
                super.handleMessage(msg)
                val requestType = msg.arg1
                val reqTime = msg.arg2

                // arg1 1000 marks a rights recheck, and arg2 1 or 2 picks the jump flag; any other
                // arg2 is ignored.
                if (requestType == 1000) {
                    when (reqTime) {
                        1 -> {
                            checkRights(true)
                        }

                        2 -> {
                            checkRights(false)
                        }
                    }
                } else if (requestType == 2000) {
                    // Each 2000 message raises the counter until it passes 5. The seventh and
                    // every later such message reloads goods, because the counter is never reset.
                    if (retryGoodsCount > 5) {
                        loadGoodsList()
                    } else {
                        retryGoodsCount++
                    }

                }

            }
        }
    }

    /**
     * 商品是否可购买
     */
    fun isGoodsBuyable(goodsId : String) : Boolean {
        // Scans the whole list without stopping early, so with duplicate ids the result is true if
        // any copy matches.
        var flag = false
        goodsList?.forEach {
            if(it.goodsId == goodsId) {
                if(it.extra?.payMode == StringTable.resolve("")) {
                    flag = true
                }
            }
        }

        return flag
    }

    /**
     * 找到绑定的商品
     */
    fun getBoundBoundGoods(): VipGoods? {
        // forEach overwrites on each hit, so the last buyable goods with a non-empty bind id wins.
        // The result is null if none match or the goods are not loaded.
        var resultGoods: VipGoods? = null
        goodsList?.forEach {
            var isBuyable = isGoodsBuyable(it.goodsId)
            var bindGoodsId = if (isBuyable) getBindGoodsId(it.goodsId) else null

            if (isBuyable && !bindGoodsId.isNullOrEmpty()) {
                resultGoods = it
            }
        }

        return resultGoods
    }

    /**
     * 获得绑定商品的ID
     */
    private fun getBindGoodsId(goodsId: String) : String {
        // Returns the bind id of the first goods with this id that has extra, or "" when there is
        // none.
        goodsList?.forEach {
            if(it.goodsId == goodsId) {
                if(it.extra != null) {
                    return it.extra!!.bindGoodsId
                }
            }
        }
        return ""
    }

    /**
     * 订单列表
     */
    fun getOrderList(page: Int) {
        viewModelScope.launch {
            try {
                val data = withContext(Dispatchers.IO) {
                    // Page size is fixed at 30. A null result reports an error instead of an empty
                    // list.
                    VipRepo.loadOrderList(page, 30)
                }
                if (data == null) {
                    orderErrorData.value = true
                } else {
                    orderData.value = data.list
                    orderList = data.list
                }
            } catch (e: Exception) {
                e.printStackTrace()
                orderErrorData.value = true
            }
        }
    }


    /**
     * 购买商品
     */
    fun buy(ctx: Context, payChannel: Int, goodId: String) {
        // Long-term members get a toast and no order is created.
        if (isLtVip) {
            ToastUtils.showToast(ctx, ctx.getString(R.string.buy_unavailable), Toast.LENGTH_SHORT)
            return
        }

        // 是否需要绑定
        val isCycleGood = isGoodsBuyable(goodId)
        // Null when the goods are not buyable; it reaches VipRepo.buy as "".
        val mCycleGoodId = if (isCycleGood) getBindGoodsId(goodId) else null

        if (isCycleGood && !mCycleGoodId.isNullOrEmpty()) {
        }

        viewModelScope.launch {
            try {

                //网络不可用
                if(!NetworkUtils.isNetworkConnected(ctx)){
                    val tip = ctx.getString(R.string.buy_unavailable)
                    ToastUtils.showToast(ctx, tip, Toast.LENGTH_SHORT)
                    return@launch
                }
                // Restarts the backoff so the rights check that follows a purchase begins from the
                // 10-second step.
                retryCount = 0
                val data = withContext(Dispatchers.IO) {
                    VipRepo.buy(goodId, payChannel.toString(), isCycleGood, mCycleGoodId ?: "")
                }
                // A null or empty order payload counts as a failed order.
                if (data.isNullOrEmpty()) {
                    val tip = ctx.getString(R.string.buy_failed)
                    ToastUtils.showToast(ctx, tip, Toast.LENGTH_SHORT)
                    errorData.value = true
                } else {
                    // Channel 43 goes to WeChat with credentials from PasteManager and the order
                    // payload as data. Any other channel needs an Activity for PayHelper.
                    if (payChannel == 43) {
                        val orderInfo = AccountApi(PasteManager.wechatId, PasteManager.wechatSecret,
                            PasteManager.wechatPartnerId, data)
                        WxPayHelper.pay(
                            ctx,
                            orderInfo,
                            object : PayCallback {
                                override fun onCancel() {
                                    errorData.value = true
                                }

                                override fun onFail() {
                                    ToastUtils.showToast(
                                        AppContext.getContext(),
                                        String.format(
                                            AppContext.getContext().getString(R.string.pay_failed_format),
                                            AppContext.getContext().getString(R.string.wechat_pay)
                                        ), Toast.LENGTH_SHORT
                                    )
                                    errorData.value = true
                                }
                            })
                    } else {
                        val activity = ctx as? Activity
                        if (activity == null) {
                            errorData.value = true
                            return@launch
                        }

                        // On success, the purchase is marked first, then a 1000/2 message is
                        // posted without delay so checkRights(false) runs soon on the main thread.
                        // A cancel does nothing.
                        PayHelper.pay(activity, data, onSuccess = {
                            PurchaseState.setPurchased(true)

                            val msg = Message.obtain()
                            msg.arg1 = 1000
                            msg.arg2 = 2
                            mHandler.sendMessage(msg)
                            purchaseData.value = true
                        }, onFail = {
                            payResultData.value = true
                        }, onCancel = {
                        })
                    }
                }
            } catch (e: Exception) {
                // Any exception, including one from the IO call, only shows a toast; errorData is
                // not set.
                val tip = AppContext.getContext().getString(R.string.buy_failed)
                ToastUtils.showToast(ctx, tip, Toast.LENGTH_SHORT)
            }
        }

    }

    /**
     * 根据权益过期时间判断是否为长期会员
     */
    private fun collatePrivilegeInfo(privilegeDto: IntLongPair) {
        // The second value of the pair is read as an expiry timestamp in milliseconds.
        val benefitsData = privilegeDto.second  // 这个是权益中的过期时间（ms）数据单位
        val currentTime = System.currentTimeMillis()

        val vipRights = HashMap<String, Int>()
        // 315360000000 ms is 3650 days × 86,400,000 ms. An expiry 11 years away therefore marks a
        // long-term member, and one 2 years away does not.
        if(benefitsData - currentTime > 315360000000) {  // 10年 -> 长期会员
            isLtVip = true
            vipRights[StringTable.resolve("")] = 1
        } else {
            vipRights[StringTable.resolve("")] = 0
        }

    }


    /**
     * 判断时候为会员
     */
    fun checkRights(isNeedJump: Boolean) {
        viewModelScope.launch {
            try {
                val data = withContext(Dispatchers.IO) {
                    VipRepo.hasRightAndInterests()
                }

                // first == 1 means the rights are active. A null result, any other first value or
                // an exception all go to the retry path.
                if (data != null && data.first == 1) {
                    collatePrivilegeInfo(data)
                    vipActiveData.value = true
                    retryCount = 0
                } else {
                    retryFetchVipRightsInfo(isNeedJump)
                }
            } catch (e: Exception) {
                retryFetchVipRightsInfo(isNeedJump)
            }

        }
    }

    /**
     * 重试
     */
    private fun retryFetchVipRightsInfo(jumpAfter: Boolean) {
        val message = Message.obtain()
        message.arg1 = 1000
        // Carries the jump flag as arg2 1 or 2, which the handler maps back to checkRights(true)
        // or checkRights(false).
        message.arg2 = if (jumpAfter) 1 else 2

        // Consecutive failures wait 10 s, then 30 s, then 60 s. A fourth failure schedules nothing
        // and resets the count, so a later failure starts again at 10 s.
        when(retryCount) {
            0 -> {
                mHandler.sendMessageDelayed(message, 10 * 1000)
                retryCount ++
            }

            1 -> {
                mHandler.sendMessageDelayed(message, 30 * 1000)
                retryCount ++
            }

            2 -> {
                mHandler.sendMessageDelayed(message, 60 * 1000)
                retryCount ++
            }

            else -> {
                retryCount = 0
            }
        }
    }

    /**
     * 获得商品
     */
    fun loadGoodsList() {
        viewModelScope.launch {
            try {
                val data = withContext(Dispatchers.IO) {
                    VipRepo.loadGoodsGroups()
                }
                // Only the first group is used. An empty group list or an empty first group is
                // reported as an error.
                if (data.isEmpty() || data[0].goods.isEmpty()) {
                    errorData.value = true
                } else {
                    goodsList = data[0].goods
                    // Shows only goods whose extra.isHidden equals the resolved table value, while
                    // goodsList still keeps every item for the lookups.
                    goodsData.value = data[0].goods.filter { it.extra?.isHidden == StringTable.resolve("") }
                }
            } catch (e: Exception) {
                e.printStackTrace()
                errorData.value = true
            }
        }
    }

    companion object {
    }
}
