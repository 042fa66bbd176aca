/*
 * Runs the launcher's home screen. It shows a search box that filters installed apps, a row of
 * home buttons, a console log list, widget slots (only slot 0 has a container), the wallpaper, and
 * a choice between a custom and the system keyboard. onCreate binds every view into an ItemBinding
 * and wires adapters, listeners, the package receiver and EventBus, then applies the saved
 * widgets, wallpaper, keyboard type and text color. onDestroy undoes the receiver, the bus, the
 * widget attachments, the handler callbacks and the coroutines. Shared state is currentColor, read
 * by every bind and recolor path, plus the view model's pendingItems and fontSize, which feed the
 * console list. EventBus handlers re-run the same setters when settings change elsewhere.
 */
package aris.hacker.launcher.ui

import adapter.ItemAdapter
import adapter.ItemHolder
import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.PackageManager
import android.content.res.ColorStateList
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Typeface
import android.graphics.drawable.DrawableContainer
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.LayerDrawable
import android.graphics.drawable.StateListDrawable
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.Parcelable
import android.text.Editable
import android.text.SpannableStringBuilder
import android.text.TextWatcher
import android.util.Log
import android.view.GestureDetector
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import android.widget.Button
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatTextView
import androidx.cardview.widget.CardView
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import androidx.viewbinding.ViewBindings
import app.event.PackageEvent
import app.manager.AppInstance
import app.manager.InstalledAppManager
import app.model.AppInfo
import app.model.WidgetGroupData
import app.prefs.AppPreferences
import aris.hacker.launcher.R
import aris.hacker.launcher.database.AppDatabase
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.google.android.material.card.MaterialCardView
import com.huawei.hms.hmsscankit.ScanUtil
import com.huawei.hms.ml.scan.HmsScan
import console.ConfigDialog
import console.ConsoleView
import databinding.ConsoleBinding
import databinding.ConsoleSlot
import databinding.DialogSelectThemesBinding
import app.ui2.ItemBinding
import databinding.LoadingBinding
import app.ui.FindMoreDialog
import dialog.ThemeDialog
import dialog.ThemeDismissListener
import dialog.ThemeItemClickListener
import dialog.ThemeScrollListener
import drawer.AppsDrawerDialog
import event.ConsoleKeyboardEvent
import event.ConsoleTextSizeEvent
import event.HomeAppListEvent
import event.TerminalFontChangeEvent
import event.ThemeTextColorChangeEvent
import event.WallpaperSelectedEvent
import event.WidgetChangedEvent
import app.ads.AppHelper
import app.ads.BillingManager
import helper.BillingStateListener
import helper.ConsoleBanner
import helper.RandomConsoleLogs
import helper.ConsoleLogger
import helper.FontRegistry
import helper.KeyboardHelper
import helper.KeyboardLayoutListener
import helper.ThrottleAction
import app.launcher.home.ActivityDialogClickListener
import app.launcher.home.CardRemoveAnimatorListener
import app.launcher.home.CopyTextClickListener
import app.launcher.home.GestureTouchListener
import app.launcher.home.HomeItemClickListener
import app.launcher.home.LauncherViewModel
import app.launcher.home.OpenUrlDialogClickListener
import home.QrScanHelper
import app.launcher.home.SearchItemClickListener
import app.launcher.home.SwipeGestureListener
import java.lang.ref.WeakReference
import java.util.Locale
import java.util.concurrent.ConcurrentHashMap
import keyboard.ConsoleKeyboard
import keyboard.KeyboardTouchListener
import keyboard.SystemKeyboardTouchListener
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import model.HomeButtonItem
import model.HomeItem
import app.search.InstantSearchItem
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import terminal.ConsoleLine
import app.image.DebugFlags
import app.image.ImageLoader
import widget.SlotWidget
import app.plugin.PluginGroup
import app.plugin.WidgetGroupView

class HomeActivity : AppCompatActivity(), CoroutineScope by MainScope() {
    /**
     * Set in onCreate from the binding and null before it; searchWatcher and the back handler
     * reach the views through these.
     */
    var searchResultsView: RecyclerView? = null
    var homeButtonsView: RecyclerView? = null
    var windowPlaceholder: FrameLayout? = null
    var clearIcon: ImageView? = null
    var inputContainer: LinearLayout? = null
    /**
     * Holds every view found in onCreate. onDestroy sets it to null, so setWallpaper, setColor and
     * setConsoleKeyboard return early after that.
     */
    var binding: ItemBinding? = null
    /**
     * Assigned in onCreate; reading it earlier, such as through appendConsoleLine, throws because
     * it is lateinit.
     */
    lateinit var mViewModel: LauncherViewModel
    /**
     * The theme text color, 0 until setColor runs; every bind method and each new widget slot
     * reads it at the moment it runs.
     */
    var currentColor = 0
    /**
     * Written by the keyboard visibility listener that setConsoleKeyboard installs; true while a
     * keyboard is shown.
     */
    var isSearching = false
    /**
     * Lets appsAction show the same drawer dialog again while it is still held, and make a new one
     * once it has been collected.
     */
    var bottomSheetRef: WeakReference<BottomSheetDialogFragment>? = null
    var consoleVisible = false
    var cardRef: WeakReference<MaterialCardView>? = null
    /** The floating console card and whether it shows, as CardRemoveAnimatorListener names them. */
    var floatingCard: MaterialCardView?
        get() = cardRef?.get()
        set(value) { cardRef = value?.let { WeakReference(it) } }
    /**
     * Delegates to consoleVisible, so reading or writing either name reads or writes the same
     * value.
     */
    var isCardShowing: Boolean by this::consoleVisible

