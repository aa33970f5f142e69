package talmevan;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AppOpsManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Environment;
import android.os.Process;

import com.xmbz.staticcheathost.CheatManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.util.zip.ZipOutputStream;

@RunWith(RobolectricTestRunner.class)
public class PluginFileTest {
    private Activity activity;
    private AppConfig config;
    private SharedPreferences preferences;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        config = AppConfig.getInstance();
        config.context = activity;
        preferences = activity.getSharedPreferences(activity.getPackageName(), Context.MODE_PRIVATE);
        ShadowEnvironment.addExternalDir("sdcard");
    }

    private void storePluginName(String name) {
        preferences.edit().putString(config.prefix + FloatHelper.xorDecode("", "") + config.nameKeySuffix, name).commit();
    }

    @Test
    public void appConfigReadsWhatTheHostStored() {
        storePluginName("plugin.zip");
        assertEquals("plugin.zip", config.readPluginName());
        preferences.edit().putString(config.prefix + FloatHelper.xorDecode("", "") + config.pathKeySuffix, "/data/plugin").commit();
        assertEquals("/data/plugin", config.readPluginPath());
    }

    @Test
    public void checkPluginFileNeedsAccessAndTheFile() throws Exception {
        storePluginName("plugin.zip");
        File plugin = new File(Environment.getExternalStorageDirectory(), "plugin.zip");
        plugin.getParentFile().mkdirs();
        assertFalse(FloatHelper.checkPluginFile(activity));
        assertTrue(plugin.createNewFile());
        assertTrue(FloatHelper.checkPluginFile(activity));

        AppOpsManager appOps = activity.getSystemService(AppOpsManager.class);
        shadowOf(appOps).setMode(AppOpsManager.OP_MANAGE_EXTERNAL_STORAGE, Process.myUid(),
                activity.getPackageName(), AppOpsManager.MODE_ERRORED);
        assertFalse(FloatHelper.checkPluginFile(activity));
    }

    @Test
    public void extractPluginFilesEmptiesItsFolderFirst() throws Exception {
        File pluginDir = activity.getDir(CheatManager.PLUGIN_DIR, Context.MODE_PRIVATE);
        File nested = new File(pluginDir, "old/nested");
        assertTrue(nested.mkdirs());
        assertTrue(new File(nested, "lib.so").createNewFile());
        assertTrue(new File(pluginDir, "top.dex").createNewFile());
        File archive = new File(activity.getCacheDir(), "empty.zip");
        new ZipOutputStream(new FileOutputStream(archive)).close();

        File output = FloatHelper.extractPluginFiles(activity, archive);
        assertEquals(pluginDir, output);
        assertTrue(output.isDirectory());
        assertArrayEquals(new String[0], output.list());
    }
}
