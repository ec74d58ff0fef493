/*
 * Sprite buttons sharing one press scheme: onTouchDown claims a touch inside the sprite, shows
 * frame 1 and remembers its pointer, and onTouchUp, for that pointer only, ends the press and
 * calls processTouchUp. The nested kinds differ only in that step. Toggle flips checked, Free
 * clears it, and Fixed sets it once, and each then calls onClick. setChecked keeps the frame in
 * step with checked: 1 when checked, 0 when not.
 */
package welritor.dev.engine.sprites.ui.buttons;

import welritor.dev.engine.sprites.ExtendedArea;
import welritor.dev.engine.sprites.ExtendedSprite;
import welritor.dev.engine.sprites.RGroup;
import welritor.dev.lib.math.Vec2;

public abstract class GLButton extends ExtendedSprite {

    /**
     * pressed and pointerID record which pointer owns the current press; while pressed, every
     * touch-down is refused, so only one press runs at a time.
     */
    private boolean pressed;
    private int pointerID;
    private boolean checked;

    public GLButton() {

    }

    public GLButton(RGroup rgroup, ExtendedArea area, boolean auto_size) {
        super(rgroup, area, auto_size);
    }

    @Override
    protected boolean onTouchDown(Vec2 touch, int pointerID) {
        boolean handled = true;
        if (!pressed && isMe(touch)) {
            this.pointerID = pointerID;
            pressed = true;
            setFrameNum(1);
        } else {
            handled = false;
        }
        return handled;
    }

    @Override
    protected boolean onTouchUp(Vec2 touch, int pointerID) {
        boolean handled = false;
        // The release is not tested with isMe, so lifting the finger outside the sprite still
        // completes the press.
        if (pressed && pointerID == this.pointerID) {
            pressed = false;
            processTouchUp();
            handled = true;
        }
        return handled;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
        // Worked: a Free button shows frame 1 from touch down and returns to 0 here, while a Fixed
        // button that is already checked stays at 1.
        setFrameNum(checked ? 1 : 0);
    }

    public boolean isChecked() {
        return checked;
    }

    protected void onClick(GLButton btn) {

    }

    protected abstract void processTouchUp();

    public static class Toggle extends GLButton {

        public Toggle() {

        }

        public Toggle(RGroup rgroup, ExtendedArea area, boolean auto_size) {
            super(rgroup, area, auto_size);
        }

        @Override
        protected void processTouchUp() {
            setChecked(!isChecked());
            onClick(this);
        }

    }

    public static class Free extends GLButton {

        public Free(RGroup rgroup, ExtendedArea area, boolean auto_size) {
            super(rgroup, area, auto_size);
        }

        @Override
        protected void processTouchUp() {
            setChecked(false);
            onClick(this);
        }

    }

    public static class Fixed extends GLButton {

        public Fixed(RGroup rgroup, ExtendedArea area, boolean auto_size) {
            super(rgroup, area, auto_size);
        }

        @Override
        protected void processTouchUp() {
            if (!isChecked()) {
                setChecked(true);
                onClick(this);
            }
        }

    }

}
