// Stand-in for ZBar's ImageScanner (net.sourceforge.zbar), whose native scanner does not run here: decodes the frame with zxing core instead.
package net.sourceforge.zbar;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.NotFoundException;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.multi.GenericMultipleBarcodeReader;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;

/** Finds every barcode (1D or 2D) in a frame's grey plane. */
public class ImageScanner {

    private SymbolSet results = new SymbolSet(new ArrayList<Symbol>());

    /**
     * ZBar's density settings choose how many pixel rows and columns it scans to save time; zxing
     * reads the whole image, so they change nothing here.
     */
    public void setConfig(int symbol, int config, int value) {
    }

    /** Returns how many barcodes were decoded; getResults() then holds them. */
    public int scanImage(Image image) {
        List<Symbol> symbols = new ArrayList<Symbol>();
        if (image.data != null && image.data.length >= image.width * image.height) {
            PlanarYUVLuminanceSource source = new PlanarYUVLuminanceSource(image.data, image.width, image.height,
                    0, 0, image.width, image.height, false);
            Map<DecodeHintType, Object> hints = new EnumMap<DecodeHintType, Object>(DecodeHintType.class);
            hints.put(DecodeHintType.TRY_HARDER, Boolean.TRUE);
            try {
                Result[] found = new GenericMultipleBarcodeReader(new MultiFormatReader())
                        .decodeMultiple(new BinaryBitmap(new HybridBinarizer(source)), hints);
                for (Result result : found) {
                    symbols.add(new Symbol(result.getText()));
                }
            } catch (NotFoundException e) {
                // no barcode in this frame
            }
        }
        results = new SymbolSet(symbols);
        return symbols.size();
    }

    public SymbolSet getResults() {
        return results;
    }
}
