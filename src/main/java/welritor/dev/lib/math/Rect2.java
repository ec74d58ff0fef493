/*
 * Holds an axis-aligned rectangle with cached width, height, aspect ratio and center, and maps
 * positions to cells of an even grid laid over it. Each setter recomputes or copies the cached
 * values, so they stay consistent only through setBounds, setWithSize and setWithAspect. A
 * rectangle built with the no-argument or boolean constructor stays all zero until one of these is
 * called. In discrete mode the bounds are inclusive cell indices, so width and height count cells
 * and are one larger than right minus left.
 */
package welritor.dev.lib.math;

public class Rect2 {
  private float left, bottom, right, top;
  private float width, height, aspect;
  /**
   * Reused and returned by center(), so calling set on that reference changes this rectangle's
   * center.
   */
  private final Vec2 center = new Vec2();
  /**
   * Fixed at construction; selects inclusive bounds where width = right - left + 1.
   */
  public final boolean discrete;

  public Rect2() {
    discrete = false;
  }

  public Rect2(float left, float bottom, float right, float top) {
    discrete = false;
    setBounds(left, bottom, right, top);
  }

  public Rect2(boolean discrete) {
    this.discrete = discrete;
  }

  public float left() {
    return left;
  }

  public float right() {
    return right;
  }

  public float bottom() {
    return bottom;
  }

  public float top() {
    return top;
  }

  public float width() {
    return width;
  }

  public float halfWidth() {
    return width * 0.5f;
  }

  public float height() {
    return height;
  }

  public float halfHeight() {
    return height * 0.5f;
  }

  public float aspect() {
    return aspect;
  }

  public Vec2 center() {
    return center;
  }

  public boolean isPortrait() {
    return aspect < 1;
  }

  public boolean isLandscape() {
    return aspect > 1;
  }

  public void setBounds(Rect2 from) {
    // Copies the cached values as they are instead of recomputing them, which is valid only when
    // both rectangles use the same discrete mode; a mismatch throws.
    if (discrete != from.discrete) throw new RuntimeException("discrete != from.discrete");

    left = from.left;
    bottom = from.bottom;
    right = from.right;
    top = from.top;
    width = from.width;
    height = from.height;
    aspect = from.aspect;

    center.set(from.center);
  }

  public void setBounds(float left, float bottom, float right, float top) {
    // Empty or inverted rectangles are rejected, which also keeps width and height positive so
    // aspect never divides by zero.
    if (left >= right || bottom >= top)
      throw new IllegalArgumentException("left = "+left+"; bottom = "+bottom+"; right = "+right+"; top = "+top);
    this.left = left;
    this.bottom = bottom;
    this.right = right;
    this.top = top;
    width = right - left;
    height = top - bottom;
    // Discrete example: left 0 and right 9 give width 10, counting both edge cells.
    if (discrete) {
      width++;
      height++;
    }
    aspect = width / height;
    center.set((left + right) * 0.5f, (bottom + top) * 0.5f);
  }

  public void setWithSize(float left, float bottom, float width, float height) {
    if (width <= 0 || height <= 0) throw new IllegalArgumentException("width = "+width+"; height = "+height);
    this.left = left;
    this.bottom = bottom;
    this.width = width;
    this.height = height;
    right = left + width;
    top = bottom + height;
    // Inverse of setBounds in discrete mode: width 10 from left 0 gives right 9.
    if (discrete) {
      right--;
      top--;
    }
    aspect = width / height;
    center.set((right + left) * 0.5f, (top + bottom) * 0.5f);
  }

  public void setWithAspect(float left , float bottom, float width, float aspect) {
    // Example: width 16 with aspect 2 gives height 8.
    float height = width / aspect;
    setWithSize(left, bottom, width, height);
  }

  /**
   * Returns the center of cell index among count equal columns; for left 0, width 10, count 4 and
   * index 1, len is 2.5 and the result is 0 + 2.5 + 1.25 = 3.75.
   */
  public float centerX(int count, int index) {
    float len = width / count;
    return left + index * len + 0.5f * len;
  }

  public float centerY(int count, int index) {
    float len = height / count;
    return bottom + index * len + 0.5f * len;
  }

  /**
   * Points on an edge count as inside.
   */
  public boolean pointInRect(Vec2 point) {
    return !(point.x < left || point.x > right || point.y < bottom || point.y > top);
  }

  public int indexX(int count, float pos) {
    int index;

    // pos equal to right would compute exactly count and fall outside the range, so the right edge
    // is mapped to the last cell.
    if (pos == right)
      index = count - 1;
    else {
      // Example: left 0, width 10, count 5 and pos 3 give 1.5, truncated to 1.
      index = (int) ((pos - left) / width * count);
      if (index < 0 || index >= count) index = -1;
    }

    return index;
  }

  public int indexY(int count, float pos) {
    int index;

    if (pos == top)
      index = count - 1;
    else {
      index = (int)((pos - bottom) / height * count);
      if (index < 0 || index >= count) index = -1;
    }

    return index;
  }

  public int reverseIndexX(int count, float pos) {
    int index;

    // Counts cells from the right edge: with left 0, right 10, width 10, count 5 and pos 7, the
    // result is 3 / 10 * 5 = 1.5, truncated to 1. The left edge is mapped to the last cell.
    if (pos == left)
      index = count - 1;
    else {
      index = (int) ((right - pos) / width * count);
      if (index < 0 || index >= count) index = -1;
    }

    return index;
  }

  public int reverseIndexY(int count, float pos) {
    int index;

    if (pos == bottom)  // нижняя граница - последнее значение
      index = count - 1;
    else {
      // Same scheme as reverseIndexX, measured down from top.
      index = (int) ((top - pos) / height * count);
      if (index < 0 || index >= count) index = -1;
    }

    return index;
  }

}
