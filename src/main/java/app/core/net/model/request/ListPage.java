package app.core.net.model.request;

import java.util.ArrayList;
import java.util.List;

/** One page of a signed list answer (VipRepo.parseOrder): whether the server marked it enabled, and its items. */
public final class ListPage<T> {
    private boolean enabled;
    private List<T> list = new ArrayList<>();

    public final void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public final boolean isEnabled() {
        return enabled;
    }

    public final void setList(List<T> list) {
        this.list = list;
    }

    public final List<T> getList() {
        return list;
    }

    public final List<T> items() {
        return list;
    }
}
