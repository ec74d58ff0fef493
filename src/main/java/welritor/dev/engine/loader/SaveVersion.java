/*
 * Names two save format versions as enum constants.
 */
package welritor.dev.engine.loader;

public enum SaveVersion
{

	SAVE_VERSION_1,
	SAVE_VERSION_2;

}
