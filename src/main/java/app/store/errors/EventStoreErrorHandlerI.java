package app.store.errors;

import com.google.android.datatransport.runtime.scheduling.persistence.SQLiteEventStore;

public final class EventStoreErrorHandlerI implements SQLiteEventStore.Function {
  public static final EventStoreErrorHandlerI INSTANCE = new EventStoreErrorHandlerI();

  /**
   * Casts the argument to Throwable and hands it to SQLiteEventStore.I. If that returns, throw
   * null raises a NullPointerException.
   */
  @Override
  public final Object apply(Object obj) {
    SQLiteEventStore.I((Throwable) obj);
    throw null;
  }
}
