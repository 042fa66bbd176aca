/*
 * Builds a container with four corner frames and an optional background image from the group's
 * JSON, and fills each corner that has a JSON entry with a widget made by WidgetFactory. onCreate
 * must run first because it supplies the context. createView must run before setColor or addWidget
 * because it sets the binding those methods read. Every placed widget is kept in a map keyed by
 * its corner name. setColor, attach, start and onHostPaused pass their calls to each widget in
 * that map. addWidget saves the new choice for a corner, then swaps the widget in that corner.
 */
package app.plugin

import aris.hacker.launcher.R
import aris.hacker.launcher.view.StripeProgressBar
import app.factory.WidgetFactory
import android.content.Context
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.PopupMenu
import app.data.ClickDispatcher
import androidx.lifecycle.LifecycleOwner
import app.image.DebugFlags
import app.image.ImageLoader
import app.model.WidgetData
import app.model.WidgetGroupData
import app.prefs.AppPreferences
import app.ui.SelectWidgetDialog
import app.ui2.LoadingProgressBinding
import app.ui2.WidgetGroupBinding
import androidx.viewbinding.ViewBindings
import app.widget.BaseWidget
import widget.SlotWidget
import org.json.JSONException
import org.json.JSONObject

/**
 * groupId is only used as the key when addWidget saves the changed group data.
 */
