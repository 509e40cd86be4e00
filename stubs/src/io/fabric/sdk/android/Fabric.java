// Stand-in for Fabric: with(...) has nothing to set up for the stand-in kits.
package io.fabric.sdk.android;

import android.content.Context;

public final class Fabric {
    public static void with(Context context, Kit... kits) {
    }
}
