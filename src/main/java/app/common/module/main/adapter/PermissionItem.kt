package app.common.module.main.adapter

/** One row of the permission list: title and description string ids. */
data class PermissionItem(val titleRes: Int, val descRes: Int)
