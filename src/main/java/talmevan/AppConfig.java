package talmevan;

import android.content.Context;
import android.content.SharedPreferences;

public final class AppConfig {

    public Context context = null;

    public static AppConfig instance;

    public static AppConfig getInstance() {
        if (instance == null) {
            instance = new AppConfig();
        }
        return instance;
    }

    public final String prefix = FloatHelper.xorDecode("","");
    public final String nameKeySuffix = FloatHelper.xorDecode("","");
    public final String pathKeySuffix = FloatHelper.xorDecode("","");

    public final String readPluginName() {
        String key = prefix + FloatHelper.xorDecode("","") + nameKeySuffix;

        SharedPreferences sharedPreferences = context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE);

        return sharedPreferences.getString(key, "");
    }

    public final String readPluginPath() {
        String key = prefix + FloatHelper.xorDecode("","") + pathKeySuffix;

        SharedPreferences sharedPreferences = context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE);

        return sharedPreferences.getString(key, "");
    }

}
