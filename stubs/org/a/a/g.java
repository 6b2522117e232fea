// Stand-in for ksoap2's PropertyInfo (obfuscated name org.a.a.g): one named parameter of a call.
package org.a.a;

public class g {
    String name;
    Object value;
    Object type;

    /** setName */
    public void a(String name) {
        this.name = name;
    }

    /** setType */
    public void a(Object type) {
        this.type = type;
    }

    /** setValue */
    public void b(Object value) {
        this.value = value;
    }
}
