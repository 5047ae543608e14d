/*
 * Builds the profile screen. onViewCreated attaches click listeners to the layout's rows, fills a
 * grid menu with five camera result entries, and then shows the login state. Each row handler
 * opens an activity, a web page or a dialog, or starts an account request. Grid taps go through
 * navigateToResult, which launches the camera only when LoginManager reports a login and otherwise
 * opens LoginManager's page class. updateLoginState chooses one of three account displays from
 * Bootstrap and runs again on resume, after a successful bind result and after a promo claim
 * succeeds.
 */
package com.weldeza.stepcount.mine.mine

import android.content.Intent
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.fragment.app.viewModels
import app.lifecycle.observe.LiveDataObserver
import app.data.repository.injection.Injection
import app.core.net.model.AccountStore
import app.core.net.model.R
import app.core.net.model.account.Bootstrap
import app.core.net.model.account.RequestCallback
import app.ui.popup.CopyDialog
import app.lib.ui.res.view.LazyFragment
import app.core.net.util.Strings
import app.media.image.ToastUtils
import app.analytics.events.EventTracker
import app.camera.result.CameraKey
import app.camera.result.CameraLauncher
import app.camera.result.ResultConfigFactory.INSTANCE as ResultConfigFactory
import app.camera.result.ResultLabels as ResultPageNames
import app.common.module.service.ServiceLocator
import app.sdk.mine.login.LoginController as LoginManager
import app.sdk.mine.navigation.AgreementPlugin as WebPage
import app.support.VipOrderPage
import com.weldeza.bridge.home.ResultType
import com.weldeza.bridge.paster.PasteManager.INSTANCE as PasteManager
import app.crop.BaseCachedActivity
import app.crop.GridMenuView
import app.crop.IapH5Activity
import app.crop.VipActivity
import pages.VipRouter
import app.config.store.BuildInfo
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

class MineFragment : LazyFragment() {
    /**
     * Created lazily on first access, which here is observeData, using the factory that Injection
     * provides for the current context.
     */
    private val viewModel: MineViewModel by viewModels { Injection.INSTANCE.provideViewModelFactory(requireContext()) }
    /**
     * One tag is shared by every EventTracker call in this fragment; the calls differ only in
     * their from value.
     */
    private val eventTag = Strings.from("")

    override fun getLayoutResId(): Int
        = R.layout.fragment_mine

    /**
     * Left empty; all view setup happens in onViewCreated, where requireView() is already usable.
     */
    override fun initViews(savedInstanceState: android.os.Bundle?) {
    }

