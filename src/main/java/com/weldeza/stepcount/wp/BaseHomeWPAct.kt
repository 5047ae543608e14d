package com.weldeza.stepcount.wp

import android.content.Intent
import android.os.Bundle
import android.widget.Toast
import app.lib.sdk.AccountSyncer
import app.lib.sdk.app.MainThread
import app.lib.sdk.core.ModuleRegistry
import app.lib.sdk.main.WebPage
import app.lib.ui.base.base.AppInfo
import app.lib.ui.base.core.internal.AdController
import app.lib.ui.base.util.DisplayUtils
import app.core.StringTable
import app.lib.ui.env.EnvFlags
import app.lib.ui.main.EnvironmentChecker
import app.lib.ui.main.LayoutIds
import app.ui.about.PagerHost
import app.ui.about.ScanHolder
import app.ui.about.StyleIds
import app.lib.ui.main.ViewIds
import app.media.image.ToastHelper
import tracker.sdk.internal.StartTracker
import app.crop.BottomTabBar

abstract class BaseHomeWPAct : AppInfo(), BottomTabBar.TabSelectedListener {

    private lateinit var tabController: AdController
    private var tabBar: BottomTabBar? = null

    private var tabConfig: PagerHost? = null

    open fun getTabConfig(): PagerHost? = tabConfig

    open fun setTabConfig(config: PagerHost?) {
        tabConfig = config
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(LayoutIds.main)
        initBottomBar()
        ScanHolder.update(false)

        val scanModule = ModuleRegistry.get(WebPage::class.java)
        val scanStatus = StringTable.resolve(
            when {
                scanModule.isOffline() -> ""
                EnvFlags.hostFlag() -> ""
                else -> if (scanModule.check()) "" else ""
            }
        )
        val ipTag = when {
            scanModule.isEnabled() -> StringTable.resolve("")

            scanModule.isReady() -> StringTable.resolve("")

            else -> null
        }
        AccountSyncer.sync(
            appName = StringTable.resolve(""),
            activityStatus = scanStatus,
            securityStatus = ipTag
        )
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putParcelable(StringTable.resolve(""), null)
    }

    override fun onStart() {
        super.onStart()
        StartTracker.track()
        StartTracker.update()
        StartTracker.report()
    }

    fun initBottomBar() {
        val config = getTabConfig() ?: EnvironmentChecker().also { created ->
            setTabConfig(created)
        }

        tabController = AdController(this, ViewIds.tabContainer, config.pageCount).apply {
            setFragmentProvider { index -> config.getFragment(index) }
            selectTab(0)
        }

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
                lp.height = DisplayUtils.dp(this, 64f)
            }
        }

        config.attachTabBar(tabBar)
    }

    override fun onTabSelected(position: Int) {
        tabController.selectTab(position)

        getTabConfig()?.attachTabBar(tabBar, position)
    }

    fun selectTabByIndex(tab: Int, sub: Int, anim: Int) {
        val target = when (tab) {
            0 -> 0
            1 -> 1
            2 -> 2
            3 -> 3
            4 -> 4
            else -> -1
        }
        if (target == -1) return
        if (tabBar?.currentItem == target) return
        tabController.selectTab(target)
        tabBar?.currentItem = target
    }

    fun handleIntentTab(intent: Intent) {
        val bundle = intent.extras
        val tab = bundle?.getInt(StringTable.resolve(""), -1) ?: -1
        val sub = bundle?.getInt(StringTable.resolve(""), -1) ?: -1
        val anim = bundle?.getInt(StringTable.resolve(""), 0x10) ?: 0x10
        selectTabByIndex(tab, sub, anim)
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        setIntent(intent)
        handleIntentTab(getIntent())
    }

    override fun onBackPressed() {
        MainThread.handler.postDelayed {
            ToastHelper.showToast(
                this,
                StyleIds.exitHint,
                Toast.LENGTH_SHORT
            )
        }
    }
}
