/*
 * An empty subclass of TaskResult that adds no members of its own.
 */
package com.weldeza.common_data.api

import app.core.http.callback.task.TaskResult

class MTaskObject : TaskResult(){
}
