/*
 * Base activity for a home screen with bottom tabs. onCreate inflates the layout and builds tab
 * navigation from a PagerHost, creating a default one if none is set. It then reads an
 * EnvironmentStatus module and reports a status key and an optional tag through AccountSyncer.
 * Taps on the bar go through onTabSelected to the navigator and config, while intents go through
 * onNewIntent, handleIntentTab and selectTabByIndex to move both the navigator and the bar.
 * tabController is set only in initBottomBar, so the tab methods need onCreate to have run first.
 */
package com.weldeza.stepcount.wp

import android.content.Intent
import android.os.Bundle
import android.widget.Toast
import app.analytics.events.AccountSyncer
import core.app.main.core.AppStateManager
import app.common.module.service.ServiceLocator as ModuleRegistry
import app.lib.sdk.main.EnvironmentStatus
import androidx.appcompat.app.AppCompatActivity
import core.app.common.ui.util.navigation.TabNavigator
import app.analytics.events.DisplayUtils
import app.core.StringTable
import app.lib.ui.env.EnvFlags
import app.main.ui.about.DefaultTabConfig
import app.ui.about.LayoutIds
import app.ui.about.PagerHost
import app.ui.about.ScanHolder
import app.ui.about.StyleIds
import app.ui.about.ViewIds
import app.media.image.ToastHelper
import analytics.main.scope.StartTracker
import app.crop.BottomTabBar

abstract class BaseHomeWPAct : AppCompatActivity(), BottomTabBar.TabSelectedListener {

    private lateinit var tabController: TabNavigator
    private var tabBar: BottomTabBar? = null

    private var tabConfig: PagerHost? = null

    /**
     * Open together with setTabConfig so subclasses can supply their own config.
     */
    open fun getTabConfig(): PagerHost? = tabConfig

    open fun setTabConfig(config: PagerHost?) {
        tabConfig = config
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(LayoutIds.main)
        initBottomBar()
        ScanHolder.update(false)

        val scanModule = ModuleRegistry.get(EnvironmentStatus::class.java)
        // Offline wins over the host flag, which wins over the virtual-environment check; the
        // chosen key is then resolved through StringTable.
        val scanStatus = StringTable.resolve(
            when {
                scanModule.isOffline() -> ""
                EnvFlags.hostFlag() -> ""
                else -> if (scanModule.isVirtualEnvironment()) "" else ""
            }
        )
        // The hooked check comes before the duplicate-install check, and the tag is null when
        // neither holds.
        val ipTag = when {
            scanModule.isHooked() -> StringTable.resolve("")

            scanModule.isDuplicateInstall() -> StringTable.resolve("")

            else -> null
        }
        AccountSyncer.sync(StringTable.resolve(""), scanStatus, ipTag, null, null, null, null, null, null, null, null, null)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putParcelable(StringTable.resolve(""), null)
    }

    override fun onStart() {
        super.onStart()
        // Counts the start, sends the event and then flushes, in that order, on every onStart.
        StartTracker.countStart()
        StartTracker.sendStartEvent()
        StartTracker.flush()
    }

    fun initBottomBar() {
        // The default config is created once and stored, so onTabSelected later gets the same
        // instance.
        val config = getTabConfig() ?: DefaultTabConfig().also { created ->
            setTabConfig(created)
        }

        // The navigator holds pageCount pages, builds each fragment on demand from the config and
        // opens on page 0.
        tabController = TabNavigator(this, ViewIds.tabContainer, config.pageCount).apply {
            setFragmentFactory { index -> config.getFragment(index) }
            switchTo(0)
        }

        // If the bar view is not found, tabBar stays null and every later bar call is skipped by
        // the safe calls.
        tabBar = findViewById<BottomTabBar>(ViewIds.bottomBar)?.apply {
            if (config.isSwipeable) {
                setItems(config.tabItems)
            } else {
                setItemsNoText(config.tabItems)
            }
            setSelectedTabListener(this@BaseHomeWPAct)
            setCurrentItem(0)
        }

        // Bars without labels get a fixed height
        if (!config.isSwipeable) {
            tabBar?.layoutParams?.let { lp ->
                lp.height = DisplayUtils.dpToPx(64)
            }
        }

        // The bar is passed even when null, so the config must accept a missing bar.
        config.attachTabBar(tabBar)
    }

    override fun onTabSelected(position: Int) {
        tabController.switchTo(position)

        // Passing the position lets the config update for the newly selected tab.
        getTabConfig()?.attachTabBar(tabBar, position)
    }

    fun selectTabByIndex(tab: Int, sub: Int, anim: Int) {
        // Only 0 to 4 are accepted; anything else, including the -1 default from handleIntentTab,
        // ends the method.
        val target = when (tab) {
            0 -> 0
            1 -> 1
            2 -> 2
            3 -> 3
            4 -> 4
            else -> -1
        }
        if (target == -1) return
        // When the bar already shows the target, the navigator is not switched either. When the
        // bar is null, currentItem is null and the switch goes ahead.
        if (tabBar?.currentItem == target) return
        tabController.switchTo(target)
        tabBar?.currentItem = target
    }

    fun handleIntentTab(intent: Intent) {
        val bundle = intent.extras
        // Missing extras or keys give tab -1, so nothing changes; anim defaults to 0x10.
        val tab = bundle?.getInt(StringTable.resolve(""), -1) ?: -1
        val sub = bundle?.getInt(StringTable.resolve(""), -1) ?: -1
        val anim = bundle?.getInt(StringTable.resolve(""), 0x10) ?: 0x10
        selectTabByIndex(tab, sub, anim)
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        // Stored first so that getIntent returns this newest intent from now on.
        setIntent(intent)
        handleIntentTab(getIntent())
    }

    override fun onBackPressed() {
        // super is not called, so back presses do not finish the activity here; the exit hint
        // toast is shown through AppStateManager's runAction.
        AppStateManager.instance.runAction {
            ToastHelper.showToast(
                this,
                StyleIds.exitHint,
                Toast.LENGTH_SHORT
            )
        }
    }
}
