// Cocos2d-x engine stand-in: no native library, no GL view.
package org.cocos2dx.lib;

import static android.view.WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON;

import android.app.Activity;

public class Cocos2dxActivity extends Activity {
    public void setEnableVirtualButton(boolean value) { }

    public void setKeepScreenOn(boolean value) { getWindow().setFlags(value ? FLAG_KEEP_SCREEN_ON : 0, FLAG_KEEP_SCREEN_ON); }
}
