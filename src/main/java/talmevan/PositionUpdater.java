package talmevan;

import android.content.res.Resources;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;

// 更新菜单位置
public final class PositionUpdater implements Runnable {
    public final FloatView floatView;

    public PositionUpdater(FloatView floatView) {
        this.floatView = floatView;
    }

    @Override
    public final void run() {
        WindowManager.LayoutParams params = floatView.floatParams;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        // 图标和菜单超出屏幕右边或下边时拉回
        DisplayMetrics metrics = Resources.getSystem().getDisplayMetrics();
        floatView.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        params.x = Math.min(params.x, metrics.widthPixels - floatView.getMeasuredWidth());
        params.y = Math.min(params.y, metrics.heightPixels - floatView.getMeasuredHeight());
        floatView.windowManager.updateViewLayout(floatView, params);
    }
}
