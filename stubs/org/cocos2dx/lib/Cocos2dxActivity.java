// Cocos2d-x engine stand-in: no native library, no GL view.
package org.cocos2dx.lib;

import android.app.Activity;

public class Cocos2dxActivity extends Activity {
    public void setEnableVirtualButton(boolean value) { }
    public void setKeepScreenOn(boolean value) { }
}
