/*
 * Exposes a VIP order list and a refund result to observers through LiveData. Each call launches a
 * coroutine in viewModelScope, runs the VipRepo request on the IO dispatcher, then sets the
 * LiveData back on the main thread. Null responses and exceptions are printed or ignored and leave
 * both values unchanged.
 */
package com.weldeza.stepcount.mine.vip

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.weldeza.stepcount.mine.api.VipOrder
import com.weldeza.stepcount.mine.api.VipRepo
import com.weldeza.stepcount.mine.net.DataException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class IapH5ViewModel:ViewModel() {

    val orderList = MutableLiveData<List<VipOrder>>()
    val refundState = MutableLiveData<Boolean>()

    /**
     * Set before the request runs, so it can hold a page whose load later failed.
     */
    var page = 1

    fun loadOrderList(page: Int) {
        this.page = page
        viewModelScope.launch {
            try {
                // Fetch one page of 30 orders off the main thread
                val data = withContext(Dispatchers.IO) {
                    VipRepo.loadOrderList(page, 30)
                }
                data ?: return@launch
                // Replaces the list rather than appending, so observers see only the latest page.
                orderList.value = data.items()
            } catch (e: DataException) {
                e.printStackTrace()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    fun refundOrder(order: VipOrder, userName: String, phone: String, appName: String, refundReason: Int, suggest: String) {
        viewModelScope.launch {
            try {
                val data = withContext(Dispatchers.IO) {
                    VipRepo.refund(order,userName,phone,appName,refundReason,suggest)
                }
                data ?: return@launch
                // A null response or an exception posts nothing here, so observers cannot tell it
                // from having no reply yet.
                refundState.value = data.isEnabled()
            } catch (e: DataException) {
                e.printStackTrace()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }
}
