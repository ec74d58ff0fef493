/*
 * Hit-test contract: whether a touch point lies inside, at a given scale.
 */
package welritor.dev.engine.sprites.shapes;

import welritor.dev.lib.math.Vec2;

public interface Shape {
    boolean isMe(Vec2 touch, float scale);
}
