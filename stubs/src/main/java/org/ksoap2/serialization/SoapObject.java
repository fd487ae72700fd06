// Stand-in for ksoap2-android's SoapObject (org.ksoap2.serialization), not served by any registry: a named element with its child properties in order.
package org.ksoap2.serialization;

import java.util.ArrayList;
import java.util.List;

/**
 * A request (namespace and method name, with the parameters added in order) or a complex element
 * of a reply (its children as SoapPrimitive or SoapObject values).
 */
public class SoapObject {

    final String namespace;
    final String name;
    final List<String> propertyNames = new ArrayList<String>();
    final List<Object> propertyValues = new ArrayList<Object>();

    public SoapObject(String namespace, String name) {
        this.namespace = namespace;
        this.name = name;
    }

    public SoapObject addProperty(String name, Object value) {
        propertyNames.add(name);
        propertyValues.add(value);
        return this;
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder(name).append('{');
        for (int i = 0; i < propertyNames.size(); i++) {
            sb.append(propertyNames.get(i)).append('=').append(propertyValues.get(i)).append("; ");
        }
        return sb.append('}').toString();
    }
}
