package welritor.dev.lib.gl;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.opengl.GLES20;
import android.opengl.GLUtils;

import java.io.InputStream;

/**
 * Класс отвечает за управление текстурой.<p>
 */
public class Texture {
	public enum Slot {
		SLOT0, SLOT1, SLOT2;

		public int toGL() {
			switch (this) {
			case SLOT0: return GLES20.GL_TEXTURE0;
			case SLOT1: return GLES20.GL_TEXTURE1;
			case SLOT2: return GLES20.GL_TEXTURE2;
			default: throw new RuntimeException("TextureSlot: unknown slot value: " + toString());
			}
		}
	}
	// ========================================================================
	public enum Wrap {
		REPEAT, CLAMP_TO_EDGE;

		public int toGL() {
			switch (this) {
			case REPEAT: return GLES20.GL_REPEAT;
			case CLAMP_TO_EDGE: return GLES20.GL_CLAMP_TO_EDGE;
			default: throw new RuntimeException("TextureWrap: unknown wrap value: " + toString());
			}
		}
	}
	// ========================================================================
	public enum Filter {
		LINEAR_MIPMAP_NEAREST, LINEAR;

		public int toGL() {
			switch (this) {
			case LINEAR_MIPMAP_NEAREST: return GLES20.GL_LINEAR_MIPMAP_NEAREST;
			case LINEAR: return GLES20.GL_LINEAR;
			default: throw new RuntimeException("TextureFilter: unknown filter value: " + toString());
			}
		}
	}
	// ========================================================================
	public enum LoadState {
		/**
		 * UNLOADED goes to LOADING only by setLoading() and to LOADED by loadTexture. unload() and
		 * setUnloaded() return to UNLOADED.
		 */
		UNLOADED, LOADING, LOADED;
	}
	// ========================================================================
	private LoadState loadState = LoadState.UNLOADED;
	// данные текстуры
	private int textureId = -1;
	/**
	 * Both stay 0 until a bitmap is uploaded.
	 */
	private int width = 0;
	private int height = 0;
	// ========================================================================
	// Проверка на ошибки, выброс исключения если есть. Только для gl команд.
	private static void checkLastError() {
		int error = GLES20.glGetError();

		if (error != GLES20.GL_NO_ERROR) {
			throw new RuntimeException("GL Error code = " + error);
		}
	}
	// ========================================================================
	private static void glActiveTexture(int slot) {
		GLES20.glActiveTexture(slot);
		checkLastError();
	}
	// ========================================================================
	// Подключить текстуру.
	private static void glBindTexture(int target, int texture) {
		GLES20.glBindTexture(target, texture);
		checkLastError();
	}
	// ========================================================================
	// Удалить n текстур из textures, начиная с offset.
	private static void glDeleteTextures(int n, int[] textures, int offset) {
		GLES20.glDeleteTextures(n, textures, offset);
		checkLastError();
	}
	// ========================================================================
	private static void texImage2D(int target, int level, Bitmap bitmap, int border) {
		GLUtils.texImage2D(target, level, bitmap, border);
		checkLastError();
	}
	// ========================================================================
	private static void glGenTextures(int n, int[] textures, int offset) {
		GLES20.glGenTextures(n, textures, offset);
		checkLastError();
	}
	// ========================================================================
	private static void glPixelStoreI(int pName, int param) {
		GLES20.glPixelStorei(pName, param);
		checkLastError();
	}
	// ========================================================================
	private static void glTexParameterF(int target, int pName, float param) {
		GLES20.glTexParameterf(target, pName, param);
		checkLastError();
	}
	// ========================================================================
	private static void glGenerateMipmap(int target) {
		GLES20.glGenerateMipmap(target);
		checkLastError();
	}
	// ========================================================================
	/**
	 * Загрузить текстуру с файла.<p>
	 * @param file - поток на файл.<p>
	 * @throws - Выбрасывает если не удалось декодировать bitmap.<p>
	 */
	public void load(InputStream file) {
		// Only an UNLOADED texture reads the stream. In LOADING or LOADED state the stream is left
		// untouched.
		if (loadState == LoadState.UNLOADED) {
			Bitmap bitmap = loadBitmap(file);
			loadTexture(bitmap);
			// GL keeps its own copy after texImage2D, so the bitmap pixels are freed right after
			// upload.
			bitmap.recycle();
		}
	}
	// ========================================================================
	/**
	 * Загрузить Bitmap с файла.<p>
	 * @param file - поток на файл.<p>
	 * @throws - Выбрасывает если не удалось декодировать bitmap.<p>
	 */
	public Bitmap loadBitmap(InputStream file) {
		// параметры
		BitmapFactory.Options options = new BitmapFactory.Options();
		// Without this, the decoder scales by screen density, and width/height would differ from
		// the file.
		options.inScaled = false;    // No pre-scaling
		Bitmap bitmap = BitmapFactory.decodeStream(file, null, options);

		// decodeStream returns null for data it cannot decode.
		if (bitmap == null) {
			throw new RuntimeException("Ошибка при декодировании bitmap");
		}

		return bitmap;
	}
	// ========================================================================
	/**
	 * Загрузить текстуру с bitmap.<p>
	 * @param bitmap - Bitmap, текстура.<p>
	 * @throws - Выбрасывает исключение при ошибке GL.<p>
	 */
	public void loadTexture(Bitmap bitmap) {
		// loadState is not checked here; load() provides that guard. Unpack alignment 1 stays set
		// in GL state for every later upload. The filters need mipmaps, so glGenerateMipmap must
		// follow the upload. In OpenGL ES 2.0, REPEAT and mipmapping need power-of-two sizes.
		width = bitmap.getWidth();
		height = bitmap.getHeight();
		// сгенерируем текстуру на сервере
		int[] textureIds = new int[1];
		// указать что выравнивание строк текстуры 1 байт
		glPixelStoreI(GLES20.GL_UNPACK_ALIGNMENT, 1);
		// сгенерируем идентификатор текстуры
		glGenTextures(1, textureIds, 0);
		// получим идентификатор сгенерированной текстуры
		textureId = textureIds[0];
		// привяжем текстуру
		glBindTexture(GLES20.GL_TEXTURE_2D, textureId);
		// параметры фильтрации
		setFilters(Filter.LINEAR_MIPMAP_NEAREST, Filter.LINEAR);
		// параметры закрашивания сторон и зон
		setWrap(Wrap.REPEAT, Wrap.REPEAT);
		// bitmap -> texture
		texImage2D(GLES20.GL_TEXTURE_2D, 0, bitmap, 0);
		// построение mipmaps
		glGenerateMipmap(GLES20.GL_TEXTURE_2D);
		// отключить текстуру
		unbind();
		// установим что текстура загружена
		loadState = LoadState.LOADED;
	}
	// ========================================================================
	public boolean isLoaded() {
		return (loadState == LoadState.LOADED);
	}
	// ========================================================================
	public void setLoading() {
		// Marks a load in progress, so load() skips and use() throws until loadTexture finishes.
		loadState = LoadState.LOADING;
	}
	// ========================================================================
	public boolean isLoading() {
		return (loadState == LoadState.LOADING);
	}
	// ========================================================================
	public void setUnloaded() {
		// Forgets the id without deleting the GL texture. unload() deletes it first when LOADED.
		textureId = -1;
		width = 0;
		height = 0;
		loadState = LoadState.UNLOADED;
	}
	// ========================================================================
	public boolean isUnloaded() {
		return (loadState == LoadState.UNLOADED);
	}
	// ========================================================================
	public void unload() {
		switch (loadState) {
		case UNLOADED:
			break;
		case LOADED: {
			// Only LOADED owns a GL name to delete. LOADING just resets, since loadTexture sets
			// LOADED only after the upload.
			int[] textureIds = { textureId };
			glDeleteTextures(1, textureIds, 0);
			setUnloaded();
			break;
		}
		case LOADING:
			setUnloaded();
			break;
		default:
			// Reached only if a new state is added without a case here.
			throw new RuntimeException("Unknown loadState = " + loadState);
		}
	}
	// ========================================================================
	public int width() { return width; }
	// ========================================================================
	public int height() { return height; }
	// ========================================================================
	/**
	 * Установить текстурный слот.<p>
	 * @param slot - текстурный слот.<p>
	 */
	public static void setSlot(Slot slot) {
		// Changes the active unit for every later bind and texture parameter call, not just this
		// texture.
		glActiveTexture(slot.toGL());
	}
	// ========================================================================
	/**
	 * Установить параметры фильтров.<p>
	 * @param minFilter - Фильтр уменьшения.<p>
	 * @param magFilter - Фильтр увеличения.<p>
	 */
	public static void setFilters(Filter minFilter, Filter magFilter) {
		// Applies to whatever texture is bound to GL_TEXTURE_2D on the active unit, not to this
		// object. Bind first.
		glTexParameterF(
				GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MIN_FILTER, minFilter.toGL());
		glTexParameterF(
				GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MAG_FILTER, magFilter.toGL());
	}
	// ========================================================================
	/**
	 * Установить параметры закрашивания.<p>
	 * @param wrapS - закрашивание оси S (x).<p>
	 * @param wrapT - закрашивание оси T (y).<p>
	 */
	public static void setWrap(Wrap wrapS, Wrap wrapT) {
		// Like setFilters, acts on the currently bound texture.
		glTexParameterF(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_S, wrapS.toGL());
		glTexParameterF(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_T, wrapT.toGL());
	}
	// ========================================================================
	public static void unbind() {
		// Binding 0 keeps later parameter calls from altering the last bound texture.
		glBindTexture(GLES20.GL_TEXTURE_2D, 0);
	}
	// ========================================================================
	/**
	 * Использовать текстуру на текущем слоте.<p>
	 * @throws the method throws an exeption if the texture is not loaded.<p>
	 */
	public void use() {
		// Refuses UNLOADED and LOADING, so a stale or unfinished id is never bound.
		if (loadState != LoadState.LOADED) {
			throw new RuntimeException("Texture.loadState = " + loadState);
		}

		glBindTexture(GLES20.GL_TEXTURE_2D, textureId);
	}
	// ========================================================================
	/**
	 * Установить слот и использовать на нем эту текстуру.<p>
	 * @param slot - слот.<p>
	 */
	public void use(Slot slot) {
		// The slot must be set first, because the bind attaches to the active unit.
		setSlot(slot);
		use();
	}
}
