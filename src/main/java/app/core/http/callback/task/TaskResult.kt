package app.core.http.callback.task

/** Base of the objects a data API's task hands back. */
open class TaskResult
