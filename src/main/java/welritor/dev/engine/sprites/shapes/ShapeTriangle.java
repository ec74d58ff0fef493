/*
 * Triangle hit area built from three vertices. rotate, move and set change the vertices in place
 * and return this for chaining. The Vec2 constructor keeps the caller's vectors, so those changes
 * reach them.
 */
package welritor.dev.engine.sprites.shapes;

import welritor.dev.lib.math.Vec2;

public class ShapeTriangle implements Shape {
    private final Vec2 vertex1, vertex2, vertex3;

    public ShapeTriangle(Vec2 vertex1, Vec2 vertex2, Vec2 vertex3) {
        this.vertex1 = vertex1;
        this.vertex2 = vertex2;
        this.vertex3 = vertex3;
    }

    public ShapeTriangle() {
        this.vertex1 = new Vec2();
        this.vertex2 = new Vec2();
        this.vertex3 = new Vec2();
    }

    public ShapeTriangle(float x1, float y1, float x2, float y2, float x3, float y3) {
        this.vertex1 = new Vec2(x1, y1);
        this.vertex2 = new Vec2(x2, y2);
        this.vertex3 = new Vec2(x3, y3);
    }

    public ShapeTriangle rotate(float angle) {
        vertex1.rotate(angle);
        vertex2.rotate(angle);
        vertex3.rotate(angle);
        return this;
    }

    public ShapeTriangle move(float x, float y) {
        vertex1.add(x,y);
        vertex2.add(x,y);
        vertex3.add(x,y);
        return this;
    }
    public ShapeTriangle set(float x1, float y1, float x2, float y2, float x3, float y3) {
        vertex1.set(x1,y1);
        vertex2.set(x2,y2);
        vertex3.set(x3,y3);
        return this;
    }
    @Override
    public boolean isMe(Vec2 touch, float scale) {
        float x0, y0, x1, y1, x2, y2, x3, y3;
        x0 = touch.x;
        y0 = touch.y;
        x1 = vertex1.x;
        y1 = vertex1.y;
        x2 = vertex2.x;
        y2 = vertex2.y;
        x3 = vertex3.x;
        y3 = vertex3.y;
        // Each d is the cross product of one edge with the vector to the touch. The touch is
        // inside, or on an edge, when all three share a sign, for either winding. For
        // (0,0),(1,0),(0,1) and touch (0.2,0.2): d1=0.2, d2=0.6, d3=0.2.
        float d1 = (x1 - x0) * (y2 - y1) - (x2 - x1) * (y1 - y0);
        float d2 = (x2 - x0) * (y3 - y2) - (x3 - x2) * (y2 - y0);
        float d3 = (x3 - x0) * (y1 - y3) - (x1 - x3) * (y3 - y0);
        return (d1 >= 0.0f && d2 >= 0.0f && d3 >= 0.0f) || (d1 <= 0.0f && d2 <= 0.0f && d3 <= 0.0f);
    }
}
