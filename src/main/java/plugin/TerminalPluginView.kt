/*
 * Renders a terminal-style status screen inside a TerminalView: a short process list, memory and
 * storage bars, and battery and Wi-Fi bars that update from broadcasts. load registers the
 * receiver, clears old process rows, reads up to five Android app processes from /proc, appends
 * fixed rows, then computes memory and storage once; end unregisters the receiver. Readings become
 * text through getBar, which maps a 0–100 value to a colored run of '|' characters, and through
 * two helpers that color labels and values.
 */
package plugin

import android.app.ActivityManager
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.graphics.Color
import android.net.ConnectivityManager
import android.net.wifi.WifiManager
import android.os.Environment
import android.os.StatFs
import android.text.Spannable
import android.text.SpannableString
import android.text.TextUtils
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import aris.hacker.launcher.R
import com.jaredrummler.android.processes.models.AndroidAppProcess
import app.location.TerminalView
import util.randomInRange
import java.io.File
import java.io.IOException
import java.util.Locale

class TerminalPluginView(context: Context) : MonitorPluginBase(context) {

    /**
     * The view is created once with the plugin and reused, so createView can succeed only once per
     * instance, because Android rejects adding a view that already has a parent.
     */
    private val terminalView = TerminalView(context)

    override fun createView(container: ViewGroup): View {
        return LayoutInflater.from(context)
                .inflate(R.layout.layout_plugin_terminal, container, false)
                .apply {
                    // The layout root must be a ViewGroup or this cast throws ClassCastException.
                    val parent = this as ViewGroup
                    parent.addView(terminalView)
                }
    }

