package data.event.model;

import java.io.Serializable;

/** One queued analytics event as it is kept on disk and uploaded. */
public class EventRecord implements Serializable {
    private static final long serialVersionUID = 1L;
}
