/*
 * Hosts the main screen, where a bottom tab bar and a TabNavigator share tab positions, with
 * fragments built by TabFragmentFactory. A floating menu is shown once the tab container has laid
 * out. Local broadcasts record when a stop happens. A later resume that arrives at least
 * AppConfig's resume interval after that stop schedules a main-thread message that sets ready.
 * Tabs change from bar taps, from selectTab, or from intent extras in onNewIntent.
 */
package app.crop

import analytics.main.scope.StartTracker
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.view.View
import android.widget.FrameLayout
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.petterp.floatingx.assist.FxGravity
import app.startup2.AppConfig
import app.home.support.BoolValues
import app.home.support.DrawableValues
import app.home.support.IdValues
import app.home.support.LayoutValues
import app.home.support.SettingsHolder
import app.home.support.StyleValues
import app.media.image.ToastHelper
import androidx.appcompat.app.AppCompatActivity
import core.app.common.ui.util.navigation.TabNavigator
import app.core.StringTable
import core.app.main.core.AppStateManager
import app.analytics.events.EventTracker.track as trackEvent
import core.floating.main.common.ui.FloatingControl
import core.floating.main.config.scope.FloatingConfig
import kotlin.LazyThreadSafetyMode

class MainActivity : AppCompatActivity(), BottomTabBar.TabSelectedListener {

    companion object {
        @JvmField
        val EXTRA_TAB = StringTable.resolve("")
        @JvmField
        val EXTRA_SUB_TAB = StringTable.resolve("")
        @JvmField
        val EXTRA_POSITION = StringTable.resolve("")

        /**
         * Called by the runnable posted in onCreate, so the floating menu is first built and shown
         * after the container's layout pass.
         */
        fun showAfterLayout(activity: MainActivity) {
            activity.showBottomMenu()
        }
    }

    private lateinit var tabNavigator: TabNavigator
    private var bottomBar: BottomTabBar? = null
    private var lastStopTime = 0L
    /**
     * Filled by findCachedView; only views that were found are stored.
     */
    private val viewCache = mutableMapOf<Int, View>()
    private var ready = false

    /**
     * Built on first read, which in this code is showBottomMenu. NONE mode skips locking, so reads
     * must stay on the main thread. The x offset is screen width less 200 px, e.g. 880 on a 1080
     * px wide screen.
     */
    val menu: FloatingControl by lazy(LazyThreadSafetyMode.NONE) {
        val builder = FloatingConfig.Builder()
        val fxViewWidth = resources.displayMetrics.widthPixels - 200f
        builder.setGravity(FxGravity.RIGHT_OR_BOTTOM)
        builder.setBorderMargin(0f, 300f, 0f, 0f)
        builder.setEdgeAdsorption(true)
        builder.setOffsetX(fxViewWidth)
        builder.setLayout(LayoutValues.floatingMenu)
        builder.setOnClickListener(clickListener = NavigateOnClick(this))
        builder.build().attach(this)
    }

