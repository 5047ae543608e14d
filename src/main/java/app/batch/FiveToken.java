package app.batch;

public class FiveToken extends BaseQueue {
    public static FiveToken create() {
        return new FiveToken();
    }

    @Override
    public int getType() {
        return 5;
    }
}
