/*
 * Hosts an in-app purchase web page in a WebView and connects it to native order and account
 * logic. `init` starts a worker thread and hands the WebView and chrome clients to a `JSBuilder`.
 * `onCreate` then runs `loadPage`, which binds the builder to the WebView, loads `homeUrl`, sends
 * device info and starts observing the view model. Calls from the page go through
 * `handleJsAction`, which dispatches by action name. Results go back to the page as
 * `callJsCustomAction` calls named by the callback fields. The `orders` list is shared state:
 * `sendOrderList` fills it and `updateOrder` looks orders up in it.
 */
package app.crop

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.graphics.Bitmap
import android.net.http.SslError
import android.os.Bundle
import android.view.View
import android.webkit.SslErrorHandler
import android.webkit.WebChromeClient
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.RelativeLayout

import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity

import com.chaos.engine.js.builder.JSBuilder
import com.chaos.library.CallbackContext
import com.chaos.library.PluginResult
import com.didiglobal.booster.instrument.ShadowHandlerThread
import com.didiglobal.booster.instrument.ShadowThread
import com.google.gson.Gson
import com.weldeza.stepcount.mine.api.VipOrder
import com.weldeza.stepcount.mine.vip.IapH5ViewModel

import java.net.URL

import org.alex.alexplugin.AlexChaosPlugin
import org.json.JSONObject

import app.core.net.model.LayoutIds
import app.core.net.model.ViewIds
import app.core.net.model.tab.AccountRefresh
import app.core.net.model.util.WebSetup
import app.core.net.text.Strings
import app.media.image.ToastUtils
import app.core.net.model.util.DeviceInfo

class IapH5Activity : AppCompatActivity() {
    private var jsBuilder: JSBuilder? = null

    init {
        Strings.resolve("")
    }

    private var homeUrl = Strings.resolve("")
    private var currentUrl: String? = null
    /**
     * True from each page start until progress first reaches 100, and read through `isLoading`, so
     * the chrome client hides the overlay only once per load.
     */
    private var loading = false
    private var pageStartTime: Long = 0
    /**
     * Reset on every page start, then set by any resource, HTTP or SSL error callback for that
     * load.
     */
    private var hasError = false

    /**
     * Null until the first order list arrives, then holds every page of orders loaded so far.
     */
    private var orders: MutableList<VipOrder>? = null

    private val ordersCallbackName = Strings.resolve("")
    private val userInfoCallbackName = Strings.resolve("")
    private val purchaseCallbackName = Strings.resolve("")

    /**
     * Matched in `handleJsAction`'s `when` from top to bottom, so if two names resolve equal, only
     * the first branch runs.
     */
    private val actionRefreshUserInfo = Strings.resolve("")
    private val actionUpdateOrder = Strings.resolve("")
    private val actionGoBack = Strings.resolve("")
    private val actionCopyText = Strings.resolve("")
    private val actionAddCount = Strings.resolve("")

    private val viewModel: IapH5ViewModel by viewModels()
    private var workerThread: ShadowHandlerThread? = null

