/*
 * Connects the mine module to the shared login and record services by implementing
 * LoginController. init publishes this instance, plus a WechatBindService, in ServiceLocator under
 * their interface names, so lookups by those keys reach them. Login runs three ways:
 * loginWithWechat configures AccountLoginImpl with appInfoProvider and callbackListener;
 * requestLogin and checkLogin report through LoginListener callbacks. accountInfo goes through
 * checkLogin first. isAddDataByRoom writes timestamped text to the Room database, and
 * getEntriesByDate reads those rows back grouped by their time string.
 */
package com.weldeza.stepcount.mine.channel

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.weldeza.bridge.mine.bean.AccountInfo
import com.weldeza.bridge.paster.PasteManager.INSTANCE as PasteManager
import com.weldeza.stepcount.mine.mine.MineFragment
import com.weldeza.stepcount.mine.mine.MineNewUserDialog
import com.weldeza.stepcount.mine.room.MyRoomDataBase
import app.core.common.data.UserSession
import app.account.AccountHolder
import app.account.sdk.impl.state.LoginState
import app.ui.popup.CopyDialog
import app.main.db.RecordEntity
import app.core.net.model.util.DeviceInfo
import app.core.common.util.StringCipher
import app.sdk.mine.login.LoginController
import app.common.module.service.ServiceLocator
import app.crop.VipActivity as MinePageActivity
import app.crop.VipActivity
import app.config.store.BuildInfo as AppContext
import app.sdk.login.wechat.WechatLogin
import app.sdk.login.internal.ui.AccountLoginImpl
import app.account.sdk.impl.user.AccountManager as LoginCache
import app.sdk.login.internal.ui.LoginStarter
import app.sdk.login.internal.ui.LoginConfig
import app.sdk.login.internal.ui.LoginEventAdapter
import app.sdk.login.internal.ui.LoginListener
import app.sdk.login.internal.ui.ResultListener
import app.sdk.login.internal.ui.StatusListener
import app.sdk.login.wechat.WxApi as WechatSetup
import app.data.store.SyncRecord as LoginResult
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import org.json.JSONObject
import java.text.SimpleDateFormat
import java.util.Date
import java.util.HashMap
import java.util.Locale
import java.util.TimeZone

class MineChannel : LoginController {

    /**
     * Configuration handed to AccountLoginImpl in loginWithWechat; getSignKey and getEnvironment
     * both return AppContext.getAppKey(), and the host is built around PasteManager's host name.
     */
    private val appInfoProvider = object : LoginConfig {
        override fun getHost(): String = StringCipher.decode("") +
                PasteManager.getHostName() + StringCipher.decode("")

        override fun getLoginType(): Int = 1

        override fun getAppKey(): String? = null

        override fun getSignKey(): String = AppContext.getAppKey()

        override fun getAppId(): String = PasteManager.getAppId()

        override fun isDebug(): Boolean = false

        override fun getEnvironment(): String? {
            // Any exception here becomes null instead of propagating into the login SDK;
            // getChannelId below does the same but also prints the stack trace.
            return try { AppContext.getAppKey() } catch (e: Exception) { null }
        }

        override fun getChannelId(): String? {
            return try { AppContext.getChannelId() } catch (e: Exception) { e.printStackTrace(); null }
        }

        override fun getExtras(): Bundle = Bundle()

        override fun getRetryCodes(): IntArray = intArrayOf(9, 11)
    }

    /**
     * Status updates from the login instance are accepted and dropped.
     */
    private val callbackListener = object : StatusListener {
        @SuppressLint("WrongConstant")
        override fun onStatus(context: Context, code: Int, message: String) {}
    }

    override fun init(context: Context) {
        // Registering under the interface's class name lets callers resolve this controller
        // through ServiceLocator without referencing MineChannel.
        ServiceLocator.register(LoginController::class.java.name, this)
        ServiceLocator.register(common.lib.service.wechat.WechatService::class.java.name, WechatBindService())
    }

    override fun isLoggedIn(): Boolean {
        // Only state 1 counts as logged in; every other value reads as logged out.
        return UserSession.getLoginState() == 1
    }

    /**
     * The WeChat id is registered before the login instance is built. Any exception is swallowed,
     * and the result listener is empty, so this method reports neither success nor failure.
     */
    override fun loginWithWechat() {
        WechatSetup.register(AppContext.getContext(), PasteManager.getWechatId())
        try {
            val loginInstance = AccountLoginImpl.getInstance(AppContext.getContext())
            loginInstance.setAppInfoProvider(appInfoProvider)
            loginInstance.setCallbackListener(callbackListener)
            loginInstance.setResultListener(object : ResultListener {
                override fun onResult(code: Int, data: Bundle?) {}
            })
            loginInstance.setEventAdapter(object : LoginEventAdapter() {})
            loginInstance.start()
        } catch (e: Exception) { /* ignored */ }
    }

    override fun getJsonInfo(): JSONObject = DeviceInfo.buildInfo()

    override fun openMainActivity(context: Context) {
        context.startActivity(Intent(context, VipActivity::class.java))
    }

