package app.data.repository.injection.internal.registry;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.robolectric.RuntimeEnvironment;

import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelStore;

import com.weldeza.common_data.viewmodel.BaseViewModel;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.data.api.callback.ResponseCallback;
import app.data.repository.injection.Injection;
import app.data.repository.injection.internal.RequestChecks;
import app.data.repository.request.Request;
import app.viewmodel.RepositoryViewModelFactory;

@RunWith(RobolectricTestRunner.class)
public class TaskRegistryTest {
    static final class Task implements Request<String> {
        boolean cancelled;
        ResponseCallback<String> callback;

        @Override
        public void cancel() {
            cancelled = true;
        }

        @Override
        public void execute(ResponseCallback<String> callback) {
            this.callback = callback;
        }
    }

    @Test
    public void tasksLeaveOnResultOrErrorAndTheViewModelsCleanupCancelsTheRest() {
        RequestRegistry registry = RequestRegistry.companion.getInstance();
        List<String> seen = new ArrayList<>();
        ResponseCallback<String> callback = new ResponseCallback<String>() {
            @Override
            public void onError(String data, int code, String message) {
                seen.add("error " + code);
            }

            @Override
            public void onResult(String data) {
                seen.add(data);
            }
        };
        Task done = new Task(), failed = new Task(), running = new Task();
        registry.enqueue(done, callback);
        registry.enqueue(failed, callback);
        registry.enqueue(running, callback);
        done.callback.onResult("ok");
        failed.callback.onError(null, 7, "");
        assertEquals(Arrays.asList("ok", "error 7"), seen);
        assertFalse(registry.requests.contains(done) || registry.requests.contains(failed));
        assertTrue(registry.requests.contains(running));

        // the owner goes away: its store clears the view model (its scope is closed before onCleared runs)
        ViewModelStore store = new ViewModelStore();
        new ViewModelProvider(store, new RepositoryViewModelFactory(
                Injection.INSTANCE.provideTasksRepository(RuntimeEnvironment.getApplication()))).get(BaseViewModel.class);
        store.clear();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(running.cancelled);
        assertFalse(done.cancelled);

        // the offline check asks for the hidden ("") system service, which does not exist
        try {
            RequestChecks.INSTANCE.isOffline(RuntimeEnvironment.getApplication());
            fail();
        } catch (NullPointerException expected) {
        }
    }

    @Test
    public void aGivenListenerIsToldAndNoRequestFollows() {
        AtomicInteger told = new AtomicInteger();
        assertFalse(RequestChecks.INSTANCE.shouldRequest(told::incrementAndGet, true));
        assertEquals(1, told.get());
    }
}
