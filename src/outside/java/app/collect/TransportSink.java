package app.collect;

import android.content.Context;

import app.util.TransportInitializer;
import destination.TransportDestination;
import event.LogEvent;
import lazy.LazyProvider;
import runtime.Transport;
import runtime.TransportFactory;
import runtime.TransportInstance;
import transport.EventPriority;
import transport.TransportEvent;
import transport.TransportName;

/**
 * An {@link EventSink} that sends each event through a transport.
 */
public final class TransportSink implements EventSink {

  public final LogConfig config;
  public final LazyProvider transportProvider;

  /**
   * Constructs a new TransportSink and sets up the transport it sends through.
   *
   * @param context context for looking up the transport.
   * @param config the logging configuration.
   */
  public TransportSink(Context context, LogConfig config) {
    this.config = config;
    TransportDestination destination = TransportDestination.INSTANCE;
    // Must run before getInstance, which needs the factory to be initialized first.
    TransportFactory.initialize(context);
    Transport transport = TransportFactory.getInstance().newTransport(destination);
    // The provider built for json is local and never stored; only the one with argument 5 is used.
    if (TransportDestination.SUPPORTED_ENCODINGS.contains(new TransportName("json"))) {
      LazyProvider lazyProvider =
          new LazyProvider(new TransportInitializer(transport, 4));
    }
    // The transport instance is created lazily, on the first accept call.
    transportProvider =
        new LazyProvider(new TransportInitializer(transport, 5));
  }

  @Override
  public void accept(LogEvent log) {
    config.getClass();
    // The first call pays the cost of creating the transport instance.
    TransportInstance transportInstance = (TransportInstance) transportProvider.get();
    TransportEvent transportEvent;
    // A kind of 0 is sent with VERY_LOW priority; every other kind uses DEFAULT.
    if (log.kind != 0) {
      byte[] bytes = log.toBytes();
      transportEvent = new TransportEvent(bytes, EventPriority.DEFAULT, null);
    } else {
      byte[] bytes2 = log.toBytes();
      transportEvent = new TransportEvent(bytes2, EventPriority.VERY_LOW, null);
    }
    transportInstance.send(transportEvent);
  }
}
