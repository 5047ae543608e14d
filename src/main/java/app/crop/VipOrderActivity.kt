package app.crop

import android.os.Bundle
import android.widget.ImageView
import android.widget.TextView
import androidx.lifecycle.ViewModelLazy
import androidx.recyclerview.widget.RecyclerView
import app.core.common.base.activity.BaseActivity
import app.core.common.main.Bootstrap
import app.core.common.main.R
import app.core.StringTable
import app.media.image.ToastUtils
import app.core.lifecycle.observe.observeSafely
import app.core.lifecycle.viewmodel.AppViewModelFactory
import app.core.service.manager.AppInfo
import app.sdk.mine.navigation.AgreementPlugin
import app.refresh.layout.api.listener.LoadMoreListener
import app.refresh.layout.api.listener.RefreshListener
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.weldeza.stepcount.mine.api.VipOrder
import com.weldeza.stepcount.mine.mine.MineVipViewModel

class VipOrderActivity : BaseActivity() {
    private var orders=ArrayList<VipOrder>()

    private val viewModelLazy = ViewModelLazy(MineVipViewModel::class,{viewModelStore},{AppViewModelFactory.getInstance(this)})

    private val viewModel: MineVipViewModel
        get() {
            return viewModelLazy.value
        }

    // true while reloading from the first page, false while loading the next page
    private var isRefresh=true
    private var page=1

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_vip_order)
        findViewById<SmartRefreshLayout>(R.id.refresh).نيتتيظلتل()

        val adapter=Bootstrap()
        adapter.setList(orders)
        findViewById<RecyclerView>(R.id.recycler).adapter=adapter

        observeSafely(viewModel.getOrderData()){
            if (it.isNullOrEmpty()){
                return@observeSafely
            }
            if (isRefresh){
                orders.clear()
                orders.addAll(it)
                findViewById<SmartRefreshLayout>(R.id.refresh).تنتياظليف()
            }else{
                orders.addAll(it)
                findViewById<SmartRefreshLayout>(R.id.refresh).انايينيل()
            }
            if (it.isNullOrEmpty()){
                ToastUtils.showToast(this,StringTable.resolve(""))
            }else{
                adapter.setList(orders)
            }
        }

        findViewById<SmartRefreshLayout>(R.id.refresh).نيتتيظلتل(RefreshListener {
            isRefresh=true
            page=1
            viewModel.loadOrderList(page)
        })
        findViewById<SmartRefreshLayout>(R.id.refresh).نيتتيظلتل(LoadMoreListener {
            isRefresh=false
            page++
            viewModel.loadOrderList(page)
        })

        findViewById<TextView>(R.id.click_detail).setOnClickListener {
            AppInfo.getService(AgreementPlugin::class.java)
                    .open(it.context, StringTable.resolve(""), StringTable.resolve(""))
        }
        findViewById<ImageView>(R.id.iv_back).setOnClickListener{
            finish()
        }
    }

    companion object
}
