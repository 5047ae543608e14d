package app.batch;

public class ZeroToken extends BaseQueue {
    public static ZeroToken create() {
        return new ZeroToken();
    }

    @Override
    public int getType() {
        return 0;
    }
}