    /**
     * Collects the distinct time strings in first-seen order, then gathers titles per date.
     * Example: rows (d1,a), (d2,b), (d1,c) give {d1=[a,c], d2=[b]}. A HashMap keeps no date order,
     * and any Throwable returns whatever was filled so far, possibly an empty map.
     */
    override fun getEntriesByDate(context: Context): HashMap<String, List<String>> {
        val result = HashMap<String, List<String>>()
        try {
            val records = MyRoomDataBase.getInstance(context).getDao().all
            val dates = mutableListOf<String>()
            records.forEach { if (!dates.contains(it.time)) dates.add(it.time) }
            dates.forEach { date ->
                // Titles recorded on this date only
                val titles = mutableListOf<String>()
                // groupBy splits the rows by match, and key true holds the rows for this date in
                // their original order.
                records.groupBy { it.time == date }[true]?.forEach { item ->
                    titles.add(item.title)
                    result[date] = titles
                }
            }
        } catch (e: Throwable) { /* ignored */ }
        return result
    }

    override fun createFragment(): MineFragment = MineFragment()

    /**
     * Page and detail both resolve to the same activity class.
     */
    override fun getPageClass(): Class<*> = MinePageActivity::class.java
    override fun getDetailClass(): Class<*> = MinePageActivity::class.java

    override fun requestLogin(activity: Activity?, callback: ((Boolean) -> Unit)?) {
        // With a null activity nothing starts and the callback is never invoked.
        activity?.let {
            WechatLogin(it).start(
                object : LoginListener {
                    override fun onPreLogin(code: Int) {}
                    override fun onLoginResult(result: LoginResult?) {
                        // LoginState is cleared before the caller learns that login succeeded.
                        LoginState.getInstance().clear()
                        callback?.invoke(true)
                    }
                    override fun onPrepareFinish() {}
                    override fun onLoginFailed(code: Int, msg: String?) {
                        callback?.invoke(false)
                    }
                    override fun onPrePrepare(code: Int) {}
                })
        }
    }

    override fun showDialog(context: Context) {
        CopyDialog(context).show()
    }

    /**
     * The formatted current time becomes the record's time key, which getEntriesByDate later
     * groups on. The insert runs on GlobalScope, so this returns before the row is written. The
     * try only covers formatting and launching, not the coroutine body.
     */
    override fun isAddDataByRoom(context: Context, text: String) {
        try {
            val sdf = SimpleDateFormat(StringCipher.decode(""), Locale.CHINA)
            sdf.timeZone = TimeZone.getTimeZone(StringCipher.decode(""))
            val timeStr = sdf.format(Date(System.currentTimeMillis()))

            val entity = RecordEntity(timeStr, text)
            GlobalScope.launch {
                MyRoomDataBase.getInstance(context).getDao().insert(entity)
            }
        } catch (e: Throwable) { /* ignored */ }
    }

    /**
     * A saved record with a non-empty token short-circuits to true without starting a login; here
     * the callback runs before LoginState is cleared, the reverse of the listener path.
     */
    override fun checkLogin(context: Context, callback: ((Boolean) -> Unit)?) {
        try {
            val saved = LoginCache.getSavedRecord(context)
            if (saved != null && saved.token.isNotEmpty()) {
                callback?.invoke(true)
                LoginState.getInstance().clear()
                return
            }

            LoginStarter.Factory.create(context, 11)
                .start(object : LoginListener {
                    override fun onPreLogin(code: Int) {}
                    override fun onLoginResult(result: LoginResult?) {
                        LoginState.getInstance().clear()
                        callback?.invoke(true)
                    }
                    override fun onPrepareFinish() {}
                    override fun onLoginFailed(code: Int, msg: String?) {
                        callback?.invoke(false)
                    }
                    override fun onPrePrepare(code: Int) {}
                })
        } catch (e: Exception) {
            // Only exceptions thrown while creating or starting the flow land here; later failures
            // arrive through onLoginFailed.
            callback?.invoke(false)
        }
    }

    override fun showNewUserDialog(
        context: Context,
        onConfirm: () -> Unit,
        onCancel: () -> Unit
    ) {
        // The dialog constructor takes onCancel before onConfirm, the reverse of this method's
        // parameter order.
        MineNewUserDialog(context, onCancel, onConfirm).show()
    }

    /**
     * Because this calls checkLogin, asking for account info can start a login flow when no saved
     * token exists.
     */
    override fun accountInfo(isForce: Boolean, callback: ((AccountInfo?) -> Unit)?) {
        checkLogin(AppContext.getContext()) { loggedIn ->
            if (!loggedIn) {
                callback?.invoke(null)
                return@checkLogin
            }
            // Both logged-in branches hand back AccountHolder.accountInfo unchanged, which may
            // itself be null; isForce does not alter the value returned.
            if (AccountHolder.accountInfo == null || isForce) {
                callback?.invoke(AccountHolder.accountInfo)
                return@checkLogin
            }
            callback?.invoke(AccountHolder.accountInfo)
        }
    }
}
