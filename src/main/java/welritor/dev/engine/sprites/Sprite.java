/*
 * A handle to one slot of a Sprites batch: setIndex binds the batch and the slot index. The
 * geometry methods (center, move, rotate, scale, shift, setPosition) and setArea/setFrameNum
 * forward to sprites.sprite(index), so they need that binding first. The chainable methods return
 * this. The empty on... methods are default event hooks for subclasses; the touch hooks report
 * false.
 */
package welritor.dev.engine.sprites;

import welritor.dev.engine.core.EngineMsg;
import welritor.dev.engine.core.Screen;
import welritor.dev.engine.core.ScreenBounds;
import welritor.dev.engine.hard.Music;
import welritor.dev.lib.math.Rect2;
import welritor.dev.lib.math.Vec2;
import welritor.dev.lib.sprites.Area;
import welritor.dev.lib.sprites.Sprites;

/**
 * Графический спайт.<br>
 * Реализация логики спайта.
 *
 */
public class Sprite {
	/**
	 * The texture region last set through setArea; setFrameNum reuses it.
	 */
	protected Area area;
	protected RGroup rgroup;

	private int index;
	private Sprites sprites;

	/**
	 * Must run before any method that touches the slot, since each of them dereferences sprites.
	 */
	protected void setIndex(Sprites sprites, int index) {
		this.sprites = sprites;
		this.index = index;
	}

	public Sprite() { }
	public Sprite(RGroup rgroup) {
		this.rgroup = rgroup;
		// The sprite registers itself with its group as soon as it is built.
		rgroup.addSprite(this);
	}
	public Sprite(RGroup rgroup, Area area) {
		this(rgroup);
		// setArea writes into the slot, so it relies on the sprite already being bound by
		// setIndex.
		setArea(area);
	}

	public void setArea(Area area) {
		this.area = area;

		// The area is kept on this object and also pushed to the batch slot.
		sprites.sprite(index).area(area);
	}
	protected void setFrameNum(int frameNum) {
		// Reapplies the stored area with a frame number, so setArea must have been called first.
		sprites.sprite(index).area(area, frameNum);
	}

	public RGroup getParent() { return rgroup; }
	public Screen getScreen() { return rgroup.getScreen(); }
	public Rect2 getWorldBounds() { return rgroup.getWorldBounds(); }
	/**
	 * Default hit test: no point ever counts as inside this sprite.
	 */
	public boolean isMe(Vec2 touch) { return false; }
	public void update(float deltaTime) { }

	/**
	 * Arguments are half extents and a centre offset. SpriteFont.print passes half the glyph width
	 * and height and the glyph centre in world units.
	 */
	protected void setPosition(float halfWidth, float halfHeight, float dx, float dy, float angle) {
		sprites.sprite(index).position(
				halfWidth, halfHeight,
				dx, dy,
				angle);
	}

	// Params: HALFSIZE (not SIZE) !!!
	public Sprite center(float halfSize) {
		sprites.sprite(index).center(halfSize);
		return this;
	}
	public Sprite center(float halfWidth, float halfHeight) {
		sprites.sprite(index).center(halfWidth, halfHeight);
		return this;
	}
	public Sprite move(float dx, float dy) {
		sprites.sprite(index).move(dx, dy);
		return this;
	}
	public Sprite move(Vec2 d) {
		sprites.sprite(index).move(d);
		return this;
	}
	public Sprite rotate(float angle) {
		sprites.sprite(index).rotate(angle);
		return this;
	}
	public Sprite scale(float scale) {
		sprites.sprite(index).scale(scale);
		return this;
	}
	public Sprite shift(float dx) {
		sprites.sprite(index).shift(dx);
		return this;
	}

	public Area area() { return area; }
	public RGroup rgroup() { return rgroup; }

	// * * * * * * * * * * * * * * * * * * * * * * * * * * * * * * * * * * * * * * * * * * * * * * * *
	// * * * * * * * * * *  слушатели событий от движка   * * * * * * * * * * * * * * * * * * * * * *
	// * * * * * * * * * * * * * * * * * * * * * * * * * * * * * * * * * * * * * * * * * * * * * * * *
	protected void onActivate() { }
    protected void onSize(ScreenBounds screenBounds) { }
	protected void onPause() { }
	protected void onResume() { }
	protected void onDetach() { }
	protected void onMusicComplete(Music music) { }
    protected void onUserEvent(EngineMsg msg) { }
	/**
	 * The three touch hooks return false by default.
	 */
	protected boolean onTouchDown(Vec2 touch, int pointerID) { return false; }
	protected boolean onTouchMove(Vec2 touch, int pointerID) { return false; }
	protected boolean onTouchUp(Vec2 touch, int pointerID) { return false; }
}
