/*
 * Accepts the SMS Retriever broadcast only when it reports success and carries a message, then
 * passes the first standalone four-digit number in that message to the registered listener.
 */
package uz.unical.domain.utils.smsReceiver

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import com.google.android.gms.auth.api.phone.SmsRetriever
import com.google.android.gms.common.api.CommonStatusCodes
import com.google.android.gms.common.api.Status

/**
 * Receives the SMS Retriever broadcast and hands the 4-digit code in the message to the listener.
 */
class SMSReceiver : BroadcastReceiver() {
    /**
     * Null until setOTPListener is called; a code that arrives before then is dropped.
     */
    private var otpListener: ((String) -> Unit)? = null

    fun setOTPListener(listener: (String) -> Unit) {
        otpListener = listener
    }

    override fun onReceive(context: Context, intent: Intent) {
        if (intent.action != SmsRetriever.SMS_RETRIEVED_ACTION) return
        val extras = intent.extras ?: return
        @Suppress("DEPRECATION")
        val status = extras.get(SmsRetriever.EXTRA_STATUS) as? Status ?: return
        if (status.statusCode != CommonStatusCodes.SUCCESS) return
        val message = extras.getString(SmsRetriever.EXTRA_SMS_MESSAGE) ?: return
        // The word boundaries stop digits inside longer numbers from matching: in "Code 1234, ref
        // 567890" only 1234 is taken.
        Regex("\\b\\d{4}\\b").find(message)?.let { otpListener?.invoke(it.value) }
    }
}
