package com.torravio.processor.helper;

/**
 * Loads a command class through the thread's context class loader.
 */
public class TorravioClassLoader {

    public static Class<?> forName(String name, String type) throws ClassNotFoundException {
        // Initializes the class, which runs its static initializers. Only classes the context
        // loader can see are found.
        return Class.forName(name, true, Thread.currentThread().getContextClassLoader());
    }
}
