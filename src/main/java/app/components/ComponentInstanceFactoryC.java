package app.components;

import com.google.firebase.components.Component;
import com.google.firebase.components.ComponentContainer;
import com.google.firebase.components.ComponentFactory;

public final class ComponentInstanceFactoryC implements ComponentFactory {
  public final Object instance;

  public ComponentInstanceFactoryC(Object obj) {
    this.instance = obj;
  }

  /**
   * Every create returns the one instance given at construction, after passing it and the
   * container to Component.c.
   */
  @Override
  public final Object create(ComponentContainer componentContainer) {
    Object obj = this.instance;
    Component.c(obj, componentContainer);
    return obj;
  }
}
