/*
 * Renders a list as one indexed line per item, with fixed messages for null and empty lists.
 */
package app.format;

import java.util.List;

/**
 * Formats a list for DebugLog, in the same layout DebugLog uses for a map.
 */
public abstract class ListFormatter {

    /**
     * Gives "list is null", "list is empty", or each item on its own line as "\tindex : item"
     * between "\n[\n\t" and "]".
     */
    public static String listToString(List list) {
        if (list == null) {
            return "list is null";
        }
        if (list.isEmpty()) {
            return "list is empty";
        }
        StringBuilder listBuffer = new StringBuilder("\n[\n\t");
        for (int i = 0; i < list.size(); i++) {
            // For [a, b] the result is "\n[\n\t\t0 : a\n\t1 : b\n]"; the first item gets two tabs,
            // one from the opening and one from the format.
            listBuffer.append(String.format("\t%1$s : %2$s", i, String.valueOf(list.get(i))));
            listBuffer.append("\n");
        }
        return listBuffer.append("]").toString();
    }
}