    /**
     * Must run before `setupJsBuilder`, because it creates `jsBuilder` and registers both clients
     * before the builder is bound to the WebView.
     */
    fun init() {
        val runnable = ShadowHandlerThread(
            Strings.resolve(""),
            Strings.resolve("")
        )
        ShadowThread.setThreadName(runnable, Strings.resolve(""))
        runnable.start()
        workerThread = runnable

        val gson = Gson()
        jsBuilder = JSBuilder()
        val webViewClient: WebViewClient = object : WebViewClient() {
            override fun onPageFinished(view: WebView?, url: String?) {
                super.onPageFinished(view, url)
                // `onProgressChanged` can hide the overlay too, so it goes away on whichever
                // signal comes first.
                findViewById<RelativeLayout>(ViewIds.loadingView)!!.setVisibility(View.GONE)
            }

            override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
                super.onPageStarted(view, url, favicon)
                loading = true
                // Error and timing state is per navigation, so it is cleared before the new page's
                // callbacks can set it.
                hasError = false
                pageStartTime = System.currentTimeMillis()
                findViewById<RelativeLayout>(ViewIds.loadingView)!!.setVisibility(View.VISIBLE)
            }

            override fun onReceivedError(
                view: WebView?,
                request: WebResourceRequest?,
                error: WebResourceError?,
            ) {
                super.onReceivedError(view, request, error)
                hasError = true
            }

            override fun onReceivedHttpError(
                view: WebView?,
                request: WebResourceRequest?,
                errorResponse: WebResourceResponse?,
            ) {
                super.onReceivedHttpError(view, request, errorResponse)
                hasError = true
            }

            override fun onReceivedSslError(
                view: WebView?,
                handler: SslErrorHandler?,
                error: SslError?,
            ) {
                super.onReceivedSslError(view, handler, error)
                hasError = true
            }

            override fun shouldOverrideUrlLoading(view: WebView?, url: String?): Boolean {
                // A null URL falls back to `homeUrl`, so `currentUrl` is never set to null here.
                currentUrl = url ?: homeUrl
                return super.shouldOverrideUrlLoading(view, url)
            }
        }
        val webChromeClient: WebChromeClient = object : WebChromeClient() {
            override fun onProgressChanged(view: WebView?, newProgress: Int) {
                super.onProgressChanged(view, newProgress)
                // Because `loading` is cleared here, a later progress report of 100 for the same
                // load does nothing.
                if (newProgress >= 100 && isLoading) {
                    loading = false
                    findViewById<RelativeLayout>(ViewIds.loadingView)!!.setVisibility(View.GONE)
                }
            }
        }
        jsBuilder?.setWebViewClient(webViewClient)
        jsBuilder?.setWebViewChrome(webChromeClient)
    }

    override fun onBackPressed() {
        // Walks WebView history first. With no history left, it leaves only when the current URL's
        // path is in the listed set. A null or malformed URL throws inside the try, and the press
        // is ignored.
        if (findViewById<WebView>(ViewIds.webView)!!.canGoBack()) {
            findViewById<WebView>(ViewIds.webView)!!.goBack()
        } else {
            try {
                val u = URL(findViewById<WebView>(ViewIds.webView)!!.url)
                if (arrayOf(Strings.resolve("")).contains(u.path)) {
                    super.onBackPressed()
                }
            } catch (e: Exception) {
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(LayoutIds.layoutIapH5)
        init()
        loadPage()
    }

    override fun onDestroy() {
        // `quitSafely` lets messages already due on the worker looper finish before it stops.
        workerThread?.quitSafely()
        super.onDestroy()
    }

    private fun setupJsBuilder() {
        // Every step is a safe call, so if `init` has not created `jsBuilder`, the chain does
        // nothing.
        jsBuilder
            ?.setWebView(findViewById<WebView>(ViewIds.webView))
            ?.setActivity(this)
            ?.registerChaosPlugIn(Strings.resolve(""), AlexChaosPlugin::class.java)
            ?.addCustomActionListener { action, data, callback -> handleJsAction(action, data, callback) }
            ?.buider()
    }

    private fun loadPage() {
        setupJsBuilder()
        WebSetup.attach(findViewById<WebView>(ViewIds.webView))
        findViewById<WebView>(ViewIds.webView)!!.loadUrl(homeUrl)
        // Sends device info right after `loadUrl` starts, then registers the observers last.
        sendUserInfo()
        observeViewModel()
    }

    private fun copyToClipboard(context: Context, text: String) {
        val clipboard = (context.getSystemService(Strings.resolve(""))
            ?: throw NullPointerException(Strings.resolve(""))) as ClipboardManager
        val clip = ClipData.newPlainText(Strings.resolve(""), text)
        clipboard.setPrimaryClip(clip)
        ToastUtils.showToast(context, Strings.resolve(""))
    }

    private fun handleJsAction(
        action: String,
        data: JSONObject,
        callback: CallbackContext?,
    ): String {
        // UI work is posted with `runOnUiThread`. The add-count case calls the view model directly
        // on the calling thread. Unmatched actions are ignored, but the callback still gets OK.
        when (action) {
            actionRefreshUserInfo -> runOnUiThread { refreshUserInfo() }
            actionUpdateOrder -> runOnUiThread { updateOrder(data) }
            actionGoBack -> runOnUiThread { goBackOrFinish() }
            // Asks for the page after the current one. If `page` is 3, this loads page 4, and
            // `sendOrderList` appends the result.
            actionAddCount -> viewModel.loadOrderList(viewModel.page + 1)
            actionCopyText -> runOnUiThread { handleCopyAction(data) }
        }
        callback?.sendPluginResult(PluginResult(PluginResult.Status.OK, Strings.resolve("")))
        return Strings.resolve("")
    }

    private fun refreshUserInfo() {
        // Loading page 1 makes `sendOrderList` replace `orders` instead of appending to it.
        viewModel.loadOrderList(1)
        sendUserInfo()
    }

    private fun updateOrder(data: JSONObject) {
        // `getJSONObject` throws `JSONException` if the object is absent. The `opt` reads default
        // to an empty string or 0.
        val json = data.getJSONObject(Strings.resolve(""))
        val orderId = json.optString(Strings.resolve(""))
        val appId = json.optString(Strings.resolve(""))
        val map = json.optString(Strings.resolve(""))
        val type = json.optInt(Strings.resolve(""))
        val complain = json.optString(Strings.resolve(""))
        val uid = json.optString(Strings.resolve(""))
        // If no list is loaded or no order matches the id, returns without starting a refund.
        val order = orders?.firstOrNull { it.orderId == orderId } ?: return
        viewModel.refundOrder(order, appId, map, complain, type, uid)
    }

    private fun goBackOrFinish() {
        val canGoBack = findViewById<WebView>(ViewIds.webView)!!.canGoBack()
        // With history present this does nothing; it neither finishes nor goes back.
        if (!canGoBack) {
            finish()
        }
    }

    private val isLoading: Boolean
        get() = loading

    private fun sendUserInfo() {
        jsBuilder?.callJsCustomAction(
            userInfoCallbackName,
            JSONObject().put(Strings.resolve(""), DeviceInfo.buildInfo())
        ) { }
    }

    private fun sendOrderList(orderList: List<VipOrder>) {
        // Page 1 or an empty list replaces the contents. For example, with 10 stored orders and a
        // page-2 batch of 5, the list grows to 15.
        if (orders.isNullOrEmpty() || viewModel.page == 1) {
            orders = orderList.toMutableList()
        } else {
            orders?.addAll(orderList)
        }
        // Only the new batch is serialized and sent, not the accumulated list, so the page must
        // append it itself.
        val orderListString = Gson().toJson(orderList)
        jsBuilder?.callJsCustomAction(
            ordersCallbackName,
            JSONObject().put(Strings.resolve(""), orderListString)
        ) { }
    }

    private fun observeViewModel() {
        viewModel.orderList.observe(this) { orderList ->
            this.sendOrderList(
                orderList
            )
        }

        viewModel.refundState.observe(this) { isFinished ->
            this.sendPurchaseResult(
                isFinished
            )
        }
    }

    private fun sendPurchaseResult(isFinish: Boolean) {
        // Only a finished refund flags the account for refresh. The page always gets the result as
        // the string "true" or "false".
        if (isFinish) {
            AccountRefresh.update(true)
        }
        jsBuilder?.callJsCustomAction(
            purchaseCallbackName,
            JSONObject().put(Strings.resolve(""), isFinish.toString())
        ) { }
    }

    private fun handleCopyAction(data: JSONObject) {
        // Throws `JSONException` if the nested object is missing. A missing text field copies an
        // empty string.
        val copyJson = data.getJSONObject(Strings.resolve(""))
        val text = copyJson.optString(Strings.resolve(""))
        copyToClipboard(this, text)
    }
}
