/*
 * Builds a home screen of tool buttons and two grids of camera recognition entries, and ties each
 * tap to analytics, optional permission checks, login gating and a camera or tool launch. Tool
 * taps go through companion functions that record an event, ask the fragment's checkPermissions
 * when the tool needs permissions, and then open the tool screen with ToolsBoxManage. First-grid
 * taps pass the camera launch through navigateResult to navigate, so it runs only for a logged-in
 * user; a logged-out user is sent to the login page instead. Second-grid taps launch the camera
 * with no login check. For a logged-out user, markViewCreated also leads to showWelfareDialog,
 * which may show a new-user dialog backed by ads.
 */
package com.weldeza.stepcount.home

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import app.events.analytics.PermissionRequester
import app.analytics.events.EventTracker
import app.sdk.mine.ui.AdListener
import app.sdk.mine.ui.AdProvider
import app.common.module.service.ServiceLocator
import app.camera.result.CameraKey
import app.camera.result.ResultConfigFactory.INSTANCE as ResultConfigFactory
import app.camera.result.ResultLabels
import app.sdk.mine.login.LoginController as LoginManager
import app.lib.ui.core.Strings
import app.lib.ui.res.view.LazyFragment
import app.home.support.DrawableValues
import app.home.support.HomePermissionCallback
import app.home.support.IdValues
import app.home.support.LayoutValues
import app.home.support.SettingsHolder
import app.ui.dialog.PrefUtil
import com.weldeza.bridge.home.ResultType
import com.weldeza.bridge.paster.PasteManager.INSTANCE as PasteManager
import app.crop.CameraActivity
import app.crop.GridMenuView
import org.brilaria.template.tools.ToolsBoxManage.INSTANCE as ToolsBoxManage

class HomeFragment : LazyFragment() {
    override fun getLayoutResId(): Int {
        return LayoutValues.homeLayout
    }

    /**
     * Records a screen event and then binds the click handlers; by this point the fragment's view
     * exists, so the lookups in setupViews can find the buttons and grids.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        EventTracker.track(Strings.decode(""))
        setupViews()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun initViews(savedInstanceState: Bundle) {

    }

    /**
     * Runs after the superclass step. Only a logged-out user reaches showWelfareDialog, which then
     * applies its own ad and context checks.
     */
    override fun markViewCreated() {
        super.markViewCreated()
        if (!ServiceLocator.get(LoginManager::class.java).isLoggedIn()) {
            showWelfareDialog()
        }
    }

