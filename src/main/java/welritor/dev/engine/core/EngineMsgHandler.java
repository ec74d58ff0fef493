/*
 * Receives posted engine messages; returns true when it handled the message.
 */
package welritor.dev.engine.core;

public interface EngineMsgHandler {
	public boolean handleMsg(EngineMsg msg);
}
