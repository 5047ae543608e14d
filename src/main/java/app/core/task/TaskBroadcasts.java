package app.core.task;

/** Broadcasts of the background tasks, sent to the app's own package. */
public final class TaskBroadcasts {
    public static final String ACTION_TAGS_UPDATED = "app.core.task.action.TAGS_UPDATED";
}
