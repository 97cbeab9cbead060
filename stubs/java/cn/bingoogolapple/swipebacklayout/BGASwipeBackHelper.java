/** Stand-in for BGASwipeBackLayout BGASwipeBackHelper (not served): no swipe gesture; going back finishes the activity. */
package cn.bingoogolapple.swipebacklayout;

import android.app.Activity;
import android.app.Application;
import android.view.View;

import androidx.annotation.DrawableRes;

import java.util.List;

public class BGASwipeBackHelper {

    private final Activity mActivity;

    /** Nothing to set up: there is no swipe to track across activities. */
    public static void init(Application application, List<Class<? extends View>> problemViewClassList) {
    }

    /** The delegate is only told of swipes, and there are none. */
    public BGASwipeBackHelper(Activity activity, Delegate delegate) {
        mActivity = activity;
    }

    /** No swipe, so no shadow is drawn. */
    public BGASwipeBackHelper setShadowResId(@DrawableRes int shadowResId) {
        return this;
    }

    /** No transition animation here. */
    public void executeForwardAnim() {
    }

    /** No transition animation here. */
    public void executeBackwardAnim() {
    }

    /** There is no swipe, so never. */
    public boolean isSliding() {
        return false;
    }

    /** Closes the activity. */
    public void backward() {
        mActivity.finish();
    }

    /** Closes the activity after a finished swipe. */
    public void swipeBackward() {
        mActivity.finish();
    }

    public interface Delegate {
        boolean isSupportSwipeBack();

        /** onSwipeBackLayoutCancel */
        void d4();

        void onSwipeBackLayoutSlide(float slideOffset);

        /** onSwipeBackLayoutExecuted */
        void N2();
    }
}
