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
   * container to the factory of Component.intoSet (the same library lambda, which returns it).
   */
  @Override
  public final Object create(ComponentContainer componentContainer) {
    Object obj = this.instance;
    Component.intoSet(obj, Object.class).getFactory().create(componentContainer);
    return obj;
  }
}
