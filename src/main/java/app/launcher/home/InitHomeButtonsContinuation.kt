/*
 * Fills the activity's home adapter with the items returned by getHomeButtonItems.
 */
package app.launcher.home

import aris.hacker.launcher.ui.HomeActivity

suspend fun HomeActivity.initHomeButtons() {
    homeAdapter.submit(getHomeButtonItems())
}
