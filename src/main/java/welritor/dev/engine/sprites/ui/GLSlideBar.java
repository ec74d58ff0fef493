/*
 * Horizontal slider whose rail is this sprite and whose knob is a second sprite. A touch down on
 * the knob captures that pointer, and moves drag the knob along the rail at the rail's height. The
 * knob position maps to a value from 0 to 1, passed to writeValue on every move, or only on
 * release when write_on_touch_up is set. onChangePos must run after the rail is placed, since it
 * sets the range both mappings use.
 */
package welritor.dev.engine.sprites.ui;

import welritor.dev.engine.sprites.ExtendedArea;
import welritor.dev.engine.sprites.ExtendedSprite;
import welritor.dev.engine.sprites.RGroup;
import welritor.dev.lib.math.Vec2;

public class GLSlideBar extends ExtendedSprite {
    private final Vec2 delta_touch = new Vec2();
    private float start_pos, work_width;
    private ExtendedSprite knob;
    private int pointerID;
    protected boolean write_on_touch_up, is_pressed;

    public GLSlideBar(RGroup rgroup, ExtendedArea area_rail, ExtendedArea area_knob) {
        super(rgroup, area_rail, true);
        autoUpdate = true;
        knob = new ExtendedSprite(rgroup, area_knob, true);
        knob.setAutoUpdate(true);
    }

    @Override
    public boolean onTouchDown(Vec2 touch, int pointerID) {
        if (is_pressed || !knob.isMe(touch))
            return false;
        is_pressed = true;
        this.pointerID = pointerID;
        delta_touch.set(knob.pos()).sub(touch);
        processTouchDown();
        return true;
    }

    @Override
    public boolean onTouchMove(Vec2 touch, int pointerID) {
        if (!is_pressed || this.pointerID != pointerID)
            return false;

        knob.pos().set(touch).add(delta_touch);

        // The knob's edges, not its centre, are held inside the rail.
        if (knob.left() < left())
            knob.left(left());
        if (knob.right() > right())
            knob.right(right());

        knob.posY(pos.y);

        if (!write_on_touch_up)
            updateValue();

        return true;
    }

    @Override
    public boolean onTouchUp(Vec2 touch, int pointerID) {
        if (!is_pressed || this.pointerID != pointerID)
            return false;

        // processTouchUp fires only when the finger is released over the knob; the pointer is
        // freed either way.
        if (knob.isMe(touch))
            processTouchUp();

        is_pressed = false;
        if (write_on_touch_up)
            updateValue();
        return true;
    }

    private float knobPosToValue() {
        // A rail from 0 to 100 with knob half width 10 gives start 10 and width 80, so knob x 50
        // reads 0.5.
        return (knob.posX() - start_pos) / work_width;
    }

    protected float valueToKnobPos(float new_value) {
        return start_pos + work_width * new_value;
    }

    public void onChangePos() {
        start_pos = left() + knob.halfWidth();
        float end_pos = right() - knob.halfWidth();
        work_width = end_pos - start_pos;
        updateKnobPos();
    }

    protected void updateKnobPos() {
        knob.setPos(valueToKnobPos(readValue()), pos.y);
    }

    protected void updateValue() {
        writeValue(knobPosToValue());
    }

    protected void writeValue(@SuppressWarnings("unused") float new_value) {
    }

    protected float readValue() {
        return 0;
    }

    protected void processTouchUp(){}

    protected void processTouchDown(){}
}
