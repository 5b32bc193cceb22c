/*
 * Parses a version string such as "2.9.8-SNAPSHOT" into a Jackson Version by splitting it on any
 * of - _ . / ; : and reading the leading digits of the first three parts as major, minor and
 * patch, with the fourth part kept as the snapshot text. Null or blank input gives
 * Version.unknownVersion().
 */
package app.version;

import com.fasterxml.jackson.core.Version;

import java.util.regex.Pattern;

/**
 * Simple helper class used to parse {@link Version}s from version strings.
 */
public class VersionParser
{
    public final static Pattern SEPARATOR_PATTERN = Pattern.compile("[-_./;:]");

    /**
     * Method to use for parsing version string information.
     */
    public static Version parse(String versionStr, String groupId, String artifactId)
    {
        if (versionStr != null) {
            versionStr = versionStr.trim();
            if (versionStr.length() > 0) {
                String[] parts = SEPARATOR_PATTERN.split(versionStr);
                // Missing parts default to 0 or null, and parts after the fourth are dropped, so
                // "1.2.3.4.5" yields snapshot "4".
                return new Version(parseLeadingInt(parts[0]),
                        (parts.length > 1) ? parseLeadingInt(parts[1]) : 0,
                        (parts.length > 2) ? parseLeadingInt(parts[2]) : 0,
                        (parts.length > 3) ? parts[3] : null,
                        groupId, artifactId);
            }
        }
        return Version.unknownVersion();
    }

    public static int parseLeadingInt(String str)
    {
        int result = 0;
        for (int len = str.length(), i = 0; i < len; ++i) {
            char c = str.charAt(i);
            // Reading stops at the first non-digit, so "10rc1" gives 10 and "rc" gives 0.
            if (c > '9' || c < '0') { // if not digit, we are done
                break;
            }
            result = (result * 10) + (c - '0');
        }
        return result;
    }

    public static final void unreachable()
    {
        throw new RuntimeException("Internal error: this code path should never get executed");
    }
}
