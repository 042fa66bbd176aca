/*
 * OK button of the colour picker dialog: the envelope's colour goes to the controller to be saved
 * and applied, whether or not the user moved the picker.
 */
package app.ads

import app.location.ColorPickerController
import com.skydoves.colorpickerview.ColorEnvelope
import com.skydoves.colorpickerview.listeners.ColorEnvelopeListener

/** OK of the colour picker: hands the picked colour to [controller]. */
class ColorSelectListener(private val controller: ColorPickerController) : ColorEnvelopeListener {
    override fun onColorSelected(envelope: ColorEnvelope, fromUser: Boolean) {
        controller.select(envelope.color)
    }
}
