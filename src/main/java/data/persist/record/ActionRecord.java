package data.persist.record;

import java.io.Serializable;

/** A record of the SDK's second list file (ListStore's A files). */
public class ActionRecord implements Serializable {
    private static final long serialVersionUID = 1L;
}
