/*
 * Runs GameActivity inside a Robolectric JUnit test that main starts directly, then drives the
 * compliance bridge the way a game engine would. The test reads the server address from the
 * manifest, starts a ComplianceServer on its port, builds and resumes the activity, and waits for
 * the SDK's first compliance code. It then makes bridge calls and waits for the engine callback to
 * hold 1, 4 and then 5 answers. Last, it waits for a 500 after the exit's 1000. Every wait goes
 * through await, which also runs work posted to the main looper.
 */
package com.example.clgame;

import android.os.Looper;
import android.util.Log;

import com.dranodex.clsdk.utils.ManifestUtil;
import com.taptap.sdk.compilance.TapTapCompliance;
import com.taptap.sdk.compilance.internal.enginebridge.BridgeComplianceServiceImpl;
import com.taptap.sdk.kit.internal.enginebridge.EngineBridgeCallback;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.net.URI;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import standin.ComplianceServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the game under Robolectric (not a test: surefire's patterns skip it), with the stand-in
 * compliance server, then plays the engine's part on the compliance bridge.
 * Run: mvn -q process-test-classes exec:java -Dexec.mainClass=com.example.clgame.GameLauncher -Drobolectric.logging=stdout
 */
@RunWith(RobolectricTestRunner.class)
public class GameLauncher {
    private static final String TAG = "GameLauncher";

    public static void main(String[] args) {
        Result result = JUnitCore.runClasses(GameLauncher.class);
        result.getFailures().forEach(f -> System.out.println("FAILED: " + f.getTrace()));
        // Robolectric's main thread is not a daemon: without exit, exec:java waits for it forever
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @Test
    public void run() throws Exception {
        // The meta-data must exist and name an explicit port: a null address makes URI.create
        // throw, and an address without a port gives -1.
        String address = ManifestUtil.getString(RuntimeEnvironment.getApplication(), "tap_compliance_server", null);
        ComplianceServer server = new ComplianceServer(URI.create(address).getPort()).start();
        // Copy-on-write lists let the callbacks append while await's polling reads them.
        List<String> answers = new CopyOnWriteArrayList<>();
        EngineBridgeCallback engine = json -> {
            Log.i(TAG, "bridge answer: " + json);
            answers.add(json);
        };
        try {
            List<Integer> codes = new CopyOnWriteArrayList<>();
            // Registered before setup, so a code sent while the activity starts is already
            // recorded.
            TapTapCompliance.registerComplianceCallback((code, extra) -> codes.add(code));
            ActivityController<GameActivity> controller = Robolectric.buildActivity(GameActivity.class).setup();
            GameActivity activity = controller.get();
            await(() -> !codes.isEmpty());

            BridgeComplianceServiceImpl bridge = new BridgeComplianceServiceImpl();
            bridge.registerComplianceCallback(engine);
            bridge.startup(activity, "engine-player");
            await(() -> answers.size() == 1);
            bridge.getCurrentAccessToken(engine);
            bridge.getUserRemainTime(engine);
            bridge.checkPaymentLimit(activity, 30, engine);
            // Only the count of answers is checked, not which call produced each one.
            await(() -> answers.size() == 4);
            bridge.submitPayment(30, engine);
            await(() -> answers.size() == 5);
            bridge.exit();
            // after 1000 the SDK starts the real-name check again
            await(() -> codes.lastIndexOf(500) > codes.indexOf(1000));

            controller.pause().stop().destroy();
        } finally {
            // Stopped in finally, so a failed wait still releases the server's port.
            server.stop();
        }
    }

    /** Idles the main looper until the condition holds (10 s at most). */
    private static void await(java.util.function.BooleanSupplier condition) throws InterruptedException {
        // Each round sleeps 10 ms and then idles the main looper, which runs callbacks posted to
        // the main thread.
        for (int i = 0; i < 1000 && !condition.getAsBoolean(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        if (!condition.getAsBoolean()) {
            throw new AssertionError("no answer in time");
        }
    }
}
