package org.cocos2dx.cpp;

public class Utils {
    // implemented by the game's C++ side
    public static native void setInstallSource(String source, boolean isOrganic, boolean firstTime);
}
