/*
 * Draws a list of sprites with one texture through the shader found up the parent chain. It also
 * passes lifecycle and touch events to both child groups and its own sprites. Each sprite is bound
 * to a slot of a Sprites buffer, whose length decides how many slots reach the shader, with
 * maxSprites as the cap. A group can be written to and rebuilt from an '@'-separated save string
 * through a Loader, which resolves the extended texture and the parent by name.
 */
package welritor.dev.engine.sprites;

import welritor.dev.engine.core.EngineMsg;
import welritor.dev.engine.core.ScreenBounds;
import welritor.dev.engine.hard.Music;
import welritor.dev.engine.loader.Loader;
import welritor.dev.engine.loader.LoaderObject;
import welritor.dev.engine.loader.SaveVersion;
import welritor.dev.lib.gl.Shader;
import welritor.dev.lib.gl.Texture;
import welritor.dev.lib.math.Vec2;
import welritor.dev.lib.sprites.SpriteShader;
import welritor.dev.lib.sprites.SpriteShaderColored;
import welritor.dev.lib.sprites.Sprites;

import java.util.ArrayList;
import java.util.List;

/**
 * Спрайты для рендера.
 */
public class RGroup extends Group implements LoaderObject {
	/**
	 * Index i here is the slot each sprite is bound to in renderSprites. Touch handling walks this
	 * list from last to first.
	 */
	protected final List<Sprite> sprites = new ArrayList<>();
	protected ExtendedTexture extendedTexture;
	protected Texture texture;
	private SpriteShader shader;
	private SpriteShaderColored coloredShader;
	private int maxSprites;
	/**
	 * Its length is the number of slots passed to the shader. addSprite grows it to the full
	 * count, and setCurSprites can shrink it.
	 */
	private Sprites renderSprites = new Sprites();
	/* colored sheder values */
	/** Нормированное значение прозрачности */
	private float alpha = 1;
	/** Нормированное значение красного цвета */
	private float red = 1;
	/** Нормированное значение зеленого цвета */
	private float green = 1;
	/** Нормированное значение синего цвета */
	private float blue = 1;

	public RGroup() {
	}

	public RGroup(Group parent, int maxSprites) {
		init(parent, null, null, maxSprites);
	}

	public RGroup(Group parent, ExtendedTexture extendedTexture, int maxSprites) {
		init(parent, extendedTexture, extendedTexture.getTexture(), maxSprites);
	}

	public RGroup(Group parent, Texture texture, int maxSprites) {
		init(parent, null, texture, maxSprites);
	}

	@Override
	public void init(Loader loader, String save) {
		// Expects exactly four fields, as written by getSave: version name, extended texture name
		// (empty when there is none), maxSprites and parent name. An unknown version name makes
		// SaveVersion.valueOf throw before the field count is checked.
		String[] arr = save.split("@");
		int cnt = arr.length;
		SaveVersion ver = SaveVersion.valueOf(arr[0]);
		if (ver != SaveVersion.SAVE_VERSION_1)
			throw new RuntimeException("Incorrect save version");
		if (cnt != 4)
			throw new RuntimeException("Save string incorrect");
		ExtendedTexture extendedTexture = null;
		Texture texture = null;
		if (!arr[1].isEmpty()) {
			extendedTexture = (ExtendedTexture) loader.getObject(arr[1]);
			texture = extendedTexture.getTexture();
		}
		int maxSprites = Integer.parseInt(arr[2]);
		// The parent must already be resolvable by the loader, because init adds this group to its
		// child list.
		Group parent = (Group) loader.getObject(arr[3]);
		this.init(parent, extendedTexture, texture, maxSprites);
	}

	@Override
	public String getSave(Loader loader) {
		StringBuilder sb = new StringBuilder(SaveVersion.SAVE_VERSION_1.toString());
		sb.append("@");
		if (extendedTexture != null)
			sb.append(loader.getName(extendedTexture));
		sb.append("@");
		sb.append(maxSprites);
		sb.append("@");
		// The parent is cast to LoaderObject, so saving needs a parent that implements it.
		sb.append(loader.getName((LoaderObject) parent));
		return sb.toString();
	}

