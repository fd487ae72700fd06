// Stand-in for ZBar's SymbolSet (net.sourceforge.zbar), whose native scanner does not run here: the barcodes decoded from one image.
package net.sourceforge.zbar;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class SymbolSet implements Iterable<Symbol> {

    private final List<Symbol> symbols;

    SymbolSet(List<Symbol> symbols) {
        this.symbols = symbols;
    }

    @Override
    public Iterator<Symbol> iterator() {
        return new ArrayList<Symbol>(symbols).iterator();
    }
}
