// Stand-in for the AWS SDK's AWSConfiguration (AWS Cognito), which no registry serves: the JSON
// configuration of the app's AWS services, read under its "Default" entries.
package com.amazonaws.mobile.config;

import org.json.JSONObject;

public class AWSConfiguration {
    private final JSONObject json;

    public AWSConfiguration(JSONObject json) {
        this.json = json;
    }

    public JSONObject optJsonObject(String key) {
        JSONObject service = json.optJSONObject(key);
        return service == null ? null : service.optJSONObject("Default");
    }
}
