package com.weldeza.common_data.api

object MTaskLambda {
    fun mTaskLambda(owner: BaseApi): () -> MTaskObject = {
        // Reading the owner's task source ends in an exception, so no task object is returned
        owner.taskSource
        throw NullPointerException()
    }
}
