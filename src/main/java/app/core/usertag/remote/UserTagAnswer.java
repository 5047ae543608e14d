package app.core.usertag.remote;

import java.util.HashMap;

/** The server's user-tag answer. */
public class UserTagAnswer {
    public String status;
    public String label;
    public int version;
    public HashMap<String, String> tags;
}
