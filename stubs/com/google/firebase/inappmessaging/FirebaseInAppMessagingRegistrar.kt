// Stand-in for Firebase In-App Messaging's component registrar.
package com.google.firebase.inappmessaging

import com.adcolony.sdk.k3_2
import messages.InAppController

class FirebaseInAppMessagingRegistrar {
    companion object {
        // Builds the in-app messaging controller from the display and callbacks factory the container holds.
        fun a(registrar: FirebaseInAppMessagingRegistrar, container: k3_2): Any? =
            InAppController(container.a(InAppController.Display::class.java), container.a(InAppController.CallbacksFactory::class.java)!!)
    }
}
