// Stand-in for ZBar's Symbol (net.sourceforge.zbar), whose native scanner does not run here: one decoded barcode.
package net.sourceforge.zbar;

public class Symbol {

    private final String data;

    Symbol(String data) {
        this.data = data;
    }

    public String getData() {
        return data;
    }
}
