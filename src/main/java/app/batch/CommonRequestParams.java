package app.batch;

/** Queue of the common parameters; setCmd tells why the engine flushes (0 start, 1 screen on, 3 network back). */
public class CommonRequestParams extends BaseQueue {
    public int cmd;

    public static CommonRequestParams create() {
        return new CommonRequestParams();
    }

    @Override
    public int getType() {
        return 8;
    }

    public void setCmd(int cmd) {
        this.cmd = cmd;
        enqueueDelayed(String.valueOf(cmd), 500L);
    }
}
