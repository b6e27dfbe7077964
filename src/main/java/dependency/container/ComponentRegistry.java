/*
 * A single abstract method, so a lambda can supply the lookup for each registrar.
 */
package dependency.container;

import com.google.firebase.components.ComponentRegistrar;

import java.util.List;

/** Turns a component registrar into the list of components it registers. */
public interface ComponentRegistry {

    List<?> getComponents(ComponentRegistrar registrar);
}
