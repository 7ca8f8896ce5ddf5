/*
 * Builds dotted names whose suffix comes from one counter shared by all callers.
 */
package app.ids;

import java.util.concurrent.atomic.AtomicInteger;

public class UniqueNameGenerator {

    public static AtomicInteger counter = new AtomicInteger(0);

    public static String generateName(String namespace, String debugName) {
        StringBuilder sb = new StringBuilder(16);
        if(namespace != null) {
            sb.append(namespace);
            sb.append('.');
        }
        if(debugName != null) {
            sb.append(debugName);
            // The counter advances only when debugName is non-null; the mask clears the sign bit,
            // so after wraparound Integer.MIN_VALUE becomes 0.
            sb.append(counter.incrementAndGet() & 0x7fffffff);
        }
        return sb.toString();
    }
}
