/*
 * Layout nodes form a tree, and the constructors and setParent keep each parent's child list
 * matching the child's parent link. Each node caches two matrices built from the transforms along
 * its path to the root. getMatWorldToGl applies ancestors first, from the root down, and then this
 * node's own transform. getMatScreenToWorld applies this node's transform first and then walks up
 * through its ancestors. Both caches are rebuilt only after refreshMatrices marks them dirty, so
 * callers must call it after changing a transform or the tree.
 */
package welritor.dev.lib.sprites;

import welritor.dev.lib.math.Matrix2;
import welritor.dev.lib.utils.SimpleList;

public class Layout
{
	/**
	 * Holds the children registered through addChild; refreshMatrices uses it to reach every
	 * descendant.
	 */
	private final SimpleList<Layout> childes = new SimpleList<Layout>();
	private boolean matWorldToGlDirty = true;
	private boolean matScreenToWorldDirty = true;
	private final Matrix2 matWorldToGl = new Matrix2();
	private final Matrix2 matScreenToWorld = new Matrix2();

	private Layout parent;
	private Transform transform;

	public Layout() {}

	public Layout(Layout parent)
	{
		this.parent = parent;

		if(this.parent != null) {
			this.parent.addChild(this);
		}
	}

	public Layout(Layout parent, Transform transform)
	{
		this.transform = transform;
		this.parent = parent;
		if(this.parent != null) {
			this.parent.addChild(this);
		}
	}

	public Layout(Transform transform)
	{
		this.transform = transform;
	}

	public void setParent(Layout parent)
	{
		if(this.parent != null) {
			this.parent.removeChild(this);
		}

		this.parent = parent;

		if(this.parent != null) {
			this.parent.addChild(this);
		}

	}

	public void setTransform(Transform transform)
	{
		this.transform = transform;
	}

	public Transform getTransform()
	{
		return transform;
	}

	public void refreshMatrices()
	{
		matWorldToGlDirty = true;
		matScreenToWorldDirty = true;

		for(int i = childes.length() - 1; i >= 0; i--) {
			childes.get(i).refreshMatrices();
		}
	}

	public Matrix2 getMatWorldToGl()
	{
		if(matWorldToGlDirty) {
			// The update methods multiply onto the matrix they receive, so the matrix must be
			// reset to identity first or the previous result would be composed twice.
			matWorldToGl.identity();
			updateMatWorldToGl(matWorldToGl);
			matWorldToGlDirty = false;
		}
		return matWorldToGl;
	}

	public Matrix2 getMatScreenToWorld()
	{
		if(matScreenToWorldDirty) {
			matScreenToWorld.identity();
			updateMatScreenToWorld(matScreenToWorld);
			matScreenToWorldDirty = false;
		}
		return matScreenToWorld;
	}

	private void addChild(Layout child)
	{
		childes.add(child);
	}

	private void removeChild(Layout child)
	{
		childes.remove(child);
	}

	private void updateMatWorldToGl(Matrix2 mat)
	{
		if(parent != null) {
			parent.updateMatWorldToGl(mat);
		}

		if(transform != null) {
			transform.updateMatWorldToGl(mat);
		}
	}

	private void updateMatScreenToWorld(Matrix2 mat)
	{
		if(transform != null) {
			transform.updateMatScreenToWorld(mat);
		}

		if(parent != null) {
			parent.updateMatScreenToWorld(mat);
		}
	}
}
