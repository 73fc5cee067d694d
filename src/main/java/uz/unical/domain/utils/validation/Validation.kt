/*
 * Shows field errors on screens. emitValidation sends a VALIDATION failure into a flow. The two
 * setters walk a layout's view tree, clear earlier errors, then attach each error to the view
 * whose tag equals its field, falling back to the first input.
 */
package uz.unical.domain.utils.validation

import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.google.android.material.textfield.TextInputLayout
import kotlinx.coroutines.flow.FlowCollector
import uz.unical.domain.utils.api.ResponseCodes
import uz.unical.domain.utils.state.UIState
import uz.unical.network.data.base.ErrorReasonResponse

suspend fun <T> FlowCollector<UIState<T>>.emitValidation(errors: List<ErrorReasonResponse>) {
    // The failure carries only the field list, with no message and no server body.
    emit(UIState.Fail(ResponseCodes.VALIDATION, dataValidation = UIState.Validation(data = errors)))
}

/**
 * Puts each error's message on the input whose tag is the error's field; errors without a field
 * go on the first input.
 */
fun setValidationErrors(fragment: Fragment, binding: View, errors: List<ErrorReasonResponse>?) {
    // The walk is depth-first, so the fallback input is the first TextInputLayout in layout order.
    val inputs = binding.inputs(TextInputLayout::class.java)
    // Errors from an earlier attempt are cleared before the new list is applied, so fields that
    // now pass show nothing.
    inputs.forEach { it.error = null }
    errors?.forEach { error ->
        val message = error.message?.let { fragment.getString(it) }
        // A text view tagged with the field (e.g. the login's phone error) shows the message itself.
        val label = binding.findViewWithTag<View>(error.field) as? TextView
        // EditText extends TextView, so it is excluded here; a tagged EditText falls through to
        // the TextInputLayout lookup.
        if (label != null && label !is EditText) label.apply { text = message; visibility = View.VISIBLE }
        else (inputs.firstOrNull { it.tag == error.field } ?: inputs.firstOrNull())?.error = message
    }
}

/**
 * The same placement for layouts of plain EditTexts, with strings resolved through the layout's
 * own context.
 */
fun setValidationErrorsEditText(editTextMainLayout: View, validationErrors: List<ErrorReasonResponse>?) {
    val inputs = editTextMainLayout.inputs(EditText::class.java)
    inputs.forEach { it.error = null }
    validationErrors?.forEach { error ->
        (inputs.firstOrNull { it.tag == error.field } ?: inputs.firstOrNull())?.error =
            error.message?.let { editTextMainLayout.context.getString(it) }
    }
}

/**
 * A view that matches the type is returned without its children being searched.
 */
private fun <V : View> View.inputs(type: Class<V>): List<V> = when {
    type.isInstance(this) -> listOf(type.cast(this)!!)
    this is ViewGroup -> (0 until childCount).flatMap { getChildAt(it).inputs(type) }
    else -> emptyList()
}
