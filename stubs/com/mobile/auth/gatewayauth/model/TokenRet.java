// Stand-in for the login SDK's TokenRet.
package com.mobile.auth.gatewayauth.model;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Only code, msg and token in this stub; the SDK's TokenRet carries more, such as the vendor name.
 */
public class TokenRet {
  private String code;
  private String msg;
  private String token;

  public void setCode(String code) {
    this.code = code;
  }

  public void setMsg(String msg) {
    this.msg = msg;
  }

  public void setToken(String token) {
    this.token = token;
  }

  public String getCode() {
    return code;
  }

  public String toJsonString() {
    try {
      return new JSONObject().put("code", code).put("msg", msg).put("token", token).toString();
    } catch (JSONException e) {
      throw new IllegalStateException(e);
    }
  }

  public static TokenRet fromJson(String json) {
    try {
      JSONObject object = new JSONObject(json);
      TokenRet ret = new TokenRet();
      ret.code = object.optString("code", null);
      ret.msg = object.optString("msg", null);
      ret.token = object.optString("token", null);
      return ret;
    } catch (JSONException e) {
      return null;
    }
  }
}
