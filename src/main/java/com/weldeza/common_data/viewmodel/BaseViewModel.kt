package com.weldeza.common_data.viewmodel

import androidx.lifecycle.ViewModel
import com.weldeza.common_data.data.source.TasksRepository
import kotlin.coroutines.EmptyCoroutineContext
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch

open class BaseViewModel : ViewModel() {
     lateinit var repository: TasksRepository
    public override fun onCleared() {
        // viewModelScope is already cancelled here, so the cleanup runs in a scope of its own
        MainScope().launch(context = EmptyCoroutineContext, start = CoroutineStart.DEFAULT, block = {
            repository.cleanup()
        })
    }

    fun initRepository(repository: TasksRepository) {

        this.repository = repository

    }
}
