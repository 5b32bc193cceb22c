package app.components;

import com.google.firebase.components.ComponentRegistrar;
import com.google.firebase.components.ComponentRuntime;
import com.google.firebase.inject.Provider;

public final class RegistrarBuilderProvider implements Provider {
  public final ComponentRegistrar registrar;

    public RegistrarBuilderProvider(ComponentRegistrar componentRegistrar) {
    this.registrar = componentRegistrar;
  }

  /**
   * Each get returns the same registrar given at construction, after passing it to
   * ComponentRuntime.Builder.a. No new object is made.
   */
  @Override
  public final Object get() {
      ComponentRegistrar componentRegistrar = this.registrar;
      ComponentRuntime.Builder.a(componentRegistrar);
    return componentRegistrar;
  }
}
