/*
 * Abstract base that requires each task to supply a name, a numeric type and a storage path.
 */
package app.batch;

public abstract class BatchTask {
    public abstract String getName();
    public abstract int getType();
    public abstract String getPath();
}
