/*
 * Circular hit area around a fixed centre.
 */
package welritor.dev.engine.sprites.shapes;

import welritor.dev.lib.math.Vec2;

public class ShapeCircle implements Shape {
    private final float radius;
    private final Vec2 pos;

    public ShapeCircle (float x, float y, float radius) {
        this.radius = radius;
        this.pos = new Vec2(x, y);
    }

    @Override
    public boolean isMe(Vec2 touch, float scale) {
        // Scale multiplies the squared radius, so scale 4 doubles the hit radius.
        return touch.distSquared(pos) <= radius*radius*scale;
    }
}
