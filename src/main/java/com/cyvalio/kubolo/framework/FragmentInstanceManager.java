/*
 * Keeps one process-wide list of fragment classes. getInstance creates it lazily under the class
 * lock, and pushOneFragment appends under the instance lock, allowing duplicates.
 */
package com.cyvalio.kubolo.framework;

import java.util.ArrayList;
import java.util.List;

/**
 * 记录打开过的 Fragment 类型（单例）
 */
public class FragmentInstanceManager {
    private static FragmentInstanceManager instance;
    private final List<Class<?>> fragmentStack = new ArrayList<>();

    private FragmentInstanceManager() {
    }

    public static synchronized FragmentInstanceManager getInstance() {
        if (instance == null) {
            instance = new FragmentInstanceManager();
        }
        return instance;
    }

    public synchronized void pushOneFragment(Class<?> fragmentClass) {
        fragmentStack.add(fragmentClass);
    }
}
