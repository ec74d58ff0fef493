/*
 * An object that a Loader can rebuild from a payload string and turn back into one.
 */
package welritor.dev.engine.loader;

public interface LoaderObject
{

	void init(Loader loader, String str);
	String getSave(Loader loader);
	
}
