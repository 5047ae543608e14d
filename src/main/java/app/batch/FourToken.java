package app.batch;

public class FourToken extends BaseQueue {
    public static FourToken create() {
        return new FourToken();
    }

    @Override
    public int getType() {
        return 4;
    }
}
