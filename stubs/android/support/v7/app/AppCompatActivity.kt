// Stand-in for the support library's AppCompatActivity, which no reachable registry serves:
// MainActivity only calls what android.app.Activity already does.
package android.support.v7.app

import android.app.Activity

/**
 * Empty here, unlike the support library's class, which extends FragmentActivity.
 */
open class AppCompatActivity : Activity()