    /**
     * Main-looper handler for delayed work: the reveal step of console lines and the
     * default-launcher prompt. onDestroy drops all of its pending callbacks.
     */
    private val handler: Handler = Handler(Looper.getMainLooper())
    /** Follows the system keyboard while it is the chosen one; each switch of keyboard replaces it. */
    private var keyboardLayoutListener: KeyboardLayoutListener? = null
    /**
     * The four fixed buttons that loadHomeButtons always puts first; each carries the action run
     * for its button.
     */
    private val homeAppsButton = HomeButtonItem(
        AppInstance.getContext().getString(R.string.btn_apps),
    ) { appsAction.invoke() }
    private val settingsButton = HomeButtonItem(
        AppInstance.getString(R.string.btn_config),
    ) {
        // Opens the config dialog with this activity as its owner.
        val dialog: Dialog = ConfigDialog(this)
        dialog.setOwnerActivity(this)
        dialog.show()
    }
    private val themesButton = HomeButtonItem(
        AppInstance.getString(R.string.console_btn_themes)
    ) {
        // Builds the theme picker by hand: ThemeDialog holds the state, adapter and loading, while
        // a plain Dialog with R.style.MyDialog shows the inflated layout.
        val themeDialog = ThemeDialog(this)
        themeDialog.job = Job()
        val context = themeDialog.context
        val dialog = Dialog(context, R.style.MyDialog)
        val view = LayoutInflater.from(context).inflate(R.layout.dialog_select_themes, null, false)
        // Each required child is checked here and missingView throws if one is absent, even for
        // views not kept in a variable.
        ViewBindings.findChildViewById<LinearLayout>(view, R.id.content) ?: missingView(view, R.id.content)
        val ivClose = ViewBindings.findChildViewById<ImageView>(view, R.id.ivClose) ?: missingView(view, R.id.ivClose)
        ViewBindings.findChildViewById<RecyclerView>(view, R.id.rvThemes) ?: missingView(view, R.id.rvThemes)
        val srlRefresh = ViewBindings.findChildViewById<SwipeRefreshLayout>(view, R.id.srlRefresh)
            ?: missingView(view, R.id.srlRefresh)
        ViewBindings.findChildViewById<LinearLayout>(view, R.id.themes) ?: missingView(view, R.id.themes)
        ViewBindings.findChildViewById<AppCompatTextView>(view, R.id.title) ?: missingView(view, R.id.title)
        val root = view as LinearLayout
        val themesBinding = DialogSelectThemesBinding(root, ivClose, srlRefresh)
        dialog.setContentView(root)
        dialog.show()
        ivClose.setOnClickListener { dialog.dismiss() }
        // Pull to refresh hands the binding to themeDialog.refresh; dismissing the dialog goes to
        // ThemeDismissListener.
        srlRefresh.setOnRefreshListener { themeDialog.refresh(themesBinding) }
        dialog.setOnDismissListener(ThemeDismissListener(themeDialog))
        // rvThemes is looked up again on the dialog after setContentView and laid out as a
        // three-column grid.
        val rvThemes = dialog.findViewById<RecyclerView>(R.id.rvThemes)
        rvThemes.layoutManager = GridLayoutManager(context, 3)
        val themeAdapter = themeDialog.adapter
        rvThemes.adapter = themeAdapter
        rvThemes.addOnScrollListener(ThemeScrollListener(themeDialog))
        themeAdapter.listener = ThemeItemClickListener(themeDialog, dialog)
        // Theme loading starts only after the adapter, scroll and click listeners are in place.
        themeDialog.launch { themeDialog.loadThemes() }
    }
    private val qrButton = HomeButtonItem(
        AppInstance.getString(R.string.btn_qr_code)
    ) { QrScanHelper.scan(this) }
    /**
     * The widget for each slot, with null marking a slot whose type has no widget. onDestroy and
     * onWidgetChangedEvent call attach(null) on these entries.
     */
    private val mWidgetGroupViews = HashMap<Int, SlotWidget?>()
    /**
     * The console-style frame built around each slot's widget, recolored by setColor.
     */
    private val mConsoleView: HashMap<Int, ConsoleView?> = HashMap()
    private val findMoreButton: HomeButtonItem = HomeButtonItem(
        AppInstance.getString(R.string.btn_result_find_more)
    ) {
        // Removes any earlier fragment tagged FindMoreDialog before showing a new one under the
        // same tag.
        val fm = supportFragmentManager
        fm.findFragmentByTag("FindMoreDialog")?.let {
            fm.beginTransaction().apply {
                remove(it)
                commit()
            }
        }

        FindMoreDialog().show(supportFragmentManager,
        "FindMoreDialog")
    }
    /**
     * The view model's primaryItems, appended after the app matches in every search result list.
     */
    private var searchItems: List<InstantSearchItem> = emptyList()
    /**
     * Console rows are bound by bindConsoleLine, which also drives the reveal animation.
     */
    private val consoleAdapter = ItemAdapter<ConsoleLine>(R.layout.item_console_log) { holder, item ->
        bindConsoleLine(holder, item) }
    /**
     * Adds a line to the view model's pendingItems, the list the console shows, then rebinds and
     * scrolls to the end. With 4 lines already present, the new one goes to index 4, and that is
     * the scroll target.
     */
    private fun appendConsoleLine(message: CharSequence) {
        mViewModel.apply {
            val list = pendingItems
            val line = ConsoleLine(message)
            list.add(line)
            consoleAdapter.setItems(list)
            val position = list.size - 1
            consoleAdapter.notifyDataSetChanged()
            binding?.consoleSlot?.rvConsoleOutput?.layoutManager?.scrollToPosition(position)
        }
    }

    /**
     * Built on first read and then kept: if binding is still null at that point, the value stays
     * null for the activity's life. Its starting text color is currentColor at that moment, and
     * setColor updates it later.
     */
    private val currentKeyboard: ConsoleKeyboard? by lazy {
        val vk = binding
        if (vk == null) {
            null
        } else {
            ConsoleKeyboard(this, vk.llKeyboardContainer).also {
                it.textColor = currentColor
                it.keyboardView?.setTextColor(currentColor)
            }
        }
    }

