/*
 * Collects string pairs in insertion order and turns them into an ArrayPair of two parallel
 * arrays, where names[i] goes with values[i]. Duplicate keys are kept as separate entries.
 */
package unnamed;

import java.util.Vector;

public final class StringMapBuilder {
    private Vector keys = new Vector();
    private Vector values = new Vector();
    public int count;

    public final void put(String key, String value) {
        this.keys.addElement(key);
        this.values.addElement(value);
        this.count++;
    }

    public final ArrayPair build() {
        ArrayPair map = new ArrayPair();
        map.names = new String[this.count];
        int i = 0;

        while (i < this.count) {
            // The i++ inside the call reads element i and then advances the loop.
            map.names[i] = (String) this.keys.elementAt(i++);
        }

        map.values = new String[this.count];

        for (i = 0; i < this.count; ++i) {
            map.values[i] = (String) this.values.elementAt(i);
        }

        return map;
    }
}