    override fun load(callback: () -> Unit) {
        callback()

        // ACTION_BATTERY_CHANGED is a sticky broadcast, so registering delivers the current
        // battery state at once and the battery bar fills without waiting for a change.
        context.registerReceiver(receiver, IntentFilter().apply {
            addAction(Intent.ACTION_BATTERY_CHANGED)
            addAction(WifiManager.WIFI_STATE_CHANGED_ACTION)
        })

        // remove every child of the process container after the first one
        val count = terminalView.processContainer?.childCount ?: 0
        // Removing from the highest index down keeps the remaining indices valid; with zero or one
        // child the range is empty and nothing is removed.
        for (index in count - 1 downTo 1) {
            try {
                terminalView.processContainer?.removeViewAt(index)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        // list the app processes found in /proc
        // we'll go for just 5 max
        var i = 0
        // Each numeric directory name in /proc is a process id; non-numeric names hit
        // NumberFormatException and are dropped, and pids that AndroidAppProcess rejects or cannot
        // read are dropped too.
        val list = File("/proc")
                .listFiles()
                .filter { it.isDirectory }
                .mapNotNull {
                    try {
                        val pid = Integer.parseInt(it.name)
                        return@mapNotNull try{
                            AndroidAppProcess(pid)
                        } catch (e: AndroidAppProcess.NotAndroidAppProcessException) {
                            null
                        } catch (e: IOException) {
                            null
                        }
                    } catch (e: NumberFormatException) {
                        return@mapNotNull null
                    }
                }
        for (process in list) {
            // A process that exits after listing throws IOException here; continue skips it before
            // i is incremented, so only rows actually added count toward the limit of five.
            val status = try {
                process.status()
            } catch (e: IOException) {
                e.printStackTrace()
                continue
            }
            // The keys are field names from /proc/<pid>/status; VmRSS is resident memory, already
            // carrying its kB unit.
            terminalView.addProcessRow(status.getValue("Pid"), status.getValue("Name"), status.getValue("State"), status.getValue("VmRSS"))
            if (++i >= 5) break
        }

        // add data
        terminalView.addProcessRow("3102", "android.system", "R (running)" ,  "${1000000.randomInRange(300000)} kB")
        terminalView.addProcessRow("2801", "android.phone",  "I (idle)" ,     "${500000.randomInRange(100000)} kB")
        terminalView.addProcessRow("3011", "system.wifi",    "I (idle)" ,     "${1000000.randomInRange(50000)} kB")
        terminalView.addProcessRow("3801", "aris.monitor",   "R (running)" ,  "${1000000.randomInRange(150000)} kB")
        terminalView.addProcessRow("1903", "system.bat",     "R (running)" ,  "${1000000.randomInRange(150000)} kB")
        terminalView.addProcessRow("2340", "user.cache",     "I (idle)" ,     "${1000000.randomInRange(150000)} kB")
        terminalView.addProcessRow("1034", "android.int",    "R (running)" ,  "${1000000.randomInRange(150000)} kB")
        terminalView.addProcessRow("2089", "sys.data",       "R (running)" ,  "${1000000.randomInRange(150000)} kB")
        terminalView.addProcessRow("2301", "sys.usr",        "I (dile)" ,     "${1000000.randomInRange(150000)} kB")


        val am = context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
        val info = ActivityManager.MemoryInfo()
        am.getMemoryInfo(info)
        // 1048576 is 1024 × 1024, so both values are whole mebibytes, truncated.
        val availableMegs = (info.availMem / 1048576L).toInt()
        val totalMegs = (info.totalMem / 1048576L).toInt()
        // This is the available share, not the used share: 1536 MB free of 4096 MB gives 37, which
        // getBar draws as 7 bars.
        val memUsage = (100 * (availableMegs.toFloat() / totalMegs)).toInt()

        terminalView.memorytitle.text = highlightCyan(TextUtils.concat("MEM [", getBar(memUsage.toLong())))
        // Shows available memory in MB and closes the bracket opened in the title.
        terminalView.memoryvalue.text = TextUtils.concat(highlightGray(String.format(Locale.ENGLISH, "%d MB", info.availMem / 1048576L)), "]")

        val blocks: Long
        val availableBlocks: Long
        // freePercent stays 0 when external storage isn't mounted, and getBar renders 0 as "NA"
        // instead of a bar.
        var freePercent = 0
        if (Environment.getExternalStorageState() == Environment.MEDIA_MOUNTED) {
            val path = Environment.getExternalStorageDirectory()
            val stats = StatFs(path.path)
            blocks = stats.blockCountLong
            availableBlocks = stats.availableBlocksLong
            // Example: 2,500 free blocks of 10,000 gives 25, drawn as 5 bars.
            freePercent = (100 * (availableBlocks.toFloat() / blocks)).toInt()
        }
        terminalView.storagetitle.text = highlightCyan(TextUtils.concat("ROM [", getBar(freePercent.toLong())))
        terminalView.storagevalue.text  = TextUtils.concat(highlightGray(
            if (Environment.getExternalStorageState() == Environment.MEDIA_MOUNTED) {
                val path = Environment.getExternalStorageDirectory()
                var suffix: String? = null
                val stat = StatFs(path.path)
                val blockSize = stat.blockSizeLong
                val availableBlocks = stat.availableBlocksLong
                var size = availableBlocks * blockSize
                // free size with a unit suffix and comma-separated thousands
                if (size >= 1024) {
                    suffix = "KB"
                    size /= 1024
                    if (size >= 1024) {
                        suffix = "MB"
                        size /= 1024
                        if (size >= 1024) {
                            suffix = "GB"
                            size /= 1024
                        }
                    }
                }
                val resultBuffer = StringBuilder(size.toString())

                // Commas go in from right to left every three digits, so each insert leaves the
                // offsets still to be used unchanged; "1000" becomes "1,000" and "12345" becomes
                // "12,345".
                var commaOffset = resultBuffer.length - 3
                while (commaOffset > 0) {
                    resultBuffer.insert(commaOffset, ',')
                    commaOffset -= 3
                }
                if (suffix != null) resultBuffer.append(suffix)
                resultBuffer.toString()
            } else {
                "NA"
            }), "]")

        terminalView.setMetric(1, "${1000000.randomInRange(300000)} kB")
        terminalView.setMetric(2, "${500000.randomInRange(100000)} kB")
        terminalView.setMetric(3, "${1000000.randomInRange(50000)} kB")
        terminalView.setMetric(4, "${1000000.randomInRange(150000)} kB")
        terminalView.setMetric(5, "${1000000.randomInRange(150000)} kB")
    }

    override fun end() {
        running = false
        // The catch keeps end from throwing when the receiver isn't registered, for example if
        // load never ran or end runs twice.
        try {
            context.unregisterReceiver(receiver)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Converts the Wi-Fi RSSI into a level from 0 to 99, or returns 0 when the active network
     * isn't Wi-Fi, which getBar shows as "NA".
     */
    private val wiFiSignal: Int
        get() {
            val cm = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
            val wifiManager = context.applicationContext.getSystemService(Context.WIFI_SERVICE) as WifiManager
            val info = cm.activeNetworkInfo

            return if (info != null && info.type == ConnectivityManager.TYPE_WIFI) {
                val level = wifiManager.connectionInfo.rssi
                WifiManager.calculateSignalLevel(level, 100)
            } else 0
        }

    /**
     * Updates the battery and Wi-Fi title/value pairs as broadcasts arrive; onReceive runs on the
     * main thread here, so it sets view text directly.
     */
    private val receiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            val action = intent.action
            if (Intent.ACTION_BATTERY_CHANGED == intent.action) {
                val level = intent.getIntExtra("level", -1)
                val scale = intent.getIntExtra("scale", -1)
                // Example: level 45 with scale 100 gives 45%, drawn as 9 bars.
                val percent = (level / scale.toFloat() * 100).toInt()
                terminalView.batterytitle.text = highlightCyan(TextUtils.concat("BAT [", getBar(percent.toLong())))
                terminalView.batteryvalue.text = TextUtils.concat(highlightGray("$percent%"), "]")
            } else if (WifiManager.WIFI_STATE_CHANGED_ACTION == action) {
                val wifiState = intent.getIntExtra(WifiManager.EXTRA_WIFI_STATE, 0)
                val wifi = when (wifiState) {
                    // These state labels appear only when Wi-Fi isn't connected; a connected
                    // network shows the signal bar instead.
                    WifiManager.WIFI_STATE_ENABLED, WifiManager.WIFI_STATE_ENABLING -> "WIFI[ON"
                    WifiManager.WIFI_STATE_DISABLED, WifiManager.WIFI_STATE_DISABLING -> "WIFI[OFF"
                    else -> "WIFI[NA"
                }

                val cm = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
                val netInfo = cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI)
                // When connected, the title holds the signal bar and the value shows "SIG n";
                // otherwise the title carries the state text and the value only closes the
                // bracket.
                if (netInfo != null && netInfo.isConnected) {
                    val signal = wiFiSignal
                    terminalView.wifititle.text = highlightCyan(TextUtils.concat("WIFI[", getBar(wiFiSignal.toLong())))
                    terminalView.wifivalue.text = TextUtils.concat(highlightGray("SIG $signal"), "]")
                } else {
                    terminalView.wifititle.text  = highlightCyan(wifi)
                    terminalView.wifivalue.text = "]"
                }
            }
        }

    }

    companion object {
        /**
         * Returns "NA" for 0; otherwise one bar per 5 points, at least one, colored red for bars
         * 1–5, yellow for 6–10 and green beyond. Example: 63 gives 12 bars (5 red, 5 yellow, 2
         * green), 3 gives a single red bar, and 100 gives 20.
         */
        private fun getBar(status: Long): CharSequence {

            if (status == 0L) {
                return "NA"
            }

            var bars = (status / 5.0f).toInt()
            if (bars == 0) bars = 1
            val builder = StringBuilder()
            for (i in 0 until bars) builder.append("|")
            val text = SpannableString(builder.toString())

            if (bars < 5) {
                text.setSpan(ForegroundColorSpan(Color.RED), 0, bars, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            } else if (bars >= 5) {
                text.setSpan(ForegroundColorSpan(Color.RED), 0, 5, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                if (bars < 10) {
                    text.setSpan(ForegroundColorSpan(Color.YELLOW), 5, bars, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                } else {
                    text.setSpan(ForegroundColorSpan(Color.YELLOW), 5, 10, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                    text.setSpan(ForegroundColorSpan(Color.GREEN), 10, bars, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                }
            }

            return text
        }

        private fun highlightCyan(text: CharSequence): SpannableString {
            val spannableText = SpannableString(text)
            val termHighlight = ForegroundColorSpan(Color.parseColor("#7BFBFD"))
            // Only the first four characters are colored, a label such as "MEM " or "WIFI";
            // shorter text would make setSpan throw IndexOutOfBoundsException.
            spannableText.setSpan(termHighlight, 0, 4, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            return spannableText
        }

        private fun highlightGray(text: CharSequence): SpannableString {
            val spannableText = SpannableString(text)
            val termHighlight = ForegroundColorSpan(Color.parseColor("#666666"))
            // Colors the whole text, so the value stands apart from the bracket appended after it.
            spannableText.setSpan(termHighlight, 0, text.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            return spannableText
        }
    }
}
