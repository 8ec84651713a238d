/*
 * Immutable value type holding a required name. Equality and the hash depend on the name alone,
 * and toString renders it quoted.
 */
package app.event;

import util.EnumHelper;

public final class Encoding {
    public final String name;

    public final String toString() {
        return EnumHelper.concat(new StringBuilder("Encoding{name=\""), this.name, "\"}");
    }

    public final boolean equals(Object object) {
        if (this == object) {
            return true;
        }
        if (!(object instanceof Encoding)) {
            return false;
        }
        if (this.name.equals(((Encoding) object).name)) {
            return true;
        }
        return false;
    }

    public final int hashCode() {
        // Equal names give equal hashes, which keeps hashCode consistent with equals.
        return this.name.hashCode() ^ 1000003;
    }

    public Encoding(String str) {
        if (str != null) {
            this.name = str;
            return;
        }
        throw new NullPointerException("name is null");
    }
}
