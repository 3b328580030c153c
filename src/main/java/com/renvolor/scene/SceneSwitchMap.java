/*
 * Maps each RemoteBrand ordinal to a fixed case number, 1 for kXiaomi, 2 for kApple and 3 for
 * kLeTV, so that code can branch on these numbers.
 */
package com.renvolor.scene;

class SceneSwitchMap {

    // Switch table for RemoteBrand ordinals
    static final int[] $SwitchMap$com$renvolor$scene$RemoteBrand = new int[RemoteBrand.values().length];

    static {
        // Each entry is set in its own try block; if a constant cannot be found, its slot keeps 0
        // and the other entries are still filled.
        try {
            $SwitchMap$com$renvolor$scene$RemoteBrand[RemoteBrand.kXiaomi.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$renvolor$scene$RemoteBrand[RemoteBrand.kApple.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$renvolor$scene$RemoteBrand[RemoteBrand.kLeTV.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
    }
}
