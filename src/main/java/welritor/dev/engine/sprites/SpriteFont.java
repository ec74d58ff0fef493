package welritor.dev.engine.sprites;

import welritor.dev.engine.core.GLManager;
import welritor.dev.engine.core.TextFile;
import welritor.dev.lib.gl.Texture;
import welritor.dev.lib.sprites.Area;

import java.io.IOException;
import java.util.List;

/**
 * Любой шрифт.<br>
 * Помещает текст в RGroup.
 * Ищет символы в ш.txt.
 *
 */
public class SpriteFont {
    private final Texture texture;
    /**
     * Space advance as a fraction of letter height; for example, a space of 8 px with a height of
     * 32 px gives 0.25.
     */
    private final float space_width;	// отн. высоты текста
    private final CharInfo[] charsInfo;

    // fontName - здесь указывается имя файла без расширения!
    public SpriteFont(String fontName) {
        texture = GLManager.getInstance().getTexture(fontName + ".png");
        float texWidth = texture.width();
        float texHeight = texture.height();

        List<String> file;
        try {
            file = TextFile.readAssetFile(fontName + ".txt");
        } catch (IOException e) {
            throw new RuntimeException("Error loading: '" + fontName + ".txt'", e);
        }

        String fontChars = file.get(0);
        int charCount = fontChars.length();

        // метаданные шрифта:
        String[] buf = file.get(1).split(";");	// 2я строка файла шрифта
        // One height is shared by all glyphs and is the divisor for every relative metric below.
        float height_px = Float.parseFloat(buf[1]);	// высота букв в px
        space_width = Float.parseFloat(buf[3]) / height_px;

        // информация о каждой букве шрифта:
        charsInfo = new CharInfo[charCount];
        for (int i = 0; i < charCount; i ++) {
            buf = file.get(i + 3).split(";");
            float top_px = Float.parseFloat(buf[0]),
                    left_px = Float.parseFloat(buf[1]),
                    width_px = Float.parseFloat(buf[2]),
                    lshift_px = Float.parseFloat(buf[3]),
                    rshift_px = Float.parseFloat(buf[4]);

            // Texture coordinates run from the glyph's first to its last pixel. For example, left
            // 64, width 16 and a 256 px texture give u from 0.25 to 79/256 ≈ 0.309.
            Area area = new Area(
                    left_px / texWidth,
                    top_px / texHeight,
                    (left_px + width_px - 1) / texWidth,
                    (top_px + height_px - 1) / texHeight);
            // Width and shifts are divided by height_px, so multiplying by text_height later gives
            // world units.
            charsInfo[i] = new CharInfo(
                    area,
                    fontChars.charAt(i),
                    width_px / height_px,
                    lshift_px / height_px,
                    rshift_px / height_px);
        }
    }

    // height - в единицах мира
    public void print(RGroup rgroup, CharSequence text, float text_height,
                      float pos_x, float pos_y, AlignHorizontal align_horizontal, AlignVertical align_vertical) {
        // The whole group is drawn with the font texture.
        rgroup.setTexture(texture);

        float text_width = textWidth(text, text_height);
        // The text's total width sets the left edge: CENTER with width 1.2 at pos_x 0 starts at
        // -0.6, and RIGHT starts at -1.2.
        switch (align_horizontal) {
            case LEFT: break;
            case CENTER: pos_x -= text_width * 0.5f; break;
            case RIGHT: pos_x -= text_width; break;
            default: throw new RuntimeException("align_horizontal = " + align_horizontal);
        }
        // pos_y is treated as the line's vertical centre: TOP subtracts half the text height,
        // BOTTOM adds it, and CENTER leaves it.
        switch (align_vertical) {
            case TOP: pos_y -= text_height * 0.5f; break;
            case CENTER: break;
            case BOTTOM: pos_y += text_height * 0.5f; break;
            default: throw new RuntimeException("align_vertical" + align_vertical);
        }
        print(rgroup, text, pos_x, pos_y, text_height);
    }
    // left - левый край текста, pos_y - центр строки по вертикали
    // height - в единицах мира
    public void print(RGroup rgroup, CharSequence text, float left, float pos_y, float text_height) {
        int textLength = text.length();

        float shift;
        CharInfo charInfo;
        char c;

        // j counts sprites used; spaces only advance left and use none.
        int j = 0;
        for (int i = 0; i < textLength; i ++) {
            c = text.charAt(i);

            if (c == ' ') {
                left += space_width * text_height;
            }
            else {
                charInfo = getCharInfo(c);

                shift = 0;
                // rshift is added before every glyph except the first character of the text.
                if (i != 0) { shift = charInfo.rshift; }
                // Sprites are reused by position in the group, so every glyph overwrites the area
                // and position of sprite j.
                Sprite sprite = rgroup.getSprite(j);
                sprite.setArea(charInfo.area);
                // Example with width 0.5, rshift 0.05, text_height 2 and left 0 (not the first
                // char): half sizes 0.5 and 1, centre x = (0.25 + 0.05) * 2 = 0.6.
                sprite.setPosition(
                        charInfo.width * 0.5f * text_height,
                        0.5f * text_height,
                        (charInfo.width * 0.5f + shift) * text_height + left,
                        pos_y,
                        0.0f);

                // Continuing the example with lshift 0.1: left advances by (0.5 + 0.05 + 0.1) * 2
                // = 1.3.
                left += (charInfo.width + shift + charInfo.lshift) * text_height;
                j++;
            }
        }
        // Tells the group how many sprites this text uses.
        rgroup.setCurSprites(j);
    }

    /**
     * Used only for alignment. It adds rshift for every glyph but the first and lshift for every
     * glyph but the last, plus space_width per space, all scaled by text_height.
     */
    private float textWidth(CharSequence text, float text_height) {
        float result = 0;

        float textLength = text.length();
        for (int i = 0; i < textLength; i ++) {
            char c = text.charAt(i);

            if (c == ' ') {
                result += space_width * text_height;
            }
            else {
                CharInfo charInfo = getCharInfo(c);
                float shift = 0;
                if (i != 0) { shift += charInfo.rshift; }
                if (i != (textLength - 1)) { shift += charInfo.lshift; }
                result += (charInfo.width + shift) * text_height;
            }
        }
        return result;
    }

    /**
     * Linear search through the glyph table; a character missing from the font throws.
     */
    private CharInfo getCharInfo(char c) {
        int cnt = charsInfo.length;
        for (int i = 0; i < cnt; i ++) {
            CharInfo charInfo = charsInfo[i];
            if (charInfo.c == c) {
                return charInfo;
            }
        }
        throw new RuntimeException("Не удалось найти символ '" + c + "'.");
    }

    public enum AlignHorizontal { LEFT, CENTER, RIGHT }
    public enum AlignVertical { TOP, CENTER, BOTTOM }

    /**
     * Width and both shifts are fractions of the letter height, not pixels.
     */
    private static class CharInfo {
        private final Area area;
        private final char c;
        private final float width;
        private final float lshift;
        private final float rshift;

        private CharInfo(Area area, char c, float width, float lshift, float rshift) {
            this.area = area;
            this.c = c;
            this.width = width;
            this.lshift = lshift;
            this.rshift = rshift;
        }
    }
}
