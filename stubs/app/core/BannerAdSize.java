// Stand-in for the ads SDK's AdSize: a banner's size in dp.
package app.core;

public final class BannerAdSize {

    public static final BannerAdSize BANNER = new BannerAdSize(320, 50);

    final int widthDp;
    final int heightDp;

    private BannerAdSize(int widthDp, int heightDp) {
        this.widthDp = widthDp;
        this.heightDp = heightDp;
    }
}
