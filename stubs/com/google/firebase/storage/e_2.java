// Stand-in for Firebase Storage's ListResult (scrambled name): d = getPrefixes, b = getItems
package com.google.firebase.storage;

import java.util.List;

public class e_2 {
    private final List<h_2> prefixes;
    private final List<h_2> items;

    e_2(List<h_2> prefixes, List<h_2> items) {
        this.prefixes = prefixes;
        this.items = items;
    }

    public List<h_2> d() {
        return prefixes;
    }

    public List<h_2> b() {
        return items;
    }
}
