/*
 * Shows a screen of image tiles, each of which opens a scanning or measuring tool when tapped.
 * Once the view exists, bindClickListeners finds each tile through findCachedViewById and attaches
 * a handler from the companion object. Most handlers pass a config built for one ResultType to the
 * CameraLauncher taken from ServiceLocator. The spirit handler calls ToolsBoxManage directly, and
 * two others first ask for a permission through requestPermission. The view cache in cachedViews
 * is filled after onViewCreated and emptied in onDestroyView.
 */
package com.weldeza.stepcount.wp

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import app.common.module.service.ServiceLocator
import app.camera.result.CameraLauncher
import app.camera.result.ResultConfigFactory.INSTANCE as ResultConfigFactory
import app.ui.about.LayoutIds
import app.ui.about.ViewIds
import app.core.StringTable
import app.lib.ui.res.view.LazyFragment
import app.events.analytics.PermissionRequester
import com.weldeza.bridge.home.ResultType
import org.brilaria.template.tools.ToolsBoxManage.INSTANCE as ToolsBoxManage

class ScanHomeFragment : LazyFragment() {
    override fun getLayoutResId(): Int = LayoutIds.fragmentScanHome

    override fun initViews(savedInstanceState: Bundle?) {
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Runs after super so the view exists; before that findCachedViewById returns null, and
        // the cast to ImageView would throw.
        bindClickListeners()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Emptying the cache drops the destroyed views, so a recreated view is looked up fresh
        // instead of through stale references.
        clearViewCache()
    }

    /**
     * Each id must resolve to an ImageView in the layout, since a missing view or another type
     * makes the cast throw. The protractor and GuaHua tiles use lambdas because their handlers
     * also need this fragment to ask for permission.
     */
    fun bindClickListeners() {
        (findCachedViewById(ViewIds.ivSpirit) as ImageView).setOnClickListener(::openSpiritScan)
        (findCachedViewById(ViewIds.ivWordPhoto) as ImageView).setOnClickListener(::openWordPhotoScan)
        (findCachedViewById(ViewIds.ivProtractor) as ImageView).setOnClickListener { openProtractorScan(this, it) }
        (findCachedViewById(ViewIds.ivGuaHua) as ImageView).setOnClickListener { openGuaHuaScan(this, it) }
        (findCachedViewById(ViewIds.ivCommon) as ImageView).setOnClickListener(::openCommonScan)
        (findCachedViewById(ViewIds.ivVegetables) as ImageView).setOnClickListener(::openVegetableScan)
        (findCachedViewById(ViewIds.ivRedWine) as ImageView).setOnClickListener(::openRedWineScan)
        (findCachedViewById(ViewIds.ivQrCode) as ImageView).setOnClickListener(::openQrScan)
        (findCachedViewById(ViewIds.ivCar) as ImageView).setOnClickListener(::openCarScan)
        (findCachedViewById(ViewIds.ivLogo) as ImageView).setOnClickListener(::openLogoScan)
        (findCachedViewById(ViewIds.ivAnimal) as ImageView).setOnClickListener(::openAnimalScan)
    }

    companion object {
        @JvmStatic
        fun invokeIfGranted(action: () -> Unit, granted: List<*>, allGranted: Boolean) {
            if (allGranted) action()
        }

        /**
         * The protractor screen opens only if every requested permission is granted; on denial
         * nothing happens.
         */
        private fun openProtractorScan(fragment: ScanHomeFragment, view: View) {
            fragment.requestPermission(arrayOf(StringTable.resolve(""))) {
                ToolsBoxManage.goProtractorActivity(view.context)
            }
        }

        private fun openAnimalScan(view: View) {
            // The camera handlers differ only in the ResultType passed to createConfig, and the
            // launcher is looked up again on every tap.
            ServiceLocator.get(CameraLauncher::class.java).launch(view.context, ResultConfigFactory.createConfig(ResultType.TYPE_ANIMAL))
        }

        private fun openLogoScan(view: View) {
            ServiceLocator.get(CameraLauncher::class.java).launch(view.context, ResultConfigFactory.createConfig(ResultType.TYPE_LOGO))
        }

        private fun openCarScan(view: View) {
            ServiceLocator.get(CameraLauncher::class.java).launch(view.context, ResultConfigFactory.createConfig(ResultType.TYPE_CAR))
        }

        private fun openQrScan(view: View) {
            ServiceLocator.get(CameraLauncher::class.java).launch(view.context, ResultConfigFactory.createConfig(ResultType.TYPE_QR_CODE))
        }

        /**
         * Opens the spirit screen directly, without asking for any permission.
         */
        private fun openSpiritScan(view: View) {
            ToolsBoxManage.goSpiritActivity(view.context)
        }

        private fun openWordPhotoScan(view: View) {
            ServiceLocator.get(CameraLauncher::class.java).launch(view.context, ResultConfigFactory.createConfig(ResultType.TYPE_WORD_WRITE_PHOTO))
        }

        /**
         * Uses the same permission-gated flow as openProtractorScan but ends in the GuaHua screen.
         */
        private fun openGuaHuaScan(fragment: ScanHomeFragment,view: View) {
            fragment.requestPermission(arrayOf(StringTable.resolve(""))) {
            ToolsBoxManage.goGuaHuaActivity(view.context)
            }
        }

        private fun openCommonScan(view: View) {
            ServiceLocator.get(CameraLauncher::class.java).launch(view.context, ResultConfigFactory.createConfig(ResultType.TYPE_COMMON))
        }

        private fun openVegetableScan(view: View) {
            ServiceLocator.get(CameraLauncher::class.java).launch(view.context, ResultConfigFactory.createConfig(ResultType.TYPE_VEGETABLES))
        }

        private fun openRedWineScan(view: View) {
            ServiceLocator.get(CameraLauncher::class.java).launch(view.context, ResultConfigFactory.createConfig(ResultType.TYPE_RED_WINE))
        }
    }


    fun requestPermission(
        permissions: Array<String>,
        onGranted: () -> Unit
    ) {
        // The granted list passed to the callback is ignored, so a partial grant is treated the
        // same as a denial.
        val handler = PermissionRequester.request(this)
        handler.permissions(permissions)
        // Runs the action only when the requested permissions were granted
        handler.callback { _, allGranted ->
            if (allGranted) {
                onGranted()
            }
        }
    }

    // Looks up a view of the fragment's layout by id, caching it until the view is destroyed
    fun findCachedViewById(id: Int): View? {
        cachedViews[id]?.let { return it }
        // With no view yet, or an id that is not found, null is returned and nothing is cached, so
        // a later call looks again.
        val found = view?.findViewById<View>(id) ?: return null
        cachedViews[id] = found
        return found
    }

    override fun clearViewCache() {
        cachedViews.clear()
    }

    /**
     * Keyed by view id; findCachedViewById is the only method that fills it, and clearViewCache
     * empties it.
     */
    val cachedViews = mutableMapOf<Int, View>()
}
