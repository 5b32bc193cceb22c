package app.store.errors;

import com.google.android.datatransport.runtime.synchronization.SynchronizationException;

public final class EventStoreErrorHandlerI {
  public static final EventStoreErrorHandlerI INSTANCE = new EventStoreErrorHandlerI();

  /**
   * Casts the argument to Throwable and throws it wrapped in a SynchronizationException, as the
   * SQLiteEventStore lambda this stood for does (SQLiteEventStore.Function is package-private).
   */
  public final Object apply(Object obj) {
    throw new SynchronizationException("Timed out while trying to open db.", (Throwable) obj);
  }
}