    override fun onViewCreated(view: View, savedInstanceState: android.os.Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        EventTracker.track(eventTag)
        // The message and feedback rows use !!, so a layout without those ids throws here. The
        // other rows use ?. and simply get no listener when their view is missing.
        requireView().findViewById<TextView>(R.id.messageText)!!.setOnClickListener{
            onMessageClick(it)
        }
        requireView().findViewById<RelativeLayout?>(R.id.vipLayout)?.setOnClickListener{
            onVipClick(it)
        }
        requireView().findViewById<ImageView?>(R.id.avatarImage)?.setOnClickListener{
            onAccountClick(it)
        }
        requireView().findViewById<TextView?>(R.id.loginText)?.setOnClickListener{
            onLogoutClick(it)
        }
        requireView().findViewById<RelativeLayout?>(R.id.privacyLayout)?.setOnClickListener{
            onPrivacyClick(it)
        }
        requireView().findViewById<RelativeLayout?>(R.id.agreementLayout)?.setOnClickListener{
            onUserAgreementClick(it)
        }
        requireView().findViewById<RelativeLayout?>(R.id.memberLayout)?.setOnClickListener{
            onMemberClick(it)
        }
        requireView().findViewById<RelativeLayout>(R.id.feedbackLayout)!!.setOnClickListener{
            onFeedbackClick(it)
        }
        requireView().findViewById<TextView?>(R.id.versionText)?.text = BuildInfo.getVersionName()
        requireView().findViewById<TextView?>(R.id.clearCacheText)?.setOnClickListener{
            onClearCacheClick(it)
        }
        // Each CameraKey pairs a config built for one ResultType with the drawable shown for it,
        // and list order is display order.
        val faceData = arrayListOf(
            CameraKey(ResultConfigFactory.createConfig(ResultType.TYPE_GANGGUAN), R.drawable.ic_gangguan),
            CameraKey(ResultConfigFactory.createConfig(ResultType.TYEP_FANGMU), R.drawable.ic_fangmu),
            CameraKey(ResultConfigFactory.createConfig(ResultType.TYEP_YUANMU), R.drawable.ic_yuanmu),
            CameraKey(ResultConfigFactory.createConfig(ResultType.TYEP_YAOWAN_KELI), R.drawable.ic_yaowan_keli),
            CameraKey(ResultConfigFactory.createConfig(ResultType.TYEP_GANGJIN), R.drawable.ic_gangjin)
        )
        // findCachedGridMenu runs a fresh lookup on each call; if R.id.gridMenu is absent, neither
        // the data nor the listener is set.
        findCachedGridMenu()?.setNewDataList(faceData)
        findCachedGridMenu()?.setOnItemClickListener { config ->
            navigateToResult(config.resultPage.type) {
                // The callback can run while the activity is finishing or after the fragment has
                // detached; returning early keeps requireActivity() below from throwing.
                if (activity == null || activity?.isDestroyed == true || activity?.isFinishing == true) return@navigateToResult
                EventTracker.track(eventTag, from = ResultPageNames.getPageLabel(config.resultPage))
                // The launcher is fetched per tap, and it gets a new config built from the type
                // rather than the entry's own config object.
                val launcher = ServiceLocator.get(
                    CameraLauncher::class.java
                )
                launcher.launch(
                    requireActivity(),
                    ResultConfigFactory.createConfig(config.resultPage.type),
                    Strings.from("")
                )
            }
        }
        requireView().findViewById<TextView?>(R.id.promoText)?.setOnClickListener{
            onPromoClick(it)
        }
        // The current state is shown first, then the observer is attached; later successful bind
        // results refresh it again.
        updateLoginState()
        observeData()
    }

    override fun onResume() {
        super.onResume()
        // Runs again on resume because the login, VIP and promo screens opened from here can
        // change account state while this fragment is paused.
        updateLoginState()
    }

    private fun findCachedGridMenu(): GridMenuView? {
        return requireView().findViewById(R.id.gridMenu)
    }

    // Runs the callback when allowed, otherwise opens the service's target screen for the type
    private fun navigateToResult(type: ResultType, callback: (() -> Unit)?) {
        // The callback runs only when isLoggedIn is true. Otherwise pageClass is started with the
        // clicked type as an extra, and the start does nothing while context is null.
        val isVip = ServiceLocator.get(LoginManager::class.java).isLoggedIn
        var cls = ServiceLocator.get(
            LoginManager::class.java
        ).pageClass
        if(isVip){
            callback?.invoke()
        }else{
            val intent = Intent(context, cls)
            intent.putExtra(Strings.from(""), type)
            context?.startActivity(intent)
        }
    }

    private fun observeData() {
        // Only a true result refreshes the display; a false result is ignored.
        LiveDataObserver.observeSafely(this, viewModel.wechatBindResult) { success ->
            if (success) {
                updateLoginState()
            }
        }
    }

