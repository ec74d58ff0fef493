/*
 * Loads a bitmap font description from a text stream and lays out strings as one textured sprite
 * per non-space character. The constructor turns each character's pixel metrics into an Area on
 * the texture, plus spacing values scaled to units of the font's line height. Because of this,
 * calcTextWidth and print work for any requested height by multiplying by it. print walks the text
 * left to right, advancing a pen x by each glyph's spacing, pairing shift and width, and calls
 * next, area, center and move on Sprites for each glyph.
 */
package welritor.dev.lib.sprites;

import welritor.dev.lib.utils.SimpleList;
import welritor.dev.lib.utils.TextUtils;

import java.io.IOException;
import java.io.InputStream;

public class Font {
  private final CharInfo[] charInfo;

  /**
   * Metrics are in line-height units: t and h place the glyph vertically, and l, w and r advance
   * the pen. The previous glyph's ls plus this glyph's rs form the shift between neighbours.
   */
  private static class CharInfo {
    private final char c;
    private final Area area;
    private final float t, h, l, w, r, ls, rs;

    private CharInfo( Area area, char c, float t, float h, float l, float w, float r, float ls, float rs) {
      this.area = area;
      this.c = c;
      this.t = t;
      this.h = h;
      this.l = l;
      this.w = w;
      this.r = r;
      this.ls = ls;
      this.rs = rs;
    }
  }

  /**
   * Width of a space, in line-height units.
   */
  private final float space;

  public Font( InputStream file) {
    SimpleList<String> fontInfo;

    try {
      fontInfo = TextUtils.readInputStreamAsSimpleList( file);
    } catch (IOException e) {
      throw new RuntimeException("Error loading font file", e);
    }

    String fontChars = fontInfo.get( 0);
    String[] buf = fontInfo.get( 1).split( ";");
    float textureWidth = Float.parseFloat( buf[0]);
    float textureHeight = Float.parseFloat( buf[1]);
    buf = fontInfo.get( 2).split( ";");
    float height = Float.parseFloat( buf[1]);
    space = Float.parseFloat( buf[3]) / height;
    charInfo = new CharInfo[ fontChars.length()];
    int cnt = fontChars.length();

    for (int i = 0; i < cnt; i++) {
      buf = fontInfo.get( i + 4).split( ";");
      float x = Float.parseFloat( buf[0]);
      float y = Float.parseFloat( buf[1]);
      float t = Float.parseFloat( buf[2]);
      float h = Float.parseFloat( buf[3]);
      float l = Float.parseFloat( buf[4]);
      float w = Float.parseFloat( buf[5]);
      float r = Float.parseFloat( buf[6]);
      float ls = Float.parseFloat( buf[7]);
      float rs = Float.parseFloat( buf[8]);
      // The far edge uses the last covered pixel, x + w - 1, rather than the position one past it.
      Area area = new Area( x / textureWidth, y / textureHeight, (x + w - 1) / textureWidth, (y + h - 1) / textureHeight);
      // Dividing by height puts every metric in line-height units; with height 32, w 16 becomes
      // 0.5.
      charInfo[i] = new CharInfo( area, fontChars.charAt( i), t / height, h / height, l / height, w / height, r / height, ls / height, rs / height);
    }
  }

  private CharInfo getCharInfo( char c) {
    for (CharInfo chi : charInfo) if (chi.c == c) return chi;
    throw new RuntimeException("Не удалось найти символ '" + c + "'");
  }

  public int calcCharCount( CharSequence text) {
    int result = 0;

    // Counts non-space characters, matching the number of sprites.next() calls print makes for the
    // same text.
    for (int i = text.length() - 1; i >= 0; i--)
      if (text.charAt( i) != ' ') result++;

    return result;
  }

  public float calcTextWidth( CharSequence text) {
    CharInfo leftCharInfo = null;
    float result = 0;
    int cnt = text.length();

    for (int i = 0; i < cnt; i++) {
      char c = text.charAt( i);

      if (c == ' ') result += space;
      else {
        CharInfo
            rightCharInfo = getCharInfo( c);

        float shift = 0;

        // leftCharInfo is not cleared by spaces, so the pairing shift also applies across a space.
        if (leftCharInfo != null)
          shift = leftCharInfo.ls + rightCharInfo.rs;

        leftCharInfo = rightCharInfo;
        // The result is in line-height units; print scales it by height.
        result += rightCharInfo.l + shift + rightCharInfo.w + rightCharInfo.r;
      }
    }

    return result;
  }

  public enum AlignHorizontal {LEFT, CENTER, RIGHT}
  public enum AlignVertical {TOP, CENTER, BOTTOM}

  public void print( Sprites sprites, CharSequence text, float height, float x, float y, AlignHorizontal alignHorizontal, AlignVertical alignVertical) {
    float textWidth = calcTextWidth( text) * height;

    switch (alignHorizontal) {
      case LEFT: break;
      case CENTER: x -= textWidth * 0.5f; break;
      case RIGHT: x -= textWidth; break;
      default: throw new RuntimeException("alignHorizontal = "+alignHorizontal);
    }

    switch (alignVertical) {
      case TOP: break;
      // The unaligned print treats y as the top of the line and places glyphs below it, so CENTER
      // and BOTTOM raise y; with height 20 and BOTTOM, y 100 becomes 120.
      case CENTER: y += height * 0.5f; break;
      case BOTTOM: y += height; break;
      default: throw new RuntimeException("alignVertical"+alignVertical);
    }

    print( sprites, text, height, x, y);
  }

  public void print( Sprites sprites, CharSequence text, float height, float x, float y) {
    CharInfo leftCharInfo = null;
    int cnt = text.length();

    for (int i = 0; i < cnt; i++) {
      char c = text.charAt( i);

      if (c == ' ') x +=  space * height;
      else {
        CharInfo rightCharInfo = getCharInfo( c);
        float shift = 0;

        if (leftCharInfo != null)
          shift = leftCharInfo.ls + rightCharInfo.rs;

        leftCharInfo = rightCharInfo;
        sprites.next();
        sprites.area( rightCharInfo.area);
        sprites.center( rightCharInfo.w * 0.5f * height, rightCharInfo.h * 0.5f * height);
        // The glyph center is x plus left spacing, shift and half width; vertically it is y minus
        // the top offset and half the height, all scaled by height.
        sprites.move( (rightCharInfo.l + shift + rightCharInfo.w * 0.5f) * height + x, y - (rightCharInfo.h * 0.5f + rightCharInfo.t) * height);
        // Advances the pen by the same total calcTextWidth adds, keeping aligned output consistent
        // with the measured width.
        x += (rightCharInfo.l + shift + rightCharInfo.w + rightCharInfo.r) * height;
      }
    }
  }
}