    /**
     * Index 0 matches pressed buttons and the empty set at index 1 matches every other state;
     * bindHomeButton pairs them with white and currentColor.
     */
    private val buttonTextStates = arrayOf(intArrayOf(android.R.attr.state_pressed), IntArray(0))
    private val homeButtonAdapter = ItemAdapter<HomeItem>(
        R.layout.item_home_button) {
                holder,
                item ->
            bindHomeButton(holder, item) }
    /** The home row's adapter and items, under the names the home listeners use. */
    val homeAdapter: ItemAdapter<HomeItem> get() = homeButtonAdapter
    suspend fun getHomeButtonItems(): List<HomeItem> = loadHomeButtons()
    /**
     * Apps, config, themes and QR, in that order.
     */
    private val homeButtons: List<HomeItem> by lazy {
        arrayListOf<HomeItem>(homeAppsButton, settingsButton, themesButton, qrButton)
    }

    /** Whether a keyboard is up (isSearching), as the swipe gestures read it. */
    val isKeyboardVisible: Boolean get() = isSearching
    /**
     * Public entry to the throttled drawer action.
     */
    fun openDrawer() = appsAction()

    // shows the apps drawer at most once per 300 ms
    private val appsAction = ThrottleAction(Ref.LongRef(), 300L) {
        // Reuses the held drawer if there is one, and shows it only when no fragment tagged
        // apps_drawer is already added, so repeated taps do not stack drawers.
        val sheet: DialogFragment = bottomSheetRef?.get()
            ?: AppsDrawerDialog().also { bottomSheetRef = WeakReference<BottomSheetDialogFragment>(it) }
        if (supportFragmentManager.findFragmentByTag("apps_drawer") == null) {
            sheet.show(supportFragmentManager, "apps_drawer")
        }
    }
    private val searchWatcher = object : TextWatcher {
        // Runs on every edit. An empty box drops the query cache and returns to the home buttons;
        // otherwise it lists matching apps, then searchItems, then findMoreButton.
        override fun afterTextChanged(s: Editable?) {
            ConsoleLogger.clear()
            val str = s.toString()
            clearIcon?.let { it.visibility = if (str.isEmpty()) View.INVISIBLE else View.VISIBLE }
            if (str.isEmpty()) {
                // A fresh map drops every cached query, so the next search reads installedApps
                // again and picks up installs and removals since.
                InstalledAppManager.queryCache = ConcurrentHashMap()
                homeButtonsView?.visibility = View.VISIBLE
                searchResultsView?.visibility = View.GONE
                return

            }
            // Text of only spaces trims to an empty query, and every name contains an empty
            // string, so all installed apps are listed.
            val query = str.trim().toString()
            val items = ArrayList<HomeItem>()
            // Results are cached per trimmed query. An empty match list is not cached, so a query
            // with no match is filtered again each time.
            val list = if (InstalledAppManager.queryCache.containsKey(query)) {
                InstalledAppManager.queryCache[query] ?: emptyList()
            } else {
                val matched = InstalledAppManager.installedApps.filter { it.name.contains(query,
                ignoreCase = true) }
                if (matched.isNotEmpty()) {
                    InstalledAppManager.queryCache[query] = matched
                }
                matched
            }
            items.addAll(list)
            items.addAll(searchItems)
            items.add(findMoreButton)
            homeButtonsView?.visibility = View.GONE
            searchAdapter.submit(items)
            searchResultsView?.visibility = View.VISIBLE
        }

        override fun beforeTextChanged(
            s: CharSequence?,
            start: Int,
            count: Int,
            after: Int
        ) {
        }

        override fun onTextChanged(
            s: CharSequence?,
            start: Int,
            before: Int,
            count: Int
        ) {
        }
    }
    /**
     * Same layout and binding as the home row, but clicks go to SearchItemClickListener.
     */
    private val searchAdapter = ItemAdapter<HomeItem>(R.layout.item_home_button) { holder, item ->
        bindHomeButton(holder, item)
    }
    /**
     * Held in a field because ConsoleLogger keeps only a WeakReference to it; each message becomes
     * a console line.
     */
    private val logger = ConsoleLogger.AppLogger { message -> appendConsoleLine(message) }
    private val searchBarAdapter = ItemAdapter<HomeItem>(R.layout.item_search_bar) { holder, item ->
        holder.itemView.findViewById<TextView>(R.id.tvName).text = item.name
        holder.itemView.findViewById<ImageView>(R.id.ivIcon).setImageDrawable(item.drawable)
    }

