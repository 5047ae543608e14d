package app.net.api;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

public class GsonParser {
    public static Gson gson = new GsonBuilder().create();
    /**
     * Parses the JSON string into an instance of the given class.
     */
    public static <T> T parse(String jsonStr, Class<T> clazz) {
        return gson.fromJson(jsonStr, clazz);
    }

}
