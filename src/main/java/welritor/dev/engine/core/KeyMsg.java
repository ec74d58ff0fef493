/*
 * One key message, holding which key it is: MENU or BACK.
 */
package welritor.dev.engine.core;

public class KeyMsg
{
  public static enum Key
  {
    MENU, BACK
  }

  public Key key;
}
