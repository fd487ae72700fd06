package com.ellaren.v3.others;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.ellaren.v3.R;

import java.util.ArrayList;

/**
 * Manpower cost of a breakdown job, from the observation screens' menu: the technician adds lines
 * of description, hours and rate per hour; each line shows its amount and the total is kept below.
 * The observation screens start it without extras, so it works the cost out and stores nothing.
 * MaterialCost and VendorInvoiceCost are the same screen with their own words.
 */
public class ManpowerCost extends Activity {
    EditText description, quantity, rate;
    TextView heading, total;
    Button add, done;
    ListView costlist;
    ArrayList<String> lines = new ArrayList<>();
    ArrayAdapter<String> adapter;
    double totalamount = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_manpower_cost);

        heading = (TextView) findViewById(R.id.tv_cost_heading);
        description = (EditText) findViewById(R.id.et_cost_description);
        quantity = (EditText) findViewById(R.id.et_cost_quantity);
        rate = (EditText) findViewById(R.id.et_cost_rate);
        add = (Button) findViewById(R.id.bt_cost_add);
        done = (Button) findViewById(R.id.bt_cost_done);
        costlist = (ListView) findViewById(R.id.lv_cost);
        total = (TextView) findViewById(R.id.tv_cost_total);

        String[] words = getWords();
        heading.setText(words[0]);
        quantity.setHint(words[1]);
        rate.setHint(words[2]);
        adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, lines);
        costlist.setAdapter(adapter);
        total.setText("Total : 0.0");

        add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String text = description.getText().toString().trim();
                double qty, price;
                try {
                    qty = Double.parseDouble(quantity.getText().toString().trim());
                    price = Double.parseDouble(rate.getText().toString().trim());
                } catch (NumberFormatException e) {
                    qty = -1;
                    price = -1;
                }
                if (text.isEmpty() || qty < 0 || price < 0) {
                    Toast.makeText(ManpowerCost.this, "Enter description, " + getWords()[1] + " and " + getWords()[2], Toast.LENGTH_SHORT).show();
                    return;
                }
                double amount = qty * price;
                totalamount += amount;
                lines.add(text + " : " + qty + " x " + price + " = " + amount);
                adapter.notifyDataSetChanged();
                total.setText("Total : " + totalamount);
                description.setText("");
                quantity.setText("");
                rate.setText("");
            }
        });

        done.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /**
     * Heading, quantity word and rate word of this cost screen.
     */
    protected String[] getWords() {
        return new String[]{"Manpower Cost", "Hours", "Rate per Hour"};
    }
}
