// Stand-in for Firebase Auth's GenericIdpActivity.
package com.google.firebase.auth.internal

import android.app.Activity

class GenericIdpActivity : Activity()
