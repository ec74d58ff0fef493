/*
 * Sprite button whose checked flag flips on each press that both starts and ends inside it, with
 * frame 1 shown while checked. Unlike the other buttons, its frame does not change during the
 * press itself.
 */
package welritor.dev.engine.sprites.ui.buttons;

import welritor.dev.engine.sprites.ExtendedSprite;
import welritor.dev.lib.math.Vec2;

public class GLButtonToggle extends ExtendedSprite {

    private boolean isPressed;
    private int pointerID;
    private boolean isChecked;

    @Override
    protected boolean onTouchDown(Vec2 touch, int pointerID) {
        boolean handled = true;
        if (!isPressed && isMe(touch)) {
            this.pointerID = pointerID;
            isPressed = true;
        } else {
            handled = false;
        }
        return handled;
    }

    @Override
    protected boolean onTouchUp(Vec2 touch, int pointerID) {
        boolean handled = true;
        if (isPressed && this.pointerID == pointerID) {
            isPressed = false;
            if (isMe(touch)) {
                isChecked = !isChecked;
                setFrameNum(isChecked ? 1 : 0);
                onClick();
            }
        } else {
            // Returns true for the armed pointer's release even when it falls outside and nothing
            // toggles.
            handled = false;
        }
        return handled;
    }

    protected void onClick() {

    }

}
