// Adjust SDK stand-in.
package com.adjust.sdk;

import android.content.Context;

public class AdjustConfig {
    public String appToken, environment, fbAppId;

    public AdjustConfig(Context context, String appToken, String environment) { this.appToken = appToken; this.environment = environment; }
    /**
     * Ignored; real Adjust applies the level.
     */
    public void setLogLevel(LogLevel logLevel) { }
    public void setFbAppId(String fbAppId) { this.fbAppId = fbAppId; }
}
