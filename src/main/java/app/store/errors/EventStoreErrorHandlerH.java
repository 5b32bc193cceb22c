package app.store.errors;

import com.google.android.datatransport.runtime.synchronization.SynchronizationException;

public final class EventStoreErrorHandlerH {
  public static final EventStoreErrorHandlerH INSTANCE = new EventStoreErrorHandlerH();

  /**
   * Casts the argument to Throwable and throws it wrapped in a SynchronizationException, as the
   * SQLiteEventStore lambda this stood for does (SQLiteEventStore.Function is package-private).
   */
  public final Object apply(Object obj) {
    throw new SynchronizationException("Timed out while trying to acquire the lock.", (Throwable) obj);
  }
}
