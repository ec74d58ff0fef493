/*
 * One touch event: DOWN, MOVE or UP, with the pointer id and position.
 */
package welritor.dev.engine.core;

import welritor.dev.lib.math.Vec2;

public class TouchMsg
{
  public static enum Type
  {
    DOWN,
    MOVE,
    UP
  }
  
  public Type type;
  public int pointerId;
  
  public final Vec2 pos = new Vec2();
}
