// Stand-in for ksoap2's SoapObject (obfuscated name org.a.a.h): a method call with its namespace
// and its parameters in order.
package org.a.a;

import java.util.ArrayList;
import java.util.List;

public class h {
    final String namespace;
    final String name;
    final List<g> properties = new ArrayList<g>();

    public h(String namespace, String name) {
        this.namespace = namespace;
        this.name = name;
    }

    /** addProperty */
    public void a(g property) {
        properties.add(property);
    }
}
