package app.batch;

public class PayloadDispatcher extends BaseQueue {
    public static PayloadDispatcher create() {
        return new PayloadDispatcher();
    }

    @Override
    public int getType() {
        return 2;
    }
}
