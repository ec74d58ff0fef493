/*
 * An engine service that owns a single sprite shader and a name-keyed cache of textures. It loads
 * textures either on the calling thread or through a background loader thread. The asynchronous
 * path is a handshake: the loader thread decodes a bitmap and posts QUERY_LOAD_TEXTURE, handleMsg
 * reposts it as DO_LOAD_TEXTURE, and handling that uploads the bitmap and releases the thread. The
 * thread blocks until released, so at most one decoded bitmap is in flight. resetGL reloads the
 * shader and every loaded texture. finishAsyncThread stops the loader, and a later asynchronous
 * request starts a new one.
 */
package welritor.dev.engine.core;

import android.graphics.Bitmap;

import welritor.dev.lib.debug.Log;
import welritor.dev.lib.gl.Shader;
import welritor.dev.lib.gl.Texture;
import welritor.dev.lib.sprites.SpriteShader;
import welritor.dev.lib.sprites.SpriteShaderColored;

import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

public class GLManager implements EngineService, GLListener, EngineMsgHandler {
	public static enum SyncType {
		ASYNCHRONOUS,
		SYNCHRONOUS
	}

	public static enum PersistentState {
		NON_PERSISTENT,
		PERSISTENT
	}
	
	/**
	 * A Texture tagged with its asset name, plus the load mode and persistence passed by the
	 * latest getTexture call.
	 */
	public static class TextureWrapper extends Texture {
		public final String name;
		public SyncType syncType;
		public PersistentState persistentState;

		private TextureWrapper(String fName) {
			this.name = fName;
		}
	}
	
	private static final String GL_MANAGER_SERVICE_NAME = "GLManager";

	/**
	 * Read once, when the class is initialized, so App must already hold its engine by then.
	 */
	private static final Engine engine = App.getInstance().getEngine();

	private Shader shader = null;
	/**
	 * Records which kind of shader is current, so that asking for the other kind unloads it and
	 * builds a replacement.
	 */
	private boolean colored = false;
	
	/**
	 * Entries are never removed. Unloading keeps the wrapper, so a later request loads it again.
	 */
	private final Map<String, TextureWrapper> allTextures = new HashMap<String, TextureWrapper>();

	private AsyncTextureLoader loader;

	
  /**
   * A single worker thread. lock guards loadQueue, isRunning and isWaiting.
   */
  private static class AsyncTextureLoader
  {
    private final Object lock = new Object();
    private final List<TextureWrapper> loadQueue = new LinkedList<TextureWrapper>();
    /**
     * The bitmap decoded for the item in flight. loadGLTexture takes it on the thread that handles
     * engine messages.
     */
    private Bitmap cBitmap;
    private boolean isRunning = true;
    private boolean isWaiting = false;
    private Thread loadThread;
    
    private AsyncTextureLoader()
    {
      loadThread = new Thread(new Runnable()
      {
        @Override
        public void run()
        {
          TextureWrapper cItem;
          
          while (true)
          {
            cItem = null;
            
            synchronized (lock)
            {
              // Checked on every pass, so stop ends the thread the next time it takes the lock.
              if (!isRunning)
                return;
              
              if (loadQueue.size() == 0)
              {
                try
                {
                  // Waits for load or stop. After waking, the loop checks the flags and the queue
                  // again.
                  lock.wait();
                }
                catch (InterruptedException e)
                {
                  Log.e("Оно всё таки случилось!");
                }
              }
              else
              {
                cItem = loadQueue.remove(0);
                // Set before the query is posted, so the wait below lasts until loadGLTexture has
                // taken cBitmap.
                isWaiting = true;
              }
            }
            
            if (cItem != null)
            {
              // Decoding runs outside the lock, so load calls are not blocked while an asset is
              // decoded.
              cBitmap = cItem.loadBitmap(engine.getAssetFile(cItem.name));
              engine.addMsg(EngineMsg.Type.QUERY_LOAD_TEXTURE, 0, cItem, null);
              
              synchronized (lock)
              {
                // A loop rather than a single wait, because a notifyAll from load can wake the
                // thread before loadGLTexture has cleared the flag.
                while (isWaiting)
                {
                  try
                  {
                    lock.wait();
                  }
                  catch (InterruptedException e)
                  {
                    Log.e("Оно всё таки случилось!");
                  }
                }
              }
            }
          }
        }
      });
      
      loadThread.start();
    }
    
    private void load(TextureWrapper texture)
    {
      // Marked loading before queuing. GLManager.load then sees the texture as no longer unloaded
      // and will not queue it twice, and isAllTexturesLoaded reports false until the upload.
      texture.setLoading();
      
      synchronized (lock)
      {
        loadQueue.add(texture);
        lock.notifyAll();
      }
    }
    
    /**
     * Drops queued items, marking them unloaded so a later request loads them again, and wakes the
     * thread so that it exits.
     */
    private void stop()
    {
      synchronized (lock)
      {
        for (TextureWrapper texture : loadQueue)
          texture.setUnloaded();
        loadQueue.clear();
        isWaiting = false;
        isRunning = false;
        lock.notifyAll();
      }
    }
    
    /**
     * Uploads the pending bitmap only if the texture is still in the loading state; otherwise the
     * bitmap is just recycled. Either way, it clears isWaiting last to release the loader thread.
     */
    private void loadGLTexture(Texture texture)
    {
      if (texture.isLoading())
      {
        texture.loadTexture(cBitmap);
        cBitmap.recycle();
        cBitmap = null;
        engine.addMsg(EngineMsg.Type.ON_TEXTURE_LOADED, 0, texture, null);
      }
      else if (cBitmap != null)
      {
        cBitmap.recycle();
        cBitmap = null;
      }
      
      synchronized (lock)
      {
        isWaiting = false;
        lock.notifyAll();
      }
    }
  }
	
