/*
 * Shows a screen listing permission entries supplied by the view model, and sends every row tap to
 * the vendor autostart settings. onCreate wires the back button, the list adapter and the LiveData
 * observer. onResume then asks the view model to rebuild the list, so each return to the screen
 * pushes a fresh list into the adapter.
 */
package com.weldeza.stepcount.wp.permission

import android.os.Bundle
import android.widget.ImageView
import androidx.activity.viewModels
import androidx.recyclerview.widget.RecyclerView
import app.common.module.main.LayoutIds
import app.common.module.main.ViewIds
import app.common.module.main.adapter.PermissionAdapter
import app.autostart.vendor.AutostartHelper
import androidx.appcompat.app.AppCompatActivity
import app.lifecycle.observe.LiveDataObserver
import app.data.repository.injection.Injection.INSTANCE as Injection

open class BasePermissionManagerActivity : AppCompatActivity() {

    private val viewModel: PermissionManagerViewModel by viewModels { Injection.provideViewModelFactory(this) }
    private var permissionAdapter: PermissionAdapter? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(LayoutIds.permissionManager)

        findViewById<ImageView>(ViewIds.back)?.setOnClickListener {
            onBackPressed()
        }

        // If the layout has no list view, the adapter stays null and the observer's updates are
        // silently dropped.
        findViewById<RecyclerView>(ViewIds.permissionList)?.let { recyclerView ->
            permissionAdapter = PermissionAdapter().apply {
                // Every row opens the same settings screen; the clicked position is ignored.
                setOnItemClickListener { _, _, _ ->
                    AutostartHelper.instance.openAutostartSettings(this@BasePermissionManagerActivity)
                }
            }
            recyclerView.adapter = permissionAdapter
        }

        LiveDataObserver.observeSafely(this, viewModel.permissions) { permissions ->
            permissionAdapter?.setList(permissions)
        }
    }

    override fun onResume() {
        super.onResume()
        // Refresh permissions when returning to this activity
        viewModel.loadPermissions()
    }
}
