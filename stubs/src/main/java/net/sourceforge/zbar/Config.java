// Stand-in for ZBar's Config (net.sourceforge.zbar), whose native scanner does not run here: the scanner setting names.
package net.sourceforge.zbar;

public final class Config {

    public static final int X_DENSITY = 0x100;
    public static final int Y_DENSITY = 0x101;

    private Config() {
    }
}
