// Stand-in for the device's RenderScript driver, which this host lacks (its calls do nothing here):
// a context can't be made, as on a device without the driver, so Blurry blurs with its own code.
package paresh.squrepic;

import android.content.Context;
import android.renderscript.RSRuntimeException;
import android.renderscript.RenderScript;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(RenderScript.class)
public class ShadowRenderScript {

    @Implementation
    protected static RenderScript create(Context context) {
        throw new RSRuntimeException("No RenderScript driver on this host");
    }
}
