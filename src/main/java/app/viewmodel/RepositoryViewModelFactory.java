/*
 * Builds view models for ViewModelProvider by reflection and gives each one the repository passed
 * to the constructor; create accepts only classes that extend BaseViewModel.
 */
package app.viewmodel;

import kotlin.jvm.internal.Intrinsics;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import com.weldeza.common_data.data.source.TasksRepository;
import com.weldeza.common_data.viewmodel.BaseViewModel;

import lombok.SneakyThrows;


import app.core.StringTable;

public final class RepositoryViewModelFactory implements ViewModelProvider.Factory {
    public final TasksRepository repository;

    public RepositoryViewModelFactory(TasksRepository tasksRepository) {
        Intrinsics.checkNotNullParameter(tasksRepository, StringTable.resolve(""));
        this.repository = tasksRepository;
    }

    @Override
    @SneakyThrows
    public <T extends ViewModel> T create(Class<T> modelClass) {
        Intrinsics.checkNotNullParameter(modelClass, StringTable.resolve(""));
        // Needs a public no-argument constructor; SneakyThrows lets the checked reflection
        // exceptions pass without a throws clause.
        T newInstance = modelClass.newInstance();
        if (newInstance instanceof BaseViewModel) {
            ((BaseViewModel) newInstance).initRepository(this.repository);
            return newInstance;
        }
        // Any other class has already been instantiated by the time this exception is thrown.
        throw new IllegalStateException(StringTable.resolve(""));
    }
}
