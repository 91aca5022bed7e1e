/*
 * Functional interface; its shared constant gets components by calling getComponents on the given
 * registrar.
 */
package unnamed;

import com.google.firebase.components.ComponentRegistrar;

import java.util.List;

public interface ComponentsGetter {
  List getComponents(ComponentRegistrar componentRegistrar);

  ComponentsGetter GET_COMPONENTS = ComponentRegistrar::getComponents;
}
