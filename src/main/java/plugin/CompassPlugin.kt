/*
 * Shows a location overlay labelled with the default time-zone id and turns its map against the
 * device heading from the rotation-vector sensor. The sensor listener is registered on start and
 * resume and removed on stop and reset. Reset also clears the overlay's pulse and typing
 * callbacks. The map image is loaded only while the overlay has none. Without a rotation sensor
 * the heading text shows a no-sensor notice and nothing listens.
 */
package plugin

import android.content.Context
import android.hardware.Sensor
import android.hardware.SensorEvent
import android.hardware.SensorEventListener
import android.hardware.SensorManager
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import app.image.ImageLoader
import app.location.DrawableLoadCallback
import app.location.LocationOverlay
import aris.hacker.launcher.R
import aris.hacker.launcher.view.RipplePulseRelativeLayout
import aris.hacker.launcher.view.TypewriterTextView
import java.util.TimeZone

/**
 * The "my location" pane: the [LocationOverlay] locates the device by the place its time zone
 * names (the device holds no position without a location permission), and the map turns against
 * the heading that the rotation sensor gives, shown as "N 12°".
 */
class CompassPlugin(context: Context) : MonitorPluginBase(context), SensorEventListener {
    /**
     * Built in createView and read by every later step, so createView must come first.
     */
    lateinit var overlay: LocationOverlay
    private lateinit var mapView: ImageView
    private lateinit var headingTv: TextView
    private val sensors = context.getSystemService(Context.SENSOR_SERVICE) as SensorManager
    private val rotation: Sensor? = sensors.getDefaultSensor(Sensor.TYPE_ROTATION_VECTOR)
    /**
     * Scratch buffers reused on every sensor event: the 3x3 rotation matrix, then the azimuth,
     * pitch and roll.
     */
    private val matrix = FloatArray(9)
    private val angles = FloatArray(3)

    override fun createView(parent: ViewGroup): View {
        overlay = LocationOverlay(context, parent)
        // The time-zone id, such as Europe/Paris, is the place shown.
        overlay.locationText = TimeZone.getDefault().id
        val root = overlay.rootView
        mapView = root.findViewById(R.id.location_view)
        headingTv = root.findViewById(R.id.headingTv)
        if (rotation == null) headingTv.setText(R.string.plugin_no_sensor)
        return root
    }

    override fun setThemeColor(themeColor: Int) {
        val root = overlay.rootView
        mapView.setColorFilter(themeColor)
        root.findViewById<ImageView>(R.id.icon_location).setColorFilter(themeColor)
        root.findViewById<RipplePulseRelativeLayout>(R.id.ripple).ripplePaint.color = themeColor
        for (id in listOf(R.id.agent_name_tv, R.id.agent_located_tv, R.id.layout_loading)) {
            root.findViewById<TextView>(id).setTextColor(themeColor)
        }
        headingTv.setTextColor(themeColor)
    }

    override fun onStart() {
        // Loads only while the overlay has no map, so a restart reuses the loaded one.
        if (!overlay.loaded) ImageLoader.loadDrawable("drawable://location_map", DrawableLoadCallback(overlay))
        listen()
    }

    override fun onResume() = listen()

    override fun stop() {
        super.stop()
        // Sensor callbacks stop while the host is paused; resume registers the listener again.
        sensors.unregisterListener(this)
    }

    override fun reset() {
        super.reset()
        sensors.unregisterListener(this)
        // Removes pending pulse and typing callbacks so they stop firing after the group lets the
        // plugin go; with no handler there is nothing to remove.
        overlay.handler?.removeCallbacks(overlay.pulseRunnable)
        for (id in listOf(R.id.agent_name_tv, R.id.agent_located_tv)) {
            val typer = overlay.rootView.findViewById<TypewriterTextView>(id)
            typer.typingHandler.removeCallbacks(typer.typingRunnable)
        }
    }

    private fun listen() {
        rotation?.let { sensors.registerListener(this, it, SensorManager.SENSOR_DELAY_UI) }
    }

    override fun onSensorChanged(event: SensorEvent) {
        SensorManager.getRotationMatrixFromVector(matrix, event.values)
        SensorManager.getOrientation(matrix, angles)
        // getOrientation gives the azimuth in radians from -π to π; adding 360 and taking the
        // remainder maps -90° to 270°, and toInt truncates to 0..359.
        val degrees = ((Math.toDegrees(angles[0].toDouble()) + 360) % 360).toInt()
        // Negative, so the map turns opposite to the device and its north keeps facing north.
        mapView.rotation = -degrees.toFloat()
        // Adding 22 rounds to the nearest of eight 45° sectors: 350 gives 372 / 45 = 8, and 8 % 8
        // = 0 is N; 67 gives NE and 68 gives E.
        headingTv.text = "%s %d°".format(POINTS[(degrees + 22) / 45 % 8], degrees)
    }

    override fun onAccuracyChanged(sensor: Sensor, accuracy: Int) {
    }

    private companion object {
        val POINTS = arrayOf("N", "NE", "E", "SE", "S", "SW", "W", "NW")
    }
}
