/*
 * Builds a tasks repository from the application context, a shared task registry and a local task
 * store, and wraps it in a view model factory. The factory method goes through the repository
 * method, so both entry points assemble the repository the same way. Callers reach both through
 * the single INSTANCE.
 */
package app.data.repository.injection;

import android.content.Context;

import com.weldeza.common_data.data.source.TasksRepository;

import app.core.StringTable;
import app.data.repository.injection.internal.local.LocalTaskStore;
import app.data.repository.injection.internal.remote.TaskRegistry;
import app.viewmodel.RepositoryViewModelFactory;
import kotlin.jvm.internal.Intrinsics;

/**
 * Provides the tasks repository and the view model factory built on it.
 */
public final class Injection {
    /**
     * Shared instance through which callers reach both provider methods.
     */
    public static final Injection INSTANCE = new Injection();

    public final RepositoryViewModelFactory provideViewModelFactory(Context context) {
        Intrinsics.checkNotNullParameter(context, StringTable.resolve(""));
        // The factory receives the repository that provideTasksRepository assembles.
        TasksRepository repository = provideTasksRepository(context);
        return new RepositoryViewModelFactory(repository);
    }

    public final TasksRepository provideTasksRepository(Context context) {
        Intrinsics.checkNotNullParameter(context, StringTable.resolve(""));
        TasksRepository.Companion repositoryCompanion = TasksRepository.Companion;
        // The application context, not the caller's context, is passed on to the repository and
        // the store.
        Context applicationContext = context.getApplicationContext();
        Intrinsics.checkNotNullExpressionValue(applicationContext, StringTable.resolve(""));
        TaskRegistry registry = TaskRegistry.INSTANCE.getRegistry();
        LocalTaskStore.Companion storeCompanion = LocalTaskStore.Companion;
        Context storeContext = context.getApplicationContext();
        Intrinsics.checkNotNullExpressionValue(storeContext, StringTable.resolve(""));
        // Both the repository and the store are obtained through their companions' getInstance
        // calls rather than by direct construction.
        return repositoryCompanion.getInstance(applicationContext, registry, storeCompanion.getInstance(storeContext));
    }
}