    private fun updateLoginState() {
        // The branches are checked in order, so when checkSignature and isSigned are both true,
        // only the first branch applies; it highlights the login text and hides the hint and
        // avatar.
        if (Bootstrap.checkSignature()) {
            requireView().findViewById<TextView?>(R.id.loginText)?.text = Strings.from("")
            requireView().findViewById<TextView?>(R.id.loginText)?.setTextColor(ContextCompat.getColor(requireContext(),
                R.color.colorHighlight))
            requireView().findViewById<TextView?>(R.id.loginHintText)?.text = Strings.from("")
            requireView().findViewById<ImageView?>(R.id.avatarImage)?.visibility = View.GONE
            requireView().findViewById<TextView>(R.id.loginHintText)!!.visibility = View.GONE
        } else if (Bootstrap.isSigned()) {
            // A last-login time of zero skips the text updates and leaves the previous text in
            // place, but the hint and avatar are still hidden below.
            val time = AccountStore.getLastLoginTime()
            if (time != 0L) {
                // The stored time is read as epoch milliseconds by Date(time) and formatted with
                // Locale.CHINA, then appended to the prefix string.
                val formatter = SimpleDateFormat(Strings.from(""), Locale.CHINA)
                requireView().findViewById<TextView?>(R.id.loginText)?.text = Strings.from("") + formatter.format(
                    Date(time)
                )
                requireView().findViewById<TextView?>(R.id.loginHintText)?.text = Strings.from("")
                requireView().findViewById<TextView?>(R.id.loginText)?.setTextColor(ContextCompat.getColor(requireContext(),
                    R.color.colorHighlight))
            }
            requireView().findViewById<TextView>(R.id.loginHintText)!!.visibility = View.GONE
            requireView().findViewById<ImageView?>(R.id.avatarImage)?.visibility = View.GONE
        } else {
            // Signed-out state: the login text is cleared and the hint and avatar are shown, so
            // the avatar tap can reach onAccountClick.
            requireView().findViewById<TextView>(R.id.loginText)!!.text = ""
            requireView().findViewById<TextView?>(R.id.loginHintText)?.text = Strings.from("")
            requireView().findViewById<TextView>(R.id.loginHintText)!!.visibility = View.VISIBLE
            requireView().findViewById<ImageView?>(R.id.avatarImage)?.visibility = View.VISIBLE
        }
    }

    private fun onAccountClick(view: View) {
        // Acts only when checkSignature is false; otherwise the tap does nothing.
        if (!Bootstrap.checkSignature()){
            VipActivity.launch(view.context, Strings.from(""))
        }
    }

    private fun onPromoClick(view: View) {
        // Only onSuccess reacts. onStart, onError and onFinish are empty, so a failed claim leaves
        // the screen unchanged.
        Bootstrap.claimPromo(view.context, object : RequestCallback {
            override fun onStart() {

            }

            override fun onSuccess(data: String?) {
                // If the fragment has detached by the time the response arrives, context is null
                // and neither the toast nor the refresh happens.
                context?.let { toastContext ->
                    ToastUtils.showToast(toastContext, Strings.from(""), 0)
                    updateLoginState()
                }
            }

            override fun onError(code: Int?, message: String?) {

            }

            override fun onFinish() {
            }

        })
        // Tracked as soon as the request is issued, whatever its outcome.
        EventTracker.track(eventTag, from = Strings.from(""))
    }

    private fun onClearCacheClick(view: View?) {
        // The dialog is shown only while attached, but the event below is tracked either way.
        context?.let { dialogContext ->
            CopyDialog(dialogContext).show()
        }
        EventTracker.track(eventTag, from = Strings.from(""))
    }

    private fun onMemberClick(view: View?) {
        VipOrderPage.start(hostActivity())
    }

    private fun onLogoutClick(view: View?) {
        val hostActivity = activity
        // Binding starts only with an attached activity and only when Bootstrap reports no
        // existing bind. Its result comes back through wechatBindResult in observeData.
        if (hostActivity != null && !Bootstrap.isWechatBound()) {
            viewModel.bindWechat(hostActivity)
        }
    }

    private fun onPrivacyClick(view: View) {
        // Opens the privacy text from PasteManager under the localized title.
        ServiceLocator.get(WebPage::class.java).open(view.context,
            getString(R.string.privacy_agreement),
            PasteManager.privacyAgreement
        )
    }

    private fun onUserAgreementClick(view: View) {
        // Same web-page service as the privacy row, with the user agreement text.
        ServiceLocator.get(WebPage::class.java).open(view.context,
            getString(R.string.user_agreement),
            PasteManager.userAgreement
        )
    }

    private fun onFeedbackClick(view: View?) {
        // Skipped while detached, because startActivity needs a host.
        context?.let {
            startActivity(Intent(it, BaseCachedActivity::class.java))
        }
    }

    private fun onVipClick(view: View?) {
        context?.let {
            // VipRouter builds the intent from the attached context.
            startActivity(VipRouter.create(it))
        }
    }

    private fun onMessageClick(it: View) {
        // The event below is tracked even when context is null and nothing opens.
        context?.let { messageContext ->
            startActivity(Intent(messageContext, IapH5Activity::class.java))
        }
        EventTracker.track(eventTag, from = Strings.from(""))
    }
}