    /**
     * The handler it uses is declared below it, but onReceive runs only after registration in
     * onCreate, when both are initialised.
     */
    private val stateReceiver: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent?) {
            val action = intent?.action ?: return
            when (action) {
                StringTable.resolve("") -> {
                    lastStopTime = System.currentTimeMillis()
                    // Dropping pending messages keeps a resume scheduled just before this stop
                    // from firing later.
                    handler.removeCallbacksAndMessages(null)
                }
                StringTable.resolve("") -> {
                    // Clearing first leaves at most one pending message when resumes repeat.
                    handler.removeCallbacksAndMessages(null)
                    val delay = AppConfig.instance.resumeInterval()
                    // With a 30000 ms interval, a resume 45000 ms after the stop schedules the
                    // message, and one after 10000 ms does not. lastStopTime starts at 0, so a
                    // resume seen before any stop is measured against the full epoch time.
                    if (System.currentTimeMillis() - lastStopTime >= delay) {
                        handler.sendEmptyMessageDelayed(65539, 100)
                    }
                }
                StringTable.resolve("") -> {
                    // The check is made but its result is not acted on.
                    if (AppStateManager.instance.topActivity() is MainActivity) {
                    }
                }
            }
        }
    }

    private val handler: Handler = object : Handler(Looper.getMainLooper()) {
        override fun handleMessage(msg: Message) {
            if (msg.what == 65539) {
                ready = true
                AppStateManager.instance.setResumedFromBackground(true)
                overridePendingTransition(0, 0)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The layout must be set before setupTabs looks up the bar and container in it.
        setContentView(LayoutValues.activityMain)
        setupTabs()
        SettingsHolder.settings.setEnabled(false)
        registerStateReceiver()
        findViewById<FrameLayout>(IdValues.tabContainer)?.post { showAfterLayout(this) }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putParcelable(StringTable.resolve(""), null)
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        // Replacing the stored intent makes getIntent return the new one, whose extras then choose
        // the tab.
        setIntent(intent)
        applyIntentExtras(getIntent())
    }

    override fun onStart() {
        super.onStart()
        StartTracker.countStart()
        StartTracker.sendStartEvent()
        StartTracker.flush()
    }

    override fun onBackPressed() {
        AppStateManager.instance.runAction {
            ToastHelper.showToast(this, StyleValues.exitHint, 0)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Unregistering and clearing the queue keep broadcasts and delayed messages from reaching
        // a destroyed activity.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(stateReceiver)
        handler.removeCallbacksAndMessages(null)
    }

    fun showBottomMenu() {
        menu.show()
    }

    /**
     * The return inside getOrPut leaves the whole function, so a missing view yields null and is
     * not cached, and a later call looks it up again.
     */
    fun findCachedView(resId: Int): View? = viewCache.getOrPut(resId) { findViewById<View>(resId) ?: return null }

    private fun setupTabs() {
        bottomBar = findViewById(IdValues.bottomTabBar)
        bottomBar?.setItems(arrayOf(
            BottomTabBar.TabItem(DrawableValues.homeIcon, DrawableValues.homeIconActive, BoolValues.tabNormal, BoolValues.tabSelected, StyleValues.homeTitle),
            BottomTabBar.TabItem(DrawableValues.moduleIcon, DrawableValues.moduleIconActive, BoolValues.tabNormal, BoolValues.tabSelected, StyleValues.moduleTitle),
            BottomTabBar.TabItem(DrawableValues.appInfoIcon, DrawableValues.appInfoIconActive, BoolValues.tabNormal, BoolValues.tabSelected, StyleValues.appInfoTitle)
        ))
        tabNavigator = TabNavigator(this, IdValues.tabContainer, 4)
        // The factory must be set before selectTab(0) makes the navigator build its first
        // fragment.
        tabNavigator.setFragmentFactory(TabFragmentFactory)
        bottomBar?.selectedTabListener = this
        bottomBar?.currentItem = 0
        selectTab(0)
    }

    private fun registerStateReceiver() {
        LocalBroadcastManager.getInstance(this).registerReceiver(stateReceiver, IntentFilter().apply {
            addAction(StringTable.resolve(""))
            addAction(StringTable.resolve(""))
            addAction(StringTable.resolve(""))
        })
    }

    /**
     * Bar taps go straight to the navigator, so they skip selectTab's analytics event.
     */
    override fun onTabSelected(position: Int) {
        tabNavigator.switchTo(position)
    }

    /**
     * Tabs 0, 1 and 3 send an analytics event, and tabs 0 to 3 switch the page. Any other value,
     * such as the -1 default from intents, does neither.
     */
    fun selectTab(tab: Int, subTab: Int = -1, position: Int = 16) {
        val analyticsEvent = when (tab) {
            0 -> StringTable.resolve("")
            1 -> StringTable.resolve("")
            3 -> StringTable.resolve("")
            else -> null
        }
        if (analyticsEvent != null) trackEvent(analyticsEvent)

        val index = when (tab) {
            0 -> 0
            1 -> 1
            2 -> 2
            3 -> 3
            else -> -1
        }
        // Reselecting a tab that both bar and navigator already show returns without switching
        // again.
        if (index != -1 && bottomBar?.currentItem == index && tabNavigator.current == index) return
        if (index != -1) {
            tabNavigator.switchTo(index)
            bottomBar?.currentItem = index
        }
    }

    private fun applyIntentExtras(intent: Intent) {
        val extras = intent.extras
        // Missing extras fall back to -1, which selectTab ignores.
        selectTab(extras?.getInt(EXTRA_TAB, -1) ?: -1, extras?.getInt(EXTRA_SUB_TAB, -1) ?: -1, extras?.getInt(EXTRA_POSITION, 16) ?: 16)
    }

}
