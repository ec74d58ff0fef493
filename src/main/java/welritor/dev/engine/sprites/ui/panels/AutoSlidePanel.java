/*
 * Sprite panel that slides between a shown and a hidden position. show() and hide() only set the
 * state; each update then moves pos by speed, asks the subclass whether the target is reached,
 * snaps to it and reports the move through onChangePos. onSize recomputes both targets from the
 * world bounds and snaps the panel, which finishes any slide in progress. Each position change
 * also refreshes a cached rectangle that syncIsMe reads under the same lock.
 */
package welritor.dev.engine.sprites.ui.panels;

import welritor.dev.engine.core.ScreenBounds;
import welritor.dev.engine.sprites.ExtendedArea;
import welritor.dev.engine.sprites.ExtendedSprite;
import welritor.dev.engine.sprites.RGroup;
import welritor.dev.lib.math.Rect2;
import welritor.dev.lib.math.Vec2;

public abstract class AutoSlidePanel extends ExtendedSprite {

    /**
     * Cached left, right, bottom and top edges; all are zero until the first onSize or move.
     */
    private float x_min, x_max, y_min, y_max;

    private enum State {
        HIDED, SHOWING, SHOWED, HIDING
    };

    private State state = State.HIDED;

    protected final Vec2 speed = new Vec2();

    protected final Vec2 showed_pos = new Vec2();
    protected final Vec2 hided_pos = new Vec2();

    public AutoSlidePanel(RGroup rgroup, ExtendedArea area) {
        super(rgroup, area, true);

        autoUpdate = true;

        // setSpeed runs inside this constructor, before any subclass field initializers, so an
        // override cannot rely on them.
        setSpeed();
    }

    @Override
    public void onSize(ScreenBounds screenBounds) {
        super.onSize(screenBounds);

        Rect2 world = getWorldBounds();

        setShowedPos(world);
        setHidedPos(world);

        // A resize during a slide jumps straight to that slide's destination, since the targets
        // have just been recomputed.
        switch (state) {
            case HIDED:
                pos.set(hided_pos);
                break;
            case SHOWING:
                state = State.SHOWED;
                pos.set(showed_pos);
                break;
            case SHOWED:
                pos.set(showed_pos);
                break;
            case HIDING:
                state = State.HIDED;
                pos.set(hided_pos);
                break;
            default:
                throw new RuntimeException("state = " + state);
        }
        onChangePos();
    }

    @Override
    public void update(float deltaTime) {
        switch (state) {            
            case HIDED:
                break;
            case SHOWING:
                pos.add(speed, deltaTime);
                if (isShowed()) {
                    state = State.SHOWED;
                    // Snapping to the exact target removes any overshoot from the last step.
                    pos.set(showed_pos);
                }
                onChangePos();
                break;
            case SHOWED:
                break;
            case HIDING:
                pos.sub(speed, deltaTime);                
                if (isHided()) {
                    state = State.HIDED;
                    pos.set(hided_pos);
                }
                onChangePos();
                break;
            default:
                throw new RuntimeException("state = " + state);
        }

        super.update(deltaTime);
    }

    protected void onChangePos() {
        updateUIVar();
    }

    public void show() {
        state = State.SHOWING;
    }

    public void hide() {
        state = State.HIDING;
    }

    protected abstract boolean isHided();

    protected abstract boolean isShowed();

    protected abstract void setSpeed();

    protected abstract void setShowedPos(Rect2 bounds);

    protected abstract void setHidedPos(Rect2 bounds);

    /**
     * Both methods lock this object, so syncIsMe always sees all four edges from the same update.
     */
    private synchronized void updateUIVar() {
        x_min = left();
        x_max = right();
        y_min = bottom();
        y_max = top();
    }

    public synchronized boolean syncIsMe(Vec2 touch) {
        return touch.x >= x_min && touch.x <= x_max
                && touch.y >= y_min && touch.y <= y_max;
    }

}
