package app.config.store;

import android.content.Context;

public class ContextServices {
    public static Object getSystemService(Context context, String name) {
        return context.getSystemService(name);
    }
}
