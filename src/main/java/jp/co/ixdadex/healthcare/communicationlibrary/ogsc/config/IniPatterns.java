/*
 * Holds two precompiled regular expressions for INI-style text: a bracketed section header at line
 * start, and a key=value pair.
 */
package jp.co.ixdadex.healthcare.communicationlibrary.ogsc.config;

import java.util.regex.Pattern;

public class IniPatterns {
    public static final String logTag = "b";

    public static final Pattern SECTION_PATTERN = Pattern.compile("^\\[(.+)\\]");
    public static final Pattern KEY_VALUE_PATTERN = Pattern.compile("(.+)=(.+)");
}
