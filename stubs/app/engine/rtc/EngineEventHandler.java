// Stand-in for the video-call engine's event handler. This stand-in has no network or media, so
// it raises no events.
package app.engine.rtc;

public abstract class EngineEventHandler {
}
