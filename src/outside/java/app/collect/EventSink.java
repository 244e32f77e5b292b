package app.collect;

import event.LogEvent;

/**
 * Destination for built events.
 */
public interface EventSink {
  /**
   * Called once for each event the dispatcher forwards.
   */
  void accept(LogEvent event);
}
