/*
 * Runs a membership purchase screen. onCreate reads the launch extras and logs an analytics event.
 * It wires the click handlers, applies the remote title and button text, builds the auto-scrolling
 * banner and the goods list, starts loading goods behind a loading dialog, preloads an ad and
 * subscribes to the view model's LiveData. The goods observer selects the first item and turns
 * buying back on, while the active-membership observer turns it off so the next buy tap reloads
 * goods instead. Back, the membership icon and errors all route through VipBackConfig to a goods
 * dialog, finish, or the login page.
 */
package app.crop

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.view.View
import android.widget.ImageView
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.TextView
import androidx.activity.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.PagerSnapHelper
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.weldeza.bridge.home.ResultType
import com.weldeza.bridge.paster.PasteManager.INSTANCE as PasteManager
import com.weldeza.stepcount.common_ui.widget.dialog.LoadingDialog
import com.weldeza.stepcount.mine.api.VipGoods
import com.weldeza.stepcount.mine.mine.MineVipViewModel
import app.data.repository.injection.VipPageConfig
import app.lifecycle.observe.LiveDataObserver
import app.data.repository.injection.Injection.INSTANCE as AppViewModelFactory
import app.core.net.model.R
import app.main.common.ui.ClickThrottle as ClickGuard
import ads.mediation.adapter.ParentTouchListener as ParentTouchInterceptor
import app.main.common.ui.ImageAdapter as VipBannerAdapter
import app.core.net.model.config.VipBackConfig
import app.core.net.model.pay.PayTypeChecker
import androidx.appcompat.app.AppCompatActivity
import app.ui.popup.VipGoodsAdapter
import app.ui.popup.VipGoodsDialog
import app.ui.popup.LottieLoadingDialog as VipRetainDialog
import app.ui.dialog2.SizedDialog
import app.media.image.ToastUtils
import app.core.StringTable
import app.sdk.mine.navigation.AgreementPlugin as WebPage
import app.analytics.events.EventTracker
import app.common.module.service.ServiceLocator
import app.camera.result.ResultLabels
import app.sdk.mine.login.LoginController
import app.sdk.mine.ui.AdProvider as AdManager
import app.sdk.mine.ui.AdListener
import app.config.core.AppContext

class VipActivity : AppCompatActivity() {
    /**
     * Filled from the launch extra in onCreate, then compared with table strings to pick analytics
     * events and the exit route.
     */
    private var sourceId: String = StringTable.decode("")

    companion object {
        // Stores source as a string extra, which onCreate reads back into sourceId.
        fun launch(context: Context, source: String) {
            context.startActivity(
                Intent(context, VipActivity::class.java).apply {
                    putExtra(StringTable.decode(""), source)
                }
            )
        }
    }

    // ==================== 变量声明 ====================
    private var loadingDialog: LoadingDialog? = null

    /**
     * Per-id view cache used by findCachedView; it is public and mutable, so anything holding the
     * activity can change it.
     */
    val viewCache = mutableMapOf<Int, View>()
    /**
     * Three entries; the scroll runnable wraps after index 2, which matches this count.
     */
    private val bannerIds = arrayListOf(R.drawable.vip_banner_1, R.drawable.vip_banner_2, R.drawable.vip_banner_3)
    private val bannerHandler = Handler()
    private var bannerRunnable: Runnable? = null
    /**
     * Index the auto-scroll last moved to; user swipes do not update it.
     */
    private var bannerPosition: Int = 0
    /**
     * Never reassigned here, so goodsAdapter is always built with 0.
     */
    private var sourceFlag: Int = 0
    /**
     * Null until goods arrive or an item is tapped, so purchase taps before that buy nothing.
     */
    var selectedGoods: VipGoods? = null
    private var selectedPayType: String = StringTable.decode("")
    private var tipText: String = ""
    /**
     * Set to false once vipActiveData fires; the next buy tap then reloads goods instead of
     * buying, and the goods observer sets it back to true.
     */
    private var refreshEnabled: Boolean = true
    private val vipViewModel: MineVipViewModel by viewModels { AppViewModelFactory.provideViewModelFactory(this) }
    /**
     * Lazy, so sourceFlag is read on first use of the adapter.
     */
    private val goodsAdapter: VipGoodsAdapter by lazy { VipGoodsAdapter(sourceFlag) }
    /**
     * Holds the retain dialog so exit paths can dismiss it before finishing.
     */
    private var confirmDialog: SizedDialog? = null
    private var resultType: ResultType? = null