    /**
     * Every lookup uses view?., so if there is no view nothing is bound. Handlers that may request
     * permissions get this fragment, because checkPermissions is an instance method.
     */
    fun setupViews() {
        view?.findViewById<ImageView>(IdValues.spiritButton)?.setOnClickListener {
            onSpiritClick(it)
        }
        view?.findViewById<ImageView>(IdValues.protractorButton)?.setOnClickListener {
            onProtractorClick(this@HomeFragment, it)
        }
        view?.findViewById<ImageView>(IdValues.decibelButton)?.setOnClickListener {
            onDecibelClick(this@HomeFragment, it)
        }
        view?.findViewById<ImageView>(IdValues.guaHuaButton)?.setOnClickListener {
            onGuaHuaClick(this@HomeFragment, it)
        }

        view?.findViewById<ImageView>(IdValues.cameraButton)?.setOnClickListener {
            onCameraClick(it)
        }


        // Each CameraKey pairs a config built from one ResultType with the icon for its grid cell.
        val firstList = arrayListOf(
            CameraKey(
                ResultConfigFactory.createConfig(ResultType.TYPE_GANGGUAN),
                DrawableValues.iconGangguan
            ),
            CameraKey(
                ResultConfigFactory.createConfig(ResultType.TYEP_FANGMU),
                DrawableValues.iconFangmu
            ),
            CameraKey(
                ResultConfigFactory.createConfig(ResultType.TYEP_YUANMU),
                DrawableValues.iconYuanmu
            ),
            CameraKey(
                ResultConfigFactory.createConfig(ResultType.TYEP_YAOWAN_KELI),
                DrawableValues.iconYaowanKeli
            ),
            CameraKey(
                ResultConfigFactory.createConfig(ResultType.TYEP_GANGJIN),
                DrawableValues.iconGangjin
            )
        )
        view?.findViewById<GridMenuView>(IdValues.firstGrid)?.setNewDataList(firstList)
        // The camera launch is wrapped as the action for navigateResult, so it runs only when
        // navigate finds the user logged in. The preference write after that call runs on every
        // tap; when the user is logged in, it comes after the launch.
        view?.findViewById<GridMenuView>(IdValues.firstGrid)?.setOnItemClickListener { cameraConfig ->
            navigateResult(this@HomeFragment, cameraConfig.resultPage.type) {
                // only open the camera while the host activity is still alive
                if (activity != null && !(activity?.isDestroyed ?: false) && !(activity
                        ?.isFinishing ?: false)
                ) {
                    EventTracker.track(
                        Strings.decode(""),
                        label = ResultLabels.getPageLabel(cameraConfig.resultPage)
                    )
                    // The launch builds a new config from the item's result type instead of
                    // reusing the config stored in the CameraKey.
                    CameraActivity.launcher.start(
                        requireActivity(),
                        ResultConfigFactory.createConfig(cameraConfig.resultPage.type),
                        Strings.decode("")
                    )
                    // Saves the tapped page's label, written only after a launch has started.
                    PrefUtil.put(
                        requireContext(),
                        Strings.decode(""),
                        ResultLabels.getPageLabel(cameraConfig.resultPage)
                    )

                }
            }
            PrefUtil.put(requireContext(), Strings.decode(""), Strings.decode(""))

        }

        val secondList = arrayListOf(

            CameraKey(
                ResultConfigFactory.createConfig(ResultType.TYPE_MULTIPLE_BODY),
                DrawableValues.iconMultipleBody
            ),
            CameraKey(
                ResultConfigFactory.createConfig(ResultType.TYPE_VEGETABLES),
                DrawableValues.iconVegetables
            ), CameraKey(
                ResultConfigFactory.createConfig(ResultType.TYPE_ANIMAL),
                DrawableValues.iconAnimal
            ), CameraKey(
                ResultConfigFactory.createConfig(ResultType.TYPE_RED_WINE),
                DrawableValues.iconRedWine
            ), CameraKey(
                ResultConfigFactory.createConfig(ResultType.TYPE_CAR),
                DrawableValues.iconCar
            ), CameraKey(
                ResultConfigFactory.createConfig(ResultType.TYPE_QR_CODE),
                DrawableValues.iconQrCode
            ), CameraKey(
                ResultConfigFactory.createConfig(ResultType.TYPE_LOGO),
                DrawableValues.iconLogo
            )
        )
        view?.findViewById<GridMenuView>(IdValues.secondGrid)?.setNewDataList(secondList)
        // Unlike the first grid, this launches straight away for any user, guarded only by the
        // host activity check. If activity is null the first test already fails, so the false
        // defaults never decide the result.
        view?.findViewById<GridMenuView>(IdValues.secondGrid)
            ?.setOnItemClickListener { cameraConfig ->
                if (activity != null && !(activity?.isDestroyed ?: false) && !(activity
                        ?.isFinishing ?: false)
                ) {
                    EventTracker.track(
                        Strings.decode(""),
                        label = ResultLabels.getPageLabel(cameraConfig.resultPage)
                    )
                    CameraActivity.launcher.start(
                        requireActivity(),
                        ResultConfigFactory.createConfig(cameraConfig.resultPage.type),
                        Strings.decode("")
                    )

                    PrefUtil.put(
                        requireContext(),
                        Strings.decode(""),
                        ResultLabels.getPageLabel(cameraConfig.resultPage)
                    )
                    PrefUtil.put(requireContext(), Strings.decode(""), Strings.decode(""))
                    // Compares the page label with a decoded constant to choose which of the two
                    // preference writes follows.
                    if(ResultLabels.getPageLabel(cameraConfig.resultPage)==Strings.decode("")){
                        PrefUtil.put(requireContext(), Strings.decode(""),  Strings.decode(""))
                    }else{
                        PrefUtil.put(requireContext(), Strings.decode(""),  Strings.decode(""))
                    }
                }

            }


    }

    /**
     * Runs block only when showPermissionDialog is true; nothing else happens either way.
     */
    fun notifyList(
        block: () -> Unit,
        list: List<*>,
        showPermissionDialog: Boolean
    ) {
        if (showPermissionDialog) {
            block()
        }
    }

