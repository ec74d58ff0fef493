/*
 * Receives pointer down and up events with the pointer id and coordinates.
 */
package welritor.dev.engine.core;

public interface TouchListener
{
  public void onTouchDown(int ptrId, float x, float y);

  public void onTouchUp(int ptrId, float x, float y);
}
