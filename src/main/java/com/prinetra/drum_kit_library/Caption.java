/*
 * Label sprite that follows its drum. init finds the drum by name, and update copies the drum's
 * scale each frame. It then places the caption at an offset from the drum's centre, either turning
 * with the drum or staying upright.
 */
package com.prinetra.drum_kit_library;

import welritor.dev.engine.loader.Loader;
import welritor.dev.engine.sprites.ExtendedSprite;
import welritor.dev.lib.math.Vec2;

public class Caption extends ExtendedSprite
{
    private Drum drum;

    protected Vec2 rotate_pos = new Vec2();
    protected boolean autorotate_panorame = true;

    @Override
    public void init(Loader loader, String save)
    {
        super.init(loader, save);

        // the drum this caption belongs to is named like the caption, with "Caption" replaced by "Drum"
        String this_name = loader.getName(this);
        int index_caption = this_name.indexOf("Caption");
        if(index_caption == -1)
            throw new RuntimeException("Не найден 'Caption' в имени: " + this_name);
        // For example, "snareCaption" gives "snareDrum". Any text after "Caption" is dropped, so
        // "snareCaptionA" also gives "snareDrum".
        String drum_name = this_name.substring(0, index_caption) + "Drum";
        drum = (Drum)loader.getObject(drum_name);
    }

    /**
     * The offset is in units of the drum's half height. The default of -0.7 puts the caption 0.7
     * half-heights from the centre, before its own half height is added.
     */
    protected float getVerticalDelta()
    {
        return -0.7f;
    }

    protected float getHorizontalDelta()
    {
        return 0.f;
    }

    @Override
    public void update(float dt)
    {
        scale = drum.scale();

        if(autorotate_panorame)
        {
            angle = drum.angle();
            // Worked example: with drum half height 100, caption half height 20 and scale 1, y =
            // (-0.7 × 100 + 20) × 1 = -50. The offset is applied in the drum's local frame and
            // then rotated by the drum's angle, so the caption turns around the drum's centre.
            rotate_pos.y = (getVerticalDelta() * drum.halfHeight() + halfHeight) * scale;
            rotate_pos.x = getHorizontalDelta() * drum.halfWidth() * scale;

            reset().scale(scale).move(rotate_pos).rotate(angle).move(drum.pos());
        }
        else
        {
            // In this branch the caption's own angle is kept, and the offset is added along world
            // axes without being rotated by the drum.
            pos.set(drum.pos());
            pos.y += (getVerticalDelta() * drum.halfHeight() + halfHeight) * scale;
            pos.x += getHorizontalDelta() * drum.halfWidth() * scale;

            reset().scale(scale).rotate(angle).move(pos);
        }
    }
}
