/*
 * Empty class with no members, state or behaviour.
 */
package welritor.dev.engine.sprites.ui;

public class GLText {
}
