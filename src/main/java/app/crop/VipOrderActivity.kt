/*
 * Shows a paged list of VIP orders in a pull-to-refresh layout, backed by MineVipViewModel. The
 * refresh and load-more listeners set page and isRefresh, then request that page from the view
 * model. The orderData observer reads isRefresh to decide whether the result replaces or extends
 * the shared orders list, then ends the matching animation.
 */
package app.crop

import android.os.Bundle
import android.widget.ImageView
import android.widget.TextView
import androidx.lifecycle.ViewModelLazy
import androidx.recyclerview.widget.RecyclerView
import androidx.appcompat.app.AppCompatActivity
import app.main.common.ui.OrderAdapter
import app.core.common.main.R
import app.core.StringTable
import android.widget.Toast
import app.ui.binding.toast.ToastUtils
import app.lifecycle.observe.LiveDataObserver
import app.data.repository.injection.Injection
import app.common.module.service.ServiceLocator
import app.sdk.mine.navigation.AgreementPlugin
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener as LoadMoreListener
import com.scwang.smartrefresh.layout.listener.OnRefreshListener as RefreshListener
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.weldeza.stepcount.mine.api.VipOrder
import com.weldeza.stepcount.mine.mine.MineVipViewModel

class VipOrderActivity : AppCompatActivity() {
    /**
     * The same list instance is handed to the adapter and changed in place, then passed again
     * through setList.
     */
    private var orders=ArrayList<VipOrder>()

    /**
     * The view model is built on first access through the viewModel getter, from this activity's
     * store and the factory from Injection.
     */
    private val viewModelLazy = ViewModelLazy(MineVipViewModel::class,{viewModelStore},{Injection.INSTANCE.provideViewModelFactory(this)})

    private val viewModel: MineVipViewModel
        get() {
            return viewModelLazy.value
        }

    // true while reloading from the first page, false while loading the next page
    private var isRefresh=true
    /**
     * Page numbers start at 1 and are reset to 1 on every refresh.
     */
    private var page=1

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_vip_order)
        // Starts the first load through the refresh listener registered below.
        findViewById<SmartRefreshLayout>(R.id.refresh)!!.autoRefresh()

        val adapter=OrderAdapter()
        adapter.setList(orders)
        findViewById<RecyclerView>(R.id.recycler)!!.adapter=adapter

        LiveDataObserver.observeSafely(this, viewModel.orderData){
            // A null or empty result returns here, so neither finishRefresh nor finishLoadMore
            // runs for it.
            if (it.isNullOrEmpty()){
                return@observeSafely
            }
            // For example, with 10 orders loaded, a load-more result of 5 gives 15 orders, while a
            // refresh result of 5 gives 5.
            if (isRefresh){
                orders.clear()
                orders.addAll(it)
                findViewById<SmartRefreshLayout>(R.id.refresh)!!.finishRefresh()
            }else{
                orders.addAll(it)
                findViewById<SmartRefreshLayout>(R.id.refresh)!!.finishLoadMore()
            }
            if (it.isNullOrEmpty()){
                ToastUtils.showToast(this,StringTable.resolve(""), Toast.LENGTH_SHORT)
            }else{
                adapter.setList(orders)
            }
        }

        findViewById<SmartRefreshLayout>(R.id.refresh)!!.setOnRefreshListener(RefreshListener {
            isRefresh=true
            page=1
            viewModel.getOrderList(page)
        })
        findViewById<SmartRefreshLayout>(R.id.refresh)!!.setOnLoadMoreListener(LoadMoreListener {
            isRefresh=false
            // The page number goes up before the request, so the first load-more after a refresh
            // asks for page 2.
            page++
            viewModel.getOrderList(page)
        })

        findViewById<TextView>(R.id.click_detail)!!.setOnClickListener {
            ServiceLocator.get(AgreementPlugin::class.java)
                    .open(it.context, StringTable.resolve(""), StringTable.resolve(""))
        }
        findViewById<ImageView>(R.id.iv_back)!!.setOnClickListener{
            finish()
        }
    }

    companion object
}
