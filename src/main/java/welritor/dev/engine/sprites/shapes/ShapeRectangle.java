/*
 * Axis-aligned rectangle hit area; top and bottom become the y bounds, so top must be at least
 * bottom for any hit.
 */
package welritor.dev.engine.sprites.shapes;

import welritor.dev.lib.math.Vec2;

public class ShapeRectangle implements Shape {
    private final Vec2 leftBottom, rightTop;

    public ShapeRectangle(float left, float top, float right, float bottom) {
        this.leftBottom = new Vec2(left, bottom);
        this.rightTop = new Vec2(right, top);
    }

    @Override
    public boolean isMe(Vec2 touch, float scale) {
        // Scale multiplies the corners, so the rectangle grows away from the origin.
        return touch.x >= leftBottom.x * scale && touch.x <= rightTop.x * scale && touch.y >= leftBottom.y * scale && touch.y <= rightTop.y * scale;
    }
}
