/*
 * Carries a status code, a message and any data to the Flutter side as one JSON string, which
 * CustomXmlConfig sends to the event sink.
 */
package io.beeline.plugin.aliyun.auth.aliyun_auth_plugin.src;

import org.json.JSONException;
import org.json.JSONObject;

/** A result for the Flutter side, as JSON. */
public class Result {
    private String code;
    private String msg;
    public Object data;

    public void setCode(String code) {
        this.code = code;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public String getCode() {
        return code;
    }

    public String toJsonString() {
        try {
            // A null field drops its key, because put with null removes it; wrap turns maps,
            // collections and arrays into JSON types and returns null, so no key, for values it
            // cannot convert.
            return new JSONObject().put("code", code).put("msg", msg).put("data", JSONObject.wrap(data)).toString();
        } catch (JSONException e) {
            // put throws only for a NaN or infinite number, which is rethrown unchecked.
            throw new IllegalStateException(e);
        }
    }
}