	/**
	 * Fields are set before the parent registers this group, so the group already has its texture
	 * and limit when it joins the parent's passes.
	 */
	protected void init(Group parent, ExtendedTexture extendedTexture, Texture texture, int maxSprites) {
		this.parent = parent;
		this.extendedTexture = extendedTexture;
		this.texture = texture;
		setMaxSprites(maxSprites);
		this.parent.addChild(this);
	}

	public void setMaxSprites(int maxSprites) {
		this.maxSprites = maxSprites;
		// Rebinds each existing sprite to slot i in renderSprites without changing the buffer
		// length.
		int cnt = sprites.size();
		for (int i = 0; i < cnt; i++)
			sprites.get(i).setIndex(renderSprites, i);
	}

	public void setTexture(Texture texture) {
		this.texture = texture;
	}

	public Texture getTexture() {
		return texture;
	}

	public ExtendedTexture getExtendedTexture() {
		return extendedTexture;
	}

	public void addSprite(Sprite sprite) {
		// With maxSprites 1, the first call succeeds and the second throws before anything
		// changes.
		if (sprites.size() >= maxSprites)
			throw new RuntimeException("Превышено максимальное количество спрайтов в группе. maxSprites = " + maxSprites);
		sprites.add(sprite);
		// The buffer is lengthened first, so the new last slot exists when the sprite binds to it.
		// This also undoes any earlier setCurSprites limit.
		renderSprites.setLength(sprites.size());
		sprite.setIndex(renderSprites, sprites.size() - 1);
	}

	/** Перестраивает sprites так, чтобы указанный спрайт оказался на нужном месте массива спрайтов */
	public void move(Sprite sprite, int index) {
		int cnt = sprites.size();
		int f = sprites.indexOf(sprite);
		if (f == -1)
			throw new RuntimeException("В RGroup не найден sprite = " + sprite.toString());
		if (f != index) {
			// For example, [A, B, C] with move(A, 2) becomes [B, C] and then [B, C, A]. Every
			// sprite is rebound to its new slot and its frame number is reset to 0.
			sprites.remove(f);
			sprites.add(index, sprite);
			for (int i = 0; i < cnt; i++) {
				Sprite s = sprites.get(i);
				s.setIndex(renderSprites, i);
				s.setFrameNum(0);
			}
		}
	}

	/** Перемещает спрайт на самое верхнее место массива спрайтов (Ближе к вам по оси Z) */
	public void moveOnTop(Sprite sprite) {
		move(sprite, sprites.size() - 1);
	}

	/** Перемещает спрайт на самое нижнее место массива спрайтов (Дальше от вас по оси Z) */
	public void moveOnBack(Sprite sprite) {
		move(sprite, 0);
	}

	/**
	 * Позволяет временно ограничить количество рендерящихся спрайтов в группе
	 */
	public void setCurSprites(int cnt) {
		// Accepts 0 up to the sprite count. With 0, renderSprites hands the shader no slots.
		if ((cnt < 0) || (cnt > sprites.size()))
			throw new RuntimeException("Incorrect curSprites = " + cnt + "; sprites.size() = " + sprites.size());
		renderSprites.setLength(cnt);
	}

	/**
	 * @param alpha 0.0...1.0
	 */
	public void setAlpha(float alpha) {
		this.alpha = alpha;
	}

	/**
	 * @param red 0.0...1.0
	 */
	public void setRed(float red) {
		this.red = red;
	}

	/**
	 * @param green 0.0...1.0
	 */
	public void setGreen(float green) {
		this.green = green;
	}

	/**
	 * @param blue 0.0...1.0
	 */
	public void setBlue(float blue) {
		this.blue = blue;
	}

	/**
	 * @param red 0.0...1.0
	 * @param green 0.0...1.0
	 * @param blue 0.0...1.0
	 */
	public void setRGB(float red, float green, float blue) {
		this.red = red;
		this.green = green;
		this.blue = blue;
	}

	/**
	 * Получение спрайта
	 * @param i номер спрайта
	 * @return спрайт
	 */
	public Sprite getSprite(int i) {
		return sprites.get(i);
	}

