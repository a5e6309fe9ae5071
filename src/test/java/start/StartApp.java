package start;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import static org.robolectric.Shadows.shadowOf;

/**
 * The README's start command (the host's part, not the app's): Robolectric boots the app from its
 * manifest, launches the launcher activity, runs the main looper for -Dseconds (default 8), follows
 * the activities it starts, prints the foreground activity and its visible texts and saves a
 * screenshot under target/. -Dclicks=id,id clicks those views (by id name) one after another.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h740dp")
public class StartApp {

    private final Application app = RuntimeEnvironment.getApplication();
    private Activity top;

    @Test
    public void start() throws Exception {
        start(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
        show("0-start");
        int step = 1;
        for (String id : System.getProperty("clicks", "").split(",")) {
            if (id.isEmpty()) {
                continue;
            }
            top.findViewById(app.getResources().getIdentifier(id, "id", app.getPackageName())).performClick();
            run();
            show(step++ + "-" + id);
        }
    }

    private void start(Intent intent) throws Exception {
        Class<?> cls = Class.forName(intent.getComponent().getClassName());
        top = Robolectric.buildActivity(cls.asSubclass(Activity.class), intent).setup().get();
        run();
    }

    /** Runs the main looper, then starts what the foreground activity started, as the phone would. */
    private void run() throws Exception {
        long seconds = Long.parseLong(System.getProperty("seconds", "8"));
        for (int i = 0; i < seconds * 2; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
            Intent next = shadowOf(app).getNextStartedActivity();
            if (next != null && next.getComponent() != null) {
                start(next);
                return;
            }
        }
    }

    private void show(String name) throws Exception {
        View root = top.getWindow().getDecorView();
        List<String> texts = new ArrayList<>();
        collectTexts(root, texts);
        System.out.println("Foreground activity: " + top.getClass().getName());
        System.out.println("Visible texts: " + texts);
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File file = new File("target/start-" + name + ".png");
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screenshot: " + file.getPath());
    }

    private static void collectTexts(View view, List<String> texts) {
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collectTexts(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}
