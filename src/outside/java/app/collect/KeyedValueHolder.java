/*
 * Value object built from a TripleHolder whose equals and hashCode both depend on key, flag and
 * config.
 */
package app.collect;

import java.util.Arrays;
import util.ObjectUtil;

public final class KeyedValueHolder {
    public final EntryKey key;
    public final Boolean flag;
    public final EntryConfig config;

    public KeyedValueHolder(TripleHolder holder) {
        // A null slot passes each cast; a slot of another type throws ClassCastException.
        this.key = (EntryKey) holder.first;
        this.flag = (Boolean) holder.second;
        this.config = (EntryConfig) holder.third;
    }

    @Override
    public final int hashCode() {
        // Null slots hash as 0 but still multiply by 31, so the result is 31^5 + hash(key)*31^4 +
        // hash(flag)*31^2 + hash(config), with int overflow.
        Object[] objectArray = new Object[5];
        objectArray[0] = this.key;
        objectArray[1] = null;
        objectArray[2] = this.flag;
        objectArray[3] = null;
        objectArray[4] = this.config;
        return Arrays.hashCode(objectArray);
    }

    @Override
    public final boolean equals(Object object) {
        if (object == this) {
            return true;
        }
        if (!(object instanceof KeyedValueHolder)) {
            return false;
        }
        KeyedValueHolder other = (KeyedValueHolder) object;
        // Fields are compared in key, flag, config order, and the first mismatch returns false.
        if (!ObjectUtil.equal(this.key, other.key)) return false;
        if (!ObjectUtil.equal(null, null)) return false;
        if (!ObjectUtil.equal(this.flag, other.flag)) return false;
        if (!ObjectUtil.equal(null, null)) return false;
        return ObjectUtil.equal(this.config, other.config);
    }
}
