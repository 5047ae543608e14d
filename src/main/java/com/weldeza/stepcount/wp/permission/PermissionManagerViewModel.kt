/*
 * Builds the list of permission entries for the manager screen and publishes it through LiveData.
 * Each call to loadPermissions launches a coroutine that assembles a new list from a fixed first
 * entry plus entries gated by PermissionChecker results, then replaces the whole value.
 */
package com.weldeza.stepcount.wp.permission

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.common.module.main.StringIds
import app.common.module.main.adapter.PermissionItem
import app.core.StringTable
import app.helper.tools.PermissionChecker
import com.weldeza.common_data.viewmodel.BaseViewModel
import app.config.core.AppContext
import kotlinx.coroutines.launch

class PermissionManagerViewModel : BaseViewModel() {

    /**
     * Observers receive a complete replacement list on every load, not incremental changes.
     */
    val permissions = MutableLiveData<List<PermissionItem>>()

    fun loadPermissions() {
        viewModelScope.launch {
            val permissionList = mutableListOf<PermissionItem>()

            // Always shown
            permissionList.add(
                PermissionItem(
                    StringIds.permissionTitleA,
                    StringIds.permissionDescA
                )
            )

            // The second entry appears only when this check passes, so the list holds one to three
            // items.
            if (PermissionChecker.check(AppContext.getContext(), StringTable.resolve(""))) {
                permissionList.add(
                    PermissionItem(
                        StringIds.permissionTitleB,
                        StringIds.permissionDescB
                    )
                )
            }

            // The same entry is shown if either of the two checks passes
            if (PermissionChecker.check(AppContext.getContext(), StringTable.resolve(""))) {
                permissionList.add(
                    PermissionItem(
                        StringIds.permissionTitleC,
                        StringIds.permissionDescC
                    )
                )
            } else if (PermissionChecker.check(AppContext.getContext(), StringTable.resolve(""))) {
                // Reached only when the previous check fails, so entry C is added at most once
                // even if both checks would pass.
                permissionList.add(
                    PermissionItem(
                        StringIds.permissionTitleC,
                        StringIds.permissionDescC
                    )
                )
            }

            // Set directly rather than posted, which works because viewModelScope runs on the main
            // dispatcher.
            permissions.value = permissionList
        }
    }
}
