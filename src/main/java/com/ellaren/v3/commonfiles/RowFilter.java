package com.ellaren.v3.commonfiles;

import android.widget.Filter;

import java.util.ArrayList;
import java.util.List;

/**
 * The search of a work order or material list: keeps the rows of which one searched text holds the
 * typed text, whatever its case; an empty text keeps every row. Each list's filter names the texts
 * a row is searched by and shows the rows kept.
 */
public abstract class RowFilter<T> extends Filter {

    protected final List<T> rows;

    protected RowFilter(List<T> rows) {
        this.rows = rows;
    }

    /** The texts of a row that the search looks in. */
    protected abstract Object[] searchedTexts(T row);

    /** Shows the rows that the search kept. */
    protected abstract void show(ArrayList<T> kept);

    @Override
    protected FilterResults performFiltering(CharSequence constraint) {
        String text = constraint == null ? "" : constraint.toString().toUpperCase();
        ArrayList<T> kept = new ArrayList<>();
        for (T row : rows) {
            for (Object searched : searchedTexts(row)) {
                if (String.valueOf(searched).toUpperCase().contains(text)) {
                    kept.add(row);
                    break;
                }
            }
        }
        FilterResults results = new FilterResults();
        results.count = kept.size();
        results.values = kept;
        return results;
    }

    @Override
    @SuppressWarnings("unchecked")
    protected void publishResults(CharSequence constraint, FilterResults results) {
        show((ArrayList<T>) results.values);
    }
}
