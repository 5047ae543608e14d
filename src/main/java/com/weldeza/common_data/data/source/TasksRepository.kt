package com.weldeza.common_data.data.source

import android.content.Context
import app.data.repository.injection.internal.local.LocalTaskStore
import app.data.repository.injection.internal.registry.RequestRegistry
import app.data.repository.injection.internal.remote.TaskRegistry

/** The one repository the view models share: remote tasks through the registry, local data in the store. */
class TasksRepository private constructor(
    val context: Context,
    val registry: TaskRegistry,
    val store: LocalTaskStore
) {
    /** Called when a view model goes away: cancels the tasks still running in the task registry. */
    suspend fun cleanup() {
        RequestRegistry.companion.instance.cancelAll()
    }

    companion object {
        @Volatile
        private var instance: TasksRepository? = null

        fun getInstance(context: Context, registry: TaskRegistry, store: LocalTaskStore): TasksRepository =
            instance ?: synchronized(this) {
                instance ?: TasksRepository(context, registry, store).also { instance = it }
            }
    }
}
