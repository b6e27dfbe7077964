/*
 * Copies a Firebase registrar's components into a new list in their original order. Each named
 * component is rewrapped so its factory becomes a NamedComponentFactory built from the name and
 * the original component; all other fields are kept. Unnamed components pass through unchanged.
 */
package component.registrar;

import com.google.firebase.components.ComponentRegistrar;

import e8.Component;
import e8.ComponentRegistrarProcessor;

import java.util.ArrayList;
import java.util.List;

import p9.NamedComponentFactory;

public class NamedComponentRegistrar implements ComponentRegistrarProcessor {
    @Override
    public List<Component<?>> processRegistrar(ComponentRegistrar componentRegistrar) {
        List<Component<?>> list = new ArrayList<>();
        for (Component<?> c : componentRegistrar.getComponents()) {
            String str = c.name;
            if (str != null) {
                c = new Component(str, c.providedInterfaces, c.dependencies, c.instantiation, c.type, new NamedComponentFactory(str, c, 1), c.publishedInterfaces);
            }
            list.add(c);
        }
        return list;
    }
}
