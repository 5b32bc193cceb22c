package app.components;

import com.google.firebase.components.ComponentRegistrar;
import com.google.firebase.inject.Provider;

public final class RegistrarRuntimeProvider implements Provider {
  public final ComponentRegistrar registrar;

  public RegistrarRuntimeProvider(ComponentRegistrar componentRegistrar) {
    this.registrar = componentRegistrar;
  }

  /**
   * Each get returns the same registrar given at construction. No new object is made.
   * (The identity lambda of ComponentRuntime it used to pass through is not in firebase-components 16.0.0.)
   */
  @Override
  public final Object get() {
    ComponentRegistrar componentRegistrar = this.registrar;
    return componentRegistrar;
  }
}
