/*
 * Sorts the activity's model names with case-sensitive String.compareTo, which puts uppercase
 * letters before lowercase ones.
 */
package com.renvolor.identify;

import java.util.Comparator;

class ModelNameComparator implements Comparator {
    final ChooseModelActivity activity;

    ModelNameComparator(ChooseModelActivity ctx) {
        activity = ctx;
    }

    public int compareNames(String object1, String object2) {
        return object1.compareTo(object2);
    }

    @Override
    public int compare(Object object1, Object object2) {
        // Both arguments must be Strings; anything else throws ClassCastException.
        return compareNames((String) object1, (String) object2);
    }
}
