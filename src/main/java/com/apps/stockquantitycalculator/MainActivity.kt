package com.apps.stockquantitycalculator

import android.annotation.SuppressLint
import android.graphics.Color
import android.os.Bundle
import android.support.v7.app.AppCompatActivity
import android.view.View
import android.view.WindowManager
import android.widget.EditText
import kotlinx.android.synthetic.main.activity_main.*

class MainActivity : AppCompatActivity() {
    @SuppressLint("SetTextI18n")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main)
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        calculateButton.setOnClickListener { calculateQuantities() }
    }

    /*
    Steps to calculate quantity to buy:
    (1) Max. quantity u can buy at current capital = Capital / Entry
    (2) Max. Loss = Capital * Loss% / 100
    (3) Quantity that can be lost = (Entry - SL) * Quantity to buy
                --> if (3) > (2) use Max. Loss / (Entry - SL)

     >> Check if SL is lesser than entry price

    */


    @SuppressLint("SetTextI18n")
    private fun calculateQuantities() {
        resetErrors()
        // Fields are checked in order; only the first empty one is marked.
        if (capitalET.text == null || capitalET.text.isEmpty()) {
            setError(capitalET)
            return
        }
        if (entryET.text == null || entryET.text.isEmpty()) {
            setError(entryET)
            return
        }
        if (slET.text == null ||slET.text.isEmpty()) {
            setError(slET)
            return
        }
        if (losspercentET.text == null || losspercentET.text.isEmpty()) {
            setError(losspercentET)
            return
        }
        // Only capital has its comma separators removed before parsing.
        val capital = capitalET.text.toString().replace(",","").toFloatOrNull() ?: return setError(capitalET)
        val entryPrice = entryET.text.toString().toFloatOrNull() ?: return setError(entryET)
        val sl = slET.text.toString().toFloatOrNull() ?: return setError(slET)
        val maxLossPercentage = losspercentET.text.toString().toFloatOrNull() ?: return setError(losspercentET)

        val maxLoss = (capital * maxLossPercentage)/100 // Max. loss at per trade
        // toInt truncates, e.g. 10000 / 300 gives 33 shares, never rounding up past the capital.
        val quantityToBuy = (capital/entryPrice).toInt() // Max. quantity to buy at current capital
        val stoplossGap = entryPrice - sl // Stop loss gap
        val lossAtMaxQuantity = quantityToBuy * stoplossGap // Max. qty to buy at current capital * SL gap per stock

        // Rejecting SL at or above entry keeps the stop loss gap positive, so the division below
        // never divides by zero or gives a negative quantity.
        if(sl >= entryPrice) {
            slET.setHintTextColor(Color.RED)
            slET.setText("")
            slET.hint = "SL should be lesser than $entryPrice"
            return
        }

        // A zero loss percent would make maxLoss 0 and the quantity 0.
        if(maxLossPercentage <=0) {
            losspercentET.setHintTextColor(Color.RED)
            losspercentET.setText("")
            losspercentET.hint = "Should be greater than 0"
            return
        }

        var correctQuantityToBuy : Int = 0 // quantity to buy after stoploss gap effect
        if (lossAtMaxQuantity > maxLoss) { // If max. quantity can be lost is > max. loss allowed, changes the min. quantity to buy
            // Example: capital 10000, entry 100, SL 95, loss 1% gives maxLoss 100 and 100 shares
            // affordable; 100 * 5 = 500 > 100, so 100 / 5 = 20 shares.
            correctQuantityToBuy = (maxLoss/stoplossGap).toInt()
        } else { // Else use max. qty that can be bought at current capital
            correctQuantityToBuy = quantityToBuy
        }
        quantity_to_buy.text = getString(R.string.buy_quantity) + "$correctQuantityToBuy"
        quantity_to_buy.visibility = View.VISIBLE
        max_loss_value.text = getString(R.string.max_loss) + "$maxLoss"
        max_loss_value.visibility = View.VISIBLE
    }

    @SuppressLint("SetTextI18n")
    private fun setError(editText: EditText) {
        // The text is cleared so the red error hint becomes visible.
        editText.setText("")
        editText.hint = getString(R.string.error_text)
        editText.setHintTextColor(Color.RED)
    }

    private fun resetErrors() {
        capitalET.setHintTextColor(Color.BLACK)
        entryET.setHintTextColor(Color.BLACK)
        losspercentET.setHintTextColor(Color.BLACK)
        slET.setHintTextColor(Color.BLACK)

        capitalET.setTextColor(Color.BLACK)
        entryET.setTextColor(Color.BLACK)
        losspercentET.setTextColor(Color.BLACK)
        slET.setTextColor(Color.BLACK)
    }
}
