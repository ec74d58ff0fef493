// Part of the device stand-ins: Robolectric never calls the resetters of shadows named in
// robolectric.properties, so this provider (listed in META-INF/services) resets them between tests.
package standin;

import org.robolectric.internal.ClassTracker;
import org.robolectric.internal.ShadowProvider;

import java.util.Collection;
import java.util.Collections;
import java.util.Map;

public class StandInReset implements ShadowProvider {
    @Override
    public void reset(ClassTracker classTracker) {
        FakeGLSurfaceView.reset();
        FakeGLES20.reset();
        FakeSoundPool.reset();
    }

    @Override
    public String[] getProvidedPackageNames() {
        return new String[0];
    }

    @Override
    public Collection<Map.Entry<String, String>> getShadows() {
        return Collections.emptyList();
    }
}
