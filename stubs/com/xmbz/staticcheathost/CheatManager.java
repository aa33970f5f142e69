// A plain stand-in for the plug-in host's class, which the host program ships and which is not
// had here: only the members that talmevan uses. The host sets context.
package com.xmbz.staticcheathost;

import android.content.Context;

public final class CheatManager {
    public static final String PLUGIN_DIR = "plugin";
    public static final String TAG = "CheatManager";

    private static CheatManager instance;

    public Context context;

    public static CheatManager getInstance() {
        if (instance == null) {
            instance = new CheatManager();
        }
        return instance;
    }
}
