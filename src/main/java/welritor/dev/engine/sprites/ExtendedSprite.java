/*
 * Places a textured quad in world space from a position, half sizes, angle, scale and offset dx,
 * keeping both current values and the initial ones set at creation or load (the fields ending in
 * 0). Each building path ends in the private init, which records both sets, registers the sprite
 * with its RGroup and builds geometry with the chain reset, shift, scale, rotate, move. Setters
 * change only fields; geometry follows when update runs with autoUpdate on or a line-up helper
 * rebuilds it. Loader strings are '@'-separated, and version 2 appends a counted list of extra
 * string parameters.
 */
package welritor.dev.engine.sprites;

import welritor.dev.engine.loader.Loader;
import welritor.dev.engine.loader.LoaderObject;
import welritor.dev.engine.loader.SaveVersion;
import welritor.dev.engine.sprites.shapes.Shape;
import welritor.dev.lib.math.Vec2;

import java.util.ArrayList;
import java.util.Arrays;

public class ExtendedSprite extends Sprite implements LoaderObject {
    protected float angle;
    /**
     * Initial values, set equal to the current ones by init; set() copies angle0, dx0, scale0 and
     * pos0 but not halfWidth0 or halfHeight0.
     */
    protected float angle0;
    protected float dx;
    protected float dx0;
    protected float halfHeight;
    protected float halfHeight0;
    protected float halfWidth;
    protected float halfWidth0;
    /**
     * Version 2 extras: entry 0 is the count as text, entries 1..count the values; only the
     * version 2 load assigns it, so otherwise it stays null.
     */
    private String[] params;
    protected int params_count;
    /**
     * Assigned only by init(Loader, String); getSave calls toString on it, so a sprite made by a
     * constructor alone cannot be saved.
     */
    protected SaveVersion save_version;
    /**
     * Optional hit shape; when null, isMe uses a scaled box.
     */
    protected Shape shape;
    protected final Vec2 pos = new Vec2();
    protected final Vec2 pos0 = new Vec2();
    protected float scale = 1f;
    protected float scale0 = 1f;
    protected boolean autoUpdate = false;
    /**
     * Scratch vector overwritten on every isMe call.
     */
    protected final Vec2 touchVec = new Vec2();

    @SuppressWarnings("unused")
    public ExtendedSprite() {
    }

    @SuppressWarnings("unused")
    public ExtendedSprite(RGroup rgroup) {
        super(rgroup);
    }

    @SuppressWarnings("unused")
    public ExtendedSprite(RGroup rgroup, ExtendedArea area,
                          float posx, float posy,
                          float halfWidth, float halfHeight) {
        init(rgroup, area, posx, posy, halfWidth, halfHeight, 0f, 1f, 0f);
    }

    @SuppressWarnings("unused")
    public ExtendedSprite(RGroup rgroup, ExtendedArea area,
                          float posx, float posy,
                          float halfWidth, float halfHeight,
                          float angle, float scale, float dx) {
        init(rgroup, area, posx, posy, halfWidth, halfHeight, angle, scale, dx);
    }

    /**
     * With auto_size the half sizes come from the area's pixel extent in the group's texture;
     * otherwise they start at zero.
     */
    @SuppressWarnings("unused")
    public ExtendedSprite(RGroup rgroup, ExtendedArea area, boolean auto_size) {
        if (auto_size) {
            initAutosize(rgroup, area, 0f, 0f, 0f, 1f, 0f);
        } else {
            init(rgroup, area, 0f, 0f, 0f, 0f, 0f, 1f, 0f);
        }
    }

    /**
     * Copies pattern's transform fields and reuses its area, but does not run the private init, so
     * this constructor itself neither calls addSprite nor rebuilds geometry.
     */
    @SuppressWarnings("unused")
    public ExtendedSprite(RGroup rgroup, ExtendedSprite pattern) {
        super(rgroup);
        this.setArea(pattern.area());
        set(pattern);
    }

    @SuppressWarnings("unused")
    public ExtendedSprite(RGroup rgroup, ExtendedArea area) {
        this(rgroup, area, false);
    }

