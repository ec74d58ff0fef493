/*
 * Hit area made of other shapes: a touch hits when any member hits.
 */
package welritor.dev.engine.sprites.shapes;

import welritor.dev.lib.math.Vec2;

import java.util.ArrayList;
import java.util.List;

public class ShapeList implements Shape {
    private List<Shape> shapes;

    public ShapeList () {
        shapes = new ArrayList<>();
    }

    public Shape add (Shape shape)	{
        shapes.add(shape);
        return shape;
    }

    @Override
    public boolean isMe(Vec2 touch, float scale) {
        // Stops at the first hit; an empty list never hits.
        int	cnt = shapes.size(); for (int i=0; i<cnt; i++) { if (shapes.get(i).isMe(touch, scale)) return true; }; return false;
    }
}