	public int getSpriteCount() {
		return sprites.size();
	}

	public int getCurSprites() {
		return renderSprites.length();
	}

	@Override
	protected void doLoadGL() {
		// Both references are cleared first, so a reload leaves nothing from an earlier shader.
		// coloredShader stays null unless the shader is a SpriteShaderColored, and only then does
		// render push the colour values.
		this.shader = null;
		coloredShader = null;
		Shader shader = getShader();
		if (shader == null)
			throw new RuntimeException("Нет шейдера для редрера RGroup");
		if (shader instanceof SpriteShader)
			this.shader = (SpriteShader) shader;
		if (shader instanceof SpriteShaderColored)
			coloredShader = (SpriteShaderColored) shader;
	}

	@Override
	public void update(float deltaTime) {
		super.update(deltaTime);
		int cnt = sprites.size();
		for (int i = 0; i < cnt; i++)
			sprites.get(i).update(deltaTime);
	}

	@Override
	public void render(float deltaTime) {
		// Child groups draw first, then this group's sprites. Nothing of this group's own is drawn
		// while texture is null.
		super.render(deltaTime);
		if (texture != null) {
			texture.use();
			if (coloredShader != null)
				coloredShader.setColor(alpha, red, green, blue);
			shader.render(getLayout(), renderSprites);
		}
	}

	@Override
	public void fireOnActivate() {
		super.fireOnActivate();
		int cnt = sprites.size();
		for (int i = 0; i < cnt; i++)
			sprites.get(i).onActivate();
	}

	@Override
	public void fireOnSize(ScreenBounds screenBounds) {
		super.fireOnSize(screenBounds);
		int cnt = sprites.size();
		for (int i = 0; i < cnt; i++)
			sprites.get(i).onSize(screenBounds);
	}

	@Override
	public void fireOnPause() {
		// Pause runs in reverse: own sprites from last to first, then child groups and this
		// group's onPause through the base method.
		for (int i = sprites.size() - 1; i >= 0; i--)
			sprites.get(i).onPause();
		super.fireOnPause();
	}

	@Override
	public void fireOnResume() {
		super.fireOnResume();
		int cnt = sprites.size();
		for (int i = 0; i < cnt; i++)
			sprites.get(i).onResume();
	}

	@Override
	public void fireOnDetach() {
		super.fireOnDetach();
		int cnt = sprites.size();
		for (int i = 0; i < cnt; i++)
			sprites.get(i).onDetach();
	}

	@Override
	public void fireOnMusicComplete(Music music) {
		super.fireOnMusicComplete(music);
		int cnt = sprites.size();
		for (int i = 0; i < cnt; i++)
			sprites.get(i).onMusicComplete(music);
	}

	@Override
	public void fireOnUserEvent(EngineMsg msg) {
		super.fireOnUserEvent(msg);
		int cnt = sprites.size();
		for (int i = 0; i < cnt; i++)
			sprites.get(i).onUserEvent(msg);
	}

	@Override
	public boolean fireOnTouchDown(int pointerID) {
		Vec2 touch = getTouch();
		// The last sprite in the list is asked first, and the first true stops the search. Child
		// groups and this group's own handler get the pointer only if no sprite claims it.
		for (int i = sprites.size() - 1; i >= 0; i--)
			if (sprites.get(i).onTouchDown(touch, pointerID))
				return true;
		return super.fireOnTouchDown(pointerID);
	}

	@Override
	public boolean fireOnTouchMove(int pointerID) {
		Vec2 touch = getTouch();
		for (int i = sprites.size() - 1; i >= 0; i--)
			if (sprites.get(i).onTouchMove(touch, pointerID))
				return true;
		return super.fireOnTouchMove(pointerID);
	}

	@Override
	public boolean fireOnTouchUp(int pointerID) {
		Vec2 touch = getTouch();
		for (int i = sprites.size() - 1; i >= 0; i--)
			if (sprites.get(i).onTouchUp(touch, pointerID))
				return true;
		return super.fireOnTouchUp(pointerID);
	}
}