    @Override
    public void init(Loader loader, String save) {
        String[] save_arr = save.split("@");
        save_version = SaveVersion.valueOf(save_arr[0]);
        switch (save_version) {
            case SAVE_VERSION_2 -> {
                // extra params follow the 10 base fields; params[0] holds their count
                // Everything after the 10 base fields is copied, including the count itself.
                params = new String[save_arr.length - 10];
                System.arraycopy(save_arr, 10, params, 0, params.length);
                try {
                    params_count = Integer.parseInt(params[0]);
                } catch (NumberFormatException e) {
                    throw new IncorrectSpriteSave(loader, this, save, e);
                }
                // Example: 13 fields give params {"2","a","b"} with count 2, and 3 == 2 + 1
                // passes. Fewer than 10 fields make the array size negative and exactly 10 make
                // params[0] out of range, so both throw before this check.
                if (params.length != params_count + 1) {
                    throw new IncorrectSpriteSave(loader, this, save,
                            "params.length != params_count + 1, params = " + Arrays.toString(params));
                }
            }
            case SAVE_VERSION_1 -> {
            }
            default -> throw new RuntimeException("Incorrect save version: " + save_version.toString());
        }
        int cnt = save_arr.length;
        if (save_version == SaveVersion.SAVE_VERSION_1 && cnt != 10) {
            throw new RuntimeException("Save string incorrect");
        }
        // Fields 1-7 are posx, posy, halfWidth, halfHeight, angle, scale and dx; 8 and 9 are names
        // that loader.getObject resolves and that are then cast, so an object of the wrong type
        // throws ClassCastException.
        float posx = Float.parseFloat(save_arr[1]);
        float posy = Float.parseFloat(save_arr[2]);
        float halfWidth = Float.parseFloat(save_arr[3]);
        float halfHeight = Float.parseFloat(save_arr[4]);
        float angle = Float.parseFloat(save_arr[5]);
        float scale = Float.parseFloat(save_arr[6]);
        float dx = Float.parseFloat(save_arr[7]);
        ExtendedArea area = (ExtendedArea) loader.getObject(save_arr[8]);
        RGroup rgroup = (RGroup) loader.getObject(save_arr[9]);
        init(rgroup, area, posx, posy, halfWidth, halfHeight, angle, scale, dx);
    }

    /**
     * Turns the area's texture rectangle into pixels, then world units. Example: width 256 with s0
     * 0.25 and s1 0.5 gives pixels 64..127, so a width of 64, and texel size 0.01 gives half_width
     * 0.32. The -1 and +1 cancel, so the width is round(s1*w) - round(s0*w).
     */
    private void initAutosize(RGroup rgroup, ExtendedArea area,
                              float pos_x, float pos_y,
                              float angle, float scale, float dx) {
        int texture_width = rgroup.getTexture().width();
        int texture_height = rgroup.getTexture().height();
        int area_left_pixel = Math.round(area.s0(0) * texture_width);
        int area_right_pixel = Math.round(area.s1(0) * texture_width) - 1;
        int area_top_pixel = Math.round(area.t0(0) * texture_height);
        int area_bottom_pixel = Math.round(area.t1(0) * texture_height) - 1;
        int area_pixel_width = area_right_pixel - area_left_pixel + 1;
        int area_pixel_height = area_bottom_pixel - area_top_pixel + 1;
        float texel_size = rgroup.getExtendedTexture().getTexelSize();
        float half_width = 0.5f * area_pixel_width * texel_size;
        float half_height = 0.5f * area_pixel_height * texel_size;
        init(rgroup, area, pos_x, pos_y, half_width, half_height, angle, scale, dx);
    }

    private void init(RGroup rgroup, ExtendedArea area,
                      float posx, float posy,
                      float halfWidth, float halfHeight,
                      float angle, float scale, float dx) {
        pos.set(pos0.set(posx, posy));
        this.halfWidth0 = halfWidth;
        this.halfWidth = halfWidth;
        this.halfHeight0 = halfHeight;
        this.halfHeight = halfHeight;
        this.angle0 = angle;
        this.angle = angle;
        this.scale0 = scale;
        this.scale = scale;
        this.dx0 = dx;
        this.dx = dx;
        this.area = area;
        this.rgroup = rgroup;
        // The chain recentres on the half sizes, offsets by dx, scales, rotates by angle and moves
        // to pos, in the same order update and the line-up helpers use.
        rgroup.addSprite(this);
        this.setFrameNum(0);
        reset().shift(dx).scale(scale).rotate(angle).move(pos);
    }

