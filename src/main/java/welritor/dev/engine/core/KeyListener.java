/*
 * Handlers for back and menu key presses, each returning a boolean result.
 */
package welritor.dev.engine.core;

public interface KeyListener
{
  public boolean onBackDown();

  public boolean onMenuDown();
}
