/*
 * Callback interface receiving a single boolean change.
 */
package app.crash.support;

public interface CoreEvent {

    public void onChanged(boolean b);

}
