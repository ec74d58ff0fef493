/*
 * Shows one texture as a single sprite in a group capped at one sprite, and on each size event
 * fits that sprite to the world bounds. Without aspect keeping it stretches over the whole world.
 * Otherwise it scales to the world width or height, chosen by the aspect comparison and the sizing
 * method, and aligns along the other axis.
 */
package welritor.dev.engine.sprites;

import welritor.dev.engine.core.GLManager;
import welritor.dev.engine.core.ScreenBounds;
import welritor.dev.lib.math.Rect2;
import welritor.dev.lib.sprites.Area;

public class Image extends RGroup {

	public enum Alignment {
		ALIGNMENT_LEFT, ALIGNMENT_BOTTOM, ALIGNMENT_CENTER, ALIGNMENT_RIGHT, ALIGNMENT_TOP
	}

	public enum Sizing {
		SIZING_FIT, SIZING_FILL
	}

	private final boolean keepAspect;
	private final Sizing sizingMethod;
	private final Alignment alignH;
	private final Alignment alignV;

	public Image(RScreen screen, String fileName) {
		// The limit of 1 makes any second sprite added to this group throw in addSprite. onSize
		// reads index 0, which is expected to be the sprite made on the next line.
		super(screen, GLManager.getInstance().getTexture(fileName), 1);
		new Sprite(this, new Area(0, 0, 1, 1));
		keepAspect = false;
		sizingMethod = Sizing.SIZING_FILL;
		alignH = Alignment.ALIGNMENT_CENTER;
		alignV = Alignment.ALIGNMENT_CENTER;
	}

	public Image(RScreen screen, String fileName, Sizing sizingMethod, Alignment alignH, Alignment alignV) {
		super(screen, GLManager.getInstance().getTexture(fileName), 1);
		new Sprite(this, new Area(0, 0, 1, 1));
		keepAspect = true;
		this.sizingMethod = sizingMethod;
		this.alignH = alignH;
		this.alignV = alignV;
	}

	@Override
	protected void onSize(ScreenBounds screenBounds) {
		Rect2 world = getWorldBounds();
		if (!keepAspect) {
			getSprite(0).center(world.halfWidth(), world.halfHeight()).move(world.center());
			return;
		}

		float aspect = world.aspect();
		float imgAspect = (float) texture.width() / (float) texture.height();
		float hw, hh, x, y;
		// Растягиваем по ширине либо по высоте в зависимости от соотношения сторон и способа масштабирования
		if (((aspect > imgAspect) && (sizingMethod == Sizing.SIZING_FILL))
				|| ((aspect <= imgAspect) && (sizingMethod == Sizing.SIZING_FIT))) {
			// This branch fits the width. For example, a 200x100 texture gives imgAspect 2, so a
			// world half-width of 1.5 yields hh = 0.75. Only alignV matters here, and alignH only
			// in the other branch.
			hw = world.halfWidth();
			x = world.center().x;
			hh = world.halfWidth() / imgAspect;
			if (alignV == Alignment.ALIGNMENT_BOTTOM)
				y = world.bottom() + hh;
			else if (alignV == Alignment.ALIGNMENT_TOP)
				y = world.top() - hh;
			else
				y = world.center().y;
		} else {
			hh = world.halfHeight();
			y = world.center().y;
			hw = world.halfHeight() * imgAspect;
			if (alignH == Alignment.ALIGNMENT_LEFT)
				x = world.left() + hw;
			else if (alignH == Alignment.ALIGNMENT_RIGHT)
				x = world.right() - hw;
			else
				x = world.center().x;
		}
		getSprite(0).center(hw, hh).move(x, y);
	}
}
