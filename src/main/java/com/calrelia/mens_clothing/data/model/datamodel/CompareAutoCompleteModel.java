/*
 * Parsed by Gson. Each CompareName's toString returns its text, so the list can go straight into
 * an adapter that shows items by toString.
 */
package com.calrelia.mens_clothing.data.model.datamodel;

import java.util.List;

/**
 * Gson model of res/raw/compare_names.json: {"names":[{"text":"..."}]}, the search suggestions.
 */
public class CompareAutoCompleteModel {
    private List<CompareName> names;

    public List<CompareName> getNames() {
        return names;
    }

    public static class CompareName {
        private String text;

        @Override
        public String toString() {
            return text;
        }
    }
}
