package app.batch;

public class SixToken extends BaseQueue {
    public static SixToken create() {
        return new SixToken();
    }

    @Override
    public int getType() {
        return 6;
    }
}
