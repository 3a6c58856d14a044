/*
 * Builds RuntimeException messages for configuration errors through static factories, because the
 * constructor is private. forBadSetValue and forIncompleteConfig throw the exception themselves,
 * while forMissingValue and forClashingTypes return it for the caller to throw.
 */
package jp.talveren.rpgplus.utils;

import java.util.List;

public class ConfigurationException extends RuntimeException {

    private ConfigurationException(String msg) {
        super(msg);
    }

    public static ConfigurationException forBadSetValue(String key, Class<?> type, Object value) {
        throw new ConfigurationException("Attempt to set " + type.getSimpleName() + " configuration value " + key
                + " to value " + String.valueOf(value));
    }

    public static ConfigurationException forIncompleteConfig(List<String> missingKeys) {
        StringBuilder sb = new StringBuilder("Incomplete Config, missing: ");

        // Each key is followed by a comma and a space, so the keys a and b give "Incomplete
        // Config, missing: a, b, ".
        for (String s : missingKeys) {
            sb.append(s).append(", ");
        }
        throw new ConfigurationException(sb.toString());
    }

    public static ConfigurationException forMissingValue(String key, Class<?> type) {
        StringBuilder sb = new StringBuilder();
        sb.append(type.getSimpleName()).append(" configuration value for key ").append(key).append(" not found.");
        return new ConfigurationException(sb.toString());
    }

    /**
     * The stored type comes first, e.g. "Integer configuration value for key x requested as a
     * String".
     */
    public static ConfigurationException forClashingTypes(String key, Class<?> current, Class<?> requested) {
        StringBuilder sb = new StringBuilder();
        sb.append(current.getSimpleName()).append(" configuration value for key ").append(key).append(
                " requested as a ").append(requested.getSimpleName());
        return new ConfigurationException(sb.toString());
    }

}