    /**
     * Handles only a QR scan result with RESULT_OK and data; other requests and canceled scans do
     * nothing beyond super.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (Activity.RESULT_OK == resultCode) {
            if (data != null) {
                if (requestCode == QrScanHelper.SCAN_REQUEST) {
                    // A missing result code counts as SUCCESS.
                    val scanResultCode = data.getIntExtra(ScanUtil.RESULT_CODE, ScanUtil.SUCCESS)
                    if (DebugFlags.enabled) {
                        Log.d("QrScanHelper", "handleResultCode: $scanResultCode")
                    }
                    if (scanResultCode == ScanUtil.SUCCESS) {
                        val scanResult = data.getParcelableExtra<Parcelable>(ScanUtil.RESULT)
                        // A decoded HmsScan opens a dialog with its raw text and copy, open and
                        // retry buttons; any other parcelable shows a short toast.
                        if (scanResult is HmsScan) {
                            val originalValue = scanResult.getOriginalValue()
                            val inflate = layoutInflater.inflate(R.layout.layout_qrcode_result, null, false)
                            val copyButton = ViewBindings.findChildViewById<TextView>(inflate, R.id.copyButton)
                                ?: missingView(inflate, R.id.copyButton)
                            val desc = ViewBindings.findChildViewById<TextView>(inflate, R.id.desc)
                                ?: missingView(inflate, R.id.desc)
                            val okButton = ViewBindings.findChildViewById<TextView>(inflate, R.id.okButton)
                                ?: missingView(inflate, R.id.okButton)
                            val retryButton = ViewBindings.findChildViewById<TextView>(inflate, R.id.retryButton)
                                ?: missingView(inflate, R.id.retryButton)
                            ViewBindings.findChildViewById<TextView>(inflate, R.id.titleTextView)
                                ?: missingView(inflate, R.id.titleTextView)
                            val cardView = inflate as CardView
                            val dialog = Dialog(this, R.style.MyDialog)
                            dialog.setContentView(cardView)
                            dialog.setCancelable(true)
                            desc.setText(originalValue)
                            copyButton.setOnClickListener(CopyTextClickListener(this, originalValue, dialog))
                            okButton.setOnClickListener(OpenUrlDialogClickListener(this, originalValue, dialog))
                            retryButton.setOnClickListener(ActivityDialogClickListener(this, dialog))
                            dialog.show()
                        } else {
                            Toast.makeText(this, "fail", Toast.LENGTH_SHORT).show()
                        }
                    }
                    // A read-permission error sends the user to the app settings instead of the
                    // result dialog.
                    if (scanResultCode == ScanUtil.ERROR_NO_READ_PERMISSION) {
                        QrScanHelper.openSettings(this)
                    }
                }
            }
        }
    }

    /**
     * Back closes things in order: a back-stack fragment first, then the floating console card,
     * then the keyboard. The activity itself finishes only when allowBackPressToExit is on and
     * this app is not the default launcher.
     */
    override fun onBackPressed() {
        if (supportFragmentManager.backStackEntryCount > 0) {
            supportFragmentManager.popBackStack()
        } else if (consoleVisible) {
            cardRef?.get()?.let {
                // Shrinks and fades the card to nothing over 240 ms, and
                // CardRemoveAnimatorListener receives the card for the end of the animation. If
                // the card was already collected, nothing happens here.
                it.animate().apply {
                    alpha(0.0f)
                    translationX(0.0f)
                    translationY(0.0f)
                    scaleY(0.0f)
                    scaleX(0.0f)
                    setDuration(240L)
                    setListener(CardRemoveAnimatorListener(this@HomeActivity, it))
                    start()
                }
                // The search input comes back and the console is reset to a prompt with an exit
                // message.
                inputContainer?.visibility = View.VISIBLE
                ConsoleLogger.clear()
                val spannable = SpannableStringBuilder()
                spannable.append(ConsoleLogger.prompt())
                spannable.append("Spotlight Search exited.\n")
                ConsoleLogger.print(spannable)
            }
        } else {
            currentKeyboard?.hide()
            if (AppPreferences.getPreferences().getBoolean("allowBackPressToExit", false) && !AppHelper.isDefaultLauncher(this)) {
                super.onBackPressed()
            }
        }
    }

    @Subscribe
    fun onConsoleKeyboardUpdate(event: ConsoleKeyboardEvent) {
        this.setConsoleKeyboard(event.type)
    }

    @Subscribe
    fun onConsoleTextSizeEvent(event: ConsoleTextSizeEvent) {
        // The fontSize observer set in onCreate rebinds the console, and bindConsoleLine reads the
        // new size.
        mViewModel.fontSize.value = event.size
    }

