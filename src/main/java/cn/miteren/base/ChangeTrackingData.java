/*
 * Base class that collects the names subclasses pass to SetChangedProperty, in the order they were
 * first set; a name recorded twice appears once.
 */
package cn.miteren.base;

import java.util.LinkedHashSet;
import java.util.Set;

/**
 * Records the names of the properties whose setter ran (even with null or an unchanged value),
 * so the receiver can tell a property set to null from one never set. The record is transient:
 * it stays out of the JSON and out of Java serialization.
 */
public class ChangeTrackingData {

    private transient Set<String> changedProperties;

    protected void SetChangedProperty(String name) {
        if (changedProperties == null) {
            changedProperties = new LinkedHashSet<>();
        }
        changedProperties.add(name);
    }

    public Set<String> GetChangedProperties() {
        // Before any setter has run this returns a new empty set, so adding to it records nothing;
        // afterwards it returns the live set itself.
        return changedProperties == null ? new LinkedHashSet<String>() : changedProperties;
    }
}
