package com.ellaren.v3.others;

/**
 * Material cost of a breakdown job: lines of material, quantity and unit price (see ManpowerCost).
 */
public class MaterialCost extends ManpowerCost {

    @Override
    protected String[] getWords() {
        return new String[]{"Material Cost", "Quantity", "Unit Price"};
    }
}
