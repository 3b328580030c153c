/*
 * Sorts the fragment's model names with String.compareTo, which is case-sensitive and orders by
 * UTF-16 code unit, so "Zeta" sorts before "alpha".
 */
package com.renvolor.identify;

import java.util.Comparator;

class ModelFragmentNameComparator implements Comparator {
    final ChooseModelFragment fragment;

    ModelFragmentNameComparator(ChooseModelFragment fx) {
        fragment = fx;
    }

    public int compareNames(String object1, String object2) {
        return object1.compareTo(object2);
    }

    @Override
    public int compare(Object object1, Object object2) {
        // Any non-String element throws ClassCastException here.
        return compareNames((String) object1, (String) object2);
    }
}
