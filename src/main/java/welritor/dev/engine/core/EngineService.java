/*
 * Marker type for objects stored in the engine's keyed service registry.
 */
package welritor.dev.engine.core;

public interface EngineService
{

}
