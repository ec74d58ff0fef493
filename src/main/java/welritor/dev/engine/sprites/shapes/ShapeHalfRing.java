/*
 * Upper half of a ring: a touch hits when its distance from the centre lies between the two radii
 * and it is not below the centre.
 */
package welritor.dev.engine.sprites.shapes;

import welritor.dev.lib.math.Vec2;

public class ShapeHalfRing implements Shape {
    private final float bigRadius, smallRadius;
    private final Vec2 pos;

    public ShapeHalfRing (float x, float y,float smallRadius , float bigRadius) {
        this.bigRadius = bigRadius;
        this.smallRadius = smallRadius;
        this.pos = new Vec2(x, y);
    }

    @Override
    public boolean isMe(Vec2 touch, float scale) {
        float dist = touch.distSquared(pos);
        // Scale multiplies the squared radii, so both radii grow by its square root.
        return dist >= smallRadius*smallRadius*scale && dist <= bigRadius*bigRadius*scale && touch.y>=pos.y;
    }
}
