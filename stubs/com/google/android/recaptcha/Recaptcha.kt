// Stand-in for reCAPTCHA's action and tasks client.
package com.google.android.recaptcha

import com.google.android.gms.tasks.Task

class RecaptchaAction

fun interface RecaptchaTasksClient {
    fun executeTask(action: RecaptchaAction): Task<String>
}