    /**
     * getOrPut caches a view the first time it is found; a missing id returns null from the whole
     * function without caching, so later calls look again. The cast is unchecked, so requesting
     * the wrong type fails at the caller.
     */
    @Suppress("UNCHECKED_CAST")
    fun <T : View> findCachedView(id: Int): T? = viewCache.getOrPut(id) {
        findViewById<View>(id) ?: return null
    } as T?

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.mine_activity_vip_layout)
        // Falls back to a table default when the extra is absent.
        sourceId = intent.getStringExtra(StringTable.decode("")) ?: StringTable.decode("")
        // Optional; analytics calls attach a label only when it is present.
        resultType = intent.getSerializableExtra(StringTable.decode("")) as? ResultType
        val screen = if (sourceId == StringTable.decode("")) {
            StringTable.decode("")
        } else {
            StringTable.decode("")
        }
        EventTracker.track(screen, label = resultType?.let { ResultLabels.getLabel(it) })
        // The agreement box starts ticked, and onPurchaseClick refuses to buy while it is
        // unticked.
        findCachedView<ImageView>(R.id.iv_agree)?.isSelected = true


        // 点击事件快捷方式
        findCachedView<ImageView>(R.id.iv_agree)?.setOnClickListener(::onAgreementToggle)
        findCachedView<ImageView>(R.id.vip)?.setOnClickListener(::onVipClick)
        findCachedView<TextView>(R.id.tv_buy)?.setOnClickListener(::onPurchaseClick)
        // Only the two known radio ids change selectedPayType, and other ids keep the previous
        // value. The value is later passed through toInt, so a non-numeric string would throw.
        findCachedView<RadioGroup>(R.id.rg)?.setOnCheckedChangeListener { _, checkedId ->
            val payType = when (checkedId) {
                R.id.rb_pay_first -> ""
                R.id.rb_pay_second -> ""
                else -> return@setOnCheckedChangeListener
            }
            selectedPayType = StringTable.decode(payType)
        }
        findCachedView<TextView>(R.id.agree)?.setOnClickListener { v ->
            val privacyUrl = PasteManager.vipPrivacyAgreement
            ServiceLocator.get(WebPage::class.java)
                .open(v.context, StringTable.decode(""), privacyUrl)
        }
        val titleSize = VipPageConfig.getTitleSize()
        // If the configured size cannot be converted, the exception is swallowed and the layout's
        // text size stays.
        runCatching {
            val size = titleSize.toInt()
            findCachedView<TextView>(R.id.title)?.textSize = size.toFloat()
        }
        // 标题
        val title = VipPageConfig.getTitle()
        // An empty config value leaves the layout's title in place.
        if (title.isNotEmpty()) {
            findCachedView<TextView>(R.id.title)?.text = title
        }
        // 购买按钮文案
        tipText = VipPageConfig.getButtonText()
        if (tipText.isNotEmpty()) {
            findCachedView<TextView>(R.id.tv_buy)?.text = tipText
        }
        // The list and adapter must exist before loading starts, because the goods observer writes
        // into goodsAdapter.
        setupGoodsList()
        restartPayment()
        observeData()
    }

    /**
     * Throttles repeated taps, reloads if buying is disabled, checks the agreement, buys, then
     * logs an event.
     */
    private fun onPurchaseClick(v: View) {
        if (ClickGuard.isFastClick()) {
            return
        }
        // 商品加载失败时重新拉取
        if (!refreshEnabled) {
            // The dialog stays until the goodsData or vipActiveData observer dismisses it.
            showLoading()
            vipViewModel.loadGoodsList()
            return
        }
        // Only warns; execution continues to the purchase below.
        if (selectedPayType == StringTable.decode("") && !PayTypeChecker.isAvailable(this)) {
            ToastUtils.showToast(this, StringTable.decode(""))
        }
        // With no goods selected nothing is bought, but the event below still fires. The return on
        // an unticked agreement leaves onPurchaseClick entirely, so that case logs nothing.
        selectedGoods?.let { goods ->
            if (!findCachedView<ImageView>(R.id.iv_agree)!!.isSelected) {
                ToastUtils.showToast(this, StringTable.decode(""))
                return
            }
            // Buyable goods use a fixed code from the table instead of the radio choice, which
            // matches updatePayTypes hiding the second option for them.
            if (vipViewModel.isGoodsBuyable(goods.goodsId)) {
                vipViewModel.buy(this, StringTable.decode("").toInt(), goods.goodsId)
            } else {
                vipViewModel.buy(this, selectedPayType.toInt(), goods.goodsId)
            }
        }
        val eventName = if (sourceId == StringTable.decode("")) {
            StringTable.decode("")
        } else {
            StringTable.decode("")
        }
        EventTracker.track(
            eventName = eventName,
            label = resultType?.let { ResultLabels.getLabel(it) },
            category = getPayTypeText()
        )
    }

    /**
     * Buyable goods go to the normal exit route; otherwise the retain dialog appears first. The
     * event is logged in both cases.
     */
    private fun onVipClick(v: View) {
        if (vipViewModel.isGoodsBuyable(selectedGoods?.goodsId ?: "")) {
            closePage()
        } else {
            showRetainDialog()
        }
        EventTracker.track(
            eventName = StringTable.decode(""),
            label = resultType?.let { ResultLabels.getLabel(it) },
            category = ""
        )
    }

    /**
     * The `!!` read assumes the view exists; a missing view throws here.
     */
    private fun onAgreementToggle(v: View) {
        findCachedView<ImageView>(R.id.iv_agree)?.isSelected =
            !findCachedView<ImageView>(R.id.iv_agree)!!.isSelected
    }

    /**
     * Shows the ad. The close, refresh and destroy callbacks each either open the login page or
     * dismiss the retain dialog and finish, while show, resume, pause and load only call super.
     */
    private fun showAdDialog() {
        // 广告回调结束后跳转或关闭页面
        ServiceLocator.get(AdManager::class.java).show(this, object : AdListener() {
            override fun close() {
                super.close()
                if (sourceId == StringTable.decode("") || sourceId != StringTable.decode("")) {
                    openLoginActivity()
                } else {
                    confirmDialog?.dismiss()
                    finish()
                }
            }

            override fun show() {
                super.show()
            }

            override fun resume() {
                super.resume()
            }

            override fun refresh() {
                super.refresh()
                if (sourceId == StringTable.decode("") || sourceId != StringTable.decode("")) {
                    openLoginActivity()
                } else {
                    confirmDialog?.dismiss()
                    finish()
                }
            }

            override fun pause() {
                super.pause()
            }

            override fun load() {
                super.load()
            }

            override fun destroy() {
                super.destroy()
                if (sourceId == StringTable.decode("") || sourceId != StringTable.decode("")) {
                    openLoginActivity()
                } else {
                    confirmDialog?.dismiss()
                    finish()
                }
            }
        })
    }

    private fun setupGoodsList() {
        setupRecyclerView()
        findCachedView<RecyclerView>(R.id.rv_goods)!!.apply {
            // Horizontal list; the adapter is attached after the banner is set up.
            layoutManager = LinearLayoutManager(this@VipActivity, LinearLayoutManager.HORIZONTAL, false)
            adapter = goodsAdapter
        }
        // Selects the tapped item and logs at most one event: a trial flag is checked first, then
        // two name matches in order, and the first match wins. It then highlights the item and
        // refreshes the pay options.
        goodsAdapter.setOnItemClickListener { adapter, _, pos ->
            selectedGoods = adapter.data[pos] as? VipGoods
            if (selectedGoods?.isTrial == 1) {
                EventTracker.track(
                    eventName = StringTable.decode(""),
                    label = resultType?.let { ResultLabels.getLabel(it) },
                    category = getPayTypeText()
                )
            } else if (selectedGoods?.goodsName?.contains(StringTable.decode("")) == true) {
                EventTracker.track(
                    eventName = StringTable.decode(""),
                    label = resultType?.let { ResultLabels.getLabel(it) },
                    category = getPayTypeText()
                )
            } else if (selectedGoods?.goodsName?.contains(StringTable.decode("")) == true) {
                EventTracker.track(
                    eventName = StringTable.decode(""),
                    label = resultType?.let { ResultLabels.getLabel(it) },
                    category = getPayTypeText()
                )
            }
            (adapter as? VipGoodsAdapter)?.setSelectedPosition(pos)
            // Needed so the radio options match the newly selected goods.
            updatePayTypes()
        }
    }

    /**
     * For buyable goods it hides the second option and checks the first. Checking a RadioButton
     * fires the group's listener, so selectedPayType is updated too. Otherwise it only shows the
     * second option and leaves the choice unchanged.
     */
    private fun updatePayTypes() {
        if (vipViewModel.isGoodsBuyable(selectedGoods?.goodsId ?: "")) {
            findCachedView<RadioButton>(R.id.rb_pay_second)!!.visibility = View.GONE
            findCachedView<RadioButton>(R.id.rb_pay_first)!!.isChecked = true
        } else {
            findCachedView<RadioButton>(R.id.rb_pay_second)!!.visibility = View.VISIBLE
        }
    }

    private fun setupRecyclerView() {
        // Banner pages come from the three drawable ids in bannerIds.
        val bannerAdapter: BaseQuickAdapter<Int, BaseViewHolder> = VipBannerAdapter()
        bannerAdapter.setList(bannerIds)
        (findCachedView<RecyclerView>(R.id.bnr))?.adapter = bannerAdapter
        startBannerScroll()
    }

    private fun observeData() {
        // 商品列表
        LiveDataObserver.observeSafely(this, vipViewModel.goodsData) {
            // An empty list leaves selectedGoods null, but position 0 is still marked as selected.
            selectedGoods = it.firstOrNull()
            goodsAdapter.setList(it)
            goodsAdapter.setSelectedPosition(0)
            updatePayTypes()
            refreshEnabled = true
            dismissLoading()
            if (tipText.isNotEmpty()) {
                findCachedView<TextView>(R.id.tv_buy)?.text = tipText
            }
        }
        // The membership is active: hide loading, notify, and switch the buy button into reload
        // mode.
        LiveDataObserver.observeSafely(this, vipViewModel.vipActiveData) {
            dismissLoading()
            ToastUtils.showToast(
                AppContext.getContext(),
                StringTable.decode("")
            )
            refreshEnabled = false
            findCachedView<TextView>(R.id.tv_buy)?.text = StringTable.decode("")
        }
        // Observed with no action.
        LiveDataObserver.observeSafely(this, vipViewModel.purchaseData) {}
        LiveDataObserver.observeSafely(this, vipViewModel.payResultData) {
            if (it) {
                ToastUtils.showToast(
                    this,
                    StringTable.decode("")
                )
            }
        }
        // On true it shows a toast and calls closePage, which may open the goods dialog instead of
        // leaving.
        LiveDataObserver.observeSafely(this, vipViewModel.errorData) {
            if (it) {
                ToastUtils.showToast(
                    this,
                    StringTable.decode("")
                )
                closePage()
            }
        }
    }

    /**
     * PagerSnapHelper snaps one banner per swipe. The runnable first fires after 1 s and then
     * every 2 s, moving 0→1→2 with smooth scrolls and then jumping back to 0 without animation;
     * ticks at 1 s, 3 s and 5 s give positions 1, 2 and 0.
     */
    private fun startBannerScroll() {
        PagerSnapHelper().attachToRecyclerView(findCachedView<RecyclerView>(R.id.bnr))
        findCachedView<RecyclerView>(R.id.bnr)?.setOnTouchListener(ParentTouchInterceptor())
        bannerRunnable = object : Runnable {
            override fun run() {
                if (bannerPosition >= 2) {
                    bannerPosition = 0
                    findCachedView<RecyclerView>(R.id.bnr)?.scrollToPosition(bannerPosition)
                } else {
                    bannerPosition++
                    findCachedView<RecyclerView>(R.id.bnr)?.smoothScrollToPosition(bannerPosition)
                }
                bannerHandler.postDelayed(this, 2000L)
            }
        }
        // Posted once, after which the runnable reposts itself.
        bannerRunnable?.let { bannerHandler.postDelayed(it, 1000L) }
    }

    /**
     * Removing the callbacks stops the self-reposting runnable from firing after destruction, and
     * the null token clears every message on this handler. The ad manager is released too.
     */
    override fun onDestroy() {
        super.onDestroy()
        bannerRunnable?.let {
            bannerHandler.removeCallbacks(it)
            bannerHandler.removeCallbacksAndMessages(null)
        }
        ServiceLocator.get(AdManager::class.java).destroy()
    }

    /**
     * Chooses the analytics category string from the current pay type.
     */
    private fun getPayTypeText(): String =
        StringTable.decode(if (selectedPayType == StringTable.decode("")) "" else "")

    /**
     * Does nothing when the view model has no goods for it. Confirming ticks the agreement and
     * buys with the same code rules as onPurchaseClick. Cancelling shows the retain dialog or the
     * ad, depending on PasteManager.isShowAd. The last argument is a flag taken from sourceId.
     */
    private fun launchWhenReady() {
        val goods = vipViewModel.getBoundBoundGoods() ?: return

        // 商品支付确认弹窗
        val dialog = VipGoodsDialog(this, goods, {
            val buyable = vipViewModel.isGoodsBuyable(goods.goodsId)
            findCachedView<ImageView>(R.id.iv_agree)?.isSelected = true
            if (buyable) {
                vipViewModel.buy(
                    this@VipActivity, StringTable.decode("").toInt(), goods.goodsId
                )
            } else {
                vipViewModel.buy(this@VipActivity, selectedPayType.toInt(), goods.goodsId)
            }
        }, {
            if (PasteManager.isShowAd()) {
                showRetainDialog()
            } else {
                showAdDialog()
            }
        }, sourceId == StringTable.decode(""))

        dialog.show()
    }

    /**
     * The dialog's callback shows the ad, and it is stored so the exit paths can dismiss it.
     */
    private fun showRetainDialog() {
        confirmDialog = VipRetainDialog(this) { showAdDialog() }
        confirmDialog?.show()
    }

    /**
     * Reuses a single instance until dismissLoading clears it, so overlapping shows do not stack
     * dialogs.
     */
    private fun showLoading() {
        if (loadingDialog == null) {
            loadingDialog = LoadingDialog(this, StringTable.decode(""))
        }
        loadingDialog?.show()
    }

    private fun dismissLoading() {
        loadingDialog?.dismiss()
        loadingDialog = null
    }

    /**
     * Called once from onCreate to load goods and preload the ad used by showAdDialog.
     */
    private fun restartPayment() {
        showLoading()
        vipViewModel.loadGoodsList()
        ServiceLocator.get(AdManager::class.java).preload()
    }

    /**
     * The login page class comes from the service locator; finishing here keeps Back from
     * returning to this screen.
     */
    private fun openLoginActivity() {
        val loginCls = ServiceLocator.get(LoginController::class.java).getPageClass()
        Intent(this, loginCls).apply {
            startActivity(this)
            finish()
        }
    }

    /**
     * Same routing as onBackPressed, except this branch calls finish rather than the default back
     * handling.
     */
    private fun closePage() {
        if (!VipBackConfig.isDirectExit()) {
            launchWhenReady()
        } else if (sourceId == StringTable.decode("")) {
            confirmDialog?.dismiss()
            finish()
        } else {
            openLoginActivity()
        }
    }

    /**
     * When direct exit is off, Back opens the goods dialog instead of leaving, and the
     * launchWhenReady no-op case keeps the user on this screen.
     */
    override fun onBackPressed() {
        if (!VipBackConfig.isDirectExit()) {
            launchWhenReady()
        } else if (sourceId == StringTable.decode("")) {
            confirmDialog?.dismiss()
            super.onBackPressed()
        } else {
            openLoginActivity()
        }
    }
}
