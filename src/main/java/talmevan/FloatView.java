package talmevan;

import android.app.Activity;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.graphics.PointF;
import android.graphics.drawable.Drawable;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;

import com.xmbz.staticcheathost.CheatManager;

import java.io.InputStream;

public final class FloatView extends LinearLayout {
    public final Activity activity;
    public float touchOffsetX;
    public float touchOffsetY;
    public int offset;
    public int mode;
    public boolean dragging;
    public boolean menuVisible = false;

    public ImageView iconView;
    public WindowManager windowManager;
    public WindowManager.LayoutParams floatParams;

    public PointF downPoint;
    public float touchSlop;

    public OverlayLayout overlayLayout;
    public View maskView;
    public WindowManager.LayoutParams maskParams;

    public FloatView(Activity activity) {
        super(activity);
        // 初始化基础配置
        this.mode = 0;
        this.offset = 0;
        this.activity = activity;
        setOrientation(LinearLayout.VERTICAL);

        // 初始化图标
        iconView = new ImageView(activity);
        iconView.setId(iconView.hashCode());
        FloatHelper.xorDecode("", "");
        AppConfig config = AppConfig.getInstance();
        boolean isPatched = config.readPluginName().equals(FloatHelper.xorDecode("", ""));
        String encodedName;
        String nameKey;
        if (isPatched) {
            encodedName = "";
            nameKey = "";
        } else {
            encodedName = "";
            nameKey = "";
        }
        String assetName = FloatHelper.xorDecode(encodedName, nameKey);
        Drawable icon = null;
        try (InputStream iconStream = CheatManager.getInstance().context.getResources().getAssets()
                .open(assetName)) {
            icon = Drawable.createFromStream(iconStream, null);
        } catch (OutOfMemoryError | Exception e) {
            e.printStackTrace();
        }

        iconView.setImageDrawable(icon);
        iconView.setScaleType(ImageView.ScaleType.FIT_XY);
        LayoutParams iconLayoutParams = new LayoutParams(FloatHelper.dpToPxSystem(40), FloatHelper.dpToPxSystem(40));
        addView(iconView, iconLayoutParams);
        iconView.setOnTouchListener(new DragTouchListener(this));

        // 初始化触摸相关
        touchSlop = ViewConfiguration.get(activity).getScaledTouchSlop();
        downPoint = new PointF();

        // 初始化窗口管理器
        windowManager = (WindowManager) activity.getSystemService(FloatHelper.xorDecode("", ""));

        // 初始化遮罩层
        if (overlayLayout == null) {
            overlayLayout = new OverlayLayout(activity);
            overlayLayout.setId(overlayLayout.hashCode());
            overlayLayout.setBackgroundColor(Color.TRANSPARENT);
            maskParams = new WindowManager.LayoutParams(1, 1, WindowManager.LayoutParams.TYPE_APPLICATION, WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL, PixelFormat.TRANSLUCENT);
            maskParams.gravity = Gravity.CENTER;
            overlayLayout.setClickable(false);
            overlayLayout.setFocusable(false);
            overlayLayout.setVisibility(VISIBLE);
            windowManager.addView(overlayLayout, maskParams);
        }

        // 配置窗口参数
        floatParams = new WindowManager.LayoutParams(WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.TYPE_APPLICATION, WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, PixelFormat.RGBA_8888);
        floatParams.gravity = Gravity.TOP | Gravity.LEFT;
        floatParams.windowAnimations = 0;

        // 设置初始位置
        int resourceId = activity.getResources().getIdentifier(FloatHelper.xorDecode("", ""), FloatHelper.xorDecode("", ""), FloatHelper.xorDecode("", ""));
        floatParams.x = resourceId > 0 ? activity.getResources().getDimensionPixelSize(resourceId) : 0;
        floatParams.y = FloatHelper.dpToPx(activity, 25.0F);

        windowManager.addView(this, floatParams);
    }

    // 切换菜单显示
    public final void toggleMenu() {
        if (!FloatHelper.enabled || FloatHelper.menuView == null) {
            return;
        }
        if (!menuVisible) {
            // 初始化菜单容器
            FrameLayout menuContainer = new FrameLayout(activity);
            menuContainer.setId(menuContainer.hashCode());
            LayoutParams containerParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            addView(menuContainer, containerParams);

            FrameLayout.LayoutParams menuParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
            padSeekBars(FloatHelper.menuView); // 处理滑块间距
            menuContainer.addView(FloatHelper.menuView, menuParams);
            menuVisible = true;
            FloatHelper.menuView.setVisibility(View.VISIBLE);
            Log.e(CheatManager.TAG, FloatHelper.xorDecode("",""));
            // 绑定菜单点击事件
            FloatHelper.menuView.setOnClickListener(new ActionClickListener(this, 0));
        } else {
            // 切换菜单可见性
            if (FloatHelper.menuView.getVisibility() == View.VISIBLE) {
                FloatHelper.menuView.setVisibility(View.GONE);
            } else {
                FloatHelper.menuView.setVisibility(View.VISIBLE);
                Log.e(CheatManager.TAG, FloatHelper.xorDecode("",""));
            }
        }
        // 更新菜单位置
        if (FloatHelper.menuView.getVisibility() == View.VISIBLE) {
            FloatHelper.menuView.post(new PositionUpdater(this));
        } else {
            floatParams.height = FloatHelper.dpToPxSystem(40);
            windowManager.updateViewLayout(this, floatParams);
        }
        // 初始化遮罩层
        if (maskView == null) {
            maskView = new View(activity);
            maskView.setId(maskView.getId());
            maskView.setBackgroundColor(Color.TRANSPARENT);
            FrameLayout.LayoutParams maskViewParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
            maskView.setVisibility(View.VISIBLE);
            maskParams.width = Resources.getSystem().getDisplayMetrics().widthPixels;
            maskParams.height = Resources.getSystem().getDisplayMetrics().heightPixels;
            windowManager.updateViewLayout(overlayLayout, maskParams);
            overlayLayout.addView(maskView, maskViewParams);
            maskView.setOnClickListener(new ActionClickListener(this, 1));
        }
        // 同步遮罩状态
        maskView.setVisibility(FloatHelper.menuView.getVisibility());
    }

    // 递归设置SeekBar的左右空隙
    public final void padSeekBars(View view) {
        if (view instanceof SeekBar) {
            SeekBar seekBar = (SeekBar) view;
            int padding = FloatHelper.dpToPx(activity, 10.0F);
            seekBar.setPadding(padding, seekBar.getPaddingTop(), padding, seekBar.getPaddingBottom());
        } else if (view instanceof ViewGroup) {
            ViewGroup viewGroup = (ViewGroup) view;
            for (int i = 0; i < viewGroup.getChildCount(); i++) {
                padSeekBars(viewGroup.getChildAt(i));
            }
        }
    }
}
