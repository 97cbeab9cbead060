package com.meltevel.community.app.loading.target;

import java.util.List;

public class TargetContextResolver {

    /**
     * Returns the first match in list order. Throws IllegalArgumentException when none matches.
     */
    public static TargetContext find(Object object, List<TargetContext> targetContexts) {
        for (TargetContext targetContext : targetContexts) {
            // equals() tells whether this context can handle the given target
            if (targetContext.equals(object)) {
                return targetContext;
            }
        }
        throw new IllegalArgumentException("No TargetContext fit it");
    }
}
