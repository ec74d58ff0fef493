/*
 * Momentary sprite button: it shows frame 1 while a press that began inside is held, shows frame 0
 * when that same pointer is released, and calls onClick only if the release is still inside the
 * sprite.
 */
package welritor.dev.engine.sprites.ui.buttons;

import welritor.dev.engine.sprites.ExtendedSprite;
import welritor.dev.lib.math.Vec2;

public class GLButtonFree extends ExtendedSprite {

    private boolean isPressed;
    private int pointerID;

    @Override
    protected boolean onTouchDown(Vec2 touch, int pointerID) {
        boolean handled = true;
        if (!isPressed && isMe(touch)) {
            this.pointerID = pointerID;
            isPressed = true;
            setFrameNum(1);
        } else {
            handled = false;
        }
        return handled;
    }

    @Override
    protected boolean onTouchUp(Vec2 touch, int pointerID) {
        boolean handled = false;
        if (isPressed && this.pointerID == pointerID) {
            isPressed = false;
            setFrameNum(0);
            if (isMe(touch)) {
                onClick();
            }
            // The matching release counts as handled even when it lands outside and no click
            // fires.
            handled = true;
        }
        return handled;
    }

    protected void onClick() {

    }

}
