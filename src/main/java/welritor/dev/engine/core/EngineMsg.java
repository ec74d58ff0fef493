/*
 * A message posted through Engine.addMsg: its type, an int code and two untyped payload objects.
 */
package welritor.dev.engine.core;

public class EngineMsg
{
  public static enum Type
  {
    QUERY_LOAD_TEXTURE,
    DO_LOAD_TEXTURE,

    ON_TEXTURE_LOADED,

    ON_MUSIC_COMPLETE,

    ON_USER_EVENT
  }

  public Type type;
  public int code;
  public Object obj_1;
  public Object obj_2;
}
