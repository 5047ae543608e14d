package servicehost.core.start;

import android.app.Service;
import android.content.Intent;

/**
 * The start logic of the service shell {@code org.ixvito.Ogs}: the shell has no work of its own and is there to keep
 * the process alive, so every start asks the system to start it again after it is killed.
 */
public final class StickyServiceStart {
    private final Service service;

    public StickyServiceStart(Service service) {
        this.service = service;
    }

    public int handleStart(Intent intent, int flags, int startId) {
        return Service.START_STICKY;
    }
}
