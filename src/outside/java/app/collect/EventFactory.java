package app.collect;

import event.LogEvent;

/**
 * Builds the {@link LogEvent} to log; it is only called once the event has passed the throttle
 * check.
 */
public interface EventFactory {
  /**
   * Not called for throttled calls, so building an event costs nothing when the event is dropped.
   */
  LogEvent createEvent();
}
