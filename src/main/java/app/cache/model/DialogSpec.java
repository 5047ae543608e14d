package app.cache.model;

/** What a prompt shows: its message and the label of its confirm button. */
public class DialogSpec {
    public String sourceKind;
    public String buttonLabel;
}
