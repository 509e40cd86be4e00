/*
 * Implemented by CoreData and each network's data class, each checking only its required fields.
 */
package com.mitatix.shell_library.config;

/**
 * Configuration handed in by the host app. A handler runs only when its data is valid.
 */
public interface SetUpData {
    boolean isValid();
}
