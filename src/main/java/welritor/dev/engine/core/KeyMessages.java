/*
 * Reports whether the current batch of key messages contains a BACK or a MENU key. setKeyMsgList
 * installs a batch and clears isProcessed. The first query after that scans the list once and
 * caches both flags until the next batch arrives.
 */
package welritor.dev.engine.core;

import welritor.dev.lib.utils.SimpleList;

public class KeyMessages
{
  private boolean isProcessed = false;
  
  private boolean isMenuMessageExists = false;
  private boolean isBackMessageExists = false;

  private SimpleList<KeyMsg> keyMsgList;

  /**
   * Package-private, so only engine core classes can install a new batch.
   */
  void setKeyMsgList(SimpleList<KeyMsg> msgList)
  {
    isProcessed = false;
    keyMsgList = msgList;
  }

  private void process()
  {
    int cnt;
    
    isBackMessageExists = false;
    isMenuMessageExists = false;
    isProcessed = true;
    cnt = keyMsgList.length();
    
    // The scan stops early once both kinds have been seen. If only one kind is present, it reads
    // the whole list.
    for (int i = 0; i < cnt; i++)
    {
      if (keyMsgList.get(i).key == KeyMsg.Key.BACK)
      {
        isBackMessageExists = true;
        
        if (isMenuMessageExists)
        {
          break;
        }
      }
      else if (keyMsgList.get(i).key == KeyMsg.Key.MENU)
      {
        isMenuMessageExists = true;
        
        if (isBackMessageExists)
        {
          break;
        }
      }
    }
  }

  public boolean isMenuMessageExists()
  {
    if (!isProcessed)
    {
      process();
    }
    
    return isMenuMessageExists;
  }

  public boolean isBackMessageExists()
  {
    if (!isProcessed)
    {
      process();
    }
    
    return isBackMessageExists;
  }

  public SimpleList<KeyMsg> getAll()
  {
    return keyMsgList;
  }
}
