package md.simpals.md999.other;

import md.simpals.library.Utils;

import org.json.JSONArray;
import org.json.JSONObject;

public class JsonUtils {

    /**
     * Readers for the server's JSON: elements that may arrive as JSON text, and fields that hold
     * their value under a "value" key.
     */
    public static class JsonHelper {

        /**
         * The element at index as an object, also when it was sent as a string of JSON; null when
         * it is neither.
         */
        public static JSONObject optJsonObjectFromStringified(JSONArray array, int index) {
            JSONObject object = array.optJSONObject(index);
            if (object != null) return object;
            String text = array.optString(index, null);
            if (text == null) return null;
            try {
                return new JSONObject(text);
            } catch (Throwable e) {
                return null;
            }
        }

        /**
         * The text parsed as an object; text that is not a JSON object is an error.
         */
        public static JSONObject getJsObject(String text) {
            try {
                return new JSONObject(text);
            } catch (Throwable e) {
                throw Utils.createError(e);
            }
        }

        /**
         * The text of the field: of its "value" when the field is an object, else of the field
         * itself; null when absent.
         */
        public static String getJsonSubValue(JSONObject object, String key) {
            JSONObject sub = object.optJSONObject(key);
            if (sub != null) {
                return sub.isNull("value") ? null : sub.optString("value", null);
            }
            return object.isNull(key) ? null : object.optString(key, null);
        }

        /**
         * The array of the field: its "value" when the field is an object, else the field itself;
         * null when absent.
         */
        public static JSONArray getJsonSubValueArr(JSONObject object, String key) {
            JSONObject sub = object.optJSONObject(key);
            if (sub != null) {
                return sub.optJSONArray("value");
            }
            return object.optJSONArray(key);
        }
    }
}
