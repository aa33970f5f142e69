package talmevan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.res.Resources;
import android.os.Looper;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.xmbz.staticcheathost.CheatManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowContextImpl;
import org.robolectric.shadows.ShadowWindowManagerImpl;

// The screen is mdpi here: 1dp is 1px.
@RunWith(RobolectricTestRunner.class)
public class FloatViewTest {
    private Activity activity;
    private ShadowWindowManagerImpl windows;
    private LinearLayout menu;
    private SeekBar seekBar;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        CheatManager.getInstance().context = activity;
        AppConfig.getInstance().context = activity;
        ShadowContextImpl baseContext = Shadow.extract(activity.getBaseContext());
        baseContext.setSystemService(FloatHelper.xorDecode("", ""), activity.getWindowManager());
        windows = Shadow.extract(activity.getWindowManager());

        menu = new LinearLayout(activity);
        menu.addView(new TextView(activity));
        seekBar = new SeekBar(activity);
        menu.addView(seekBar);
        FloatHelper.menuView = menu;
        FloatHelper.enabled = true;
    }

    private static void touch(View view, int action, float x, float y) {
        MotionEvent event = MotionEvent.obtain(0, 0, action, x, y, 0);
        view.dispatchTouchEvent(event);
        event.recycle();
    }

    private static void tap(FloatView floatView) {
        touch(floatView.iconView, MotionEvent.ACTION_DOWN, 5, 5);
        touch(floatView.iconView, MotionEvent.ACTION_UP, 5, 5);
    }

    private static void assertClosed(FloatView floatView) {
        assertEquals(View.GONE, FloatHelper.menuView.getVisibility());
        assertEquals(40, floatView.floatParams.height);
        assertNull(floatView.maskView);
        assertEquals(0, floatView.overlayLayout.getChildCount());
        assertEquals(1, floatView.maskParams.width);
        assertEquals(1, floatView.maskParams.height);
    }

    @Test
    public void tapOpensAndClosesMenuOverMask() {
        int before = windows.getViews().size();
        FloatView floatView = new FloatView(activity);
        assertEquals(before + 2, windows.getViews().size());
        assertTrue(windows.getViews().contains(floatView.overlayLayout));
        assertTrue(windows.getViews().contains(floatView));
        assertEquals(1, floatView.maskParams.width);
        assertEquals(1, floatView.maskParams.height);
        assertEquals(25, floatView.floatParams.y);

        tap(floatView);
        assertTrue(floatView.menuVisible);
        assertEquals(View.VISIBLE, menu.getVisibility());
        FrameLayout container = (FrameLayout) menu.getParent();
        assertSame(floatView, container.getParent());
        assertEquals(1, floatView.indexOfChild(container));
        assertEquals(10, seekBar.getPaddingLeft());
        assertEquals(10, seekBar.getPaddingRight());
        View mask = floatView.maskView;
        assertSame(floatView.overlayLayout, mask.getParent());
        DisplayMetrics metrics = Resources.getSystem().getDisplayMetrics();
        assertEquals(metrics.widthPixels, floatView.maskParams.width);
        assertEquals(metrics.heightPixels, floatView.maskParams.height);

        tap(floatView);
        assertClosed(floatView);

        tap(floatView);
        assertEquals(View.VISIBLE, menu.getVisibility());
        assertNotSame(mask, floatView.maskView);
        assertSame(floatView.overlayLayout, floatView.maskView.getParent());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(WindowManager.LayoutParams.WRAP_CONTENT, floatView.floatParams.height);
    }

    @Test
    public void dragMovesIconAndOpensNoMenu() {
        FloatView floatView = new FloatView(activity);
        int x = floatView.floatParams.x;
        int y = floatView.floatParams.y;
        // under half the touch slop (8px): no drag
        touch(floatView.iconView, MotionEvent.ACTION_DOWN, 5, 5);
        touch(floatView.iconView, MotionEvent.ACTION_MOVE, 7, 6);
        touch(floatView.iconView, MotionEvent.ACTION_MOVE, 7, 6);
        assertEquals(x, floatView.floatParams.x);
        assertEquals(y, floatView.floatParams.y);

        touch(floatView.iconView, MotionEvent.ACTION_DOWN, 5, 5);
        touch(floatView.iconView, MotionEvent.ACTION_MOVE, 25, 45);
        touch(floatView.iconView, MotionEvent.ACTION_MOVE, 105, 205);
        assertEquals(100, floatView.floatParams.x);
        assertEquals(180, floatView.floatParams.y);
        touch(floatView.iconView, MotionEvent.ACTION_UP, 105, 205);
        assertFalse(floatView.menuVisible);
        assertNull(floatView.maskView);
    }

    @Test
    public void maskClickClosesMenuAndMenuClickKeepsIt() {
        FloatView floatView = new FloatView(activity);
        tap(floatView);
        menu.performClick();
        assertEquals(View.VISIBLE, menu.getVisibility());
        assertSame(floatView.overlayLayout, floatView.maskView.getParent());

        floatView.maskView.performClick();
        assertClosed(floatView);
    }

    @Test
    public void toggleMenuDoesNothingWhenDisabledOrWithoutMenu() {
        FloatView floatView = new FloatView(activity);
        FloatHelper.enabled = false;
        floatView.toggleMenu();
        FloatHelper.enabled = true;
        FloatHelper.menuView = null;
        floatView.toggleMenu();
        assertFalse(floatView.menuVisible);
        assertEquals(1, floatView.getChildCount());
        assertNull(floatView.maskView);
        assertEquals(1, floatView.maskParams.width);
    }

    @Test
    public void openMenuIsPulledBackInsideScreen() {
        FloatView floatView = new FloatView(activity);
        DisplayMetrics metrics = Resources.getSystem().getDisplayMetrics();
        floatView.floatParams.x = metrics.widthPixels - 10;
        floatView.floatParams.y = metrics.heightPixels - 10;
        tap(floatView);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(floatView.floatParams.x < metrics.widthPixels - 10);
        assertTrue(floatView.floatParams.y < metrics.heightPixels - 10);
        assertTrue(floatView.floatParams.x + floatView.getMeasuredWidth() <= metrics.widthPixels);
        assertTrue(floatView.floatParams.y + floatView.getMeasuredHeight() <= metrics.heightPixels);
    }
}
