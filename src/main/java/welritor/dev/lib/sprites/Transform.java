/*
 * Defines how each Layout node folds its own mapping into the two matrices that Layout caches.
 */
package welritor.dev.lib.sprites;

import welritor.dev.lib.math.Matrix2;

public interface Transform
{
	public void updateMatWorldToGl(Matrix2 mat);
	public void updateMatScreenToWorld(Matrix2 mat);
}
