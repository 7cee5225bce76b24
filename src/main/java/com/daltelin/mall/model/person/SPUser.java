/*
 * Reads the user fields from a JSON object, and a missing key becomes an empty string rather than
 * null. SPHttpClient.post sends the id and token of the logged-in user with each request.
 */
package com.daltelin.mall.model.person;

import org.json.JSONObject;

public class SPUser {

    private String userID;
    private String token;
    private String nickname;

    public SPUser(JSONObject json) {
        userID = json.optString("user_id");
        token = json.optString("token");
        nickname = json.optString("nickname");
    }

    public String getUserID() {
        return userID;
    }

    public String getToken() {
        return token;
    }

    public String getNickname() {
        return nickname;
    }
}
