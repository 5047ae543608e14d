package app.update.net;

import java.util.List;

public interface ObjectListConsumer {
    void accept(List<Object> objectList);
}