	/**
	 * The first call finds no registered service and builds one. The constructor registers it, so
	 * later calls return that same instance.
	 */
	public static GLManager getInstance()
  {
    GLManager service = (GLManager) engine.getService(GL_MANAGER_SERVICE_NAME); 

    if (service == null)
      service = new GLManager();

    return service;
  }


	/**
	 * Registers under the fixed service key, as a GL listener for resetGL, and as the handler for
	 * its own texture messages.
	 */
	private GLManager() {
		engine.addService(GL_MANAGER_SERVICE_NAME, this);
		engine.registerGLListener(this);
		engine.registerEngineMsgHandler(this);
	}

	@Override
  public void attach()
  {}
	
	@Override
	public void resetGL() {
		reload();
	}

	@Override
  public void size(int cx, int cy)
  {}
	
	@Override
	public void detach()
	{}

	@Override
  public boolean handleMsg(EngineMsg msg)
  {
    // Only the two texture query types are claimed. Every other type returns false.
    boolean isHandled = false;

    switch (msg.type)
    {
      case QUERY_LOAD_TEXTURE:

        engine.addMsg(EngineMsg.Type.DO_LOAD_TEXTURE, 0, msg.obj_1, null);
        isHandled = true;
        break;

      case DO_LOAD_TEXTURE:

        // After finishAsyncThread the bitmap went with its loader, so the texture is left unloaded
        // and loads again on its next request.
        if (loader != null)
          loader.loadGLTexture((Texture) msg.obj_1);
        else if (((Texture) msg.obj_1).isLoading())
          ((Texture) msg.obj_1).setUnloaded();
        isHandled = true;
        break;
    }
    
    return isHandled;
  }

	/**
	 * Reuses the existing wrapper for a known name but overwrites its mode and persistence with
	 * these arguments. It loads only if the texture is unloaded. For example, a synchronous
	 * request for a texture still loading asynchronously just changes syncType and starts no
	 * second load.
	 */
	public TextureWrapper getTexture(String fName,
		SyncType syncType, PersistentState persistentState) {
		TextureWrapper tex = allTextures.get(fName);

		if (tex == null) {
			tex = new TextureWrapper(fName);
			allTextures.put(fName, tex);
		}
		
		tex.syncType = syncType;
		tex.persistentState = persistentState;

		load(tex);
		return tex;
	}
	
	/**
	 * Defaults to synchronous, non-persistent loading.
	 */
	public TextureWrapper getTexture(String fName) {
		return getTexture(fName, SyncType.SYNCHRONOUS, PersistentState.NON_PERSISTENT);
	}

	/**
	 * Throws for a name that was never requested through getTexture. Otherwise it reloads the
	 * texture if it was unloaded.
	 */
	public TextureWrapper findTexture(String fName) {
		TextureWrapper tex = allTextures.get(fName);

		if (tex == null)
			throw new RuntimeException("Не найдена текстура " + fName);

		load(tex);
		return tex;
	}

	/**
	 * For example, after getColoredShader has run, this unloads the colored shader and loads a new
	 * SpriteShader.
	 */
	public Shader getBaseShader() {
		if (shader != null && colored) {
			shader.unload();
			shader = null;
		}

		if (shader == null) {
			colored = false;
			shader = new SpriteShader();
			shader.load();
		}

		return shader;
	}

	public Shader getColoredShader() {
		if (shader != null && !colored) {
			shader.unload();
			shader = null;
		}

		if (shader == null) {
			colored = true;
			shader = new SpriteShaderColored();
			shader.load();
		}

		return shader;
	}
	
	/**
	 * Only textures that were fully loaded are reset and loaded again, each in its own sync mode.
	 * Textures still loading or left unloaded are skipped.
	 */
	private void reload() {
		if (shader != null) {

			shader.setUnloaded();
			shader.load();
		}

		Collection<TextureWrapper> textures = allTextures.values();

		for (TextureWrapper tex: textures) {
			if (tex.isLoaded()) {
				tex.setUnloaded();
				load(tex);
			}
		}
	}
	
	/**
	 * Persistent textures are kept. Unloaded wrappers stay cached for a later reload.
	 */
	public void unloadNonPersistent() {
		Collection<TextureWrapper> textures = allTextures.values();

		for (TextureWrapper tex: textures) {
			if (tex.persistentState == PersistentState.NON_PERSISTENT) {
				tex.unload();
			}
		}
	}
	
	/**
	 * Returns true when no texture is in the loading state, which includes an empty cache.
	 */
	public boolean isAllTexturesLoaded() {
		Collection<TextureWrapper> textures = allTextures.values();
		boolean isNoneLoading = true;

		for (TextureWrapper texture: textures) {
			if (texture.isLoading()) {
				isNoneLoading = false;
				break;
			}
		}
		
		return isNoneLoading;
	}
	
	/**
	 * Does nothing unless the texture is unloaded. The loader thread is created lazily on the
	 * first asynchronous request.
	 */
	private void load(TextureWrapper texture) {
    if (texture.isUnloaded()) {

      switch (texture.syncType) {
        case SYNCHRONOUS:
          
          texture.load(engine.getAssetFile(texture.name));
          break;

        case ASYNCHRONOUS:
          
          if (loader == null)
            loader = new AsyncTextureLoader();
          
          loader.load(texture);
          break;
          
        default:
          throw new RuntimeException("texture.syncType = " + texture.syncType);
      }
    }
  }

  /**
   * Queued textures go back to unloaded. For an item already decoded, the DO_LOAD_TEXTURE branch
   * sees a null loader and marks it unloaded.
   */
  public void finishAsyncThread()
  {
    if (loader != null)
    {
      loader.stop();
      loader = null;
    }
  }
}
