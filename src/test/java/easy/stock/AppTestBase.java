package easy.stock;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.function.Function;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import easy.stock.model.Stock;
import stubs.QuoteServer;

/**
 * Starts the stand-in quote service on a copy of its data file, runs the app's AsyncTasks on the
 * calling thread, and clears the app's process-wide state, as a new process would have it.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {

    /**
     * JUnit gives each test a fresh folder, which holds that test's copy of the data file.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private String stubsDir;

    @Before
    public void startApp() throws Exception {
        QuoteServer.start();
        // The service lives on between tests, so earlier requests are dropped and each test checks
        // only its own.
        QuoteServer.requests.clear();
        // The property is saved so restoreDataFile can point it back after the test.
        stubsDir = System.getProperty("stubs.dir");
        Path copy = folder.getRoot().toPath();
        // The copy is taken before the property moves to the folder, so every test starts from the
        // same data and setQuote edits stay in this test.
        Files.copy(QuoteServer.dataFile(), copy.resolve("quotes.csv"));
        System.setProperty("stubs.dir", copy.toString());
        // AsyncTasks run synchronously on the calling thread, so a single idle() delivers their
        // results to the main thread.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        // These statics outlive any activity, so each test resets them to a first start's values.
        AppConstants.languageId = null;
        AppConstants.lastUpdate = null;
        AppConstants.firstStart = true;
        AppConstants.ratingAnswered = false;
        AppConstants.timeFormat24 = false;
        AppConstants.settings = new ArrayList<>();
        AppConstants.savedStocks = new ArrayList();
        AppConstants.quotes = new ArrayList();
        EasyStockSpecActivity.stockData = null;
    }

    @After
    public void restoreDataFile() {
        // @After runs even when the test failed, so the next test never reads an earlier test's
        // copy.
        System.setProperty("stubs.dir", stubsDir);
    }

    /** Sets a value of one symbol's row in the service's data file. */
    static void setQuote(String symbol, int column, String value) throws Exception {
        Path file = QuoteServer.dataFile();
        StringBuilder out = new StringBuilder();
        for (String line : Files.readAllLines(file, StandardCharsets.UTF_8)) {
            // Limit -1 keeps trailing empty cells, so "A;;" gives three cells and the line is
            // written back with all its columns. Column 0 is the symbol.
            String[] cells = line.split(";", -1);
            if (cells[0].equals(symbol)) {
                cells[column] = value;
            }
            // Every line is written back ending in '\n', changed or not.
            out.append(String.join(";", cells)).append('\n');
        }
        Files.write(file, out.toString().getBytes(StandardCharsets.UTF_8));
    }

    static Stock stock(String symbol, String company, Integer position) {
        Stock stock = new Stock();
        stock.setSymbol(symbol);
        stock.setCompany(company);
        stock.setPosition(position);
        return stock;
    }

    /** Starts the main screen, taps the view that target picks on it and opens the screen it starts. */
    static <T extends Activity> T openFromMain(Class<T> screen, Function<EasyStockActivity, View> target) {
        EasyStockActivity main = Robolectric.buildActivity(EasyStockActivity.class).setup().get();
        idle();
        target.apply(main).performClick();
        // Robolectric only records the start, so the screen is built from the recorded intent.
        T activity = Robolectric.buildActivity(screen, shadowOf(main).getNextStartedActivity()).setup().get();
        // Runs the work the new screen posted during setup, such as delivered quote results.
        idle();
        return activity;
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Sends a finger's touch to the window at window coordinates x, y. */
    static void touch(Activity activity, int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        // Meta state is 0, and the same time serves as both down time and event time.
        MotionEvent event = MotionEvent.obtain(now, now, action, x, y, 0);
        // Sent through the decor view, so normal dispatch picks the view under x, y, as a real
        // touch would.
        activity.getWindow().getDecorView().dispatchTouchEvent(event);
        // The event goes back to the pool and must not be used after this.
        event.recycle();
    }

    /** A finger that pulls down from the top of the view by the given distance and lets go. */
    static void pull(Activity activity, View view, int distance) {
        int[] at = new int[2];
        view.getLocationInWindow(at);
        float x = at[0] + view.getWidth() / 2f;
        // 10 px inside the top edge, so the down lands on the view itself.
        float y = at[1] + 10;
        touch(activity, MotionEvent.ACTION_DOWN, x, y);
        // Ten equal moves, e.g. distance 300 gives steps of 30 px ending at y + 300, so the pull
        // builds up as a finger's would.
        for (int step = 1; step <= 10; step++) {
            touch(activity, MotionEvent.ACTION_MOVE, x, y + distance * step / 10f);
        }
        touch(activity, MotionEvent.ACTION_UP, x, y + distance);
        idle();
    }
}
