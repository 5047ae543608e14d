package app.batch;

public class SevenToken extends BaseQueue {
    public static SevenToken create() {
        return new SevenToken();
    }

    @Override
    public int getType() {
        return 7;
    }
}