    /**
     * Index 0 is the count, so values sit at 1..params_count; on a version 1 sprite params is null
     * and these throw NullPointerException.
     */
    protected String getParam(int param_number) {
        return params[param_number];
    }

    protected void setParam(int param_number, String value) {
        params[param_number] = value;
    }

    protected void setParam(int param_number, int value) {
        params[param_number] = String.valueOf(value);
    }

    protected void setParam(int param_number, float value) {
        params[param_number] = String.valueOf(value);
    }

    @Override
    public String getSave(Loader loader) {
        // Writes current values, not initial ones, so a moved sprite is saved where it now is. In
        // version 2, params[0..params_count] are written, count included, using the params_count
        // field rather than params[0], which matches what init reads back.
        StringBuilder sb = new StringBuilder(save_version.toString());
        sb.append("@").append(pos.x).append("@").append(pos.y).append("@").append(halfWidth).append("@").append(halfHeight);
        sb.append("@").append(angle).append("@").append(scale).append("@").append(dx).append("@").append(
                loader.getName((ExtendedArea) this.area)).append("@").append(loader.getName(rgroup));
        if (save_version == SaveVersion.SAVE_VERSION_2) {
            for (int i = 0; i <= params_count; i++) {
                sb.append("@").append(params[i]);
            }
        }
        if (save_version == SaveVersion.SAVE_VERSION_1 || save_version == SaveVersion.SAVE_VERSION_2) {
            return sb.toString();
        }
        throw new RuntimeException("save_version = " + save_version.toString());
    }

    public Sprite reset() {
        return center(halfWidth, halfHeight);
    }

    @Override
    public boolean isMe(Vec2 touch) {
        boolean me;
        // Moves the touch into sprite-local axes by subtracting pos and undoing the rotation.
        // Example: pos (5, 0), angle 0, halfWidth 1, scale 2 and a touch at (6.5, 0) give local x
        // 1.5, inside ±2, so it hits. Neither test accounts for dx.
        touchVec.set(touch).sub(pos).rotate(-angle);
        if (shape != null) {
            me = shape.isMe(touchVec, scale);
        } else {
            float w = halfWidth * scale;
            float h = halfHeight * scale;
            me = (touchVec.x >= -w && touchVec.x <= w && touchVec.y >= -h && touchVec.y <= h);
        }
        return me;
    }

    @Override
    public void update(float deltaTime) {
        // Without autoUpdate, values changed by setters stay out of the geometry until a line-up
        // helper rebuilds it.
        if (autoUpdate) {
            reset().shift(dx).scale(scale).rotate(angle).move(pos);
        }
    }

    /**
     * Copies position, angle, dx, scale and current half sizes; halfWidth0, halfHeight0, area,
     * group, shape, params and autoUpdate are left as they are.
     */
    public ExtendedSprite set(ExtendedSprite sprite) {
        halfWidth = sprite.halfWidth;
        halfHeight = sprite.halfHeight;
        pos.set(sprite.pos);
        pos0.set(sprite.pos0);
        angle0 = sprite.angle0;
        angle = sprite.angle;
        dx0 = sprite.dx0;
        dx = sprite.dx;
        scale0 = sprite.scale0;
        scale = sprite.scale;
        return this;
    }

    public void setAutoUpdate(boolean autoUpdate) {
        this.autoUpdate = autoUpdate;
    }

    public ExtendedSprite setPos(float posX, float posY) {
        pos.set(posX, posY);
        return this;
    }

    public ExtendedSprite setPos(Vec2 pos) {
        this.pos.set(pos);
        return this;
    }

    public float posX() {
        return pos.x;
    }

    public void posX(float posX) {
        pos.x = posX;
    }

    public void posY(float posY) {
        pos.y = posY;
    }

    public float posY() {
        return pos.y;
    }

    public float posY0() {
        return pos0.y;
    }

    public float posX0() {
        return pos0.x;
    }

    public float angle0() {
        return angle0;
    }

    @SuppressWarnings("unused")
    public void angle0(float angle0) {
        this.angle0 = angle0;
    }

    public float angle() {
        return angle;
    }

