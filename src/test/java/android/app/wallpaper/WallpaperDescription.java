// A fix for the host, not app code: Robolectric 4.18.1's wallpaper shadow names this SDK 36 class,
// so setting a wallpaper on SDK 35 needs it on the test classpath. Empty on purpose.
package android.app.wallpaper;

/**
 * Keep exactly this package and class name, since the shadow refers to it by name.
 */
public class WallpaperDescription {
}
