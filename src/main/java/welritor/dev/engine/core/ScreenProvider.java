/*
 * Supplies the Screen to show, given a reason, an argument and the current bounds.
 * NullScreenProvider returns a new NullScreen on each call.
 */
package welritor.dev.engine.core;

public interface ScreenProvider
{
  public enum Reason
  {
    GET_DEFAULT_SCREEN,
    DO_CHANGE_SCREEN
  }

  public Screen getScreen(Reason reason, Object obj,
    ScreenBounds screenBounds);

  public static class NullScreenProvider implements ScreenProvider
  {

    @Override
    public Screen getScreen(Reason reason, Object obj,
      ScreenBounds screenBounds)
    {
      return new Screen.NullScreen();
    }
  }
}