    public void angle(float angle) {
        this.angle = angle;
    }

    @SuppressWarnings("unused")
    public float halfWidth() {
        return halfWidth;
    }

    @SuppressWarnings("unused")
    public float halfHeight() {
        return halfHeight;
    }

    @SuppressWarnings("unused")
    public float width() {
        return 2f * halfWidth;
    }

    @SuppressWarnings("unused")
    public float height() {
        return 2f * halfHeight;
    }

    /**
     * Edge accessors use unscaled half sizes and ignore angle, with y growing upward, so top is
     * pos.y + halfHeight.
     */
    @SuppressWarnings("unused")
    public float left() {
        return pos.x - halfWidth;
    }

    @SuppressWarnings("unused")
    public void left(float left) {
        pos.x = halfWidth + left;
    }

    @SuppressWarnings("unused")
    public float right() {
        return pos.x + halfWidth;
    }

    @SuppressWarnings("unused")
    public void right(float right) {
        pos.x = right - halfWidth;
    }

    public float top() {
        return pos.y + halfHeight;
    }

    @SuppressWarnings("unused")
    public void top(float top) {
        pos.y = top - halfHeight;
    }

    public float bottom() {
        return pos.y - halfHeight;
    }

    @SuppressWarnings("unused")
    public void bottom(float bottom) {
        pos.y = halfHeight + bottom;
    }

    public float scale() {
        return scale;
    }

    public ExtendedSprite setScale(float scale) {
        // Zero is accepted and only negatives throw; the new value reaches geometry only on the
        // next rebuild.
        if (scale < 0f) {
            throw new RuntimeException("scale < 0 and = " + scale);
        }
        this.scale = scale;
        return this;
    }

    @SuppressWarnings("unused")
    public void setHeight(float height) {
        setHalfHeight(height / 2f);
    }

    @SuppressWarnings("unused")
    public void setWidth(float width) {
        setHalfWidth(width / 2f);
    }

    public void setHalfHeight(float halfHeight) {
        if (halfHeight < 0f) {
            throw new RuntimeException("halfHeight < 0f and = " + halfHeight);
        }
        this.halfHeight = halfHeight;
    }

    public void setHalfWidth(float halfWidth) {
        if (halfWidth < 0f) {
            throw new RuntimeException("halfWidth < 0f and = " + halfWidth);
        }
        this.halfWidth = halfWidth;
    }

    @SuppressWarnings("unused")
    public float dx() {
        return dx;
    }

    @SuppressWarnings("unused")
    public Vec2 pos() {
        return pos;
    }

    @SuppressWarnings("unused")
    public Vec2 pos0() {
        return pos0;
    }

    /**
     * Inner class, so it is created from inside an instance. The message carries the object's
     * loader name, the user-save flag, both file names and the raw string.
     */
    public class IncorrectSpriteSave extends RuntimeException {
        public IncorrectSpriteSave(Loader loader, ExtendedSprite obj, String save, String msg) {
            super(msg + ", object name = '" + loader.getName(obj) + "' isUserSave = " + loader.isUserSave() +
                    " assetFName = " + loader.getAssetFName() + " userFName = " + loader.getFName() + " string = '" + save + "'");
        }

        public IncorrectSpriteSave(Loader loader, ExtendedSprite obj, String save, String msg, Exception e) {
            super(msg + ", object name = '" + loader.getName(obj) + "' isUserSave = " + loader.isUserSave() +
                    " assetFName = " + loader.getAssetFName() + " userFName = " + loader.getFName() + " string = '" + save + "'", e);
        }

        public IncorrectSpriteSave(Loader loader, ExtendedSprite obj, String save, Exception e) {
            super("Object name = '" + loader.getName(obj) + "' isUserSave = " + loader.isUserSave() +
                    " assetFName = " + loader.getAssetFName() + " userFName = " + loader.getFName() + " string = '" + save + "'", e);
        }
    }

