// Stand-in for the SearchableSpinner library (com.toptoche.searchablespinnerlibrary), not served by any registry: a Spinner whose pick dialog filters its items as the user types.
package com.toptoche.searchablespinnerlibrary;

import android.app.AlertDialog;
import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.SpinnerAdapter;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * A tap opens a dialog with a search box over the adapter's items. Only the items whose text holds
 * the typed text (ignoring case) stay listed; picking one selects it in the spinner.
 */
public class SearchableSpinner extends Spinner {

    private String title;

    public SearchableSpinner(Context context) {
        super(context);
    }

    public SearchableSpinner(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setTitle(String title) {
        this.title = title;
    }

    @Override
    public boolean performClick() {
        SpinnerAdapter adapter = getAdapter();
        if (adapter == null) {
            return super.performClick();
        }
        final List<String> items = new ArrayList<String>();
        for (int i = 0; i < adapter.getCount(); i++) {
            items.add(String.valueOf(adapter.getItem(i)));
        }
        final List<Integer> shownPositions = new ArrayList<Integer>();
        final ArrayAdapter<String> shown = new ArrayAdapter<String>(getContext(), android.R.layout.simple_list_item_1, new ArrayList<String>());

        Context context = getContext();
        final EditText search = new EditText(context);
        search.setSingleLine(true);
        search.setHint("Search");
        ListView list = new ListView(context);
        list.setAdapter(shown);
        LinearLayout box = new LinearLayout(context);
        box.setOrientation(LinearLayout.VERTICAL);
        box.addView(search);
        box.addView(list);

        // With no title set, this dialog shows no heading, whereas the real SearchableSpinner
        // falls back to a default heading.
        final AlertDialog dialog = new AlertDialog.Builder(context)
                .setTitle(title)
                .setView(box)
                .setNegativeButton("Close", null)
                .create();

        search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                filter(items, s.toString(), shown, shownPositions);
            }
        });
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                setSelection(shownPositions.get(position));
                dialog.dismiss();
            }
        });
        filter(items, "", shown, shownPositions);
        dialog.show();
        return true;
    }

    private static void filter(List<String> items, String query, ArrayAdapter<String> shown, List<Integer> shownPositions) {
        String needle = query.trim().toLowerCase(Locale.getDefault());
        shown.clear();
        shownPositions.clear();
        for (int i = 0; i < items.size(); i++) {
            if (items.get(i).toLowerCase(Locale.getDefault()).contains(needle)) {
                shown.add(items.get(i));
                shownPositions.add(i);
            }
        }
    }
}
