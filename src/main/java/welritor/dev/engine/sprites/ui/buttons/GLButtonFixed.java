/*
 * Sprite button that latches. A touch-down inside arms it only while it is unchecked, and a
 * matching release inside sets checked, shows frame 1 and calls onClick once. release() is the
 * only path that unlatches it and shows frame 0.
 */
package welritor.dev.engine.sprites.ui.buttons;

import welritor.dev.engine.sprites.ExtendedSprite;
import welritor.dev.lib.math.Vec2;

public class GLButtonFixed extends ExtendedSprite {

    private boolean isPressed;
    private int pointerID;
    private boolean isChecked;

    @Override
    protected boolean onTouchDown(Vec2 touch, int pointerID) {
        boolean handled = true;
        // A touch inside counts as handled even when the button is already checked, so the touch
        // is consumed without arming.
        if (!isPressed && isMe(touch)) {
            if (!isChecked) {
                this.pointerID = pointerID;
                isPressed = true;
            }
        } else {
            handled = false;
        }
        return handled;
    }

    @Override
    protected boolean onTouchUp(Vec2 touch, int pointerID) {
        boolean is_me;
        if (isPressed && this.pointerID == pointerID) {
            isPressed = false;
            is_me = isMe(touch);
            if (!isChecked && is_me) {
                isChecked = true;
                setFrameNum(1);
                onClick();
                is_me = true;
            }
        } else {
            is_me = false;
        }
        // Returns whether the armed pointer's release landed inside; other pointers give false.
        return is_me;
    }

    protected void onClick() {

    }

    public boolean isChecked() {
        return isChecked;
    }

    public void release() {
        isChecked = false;
        isPressed = false;
        setFrameNum(0);
    }

}
