/*
 * Turns Android touch events into GLHub down, up and move calls with the y axis flipped, so y
 * counts up from the bottom row of the view. The flip uses the height set by setViewHeight; before
 * the first call viewBottom is 0. The action returned by getActionMasked picks which pointers are
 * reported.
 */
package welritor.dev.engine.glview;

import android.view.MotionEvent;
import android.view.View;

import welritor.dev.engine.core.GLHub;

public class TouchListener implements View.OnTouchListener {
    private int viewBottom;
    private final GLHub glHub;

    public TouchListener(GLHub glHub) {
        this.glHub = glHub;
    }

    public void setViewHeight(int viewHeight) {
        // Example: height 800 gives viewBottom 799, so a touch at raw y 0 is reported at 799 and
        // one at 799 at 0.
        viewBottom = viewHeight - 1;
    }

    @Override
    public boolean onTouch(View archView, MotionEvent archEvent) {
        boolean ret = false;
        int act = archEvent.getActionMasked();
        switch (act) {
            case MotionEvent.ACTION_DOWN:
            // Only the pointer named by the action index went down; the other pointers in the
            // event are unchanged.
            case MotionEvent.ACTION_POINTER_DOWN: {
                int idx = archEvent.getActionIndex();
                glHub.fireTouchDown(archEvent.getPointerId(idx), archEvent.getX(idx), viewBottom - archEvent.getY(idx));
                ret = true;
            }
            break;
            case MotionEvent.ACTION_UP:
            // CANCEL is reported as an up of every pointer, so none is left pressed.
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_POINTER_UP: {
                int idx = archEvent.getActionIndex();
                // For CANCEL the loop runs from the action index to the last pointer; otherwise it
                // covers only the one pointer at the action index.
                int end = (act == MotionEvent.ACTION_CANCEL) ? archEvent.getPointerCount() : idx + 1;
                for (; idx < end; ++idx)
                    glHub.fireTouchUp(archEvent.getPointerId(idx), archEvent.getX(idx), viewBottom - archEvent.getY(idx));
                ret = true;
            }
            break;
            case MotionEvent.ACTION_MOVE: {
                // Reports the current position of every pointer in the event; historical samples
                // batched into the event are not sent.
                int cnt = archEvent.getPointerCount();
                for (int i = 0; i < cnt; ++i) {
                    glHub.fireTouchMove(archEvent.getPointerId(i), archEvent.getX(i), viewBottom - archEvent.getY(i));
                }
                ret = true;
            }
            break;
        }
        // False for other actions, so the view does not consume them.
        return ret;
    }
}