    /**
     * Order matters here. The binding and view model are set before setContentView, and widgets,
     * wallpaper and keyboard come after it, because updateWidget and setConsoleKeyboard look views
     * up through the window. setColor runs late so the widgets, keyboard and slot already exist
     * when they are recolored.
     */
    override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)
        // Each findChildViewById below checks one required view, and missingView throws with the
        // resource name if the layout lacks it.
        val view = layoutInflater.inflate(R.layout.activity_home, null, false)
        val etInput = ViewBindings.findChildViewById<EditText>(view, R.id.et_input)
            ?: missingView(view, R.id.et_input)
        val flConsoleInputContainer = ViewBindings.findChildViewById<FrameLayout>(view, R.id.flConsoleInputContainer)
            ?: missingView(view, R.id.flConsoleInputContainer)
        val flWindowPlaceholder = ViewBindings.findChildViewById<FrameLayout>(view, R.id.flWindowPlaceholder)
            ?: missingView(view, R.id.flWindowPlaceholder)
        val fragmentContainer = ViewBindings.findChildViewById<FrameLayout>(view, R.id.fragmentContainer)
            ?: missingView(view, R.id.fragmentContainer)
        val includeSlot = ViewBindings.findChildViewById<View>(view, R.id.include_slot)
            ?: missingView(view, R.id.include_slot)
        val flConsoleOutput = ViewBindings.findChildViewById<FrameLayout>(includeSlot, R.id.flConsoleOutput)
            ?: missingView(includeSlot, R.id.flConsoleOutput)
        val ivIcon = ViewBindings.findChildViewById<ImageView>(includeSlot, R.id.iv_icon)
            ?: missingView(includeSlot, R.id.iv_icon)
        val rvConsoleOutput = ViewBindings.findChildViewById<RecyclerView>(includeSlot, R.id.rvConsoleOutput)
            ?: missingView(includeSlot, R.id.rvConsoleOutput)
        val tvName = ViewBindings.findChildViewById<TextView>(includeSlot, R.id.tv_name)
            ?: missingView(includeSlot, R.id.tv_name)
        val vTitleUnderline = ViewBindings.findChildViewById<View>(includeSlot, R.id.vTitleUnderline)
            ?: missingView(includeSlot, R.id.vTitleUnderline)
        val consoleSlot = ConsoleSlot(flConsoleOutput, ivIcon, rvConsoleOutput, tvName, vTitleUnderline)
        val ivClear = ViewBindings.findChildViewById<ImageView>(view, R.id.iv_clear)
            ?: missingView(view, R.id.iv_clear)
        val loadingWallpaper = ViewBindings.findChildViewById<View>(view, R.id.layout_loading_wallpaper)
            ?: missingView(view, R.id.layout_loading_wallpaper)
        val loadingBinding = LoadingBinding(0, loadingWallpaper as LinearLayout)
        val llInputContainer = ViewBindings.findChildViewById<LinearLayout>(view, R.id.llInputContainer)
            ?: missingView(view, R.id.llInputContainer)
        val llKeyboardContainer = ViewBindings.findChildViewById<LinearLayout>(view, R.id.llKeyboardContainer)
            ?: missingView(view, R.id.llKeyboardContainer)
        ViewBindings.findChildViewById<RelativeLayout>(view, R.id.relativeLayout)
            ?: missingView(view, R.id.relativeLayout)
        ViewBindings.findChildViewById<RelativeLayout>(view, R.id.rlSystemResultContainer)
            ?: missingView(view, R.id.rlSystemResultContainer)
        val rvHomeButtons = ViewBindings.findChildViewById<RecyclerView>(view, R.id.rvHomeButtons)
            ?: missingView(view, R.id.rvHomeButtons)
        val rvHomeResultButtons = ViewBindings.findChildViewById<RecyclerView>(view, R.id.rvHomeResultButtons)
            ?: missingView(view, R.id.rvHomeResultButtons)
        val tvSystemResult = ViewBindings.findChildViewById<TextView>(view, R.id.tv_system_result)
            ?: missingView(view, R.id.tv_system_result)
        val vSystemResultUnderline = ViewBindings.findChildViewById<View>(view, R.id.vSystemResultUnderline)
            ?: missingView(view, R.id.vSystemResultUnderline)
        val wallpaper = ViewBindings.findChildViewById<ImageView>(view, R.id.wallpaper)
            ?: missingView(view, R.id.wallpaper)
        val widgetContainer = ViewBindings.findChildViewById<FrameLayout>(view, R.id.widgetContainer)
            ?: missingView(view, R.id.widgetContainer)
        val root = view as CoordinatorLayout
        val vk = ItemBinding(root, etInput, flConsoleInputContainer, flWindowPlaceholder, fragmentContainer, consoleSlot, ivClear, loadingBinding, llInputContainer, llKeyboardContainer,
        rvHomeButtons, rvHomeResultButtons, tvSystemResult, vSystemResultUnderline, wallpaper,
        widgetContainer)
        val launcherViewModel = ViewModelProvider(this).get(LauncherViewModel::class.java)
        binding = vk
        mViewModel = launcherViewModel
        setContentView(root)
        // Lets the window draw the status bar background so statusBarColor applies; both exist
        // only from API 21.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            window?.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
            window?.statusBarColor = ContextCompat.getColor(this, R.color.status_bar_color)
        }
        // Only slot 0 has a container in updateWidget, so the saved widgets of slots 1 to 3 are
        // read but not shown.
        listOf(
            AppPreferences.widget(0),
            AppPreferences.widget(1),
            AppPreferences.widget(2),
            AppPreferences.widget(3)
        ).forEachIndexed { i, item -> updateWidget(i, item) }
        // The saved wallpaper string, or the default from resources when none is saved.
        setWallpaper(
            AppPreferences.getPreferences().getString(
                "wallpaper",
                AppInstance.instance.getString(R.string.df_wallpaper)
            )
        )

        vk.etInput.addTextChangedListener(searchWatcher)
        // Clearing the text fires searchWatcher with an empty string, which restores the home
        // buttons.
        vk.ivClear.setOnClickListener { vk.etInput.setText("") }
        searchResultsView = vk.rvHomeResultButtons
        homeButtonsView = vk.rvHomeButtons
        windowPlaceholder = vk.flWindowPlaceholder
        clearIcon = vk.ivClear
        inputContainer = vk.llInputContainer
        with(vk.consoleSlot.rvConsoleOutput) {
            adapter = consoleAdapter
            layoutManager = LinearLayoutManager(
                this@HomeActivity,
                RecyclerView.VERTICAL,
                false
            )
            // Keeps up to 100 off-screen console rows bound.
            setItemViewCacheSize(100)
        }
        // The view model's list survives recreation, so earlier lines show again.
        consoleAdapter.setItems(mViewModel.pendingItems)
        vk.rvHomeButtons.apply {
            layoutManager = LinearLayoutManager(this@HomeActivity, RecyclerView.HORIZONTAL, false)
            adapter = homeButtonAdapter
        }
        homeButtonAdapter.listener = HomeItemClickListener(this, this)
        // Until the installed apps load below, only the four fixed buttons show.
        homeButtonAdapter.submit(homeButtons)
        vk.rvHomeResultButtons.apply {
            layoutManager = LinearLayoutManager(this@HomeActivity, RecyclerView.HORIZONTAL, false)
            adapter = searchAdapter
        }
        searchAdapter.listener = SearchItemClickListener(this, searchAdapter)
        // 0 selects the custom ConsoleKeyboard; any other value selects the system keyboard.
        setConsoleKeyboard(AppPreferences.getPreferences().getInt("console_keyboard_type", 0))
        val detector = GestureDetector(this, SwipeGestureListener(this, vk))
        // Swipes on the console output go to SwipeGestureListener, which can read
        // isKeyboardVisible.
        vk.consoleSlot.rvConsoleOutput.setOnTouchListener(GestureTouchListener(detector))
        launch {
            withContext(Dispatchers.IO) {
                InstalledAppManager.loadInstalledApps(this@HomeActivity)
            }
            // Saved home apps are kept only when installed, so they load once the installed apps are known.
            homeButtonAdapter.submit(loadHomeButtons())
        }

        val intentFilter = IntentFilter()
        intentFilter.addAction("android.intent.action.PACKAGE_ADDED")
        intentFilter.addAction("android.intent.action.PACKAGE_REMOVED")
        // Package broadcasts carry a package: URI, so the filter needs this scheme to match them.
        intentFilter.addDataScheme("package")
        // Unregistered in onDestroy.
        registerReceiver(InstalledAppManager.receiver, intentFilter)

        ConsoleLogger.logger = WeakReference(logger)
        // The console starts fresh with the banner on every create.
        ConsoleLogger.clear()
        ConsoleLogger.print(ConsoleBanner.text)
        RandomConsoleLogs.start()
        EventBus.getDefault().register(this)
        setColor(AppPreferences.textColor())
        with(launcherViewModel){
            // A change to searchItems takes effect at the next edit of the search box.
            primaryItems.observe(this@HomeActivity) {
                searchItems = it
            }
            fontSize.observe(this@HomeActivity) {
                consoleAdapter.notifyDataSetChanged()
            }
        }
        // After the first launch, a launcher that is not the default prompts for home settings one
        // second later; onDestroy removes the callback if it has not run yet.
        if (!AppHelper.isDefaultLauncher(this) && AppPreferences.launchCount() > 0) {
            handler.postDelayed({ AppHelper.openHomeSettingsIfNeeded(this) }, 1000L)
        }
        // Runs in its own scope, so the cancel() in onDestroy does not stop it.
        CoroutineScope(Dispatchers.IO).launch {
            BillingManager.loadPurchases()
        }
        BillingManager.billingClient.startConnection(BillingStateListener())
    }

    /**
     * Puts the fixed buttons first, then each saved home app whose package is in installedApps, in
     * database order. A saved app that is no longer installed is left out. Each AppInfo is built
     * with null as its second argument.
     */
    private suspend fun loadHomeButtons(): List<HomeItem> {
        val list = ArrayList<HomeItem>()
        list.addAll(homeButtons)
        val apps = AppDatabase.getInstance().getHomeAppDao().getAll()
        for (item in apps) {
            val packageName = item.packageName
            val isInInstalledApps = InstalledAppManager.installedApps.any { it.packageName == packageName }
            if (isInInstalledApps) {
                list.add(AppInfo(item.packageName, null, item.name))
            }
        }
        return list
    }

    /**
     * Undoes onCreate. The try guards unregistering a receiver that is not registered, which
     * throws IllegalArgumentException. cancel() stops the MainScope jobs, such as a pending
     * loadHomeButtons, and clearing binding makes later setters return early.
     */
    override fun onDestroy() {
        super.onDestroy()
        try {
            unregisterReceiver(InstalledAppManager.receiver)
        } catch (e: Exception) {
            if (DebugFlags.enabled) {
                Log.e("AppInfoManager", "unregisterAppInstallReceiver: $e")
            }
        }
        EventBus.getDefault().unregister(this)
        RandomConsoleLogs.stop()
        mWidgetGroupViews.values.forEach { it?.attach(null) }
        handler.removeCallbacksAndMessages(null)
        cancel()
        binding = null
    }

    @Subscribe
    fun onHomeAppListUpdate(event: HomeAppListEvent) {
        // Runs on the main scope: loadHomeButtons reads the database and installedApps, and then
        // the row is replaced.
        launch {
            homeButtonAdapter.submit(loadHomeButtons())
        }
    }

    /** An app was installed or removed: saved home apps show only while installed. */
    @Subscribe
    fun onPackageEvent(event: PackageEvent) = onHomeAppListUpdate(HomeAppListEvent())

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // grantResults holds the camera first, then reading storage, as QrScanHelper.scan asks.
        if (requestCode == QrScanHelper.PERMISSION_REQUEST && grantResults.isNotEmpty())
        // This chain runs only when the condition just above holds, since that if has no braces. A
        // denied camera shows an explanation with a settings button, a denied storage read goes
        // straight to settings, and both granted open the camera.
        if (grantResults[0] != PackageManager.PERMISSION_GRANTED) {
            val builder = AlertDialog.Builder(this)
            builder.setTitle(R.string.camera_permission_required)
            builder.setMessage(R.string.qr_scan_camera_permission_explained)
            builder.setPositiveButton(R.string.go_to_settings) { _, _ ->
                QrScanHelper.openSettings(this)
            }
            builder.setNegativeButton(android.R.string.cancel) { _, _ -> }
            builder.create().show()
        } else if (grantResults[1] != PackageManager.PERMISSION_GRANTED) {
            QrScanHelper.openSettings(this)
        } else {
            QrScanHelper.openCamera(this)
        }
    }

    @Subscribe
    fun onTerminalFontChange(event: TerminalFontChangeEvent) {
        // Rebinding every line makes bindConsoleLine read terminal_typeface again.
        consoleAdapter.notifyDataSetChanged()
    }

    @Subscribe
    fun onThemeTextColorChange(themeTextColorChangeEvent: ThemeTextColorChangeEvent) {
        // Button text and backgrounds take currentColor only when bound, so both button lists
        // rebind.
        setColor(themeTextColorChangeEvent.color)
        homeButtonAdapter.notifyDataSetChanged()
        searchAdapter.notifyDataSetChanged()
    }

    @Subscribe
    fun onWallpaperSelected(event: WallpaperSelectedEvent) {
        setWallpaper(event.wallpaper)
    }

    @Subscribe
    fun onWidgetChangedEvent(event: WidgetChangedEvent) {
        // The old widget of this slot is detached before updateWidget replaces it.
        val id = event.id
        mWidgetGroupViews[id]?.attach(null)
        val item: WidgetGroupData = event.item
        if (DebugFlags.enabled) {
            Log.d("HomeActivity", "change widget: id[$id]=${item.type}")
        }
        updateWidget(id, item)
    }

    /**
     * Builds a slot. Types 13 and 14 get a widget inside a console-style frame titled /slot/N/;
     * any other type empties and hides the container and stores null. Only slot 0 maps to a
     * container, so every other slot returns at once.
     */
    private fun updateWidget(slot: Int, item: WidgetGroupData) {
        val containerId = mapOf(0 to R.id.widgetContainer)[slot]
        val viewGroup: ViewGroup? = if (containerId == null) null else findViewById(containerId)
        viewGroup ?: return
        val widgetGroupView: SlotWidget? = when (item.type) {
            13 -> WidgetGroupView(slot, item)
            14 -> PluginGroup(item)
            else -> null
        }
        if (widgetGroupView == null) {
            viewGroup.removeAllViews()
            // INVISIBLE keeps the slot's space in the layout.
            viewGroup.visibility = View.INVISIBLE
            mWidgetGroupViews[slot] = null
            return
        }
        val newConsoleView = ConsoleView()
        val inflate = LayoutInflater.from(this).inflate(R.layout.layout_console_classic, viewGroup, false)
        val frameLayout = ViewBindings.findChildViewById<FrameLayout>(inflate, R.id.content)
            ?: missingView(inflate, R.id.content)
        val imageView = ViewBindings.findChildViewById<ImageView>(inflate, R.id.ivIcon)
            ?: missingView(inflate, R.id.ivIcon)
        val linearLayout = inflate as LinearLayout
        val rlConsoleTitleContainer = ViewBindings.findChildViewById<RelativeLayout>(inflate, R.id.rlConsoleTitleContainer)
            ?: missingView(inflate, R.id.rlConsoleTitleContainer)
        val tvName = ViewBindings.findChildViewById<TextView>(inflate, R.id.tvName)
            ?: missingView(inflate, R.id.tvName)
        val vTitleUnderline = ViewBindings.findChildViewById<View>(inflate, R.id.vTitleUnderline)
            ?: missingView(inflate, R.id.vTitleUnderline)
        val consoleBinding = ConsoleBinding(linearLayout, frameLayout, imageView, linearLayout, rlConsoleTitleContainer, tvName, vTitleUnderline)
        newConsoleView.mBinding = consoleBinding
        newConsoleView.mContent = consoleBinding.content
        widgetGroupView.getTitle()
        newConsoleView.mBinding.tvName.text = "/slot/$slot/"
        newConsoleView.setColor(currentColor)
        viewGroup.removeAllViews()
        viewGroup.visibility = View.VISIBLE
        // Both maps are updated before the widget starts, so setColor reaches it from now on.
        mWidgetGroupViews[slot] = widgetGroupView
        mConsoleView[slot] = newConsoleView
        widgetGroupView.onCreate(this)
        val widgetView = widgetGroupView.createView(newConsoleView.mContent)
        // detach the widget view from a previous parent before moving it into the slot
        if (widgetView.parent is ViewGroup) {
            (widgetView.parent as ViewGroup).removeView(widgetView)
        }
        // The frame keeps only this widget's view.
        newConsoleView.mContent.removeAllViews()
        newConsoleView.mContent.addView(widgetView)
        viewGroup.addView(newConsoleView.mBinding.root)
        // Attach, color and start follow the view being placed in the slot.
        widgetGroupView.attach(this)
        widgetGroupView.setColor(currentColor)
        widgetGroupView.start()
    }

    /**
     * Null or empty hides the wallpaper. A string that parses as an Int is a color filled into a
     * screen-sized bitmap. Anything else is loaded by ImageLoader while the loading layout shows,
     * and WallpaperLoadCallback hides that layout.
     */
    fun setWallpaper(str: String?) {
        val vk = binding ?: return
        if (DebugFlags.enabled) {
            Log.d("HomeActivity", "setWallpaper: $str")
        }
        if (str == null || str.isEmpty()) {
            with(vk.wallpaper) {
                setImageDrawable(null)
                visibility = View.GONE
            }
        } else {
            val linearLayout = vk.layoutLoadingWallpaper.root
            val displayMetrics = resources.displayMetrics
            with(linearLayout) { visibility = View.VISIBLE }
            try {
                // A path or URL throws NumberFormatException here and moves on to the catch.
                val color = str.toInt()
                val bitmap = Bitmap.createBitmap(
                    displayMetrics.widthPixels, displayMetrics.heightPixels,
                    Bitmap.Config.ARGB_8888
                )
                Canvas(bitmap).drawColor(color)
                vk.wallpaper.apply {
                    setImageBitmap(bitmap)
                    visibility = View.VISIBLE
                }
                linearLayout.visibility = View.GONE
            } catch (e: Exception) {
                if (DebugFlags.enabled) {
                    Log.d("HomeActivity", "loading: $str")
                }
                ImageLoader.loadDrawable(str, WallpaperLoadCallback(displayMetrics, vk, linearLayout, str))
            }
        }
    }

    /**
     * Switches between the custom keyboard (type 0) and the system one. It first hides whichever
     * is up, then rewires the input's touch listener and KeyboardHelper.current, then replaces the
     * visibility tracking, and last shows the chosen keyboard on the input.
     */
    private fun setConsoleKeyboard(type: Int) {
        val vk = binding ?: return
        val input = vk.etInput
        // hide whichever keyboard is currently shown
        val shownKeyboard = KeyboardHelper.current
        if (shownKeyboard != null) {
            shownKeyboard.get()?.hide()
        } else {
            val inputMethodManager = input.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            inputMethodManager.hideSoftInputFromWindow(input.windowToken, 0)
        }
        // The custom keyboard serves etInput through a config stored in editors under the input's
        // hashCode, with input type 0 and the done action.
        if (type == 0) {
            val editText = binding?.etInput
            if (editText != null) {
                currentKeyboard?.let { keyboard ->
                    val config = ConsoleKeyboard.EditTextConfig()
                    config.editText = editText
                    config.imeAction = EditorInfo.IME_ACTION_DONE
                    config.inputType = 0
                    keyboard.editors[editText.hashCode()] = config
                    editText.setOnTouchListener(KeyboardTouchListener(keyboard, editText))
                }
            }
            val keyboard = currentKeyboard
            KeyboardHelper.current = if (keyboard == null) null else WeakReference(keyboard)
        } else {
            // The config is removed so the custom keyboard no longer serves etInput, and
            // KeyboardHelper.current is cleared to mark the system keyboard.
            val editText = binding?.etInput
            if (editText != null) {
                currentKeyboard?.let { keyboard ->
                    keyboard.editors.remove(editText.hashCode())
                    editText.setOnTouchListener(SystemKeyboardTouchListener(keyboard, editText))
                }
            }
            KeyboardHelper.current = null
        }
        val onVisibilityChanged: (Boolean) -> Unit = { isSearching = it }
        // The old layout listener is removed first, so switching keyboards never leaves two
        // listeners updating isSearching.
        keyboardLayoutListener?.let { vk.root.viewTreeObserver.removeOnGlobalLayoutListener(it) }
        keyboardLayoutListener = null
        val keyboardRef = KeyboardHelper.current
        if (keyboardRef != null) {
            keyboardRef.get()?.visibilityListener = { onVisibilityChanged(it) }
        } else {
            // the system keyboard is tracked through layout changes of the content view
            val rootRef = Ref.ObjectRef<View>()
            val shownRef = Ref.BooleanRef()
            // Child 0 of android.R.id.content is the root given to setContentView, so this needs
            // onCreate's setContentView to have run.
            val content = findViewById<View>(android.R.id.content) as FrameLayout
            val childAt = content.getChildAt(0)
            rootRef.element = childAt
            keyboardLayoutListener = KeyboardLayoutListener(rootRef, shownRef, onVisibilityChanged)
            childAt.viewTreeObserver.addOnGlobalLayoutListener(keyboardLayoutListener)
        }
        KeyboardHelper.show(input)
    }

    /**
     * currentColor is stored before the binding check, so a color set while there are no views is
     * still used by later binds.
     */
    fun setColor(color: Int) {
        currentColor = color
        val vk = binding ?: return
        consoleAdapter.notifyDataSetChanged()
        currentKeyboard?.let {
            it.textColor = color
            it.keyboardView?.setTextColor(color)
        }
        val slot = vk.consoleSlot
        slot.ivIcon.setColorFilter(color)
        slot.tvName.setTextColor(color)
        slot.vTitleUnderline.setBackgroundColor(color)
        // Recolors only the stroke of layer 0, and only when the background is a LayerDrawable
        // whose first layer is a GradientDrawable.
        val background = slot.flConsoleOutput.background
        if (background is LayerDrawable) {
            val drawable = background.getDrawable(0)
            if (drawable is GradientDrawable) {
                drawable.setStroke(
                    AppInstance.instance.resources.getDimensionPixelSize(R.dimen.slot_border_width),
                    color
                )
            }
        }
        vk.tvSystemResult.setTextColor(color)
        vk.vSystemResultUnderline.setBackgroundColor(color)
        val input: TextView = vk.etInput
        input.setTextColor(color)
        input.setHintTextColor(color)
        vk.ivClear.setColorFilter(color)
        // Every live widget and its console frame; null slots are skipped.
        for (widget in mWidgetGroupViews.values) {
            widget?.setColor(color)
        }
        for (consoleView in mConsoleView.values) {
            consoleView?.setColor(color)
        }
    }

    /**
     * Instant search items show through the instant_search_display_name format; other items show
     * their plain name.
     */
    private fun getItemName(item: HomeItem): String {
        return if (item is InstantSearchItem) {
            getString(R.string.instant_search_display_name, item.name)
        } else item.name
    }

    /**
     * Reveals a line a few characters per rebind: each bind shows shown characters, adds 3 and
     * posts a rebind of the whole adapter 50 ms later. A 10-character line starting from shown 0
     * shows 0, 3, 6 and 9 characters, then all of it once shown is 12, after four posted rebinds.
     */
    fun bindConsoleLine(holder: ItemHolder, line: ConsoleLine) {
        val textView = holder.itemView.findViewById<TextView>(R.id.text)
        val adapter = holder.bindingAdapter
        val text = line.text
        // With animate_console_logs off, lines show whole at once.
        if (!AppPreferences.getPreferences().getBoolean("animate_console_logs", true)) line.shown = text.length
        textView.text = if (line.shown >= text.length) text else text.subSequence(0,line.shown)
        // reveal the line three characters at a time
        if(line.shown < text.length) {
            line.shown = line.shown + 3
            handler.postDelayed({ adapter?.notifyDataSetChanged() }, 50L)
        }

        // The size comes from the view model's fontSize, the value ConsoleTextSizeEvent sets.
        textView.textSize = mViewModel.fontSize.value!!.toFloat()
        textView.setTextColor(currentColor)
        // A blank setting falls back to the default typeface name. The name is then lowercased and
        // dashes become underscores to look up FontRegistry.map, so My-Font becomes my_font. An
        // unknown name leaves the TextView's typeface as it was.
        val string = AppPreferences.getPreferences().getString("terminal_typeface",
        AppInstance.instance.getString(R.string.df_terminal_typeface))
        val fontName = if(string == null || string.isBlank())  AppInstance.instance.getString(R.string.df_terminal_typeface) else string
        val lowerCase = fontName.lowercase(Locale.US)
        val key = lowerCase.replace("-", "_")
        var typeface: Typeface? = null
        FontRegistry.map[key]?.also {
            typeface = ResourcesCompat.getFont(this, it)
        }
        if(typeface != null) {
            textView.typeface = typeface
        }
    }


    /**
     * Text is white while pressed and currentColor otherwise.
     */
    fun bindHomeButton(holder: ItemHolder, item: HomeItem) {
        val button = holder.itemView.findViewById<Button>(R.id.btnName)
        button.text = getItemName(item)
        button.setTextColor(ColorStateList(buttonTextStates, IntArray(2).also {
            it[0] = ContextCompat.getColor(
                AppInstance.instance,
                R.color.white
            )
            it[1] = currentColor
        }))

        with(button.background) {
            if(DebugFlags.enabled) {
                Log.d("HomeActivity", ": ")
            }
            // Child 0 of the state list gets currentColor as its fill, and child 1 gets it as its
            // stroke at btn_line width.
            if(this is StateListDrawable) {
                val state = this.constantState as DrawableContainer.DrawableContainerState
                val normal = state.getChild(0) as GradientDrawable
                val pressed = state.getChild(1) as GradientDrawable
                normal.setColor(currentColor)
                pressed.setStroke(
                    AppInstance.instance.resources.getDimensionPixelSize(R.dimen.btn_line),
                    currentColor
                )
            }
        }
    }

    /**
     * Returns Nothing, so an elvis with missingView yields a non-null view type; it throws
     * NullPointerException naming the missing resource.
     */
    private fun missingView(root: View, id: Int): Nothing {
        throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(id))
    }
}
