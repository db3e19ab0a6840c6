/*
 * Connects org.json to fastjson's bean mapping by turning the object into a string and parsing it
 * again with fastjson.
 */
package unnamed;

import com.alibaba.fastjson.JSON;

import org.json.JSONObject;

/**
 * Maps one JSON object of a server reply onto a bean by its property names.
 */
public class JsonBeanParser {

    public static <T> T fromJson(JSONObject json, Class<T> cls) {
        // A null json throws NullPointerException at toString.
        return JSON.parseObject(json.toString(), cls);
    }
}
