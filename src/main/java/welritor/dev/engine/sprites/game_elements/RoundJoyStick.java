/*
 * Turns touches into a two-axis joystick value. A touch on the knob claims it for that pointer.
 * Moves drag the knob but keep it within radius of base. After release, update glides the knob
 * back to base, and only then is a new touch accepted. Every knob move goes through sendPosition,
 * which scales the offset from base per axis, applies the dead zones and calls onChange only when
 * the result changes. Subclasses must supply base and radius in setBaseAndRadius.
 */
package welritor.dev.engine.sprites.game_elements;

import welritor.dev.engine.loader.Loader;
import welritor.dev.engine.sprites.ExtendedSprite;
import welritor.dev.engine.sprites.shapes.ShapeCircle;
import welritor.dev.lib.math.Vec2;

public abstract class RoundJoyStick extends ExtendedSprite {
    /**
     * Return speed in world units per second; a knob 0.3 from base takes 0.5 s to settle.
     */
    private static final float RELEASE_V = 0.6f;
    /**
     * Shared by every joystick; each must stay below 1, since sendPosition divides by one minus
     * the zone.
     */
    public static float dead_zone_x = 0.2f, dead_zone_y = 0.2f;
    /**
     * touchOffset stops the knob jumping to the finger; last_joy_pos filters out repeated onChange
     * calls.
     */
    private final Vec2 touchOffset = new Vec2(), last_joy_pos = new Vec2(), joy_pos = new Vec2(), releaseDirection = new Vec2();
    private State state = State.IDLE;
    protected float radius;
    protected Vec2 base;
    private int pointerID;
    private float releaseDistance;

    public abstract void setBaseAndRadius(Loader loader);

    @Override
    public void init(Loader loader, String save) {
        super.init(loader, save);
        autoUpdate = true;
        shape = new ShapeCircle(0, 0, halfWidth);
        setBaseAndRadius(loader);
    }

    @Override
    public boolean onTouchDown(Vec2 touch, int pointerID) {
        if (state != State.IDLE || !isMe(touch))
            return false;

        this.pointerID = pointerID;
        touchOffset.set(pos).sub(touch);
        state = State.CONTROLLING;
        return true;
    }

    @Override
    public boolean onTouchMove(Vec2 touch, int pointerID) {
        switch (state) {
            case CONTROLLING:
                if (this.pointerID == pointerID) {
                    pos.set(touch).add(touchOffset);
                    // Projects a knob outside the circle back onto its rim: with base (0,0) and
                    // radius 1, a knob at (3,4) ends at (0.6,0.8).
                    if (pos.distSquared(base) > radius * radius) {
                        pos.sub(base).norm();
                        pos.mul(radius).add(base);
                    }
                    sendPosition();
                    return true;
                }
            // A move from another pointer while controlling falls through to here and is refused,
            // because state is not IDLE; while IDLE, a move onto the knob starts control.
            case IDLE:
                return onTouchDown(touch, pointerID);
            case RELEASING:
                return false;
            default:
                throw new RuntimeException("state = " + state);
        }
    }

    @Override
    public boolean onTouchUp(Vec2 touch, int pointerID) {
        if (state == State.CONTROLLING && this.pointerID == pointerID) {
            // releaseDirection becomes the unit direction from base, and the value norm() returns
            // is the distance left to glide back.
            releaseDistance = releaseDirection.set(pos).sub(base).norm();
            state = State.RELEASING;
            return true;
        }
        return false;
    }

    @SuppressWarnings("EnumSwitchStatementWhichMissesCases")
    @Override
    public void update(float deltaTimeSec) {
        switch (state) {
            case IDLE:
                pos.set(base);
                break;
            case RELEASING:
                releaseDistance -= RELEASE_V * deltaTimeSec;
                pos.set(base).add(releaseDirection, releaseDistance);
                if (releaseDistance <= 0) {
                    pos.set(base);
                    state = State.IDLE;
                }
                sendPosition();
                break;
            case CONTROLLING:
                break;
            default:
                throw new RuntimeException("Неизвестный state = " + state);
        }
        super.update(deltaTimeSec);
    }

    private void sendPosition() {
        joy_pos.set(pos).sub(base).div(radius);

        if (Math.abs(joy_pos.x) < dead_zone_x)
            joy_pos.x = 0;
        else if (joy_pos.x >= 0)
            joy_pos.x = (joy_pos.x - dead_zone_x) / (1 - dead_zone_x);
        else joy_pos.x = (joy_pos.x + dead_zone_x) / (1 - dead_zone_x);

        if (Math.abs(joy_pos.y) < dead_zone_y)
            joy_pos.y = 0;
        else if (joy_pos.y >= 0)
            joy_pos.y = (joy_pos.y - dead_zone_y) / (1 - dead_zone_y);
        else joy_pos.y = (joy_pos.y + dead_zone_y) / (1 - dead_zone_y);

        if (!joy_pos.equals(last_joy_pos)) {
            last_joy_pos.set(joy_pos);
            onChange(joy_pos);
        }
    }

    /**
     * Returns the live vector that sendPosition rewrites, not a copy.
     */
    public Vec2 joyPos() {
        return joy_pos;
    }

    protected abstract void onChange(Vec2 pos);

    private enum State {IDLE, CONTROLLING, RELEASING}
}
