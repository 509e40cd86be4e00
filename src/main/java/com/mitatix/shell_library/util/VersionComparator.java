/*
 * Compares versions numerically, so "1.10" is newer than "1.9" (10 - 9 = 1), and "1.2" equals
 * "1.2.0".
 */
package com.mitatix.shell_library.util;

public class VersionComparator {

    /**
     * Compares dot-separated version numbers part by part, a missing part counting as 0. Returns
     * more than 0 when the first is newer, less than 0 when it is older, 0 when they are equal.
     */
    public static int compare(String first, String second) {
        String[] a = first.split("\\.");
        String[] b = second.split("\\.");
        for (int i = 0; i < Math.max(a.length, b.length); i++) {
            int difference = part(a, i) - part(b, i);
            if (difference != 0) {
                return difference;
            }
        }
        return 0;
    }

    private static int part(String[] parts, int index) {
        // Each part is trimmed and then parsed, so a part that isn't an integer, such as "2-beta"
        // or an empty part, throws NumberFormatException.
        return index < parts.length ? Integer.parseInt(parts[index].trim()) : 0;
    }
}