    /**
     * Gets the login controller from ServiceLocator for both the login state and the login page
     * class. When logged in, action runs at once if it is non-null, so callers see its effects
     * before navigate returns. Otherwise action is dropped, and the login page is started with
     * type attached as an extra; startActivity is skipped when there is no context.
     */
    fun navigate(type: ResultType, action: (() -> Unit)?) {
        val isLoggedIn = ServiceLocator.get(LoginManager::class.java).isLoggedIn()
        val loginActivityClass = ServiceLocator.get(LoginManager::class.java).getPageClass()

        if (isLoggedIn) {
            if (action != null) {
                action()
            }
        } else {
            val intent = Intent(context, loginActivityClass)
            intent.putExtra(Strings.decode(""), type)
            context?.startActivity(intent)
        }
    }

    /**
     * Sets the permission list and a HomePermissionCallback that wraps granted on a request bound
     * to this fragment. When granted runs depends on that callback.
     */
    fun checkPermissions(
        permissions: Array<String>,
        granted: () -> Unit
    ) {
        PermissionRequester.request(this).apply {
            permissions(permissions)
            callback(HomePermissionCallback(granted))
        }
    }

    /**
     * Returns early when PasteManager reports ads off or the fragment has no context. The ad
     * provider is asked to preload before the new-user dialog is shown. The first lambda shows the
     * main ad and the second shows the fallback; both pass the current activity. The settings
     * reset runs as soon as showNewUserDialog returns, and only when both early checks have
     * passed.
     */
    fun showWelfareDialog() {
        if (!PasteManager.isShowAd()) {
            return
        }
        val requireContext = this.context ?: return
        ServiceLocator.get(AdProvider::class.java).preload()
        ServiceLocator.get(LoginManager::class.java).showNewUserDialog(
            requireContext,
            {
                ServiceLocator.get(AdProvider::class.java)
                    .show(activity, object : AdListener() {
                        override fun close() {
                            super.close()
                        }
                    })
            },
            {
                ServiceLocator.get(AdProvider::class.java)
                    .showFallback(activity, object : AdListener() {
                        override fun close() {
                            super.close()
                        }
                    })
            }
        )
        SettingsHolder.settings.reset()
    }

    /**
     * The click handlers here take the tapped view for its context and, where permissions apply,
     * the fragment that owns checkPermissions.
     */
    companion object {
        /**
         * Callable as a static method; runs block only when allGranted is true, just as notifyList
         * does with its flag.
         */
        @JvmStatic
        fun onListResult(block: () -> Unit, list: List<*>, allGranted: Boolean) {
            if (allGranted) block()
        }

        /**
         * Opens the camera with the common result type from the tapped view's context, with no
         * login or permission step.
         */
        fun onCameraClick(it: View) {
            CameraActivity.launcher
                .start(
                    it.context,
                    ResultConfigFactory.createConfig(ResultType.TYPE_COMMON),
                    Strings.decode("")
                )
        }

        /**
         * Requests four permissions; the decibel tool opens from the granted callback using the
         * tapped view's context.
         */
        fun onDecibelClick(fragment: HomeFragment, view: View) {
            EventTracker.track(Strings.decode(""), label = Strings.decode(""))
            fragment.checkPermissions(
                arrayOf(
                    Strings.decode(""),
                    Strings.decode(""),
                    Strings.decode(""),
                    Strings.decode("")
                )
            ) {
                ToolsBoxManage.goDecibelActivity(view.context)
            }
        }

        /**
         * Records the event, then opens the tool from the callback of a single-permission request.
         */
        fun onGuaHuaClick(fragment: HomeFragment, view: View) {
            EventTracker.track(Strings.decode(""), label = Strings.decode(""))
            fragment.checkPermissions(arrayOf(Strings.decode(""))) {
                ToolsBoxManage.goGuaHuaActivity(view.context)
            }
        }

        /**
         * The spirit tool opens right after tracking, with no permission request.
         */
        fun onSpiritClick(view: View) {
            EventTracker.track(Strings.decode(""), label = Strings.decode(""))
                ToolsBoxManage.goSpiritActivity(
                    view.context
                )

        }

        /**
         * Like the single-permission handler above: track, request one permission, then open the
         * protractor screen from the callback.
         */
        fun onProtractorClick(fragment: HomeFragment, view: View) {
            EventTracker.track(Strings.decode(""), label = Strings.decode(""))

            fragment.checkPermissions(arrayOf(Strings.decode(""))) {
                ToolsBoxManage.goProtractorActivity(
                    view.context
                )
            }
        }

        /**
         * Forwards to the fragment's navigate, so action runs only for a logged-in user.
         */
        fun navigateResult(fragment: HomeFragment, type: ResultType, action: (() -> Unit)?) {
            fragment.navigate(type, action)
        }
    }
}
