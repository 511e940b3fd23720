/*
 * Drives MainActivity under Robolectric: each test launches it through the package's launcher
 * intent, fills the capital, entry, stop-loss and loss-percent fields, and clicks calculate. It
 * then reads back either the quantity and max-loss texts or the error hint placed on one field.
 */
package com.apps.stockquantitycalculator;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.widget.TextView;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    /**
     * JUnit makes a new instance for each test, so every test gets a freshly set-up activity.
     */
    private final Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
            .getLaunchIntentForPackage("com.apps.stockquantitycalculator");
    private final MainActivity activity = Robolectric.buildActivity(MainActivity.class, launch).setup().get();

    private TextView view(int id) {
        return activity.findViewById(id);
    }

    private void calculate(String capital, String entry, String sl, String loss) {
        view(R.id.capitalET).setText(capital);
        view(R.id.entryET).setText(entry);
        view(R.id.slET).setText(sl);
        view(R.id.losspercentET).setText(loss);
        view(R.id.calculateButton).performClick();
    }

    /**
     * An error shows as a red hint in place of the field's cleared text, with the quantity result
     * hidden.
     */
    private void assertError(int id, String hint) {
        assertEquals(hint, view(id).getHint());
        assertEquals(Color.RED, view(id).getCurrentHintTextColor());
        assertEquals("", view(id).getText().toString());
        assertEquals(View.GONE, view(R.id.quantity_to_buy).getVisibility());
    }

    @Test
    public void launcherOpensCalculatorWithNoResult() {
        assertEquals(MainActivity.class.getName(), launch.getComponent().getClassName());
        assertEquals(View.GONE, view(R.id.max_loss_value).getVisibility());
    }

    @Test
    public void maxLossCapsQuantity() {
        // The comma in capital is expected to parse. 1% of 10000 is 100, and over a risk of 5 per
        // share that gives 20, below the 100 shares that capital alone would buy.
        calculate("10,000", "100", "95", "1");
        assertEquals("Quantity to buy: 20", view(R.id.quantity_to_buy).getText().toString());
        assertEquals("Max. loss: 100.0", view(R.id.max_loss_value).getText().toString());
        assertEquals(View.VISIBLE, view(R.id.max_loss_value).getVisibility());
    }

    @Test
    public void capitalAloneLimitsQuantity() {
        // A 10% risk over 1 per share would allow 1000, but 10000/300 caps it at 33, rounded down.
        calculate("10000", "300", "299", "10");
        assertEquals("Quantity to buy: 33", view(R.id.quantity_to_buy).getText().toString());
    }

    @Test
    public void onlyFirstEmptyOrUnreadableFieldIsMarked() {
        // Entry is the first blank after capital, so stop loss keeps its normal hint.
        calculate("10000", "", "", "");
        assertError(R.id.entryET, "Please enter a value");
        assertEquals("Stop loss", view(R.id.slET).getHint());
        calculate("10000", ".", "95", "1");
        assertError(R.id.entryET, "Please enter a value");
    }

    @Test
    public void stopLossAndLossPercentChecksStopTheCalculation() {
        // A stop loss equal to entry is rejected, not only one above it.
        calculate("10000", "100", "100", "1");
        assertError(R.id.slET, "SL should be lesser than 100.0");
        calculate("10000", "100", "95", "0");
        assertError(R.id.losspercentET, "Should be greater than 0");
    }
}
