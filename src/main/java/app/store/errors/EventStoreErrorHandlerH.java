package app.store.errors;

import com.google.android.datatransport.runtime.scheduling.persistence.SQLiteEventStore;

public final class EventStoreErrorHandlerH implements SQLiteEventStore.Function {
  public static final EventStoreErrorHandlerH INSTANCE = new EventStoreErrorHandlerH();

  /**
   * Casts the argument to Throwable and hands it to SQLiteEventStore.H. If that returns, throw
   * null raises a NullPointerException.
   */
  @Override
  public final Object apply(Object obj) {
    SQLiteEventStore.H((Throwable) obj);
    throw null;
  }
}
