package talmevan;

import android.content.Context;
import android.widget.FrameLayout;

// 遮罩层窗口
public final class OverlayLayout extends FrameLayout {

    public OverlayLayout(Context context) {
        super(context);
    }
}
