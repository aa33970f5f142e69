package talmevan;

import android.app.Activity;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.xmbz.staticcheathost.CheatManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowContextImpl;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowWindowManagerImpl;

// The host's part: Robolectric stands in for Android and the game, stubs/ CheatManager for the host.
@RunWith(RobolectricTestRunner.class)
public class HostExample {

    @Test
    public void showFloatingMenu() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ShadowLog.stream = System.out;
        CheatManager.getInstance().context = activity;
        AppConfig.getInstance().context = activity;
        // FloatView asks for the window manager under a hidden name, blank in this code
        ShadowContextImpl baseContext = Shadow.extract(activity.getBaseContext());
        baseContext.setSystemService(FloatHelper.xorDecode("", ""), activity.getWindowManager());

        LinearLayout menu = new LinearLayout(activity);
        menu.setOrientation(LinearLayout.VERTICAL);
        TextView title = new TextView(activity);
        title.setText("Plug-in menu");
        menu.addView(title);
        menu.addView(new SeekBar(activity));
        FloatHelper.menuView = menu;
        FloatHelper.enabled = true;

        ShadowEnvironment.addExternalDir("sdcard"); // the device's external storage
        Log.i(CheatManager.TAG, "checkPluginFile: " + FloatHelper.checkPluginFile(activity));
        new FloatView(activity);

        ShadowWindowManagerImpl windowManager = Shadow.extract(activity.getWindowManager());
        for (View view : windowManager.getViews()) {
            WindowManager.LayoutParams params = (WindowManager.LayoutParams) view.getLayoutParams();
            System.out.println("window: " + view.getClass().getSimpleName() + " " + params.width + "x" + params.height
                    + " at x=" + params.x + " y=" + params.y);
        }
    }
}
