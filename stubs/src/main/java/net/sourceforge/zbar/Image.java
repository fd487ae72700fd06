// Stand-in for ZBar's Image (net.sourceforge.zbar), whose native scanner does not run here: a camera frame whose first width x height bytes are the grey (luminance) plane.
package net.sourceforge.zbar;

public class Image {

    final int width;
    final int height;
    byte[] data;

    /** The formats ZBar takes ("Y800" grey, or NV21 and the like with the grey plane first) are all read as grey. */
    public Image(int width, int height, String format) {
        this.width = width;
        this.height = height;
    }

    public void setData(byte[] data) {
        this.data = data;
    }
}
