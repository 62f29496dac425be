/*
 * One static ObjectMapper is set up in the initialiser and shared by every call, which Jackson
 * allows as long as its configuration is not changed afterwards. Most methods log and return null,
 * or drop the element, on failure. toObjectCore is the one path that throws, wrapping any
 * IOException as a JsonMappingException.
 */
package com.huawei.ott.vpe.json;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.JsonMappingException;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.SerializationFeature;
import com.huawei.ott.sdk.ottutil.android.DebugLog;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * JSON in and out through one shared Jackson mapper. Output is compact (no spaces), which the
 * session-expiry check on raw answers relies on.
 */
public final class JsonParse {

    private static final String TAG = "JsonParse";

    /**
     * Unknown keys are ignored on reading, and beans with no properties are written as {} instead
     * of failing.
     */
    private static final ObjectMapper MAPPER = new ObjectMapper()
            .configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false)
            .configure(SerializationFeature.FAIL_ON_EMPTY_BEANS, false);

    private JsonParse() {
    }

    /**
     * @return the JSON text, or null when the object cannot be written
     */
    public static String toJsonString(Object object) {
        try {
            return MAPPER.writeValueAsString(object);
        } catch (JsonProcessingException e) {
            DebugLog.error(TAG, e);
            // null means failure, and callers must test for it; toJsonList, for one, keeps such
            // nulls in its list.
            return null;
        }
    }

    /**
     * @return the JSON text as UTF-8 bytes, or null when the object cannot be written
     */
    public static byte[] toJsonByte(Object object) {
        try {
            return MAPPER.writeValueAsBytes(object);
        } catch (JsonProcessingException e) {
            DebugLog.error(TAG, e);
            return null;
        }
    }

    /**
     * One JSON text per element, e.g. to pass a list through an Intent.
     */
    public static ArrayList<String> toJsonList(List<?> list) {
        if (list == null) {
            // null in gives null out, unlike toObjectList, which gives an empty list.
            return null;
        }
        ArrayList<String> result = new ArrayList<String>();
        for (Object object : list) {
            // An element that cannot be written stays as a null entry, so positions still match
            // the input.
            result.add(toJsonString(object));
        }
        return result;
    }

    /**
     * @return the object, or null when the text does not parse
     */
    public static <T> T toObject(Class<T> clazz, String json) {
        try {
            // A JSON null literal also gives null, so a caller cannot tell it apart from text that
            // failed to parse.
            return MAPPER.readValue(json, clazz);
        } catch (IOException | IllegalArgumentException e) {
            DebugLog.error(TAG, e);
            return null;
        }
    }

    /**
     * Like toObject, but a text that does not parse is reported to the caller.
     */
    public static <T> T toObjectCore(String json, Class<T> clazz) throws JsonMappingException {
        try {
            return MAPPER.readValue(json, clazz);
        } catch (JsonMappingException e) {
            // JsonMappingException is itself an IOException, so it is caught first and passes
            // through unwrapped. Other IOExceptions, such as a JsonParseException for malformed
            // text, are wrapped so the method declares one checked type.
            throw e;
        } catch (IOException e) {
            throw JsonMappingException.fromUnexpectedIOE(e);
        }
    }

    /**
     * The reverse of toJsonList; texts that do not parse are left out. A null list gives an empty
     * one.
     */
    public static <T> ArrayList<T> toObjectList(List<String> jsonList, Class<T> clazz) {
        ArrayList<T> result = new ArrayList<T>();
        if (jsonList != null) {
            for (String json : jsonList) {
                T object = toObject(clazz, json);
                // Texts that do not parse and JSON null texts are both dropped, so the result can
                // be shorter than the input and indices need not line up.
                if (object != null) {
                    result.add(object);
                }
            }
        }
        return result;
    }
}
