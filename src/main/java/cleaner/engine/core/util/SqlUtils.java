package cleaner.engine.core.util;

import java.util.Collection;
import java.util.Set;
import java.util.ArrayList;

/**
 * Builds the "( 'a','b' )" lists that the residual task appends to its IN clauses, quoting each
 * value as an SQL string literal.
 */
public final class SqlUtils {

    public static String toInClause(ArrayList<String> values) {
        return join(values);
    }

    public static String keysToInClause(Set<String> keys) {
        return join(keys);
    }

    public static String join(Collection<String> values) {
        StringBuilder builder = new StringBuilder("( ");
        boolean first = true;
        for (String value : values) {
            if (!first) {
                builder.append(',');
            }
            first = false;
            builder.append('\'').append(value == null ? "" : value.replace("'", "''")).append('\'');
        }
        return builder.append(" )").toString();
    }
}
