package talmevan;

import android.view.MotionEvent;
import android.view.View;

// 拖动
public final class DragTouchListener implements View.OnTouchListener {
    public final FloatView floatView;

    public DragTouchListener(FloatView floatView) {
        this.floatView = floatView;
    }

    @Override
    public final boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                floatView.downPoint.x = event.getRawX();
                floatView.downPoint.y = event.getRawY();
                floatView.touchOffsetX = Math.abs(event.getX());
                floatView.touchOffsetY = Math.abs(event.getY());
                floatView.dragging = false;
                break;

            case MotionEvent.ACTION_UP:
                if (!floatView.dragging) {
                    if (floatView.menuVisible && FloatHelper.menuView.getVisibility() != View.GONE) {
                        // 隐藏菜单
                        FloatHelper.menuView.setVisibility(View.GONE);
                        floatView.floatParams.height = FloatHelper.dpToPxSystem(40);
                        floatView.windowManager.updateViewLayout(floatView, floatView.floatParams);
                        floatView.maskView.setVisibility(View.GONE);
                        floatView.overlayLayout.removeView(floatView.maskView);
                        floatView.maskView = null;
                        floatView.maskParams.width = 1;
                        floatView.maskParams.height = 1;
                        floatView.windowManager.updateViewLayout(floatView.overlayLayout, floatView.maskParams);
                    } else {
                        floatView.toggleMenu();
                    }
                }
                break;

            case MotionEvent.ACTION_MOVE:
                if (floatView.dragging) {
                    floatView.floatParams.x = (int) (event.getRawX() - floatView.touchOffsetX);
                    floatView.floatParams.y = (int) (event.getRawY() - floatView.touchOffsetY - FloatHelper.dpToPxSystem(20));
                    floatView.windowManager.updateViewLayout(floatView, floatView.floatParams);
                } else {
                    int dx = (int) Math.abs(floatView.downPoint.x - event.getRawX());
                    int dy = (int) Math.abs(floatView.downPoint.y - event.getRawY());
                    floatView.dragging = (int) Math.sqrt(Math.pow(dy, 2.0) + Math.pow(dx, 2.0)) >= (floatView.touchSlop / 2.0F);
                }
                break;
        }
        return true;
    }
}
