package talmevan;

import android.view.View;

// 点击事件处理
public final class ActionClickListener implements View.OnClickListener {
    public final int action;
    public final FloatView floatView;

    public ActionClickListener(FloatView floatView, int action) {
        this.action = action;
        this.floatView = floatView;
    }

    @Override
    public final void onClick(View v) {
        switch (action) {
            case 0: // 菜单点击
                return;

            default: // 遮罩点击
                FloatHelper.menuView.setVisibility(View.GONE);
                floatView.floatParams.height = FloatHelper.dpToPxSystem(40);
                floatView.windowManager.updateViewLayout(floatView, floatView.floatParams);
                floatView.maskView.setVisibility(View.GONE);
                floatView.overlayLayout.removeView(floatView.maskView);
                floatView.maskView = null;
                floatView.maskParams.width = 1;
                floatView.maskParams.height = 1;
                floatView.windowManager.updateViewLayout(floatView.overlayLayout, floatView.maskParams);
                break;
        }
    }
}
