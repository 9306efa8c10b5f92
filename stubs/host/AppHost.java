// The start: stands in for the phone. It launches the manifest's launcher activity in Robolectric on a
// landscape phone-sized display, gives the game view its surface, runs the main looper, starts each
// activity that the app starts and finishes those it finishes, prints the top activity and saves a
// screenshot of the top window under target/. Run: mvn -q test -Dtest=AppHost -Dsurefire.failIfNoSpecifiedTests=false
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.PixelFormat;
import android.os.Looper;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;

import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h480dp-land-mdpi")
public class AppHost {
	/** The activities that are running, the top one last. */
	public final List<ActivityController<? extends Activity>> stack = new ArrayList<>();

	@Test
	public void start() throws Exception {
		launch();
		long end = System.currentTimeMillis() + 1000L * Integer.getInteger("host.seconds", 10);
		while (System.currentTimeMillis() < end && !stack.isEmpty())
			run(50);
		if (!stack.isEmpty())
			screenshot("apphost");
		stop();
	}

	/** Starts the launcher activity of the manifest, as the phone's home screen does. */
	public Activity launch() throws Exception {
		server.StandInServer.start();
		// A phone's shared storage is mounted and its wall clock shows the real time.
		org.robolectric.shadows.ShadowEnvironment.setExternalStorageState(android.os.Environment.MEDIA_MOUNTED);
		android.os.SystemClock.setCurrentTimeMillis(java.time.Instant.now().toEpochMilli());
		Application app = RuntimeEnvironment.getApplication();
		Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		return open(intent);
	}

	@SuppressWarnings("unchecked")
	private Activity open(Intent intent) throws Exception {
		Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
		// setup() resumes the new activity before the one beneath is paused and stopped; on
		// Android the old one pauses before the new one resumes.
		ActivityController<? extends Activity> controller = Robolectric.buildActivity(type, intent).setup();
		if (!stack.isEmpty())
			stack.get(stack.size() - 1).pause().stop();
		stack.add(controller);
		View root = controller.get().getWindow().getDecorView();
		SurfaceView surface = find(root);
		if (surface != null) {
			// The window gives the surface view its surface, with the view's size.
			root.measure(View.MeasureSpec.makeMeasureSpec(width(), View.MeasureSpec.EXACTLY),
					View.MeasureSpec.makeMeasureSpec(height(), View.MeasureSpec.EXACTLY));
			root.layout(0, 0, width(), height());
			for (android.view.SurfaceHolder.Callback callback : callbacks(surface)) {
				callback.surfaceCreated(surface.getHolder());
				callback.surfaceChanged(surface.getHolder(), PixelFormat.RGB_565, surface.getWidth(), surface.getHeight());
			}
		}
		System.out.println("AppHost: started " + type.getName());
		return controller.get();
	}

	/** Lets the app run for the given time: the main looper, started and finished activities. */
	public void run(long millis) throws Exception {
		long end = System.currentTimeMillis() + millis;
		do {
			shadowOf(Looper.getMainLooper()).idle();
			Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
			if (next != null)
				open(next);
			for (int i = stack.size() - 1; i >= 0; i--) {
				ActivityController<? extends Activity> controller = stack.get(i);
				if (controller.get().isFinishing()) {
					stack.remove(i);
					if (i == stack.size()) {
						// Here the finishing top activity is paused and stopped before the one
						// below resumes; on Android the one below resumes before the finishing one
						// stops.
						controller.pause().stop();
						if (!stack.isEmpty())
							stack.get(stack.size() - 1).restart().resume();
					}
					controller.destroy();
					System.out.println("AppHost: finished " + controller.get().getClass().getName()
							+ (stack.isEmpty() ? "" : "; top: " + top().getClass().getName()));
				}
			}
			Thread.sleep(5);
		} while (System.currentTimeMillis() < end);
	}

	public Activity top() {
		return stack.isEmpty() ? null : stack.get(stack.size() - 1).get();
	}

	/** Saves what the top window shows as target/NAME.png. */
	public void screenshot(String name) throws Exception {
		View root = top().getWindow().getDecorView();
		Bitmap bitmap = Bitmap.createBitmap(width(), height(), Bitmap.Config.ARGB_8888);
		root.draw(new android.graphics.Canvas(bitmap));
		try (FileOutputStream out = new FileOutputStream("target/" + name + ".png")) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("AppHost: top " + top().getClass().getName() + ", screenshot target/" + name + ".png");
	}

	/** Ends every activity, the top one first, as the phone does when the app is closed. */
	public void stop() {
		for (boolean top = true; !stack.isEmpty(); top = false) {
			ActivityController<? extends Activity> controller = stack.remove(stack.size() - 1);
			SurfaceView surface = find(controller.get().getWindow().getDecorView());
			if (surface != null)
				for (android.view.SurfaceHolder.Callback callback : callbacks(surface))
					callback.surfaceDestroyed(surface.getHolder());
			if (top)
				controller.pause().stop();
			controller.destroy();
		}
	}

	private static int width() {
		return RuntimeEnvironment.getApplication().getResources().getDisplayMetrics().widthPixels;
	}

	private static int height() {
		return RuntimeEnvironment.getApplication().getResources().getDisplayMetrics().heightPixels;
	}

	private static SurfaceView find(View view) {
		if (view instanceof SurfaceView)
			return (SurfaceView) view;
		if (view instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				SurfaceView found = find(((ViewGroup) view).getChildAt(i));
				if (found != null)
					return found;
			}
		return null;
	}

	private static List<android.view.SurfaceHolder.Callback> callbacks(SurfaceView surface) {
		return new ArrayList<>(shadowOf(surface).getFakeSurfaceHolder().getCallbacks());
	}
}