    /**
     * Spreads sprites evenly over a vertical span centred on base_point, sized by the first
     * sprite's height alone. Example: height 10 and 3 sprites of height 2 give gap d = 1 and
     * centres at base y - 3, y and y + 3. Sprites taller than the span make d negative, so they
     * overlap. Each sprite's geometry is rebuilt.
     */
    public static void verticalLineUp(ArrayList<ExtendedSprite> sprites, Vec2 base_point, float height) {
        float cnt = sprites.size();
        if (cnt == 0f) {
            throw new RuntimeException("cnt == 0");
        }
        float s = sprites.get(0).height();
        float d = (height - cnt * s) / (1 + cnt);
        float dp1 = d + s / 2f;
        float dp_other = s + d;
        float bottom = base_point.y - height / 2f;
        for (int i = 0; i < cnt; i++) {
            ExtendedSprite sprite = sprites.get(i);
            sprite.posX(base_point.x);
            sprite.posY(bottom + dp1 + i * dp_other);
            sprite.reset().shift(sprite.dx).scale(sprite.scale).rotate(sprite.angle).move(sprite.pos);
        }
    }

    /**
     * Horizontal counterpart of verticalLineUp; sets every y to center_point.y.
     */
    public static void horizontallLineUp(ArrayList<ExtendedSprite> sprites, Vec2 center_point, float width) {
        float cnt = sprites.size();
        if (cnt == 0f) {
            throw new RuntimeException("cnt == 0");
        }
        float s = sprites.get(0).width();
        float d = (width - cnt * s) / (1 + cnt);
        float dp1 = d + s / 2f;
        float dp_other = s + d;
        float left = center_point.x - width / 2f;
        for (int i = 0; i < cnt; i++) {
            ExtendedSprite sprite = sprites.get(i);
            sprite.posY(center_point.y);
            sprite.posX(left + dp1 + i * dp_other);
            sprite.reset().shift(sprite.dx).scale(sprite.scale).rotate(sprite.angle).move(sprite.pos);
        }
    }

    /**
     * Same spacing as horizontallLineUp, but each sprite keeps its own y.
     */
    public static void horizontallLineUpWithoutPosY(ArrayList<ExtendedSprite> sprites, Vec2 center_point, float width) {
        float cnt = sprites.size();
        if (cnt == 0f) {
            throw new RuntimeException("cnt == 0");
        }
        float s = sprites.get(0).width();
        float d = (width - cnt * s) / (1 + cnt);
        float dp1 = d + s / 2f;
        float dp_other = s + d;
        float left = center_point.x - width / 2f;
        for (int i = 0; i < cnt; i++) {
            ExtendedSprite sprite = sprites.get(i);
            sprite.posX(left + dp1 + i * dp_other);
            sprite.reset().shift(sprite.dx).scale(sprite.scale).rotate(sprite.angle).move(sprite.pos);
        }
    }

    /**
     * Sprites are taken row by row at index y * cnt_x + x, with row 0 at the bottom. Example:
     * width 10, cnt_x 2 and sprite width 3 give d_x 4/3 and centres at left + 2.83 and left +
     * 7.17. An empty list with a zero count passes the check, but get(0) then throws.
     */
    public static void rectLineUp(ArrayList<ExtendedSprite> sprites, int cnt_y, int cnt_x,
                                  Vec2 center_point, float width, float height) {
        if (sprites.size() != cnt_y * cnt_x) {
            throw new RuntimeException("sprites.size() != cnt_y * cnt_x; " + "cnt_y = " + cnt_y + "; cnt_x = " + cnt_x);
        }
        float s_x = sprites.get(0).width();
        float s_y = sprites.get(0).height();
        float d_x = (width - cnt_x * s_x) / (cnt_x + 1);
        float d_y = (height - cnt_y * s_y) / (cnt_y + 1);
        float dp1_x = d_x + s_x / 2f;
        float dp_other_x = s_x + d_x;
        float dp1_y = d_y + s_y / 2f;
        float dp_other_y = s_y + d_y;
        float left = center_point.x - width / 2f;
        float bottom = center_point.y - height / 2f;
        for (int y = 0; y < cnt_y; y++) {
            for (int x = 0; x < cnt_x; x++) {
                ExtendedSprite sprite = sprites.get(y * cnt_x + x);
                sprite.setPos(left + dp1_x + x * dp_other_x, bottom + dp1_y + y * dp_other_y);
                sprite.reset().shift(sprite.dx).scale(sprite.scale).rotate(sprite.angle).move(sprite.pos);
            }
        }
    }
}