class WidgetGroupView(private val groupId: Int, private val widgetGroupData: WidgetGroupData) :
    SlotWidget {

    override fun getTitle() {
    }

    /**
     * Set only by onCreate. createView, observeWidget and addWidgetView read it, so calling them
     * earlier throws UninitializedPropertyAccessException.
     */
    private lateinit var context: Context
    private lateinit var mBinding: WidgetGroupBinding
    private var lifecycleOwner: LifecycleOwner? = null
    /**
     * Null until setColor runs. It is stored so that a widget added later through addWidget gets
     * the same color as the others.
     */
    private var color: Int? = null
    /**
     * The non-null assertion runs at construction, so a group with no JSON throws
     * NullPointerException before any view exists.
     */
    private val json: JSONObject = widgetGroupData.json!!

    /**
     * Keys are the corner names "top_left", "top_right", "bottom_left" and "bottom_right". A
     * corner holds at most one widget, and adding another one overwrites the entry.
     */
    private val widgets = HashMap<String, BaseWidget>()

    /**
     * The progress bar and its label are found inside the nested progressBar view, not directly
     * under the root. Any missing ID throws NullPointerException with the resource name.
     */
    override fun createView(container: FrameLayout): View {
        val view = LayoutInflater.from(context)
            .inflate(R.layout.layout_widget_container, container, false)
        // Look up the container's child views; a missing one means a broken layout.
        val bottomLeft = ViewBindings.findChildViewById(view, R.id.bottom_left) as FrameLayout?
            ?: throw NullPointerException(
                "Missing required view with ID: " + view.resources.getResourceName(R.id.bottom_left)
            )
        val bottomRight = ViewBindings.findChildViewById(view, R.id.bottom_right) as FrameLayout?
            ?: throw NullPointerException(
                "Missing required view with ID: " + view.resources.getResourceName(R.id.bottom_right)
            )
        val ivBg = ViewBindings.findChildViewById(view, R.id.ivBg) as ImageView?
            ?: throw NullPointerException(
                "Missing required view with ID: " + view.resources.getResourceName(R.id.ivBg)
            )
        val progressView: View = ViewBindings.findChildViewById(view, R.id.progressBar)
            ?: throw NullPointerException(
                "Missing required view with ID: " + view.resources.getResourceName(R.id.progressBar)
            )
        val stripeProgressBar =
            ViewBindings.findChildViewById(progressView, R.id.stripeProgressBar) as StripeProgressBar?
                ?: throw NullPointerException(
                    "Missing required view with ID: " +
                        progressView.resources.getResourceName(R.id.stripeProgressBar)
                )
        val tvLoading = ViewBindings.findChildViewById(progressView, R.id.tvLoading) as AppCompatTextView?
            ?: throw NullPointerException(
                "Missing required view with ID: " + progressView.resources.getResourceName(R.id.tvLoading)
            )
        val progress = LoadingProgressBinding(progressView as LinearLayout, stripeProgressBar, tvLoading)
        val root = view as RelativeLayout
        val topLeft = ViewBindings.findChildViewById(view, R.id.top_left) as FrameLayout?
            ?: throw NullPointerException(
                "Missing required view with ID: " + view.resources.getResourceName(R.id.top_left)
            )
        val topRight = ViewBindings.findChildViewById(view, R.id.top_right) as FrameLayout?
            ?: throw NullPointerException(
                "Missing required view with ID: " + view.resources.getResourceName(R.id.top_right)
            )
        mBinding = WidgetGroupBinding(bottomLeft, bottomRight, ivBg, progress, root, topLeft, topRight)
        if (json.has("background")) {
            val url = json.getString("background")
            if (DebugFlags.enabled) {
                Log.d("WidgetGroupView", "display background -> $url")
            }
            // This is looked up from the root by the same ID as the progress view already bound
            // above.
            val progressBar: View = mBinding.root.findViewById(R.id.progressBar)
            val photoView: ImageView = mBinding.ivBg
            // An empty URL clears the image. The "gif" check is case-sensitive, so a URL ending in
            // "GIF" takes the drawable path below.
            if (url.isEmpty()) {
                photoView.setImageDrawable(null)
            } else if (url.endsWith("gif")) {
                progressBar.visibility = View.VISIBLE
                ImageLoader.load(
                    url,
                    photoView,
                    listener = GifLoadListener(context, progressBar)
                )
            } else {
                progressBar.visibility = View.VISIBLE
                ImageLoader.loadDrawable(
                    url,
                    ImageLoadListener(progressBar, photoView, context)
                )
            }
        }
        // Corners are filled in a fixed order. A corner whose key is absent keeps an empty frame.
        if (json.has("top_left")) {
            addWidgetFromJson(mBinding.topLeft, "top_left")
        }
        if (json.has("top_right")) {
            addWidgetFromJson(mBinding.topRight, "top_right")
        }
        if (json.has("bottom_left")) {
            addWidgetFromJson(mBinding.bottomLeft, "bottom_left")
        }
        if (json.has("bottom_right")) {
            addWidgetFromJson(mBinding.bottomRight, "bottom_right")
        }
        return view
    }

    @Throws(JSONException::class)
    fun addWidgetFromJson(
        viewGroup: FrameLayout,
        position: String
    ) {
        // getJSONObject throws JSONException if the corner's value is not an object, and
        // createView does not catch it.
        val widgetData = WidgetData(json.getJSONObject(position))
        addWidgetView(
            viewGroup,
            position,
            widgetData
        )
    }

    /**
     * The stored color is used by addWidget. Reading mBinding here means this must not be called
     * before createView.
     */
    override fun setColor(color: Int) {
        this.color = color
        for (widget in widgets.values) {
            widget.setColor(color)
        }
        mBinding.progress.stripeProgressBar.setColor(color)
        mBinding.progress.tvLoading.setTextColor(color)
    }

    /**
     * A non-null owner is passed to every widget and observed. A null owner pauses and ends every
     * widget and stops observing the previous owner.
     */
    override fun attach(owner: LifecycleOwner?) {
        val oldOwner = this.lifecycleOwner
        this.lifecycleOwner = owner
        for (widget in widgets.values) {
            if (owner != null) {
                widget.setLifecycleOwner(owner)
            } else {
                widget.pause()
                widget.end()
            }
        }
        if (owner != null) {
            owner.lifecycle.addObserver(lifecycleObserver)
        } else {
            oldOwner?.lifecycle?.removeObserver(lifecycleObserver)
        }
    }

    /**
     * GroupLifecycleObserver is given this view. onHostPaused is documented as the method it
     * calls.
     */
    private val lifecycleObserver = GroupLifecycleObserver(this)

    override fun onCreate(context: Context) {
        this.context = context
    }

    /**
     * The key should be a corner name. The widget picked in the dialog goes through addWidget.
     */
    fun observeWidget(key: String) {
        SelectWidgetDialog(context).showDialog {
            addWidget(key, it)
        }
    }

    fun addWidget(key: String, metaWidget: WidgetData) {
        // The choice is written into the group JSON and saved before any view changes, so it is
        // persisted even if creating the widget fails later.
        widgetGroupData.json?.put(
            key,
            JSONObject()
                .put("id", metaWidget.id)
                .put("preview", metaWidget.preview)
                .put("configs", metaWidget.configs)
        )
        AppPreferences.saveGroupData(groupId, widgetGroupData)
        // The old widget in this corner is paused and ended first. Its view is removed later by
        // removeAllViews in addWidgetView.
        widgets[key]?.pause()
        widgets[key]?.end()
        // Any key that is not a corner name falls back to the top-left frame.
        val viewGroup = when (key) {
            "top_left" -> mBinding.topLeft
            "top_right" -> mBinding.topRight
            "bottom_left" -> mBinding.bottomLeft
            "bottom_right" -> mBinding.bottomRight
            else -> mBinding.topLeft
        }
        // If the factory returns null, nothing further happens and the frame keeps its previous
        // view.
        val widget = addWidgetView(
            viewGroup,
            key,
            metaWidget
        ) ?: return
        // The new widget gets the stored color and the current owner, then resumes, so it starts
        // in the same state as its siblings.
        color?.let { widget.setColor(it) }
        widget.setOnClose {
        }
        val owner = lifecycleOwner
        if (owner != null) {
            widget.setLifecycleOwner(owner)
        }
        widget.resume()
    }

    fun addWidgetView(
        container: FrameLayout,
        position: String,
        metaWidget: WidgetData
    ): BaseWidget? {
        if (DebugFlags.enabled) {
            Log.d("WidgetContainer", "addWidget: $position, metaWidget: $metaWidget")
        }
        val configs = metaWidget.configs
        // Sizes are read in dp and default to 100 when configs is null. getInt throws
        // JSONException if configs lacks the key.
        val width: Int = if (configs != null) configs.getInt("width") else 100
        val height: Int = if (configs != null) configs.getInt("height") else 100
        val widgetView = WidgetFactory.create(context, metaWidget)
        if (DebugFlags.enabled) {
            Log.d("WidgetContainer", "widgetView: $widgetView width: $width height: $height")
        }
        if (widgetView != null) {
            // The widget is attached to its corner and to this group before its view is created.
            widgetView.attach(position, this)
            val view = widgetView.createView(container)
            // A long press opens the widget's popup: change it, or set it up.
            view.setOnLongClickListener {
                PopupMenu(context, it).apply {
                    inflate(R.menu.menu_widget)
                    setOnMenuItemClickListener(ClickDispatcher(0, widgetView))
                }.show()
                true
            }
            // A new entry replaces any earlier widget stored for the same corner.
            widgets[position] = widgetView
            container.removeAllViews()
            // Converts dp to px with rounding. For example, 45 at density 1.5 gives 67.5 + 0.5 =
            // 68. Zero or negative values pass through unchanged, so MATCH_PARENT (-1) and
            // WRAP_CONTENT (-2) keep their meaning.
            val height2 = if (height > 0) (height.toFloat() * context.resources.displayMetrics.density + 0.5f).toInt() else height
            val width2 = if (width > 0) (width.toFloat() * context.resources.displayMetrics.density + 0.5f).toInt() else width
            container.addView(view, ViewGroup.LayoutParams(width2, height2))
        }
        return widgetView
    }

    /**
     * Each widget gets an empty close handler and an empty start callback.
     */
    override fun start() {
        for (widget in widgets.values) {
            widget.setOnClose {
            }
            widget.start {}
        }
    }

    /** The host paused or resumed (GroupLifecycleObserver): so do the widgets. */
    fun onHostPaused(paused: Boolean) {
        // Each widget gets the same call. There is no check here of whether an owner is attached.
        for (widget in widgets.values) {
            if (paused) widget.pause() else widget.resume()
        }
    }
}
