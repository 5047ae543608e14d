/*
 * Runs app startup in two stages that depend on the user-agreement state. The base stage loads
 * patches, starts ads, configures web pages and attaches Bugly. The business stage enables the
 * cache, sets up the host registry and runs login. attach stores the application and either runs
 * the stages right away, when the agreement module is enabled, or registers an observer that runs
 * them on notification. Flags in this singleton let each stage run once, and most of the work
 * happens only in the main process.
 */
package com.weldeza.stepcount.project

import android.app.Application
import android.content.Context
import app.crop.MainActivity
import com.tencent.tinker.entry.ApplicationLike
import com.weldeza.bridge.paster.PasteManager.INSTANCE as PasteManager
import com.weldeza.stepcount.mine.account.AccountConfig
import com.weldeza.stepcount.project.fornax.FornaxManager
import app.analytics.events.DisplayUtils
import app.cache.config.CacheBootstrap
import core.lib.common.flag.ProcessFlag
import core.lib.common.ui.web.DefaultPromptDialog
import core.lib.common.ui.web.WebDownloadHelper
import core.lib.common.util.StringCodec
import app.host.tag.HostTagProvider
import core.lib.module.MainProcess
import app.sdk.mine.ui.AdProvider
import app.sdk.mine.observer.AgreementState
import app.sdk.mine.login.LoginController
import app.common.module.service.ServiceLocator as ModuleRegistry
import core.state.watch.impl.StateWatcher
import app.download.ui.DownloadHelper
import core.web.WebPage
import app.pkginfo.PluginInfo
import app.download.ui.PromptDialog
import java.util.Observable
import java.util.Observer
import org.obvabex.common.utils.ParamUtils
import sdk.base.ads.AdController
import app.cache.config.DefaultConfigSource
import sdk.host.HostRegistry
import sdk.mine.login.AccountSyncer
import sdk.patch.base.PatchLoader
import app.config.core.AppContext

object AgreeAgreementInit {

    /**
     * Set when businessInit starts; InitCallback reads it to decide whether a later account sync
     * should also run onAccountUpdated.
     */
    private var businessInitDone: Boolean = false

    private var initDone: Boolean = false

    /**
     * Stored by attach; both stages return early while it is null, so attach must be called first.
     */
    private var application: Application? = null

    private var applicationLike: ApplicationLike? = null

    class StateObserver : Observer {
        /**
         * Notifications whose argument is not an Int, or is an Int other than 0 or 1, are ignored.
         */
        override fun update(o: Observable?, arg: Any?) {
            // 0 starts the base init, 1 the business init
            val flag = arg as? Int ?: return
            when (flag) {
                0 -> doInit()
                1 -> businessInit()
            }
        }
    }

    fun initParamUtils(application: Application) {
        ParamUtils.init(arrayOf(PasteManager.pid))
    }

    fun attach(application: Application, applicationLike: ApplicationLike) {
        this.application = application
        this.applicationLike = applicationLike
        val module = ModuleRegistry.get(AgreementState::class.java)
        // When the module is enabled, the base stage runs now and the business stage runs only if
        // the module is not legacy; otherwise both wait for observer notifications.
        if (!module.isEnabled()) {
            module.addObserver(StateObserver())
        } else {
            doInit()
            if (!module.isLegacy()) {
                businessInit()
            }
        }
    }

    fun initBusiness(application: Application) {
        AccountConfig.init(application.applicationContext)
        val channel = ModuleRegistry.get(LoginController::class.java)
        channel.loginWithWechat()
        // The login result passed to this callback is not read; the account is synced only for
        // non-legacy agreement state while AccountSyncer is active.
        channel.checkLogin(application) { success ->
            channel.accountInfo(true) { }
            val mod = ModuleRegistry.get(AgreementState::class.java)
            if (!mod.isLegacy() && AccountSyncer.isActive()) {
                val token = ProcessFlag.currentFlag()
                onAccountUpdated(token)
            }
        }
    }

    fun doInit() {
        // The flag is set before the application null check, so a call made before attach marks
        // the stage done without running it, and later calls do nothing.
        if (initDone) return
        initDone = true
        val token = ProcessFlag.currentFlag()
        val app = application ?: return
        applicationLike?.let {
            PatchLoader.init(it)
            PatchLoader.start()
        }
        if (MainProcess.isMainProcess(token)) {
            AdController.init()
            AdController.start()
            initTinker(app)
            AccountSyncer.sync(10000L)
            val manager = FornaxManager
            val context = AppContext.getContext()
            if (!manager.isReady(context)) {
                ModuleRegistry.get(AdProvider::class.java).load(PasteManager.adIds, MainActivity::class.java)
            }
            PasteManager.agreeAgreementWithAllInit(app)
            initParamUtils(app)
            // If the syncer is already active, onCallback runs at once; otherwise InitCallback
            // runs it when a sync succeeds.
            if (AccountSyncer.isActive()) {
                onCallback(token)
            } else {
                AccountSyncer.sync(InitCallback(token))
            }
        }
        // Runs in every process, outside the main-process check.
        DisplayUtils.attachBugly(app, PasteManager.buglyId)
    }

    class InitCallback(private val token: String) : AccountSyncer.Callback {
        override fun onSuccess() {
            onCallback(token)
            // This covers the case where business init finished before the sync succeeded;
            // initBusiness's login callback covers the opposite order.
            if (businessInitDone) {
                onAccountUpdated(token)
            }
        }

        override fun onFailure() {}
    }

    private fun onCallback(token: String) {}

    fun initTinker(application: Application) {
        // The config source reports itself enabled for every context and supplies the app logo,
        // dialog and download view.
        WebPage.attach(application, object : DefaultConfigSource() {
            override fun isEnabled(context: Context): Boolean {
                return true
            }

            override fun logoResId(): Int = PasteManager.appLogo

            override fun tag(): String = ""

            override fun createDialog(): PromptDialog = DefaultPromptDialog()

            override fun createView(context: Context, info: PluginInfo): DownloadHelper {
                return WebDownloadHelper(context)
            }
        })
    }

    fun businessInit() {
        if (businessInitDone) return
        businessInitDone = true
        val token = ProcessFlag.currentFlag()
        val app = application ?: return
        if (MainProcess.isMainProcess(token)) {
            CacheBootstrap.enable(StringCodec.decode(""), true)
            val manager = FornaxManager
            val context = AppContext.getContext()
            // The ad preload and host registry setup happen only while FornaxManager reports not
            // ready.
            if (!manager.isReady(context)) {
                ModuleRegistry.get(AdProvider::class.java).preload()
                HostRegistry.init(app, HostTagProvider::class.java)
            }
            PasteManager.agreeAgreementBusinessInit(app)
            initBusiness(app)
        }
    }

    private fun onAccountUpdated(token: String) {
        initIfNeeded()
    }

    private fun initIfNeeded() {
        val manager = FornaxManager
        val context = AppContext.getContext()
        // Once FornaxManager is ready, no state watcher is attached.
        if (manager.isReady(context)) return
        val app = application ?: return
        StateWatcher.attach(app)
        StateWatcher.attach(::onStateChanged)
    }

    private fun onStateChanged(allowed: Boolean) {}
}
